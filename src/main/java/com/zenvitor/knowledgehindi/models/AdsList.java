/*
 * Plain data holder that Gson fills from an ads JSON object. Each snake_case key maps to a String
 * field through @SerializedName, and the getters and setters only read and write those fields. Any
 * key missing from the JSON leaves its field null. The object arrives nested inside SettingData.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsList {

    @SerializedName("sdk_id")
    @Expose
    private String sdkId;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("full_screen")
    @Expose
    private String fullScreen;
    @SerializedName("video")
    @Expose
    private String video;
    /**
     * The JSON key "native" is a Java keyword, so the field is named _native and the annotation
     * maps it back.
     */
    @SerializedName("native")
    @Expose
    private String _native;

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(String fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getNative() {
        return _native;
    }

    public void setNative(String _native) {
        this._native = _native;
    }

}
