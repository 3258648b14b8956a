/*
 * Gson reads the category reply's data array into this list; it stays null when the reply has no
 * data key.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryExample {
    @SerializedName("data")
    @Expose
    private List<CategoryData> data;

    public List<CategoryData> getData() {
        return data;
    }
}
