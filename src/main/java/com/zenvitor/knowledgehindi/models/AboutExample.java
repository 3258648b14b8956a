package com.zenvitor.knowledgehindi.models;

/**
 * The about page comes in the same form as the share text.
 */
public class AboutExample extends ShareExample {
}
