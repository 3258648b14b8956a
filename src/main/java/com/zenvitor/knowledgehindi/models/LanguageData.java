/*
 * One language as Gson reads it, with its display title and its short_code; there are only
 * getters, and absent keys leave null.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageData {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("short_code")
    @Expose
    private String shortCode;

    public String getTitle() {
        return title;
    }

    public String getShortCode() {
        return shortCode;
    }
}
