package com.zenvitor.knowledgehindi.models;

/**
 * A category of the same language, listed beside a category's entries.
 */
public class RelatedCategory extends CategoryData {
}
