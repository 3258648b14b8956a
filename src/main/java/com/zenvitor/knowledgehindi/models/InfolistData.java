/*
 * One entry of a category's list as Gson reads it: the numeric id, content_title, sort_desc and
 * main_image fill the fields. Only getters exist, so every value comes from the reply, and absent
 * keys stay null.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfolistData {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("sort_desc")
    @Expose
    private String sortDesc;
    @SerializedName("main_image")
    @Expose
    private String mainImage;

    public Integer getId() {
        return id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getSortDesc() {
        return sortDesc;
    }

    public String getMainImage() {
        return mainImage;
    }
}
