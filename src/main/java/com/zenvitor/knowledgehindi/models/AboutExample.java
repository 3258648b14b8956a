package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutExample {
    @SerializedName("data")
    @Expose
    private List<ShareData> data;

    public List<ShareData> getData() {
        return data;
    }
}
