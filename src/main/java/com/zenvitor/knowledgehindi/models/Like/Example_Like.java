/*
 * Gson reads only the status text of a like reply; any other keys in the reply are ignored.
 */
package com.zenvitor.knowledgehindi.models.Like;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example_Like {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
