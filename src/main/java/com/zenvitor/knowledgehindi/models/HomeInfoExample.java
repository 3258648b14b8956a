package com.zenvitor.knowledgehindi.models;

/**
 * The reply of info-home/get, which WebServices declares and no screen calls.
 */
public class HomeInfoExample {
}
