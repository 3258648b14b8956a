/*
 * An entry related to the one on screen, as Gson reads it. Its id comes from the content_id key
 * rather than id as in InfolistData, so the two kinds of entry are parsed from different keys.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedContent {
    @SerializedName("content_id")
    @Expose
    private Integer contentId;
    @SerializedName("content_title")
    @Expose
    private String contentTitle;
    @SerializedName("main_image")
    @Expose
    private String mainImage;

    public Integer getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getMainImage() {
        return mainImage;
    }
}
