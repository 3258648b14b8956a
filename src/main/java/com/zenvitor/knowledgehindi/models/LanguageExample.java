/*
 * Gson fills this list from the reply's data array of languages; it is null when the reply has no
 * data key.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageExample {
    @SerializedName("data")
    @Expose
    private List<LanguageData> data;

    public List<LanguageData> getData() {
        return data;
    }
}
