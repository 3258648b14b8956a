/*
 * Gson target for the info-list response: a status code and a message plus two lists, the info
 * items and the related categories. Fields are only read and written through accessors, with no
 * checks or conversion.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfolistExample {
    /**
     * Boxed Integer, so a response without "status" yields null rather than 0, and unboxing that
     * null throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as null and stays null when "data" is absent from the JSON, so callers have to check
     * before iterating; relatedCategory behaves the same way.
     */
    @SerializedName("data")
    @Expose
    private List<InfolistData> data = null;

    @SerializedName("related_category")
    @Expose
    private List<RelatedCategory> relatedCategory = null;

    public List<RelatedCategory> getRelatedCategory() {
        return relatedCategory;
    }

    public void setRelatedCategory(List<RelatedCategory> relatedCategory) {
        this.relatedCategory = relatedCategory;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfolistData> getData() {
        return data;
    }

    public void setData(List<InfolistData> data) {
        this.data = data;
    }


}
