/*
 * The reply for one entry's detail: a top-level message, plus a data object holding the
 * description text and the list of related entries. Gson fills each field from its serialized key,
 * and an absent key leaves null, the related list included.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleInfoExample {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Declared static so that Gson can build it without an enclosing SingleInfoExample instance.
     */
    public static class Data {
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("related")
        @Expose
        private List<RelatedContent> related;

        public String getDescription() {
            return description;
        }

        public List<RelatedContent> getRelated() {
            return related;
        }
    }
}
