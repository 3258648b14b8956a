/*
 * Gson model for the settings payload: the support email, an ads type string, and a nested AdsList
 * parsed from the "ads_list" object. Keys missing from the JSON leave their fields null.
 */
package com.zenvitor.knowledgehindi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingData {
    @SerializedName("support_email")
    @Expose
    private String supportEmail;

    @SerializedName("app_ads_type")
    @Expose
    private String appAdsType;

    /**
     * Parsed as a full AdsList object rather than a string, and null when the JSON has no
     * "ads_list".
     */
    @SerializedName("ads_list")
    @Expose
    private AdsList adsList;

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getAppAdsType() {
        return appAdsType;
    }

    public void setAppAdsType(String appAdsType) {
        this.appAdsType = appAdsType;
    }

    public AdsList getAdsList() {
        return adsList;
    }

    public void setAdsList(AdsList adsList) {
        this.adsList = adsList;
    }

}
