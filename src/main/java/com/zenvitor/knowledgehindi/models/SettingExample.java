/*
 * Wraps the settings reply: Gson maps its data object into one SettingData, which is null if the
 * key is absent.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingExample {
    @SerializedName("data")
    @Expose
    private SettingData data;

    public SettingData getData() {
        return data;
    }
}
