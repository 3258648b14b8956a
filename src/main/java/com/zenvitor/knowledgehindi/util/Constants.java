/*
 * Shared string constants: the API base URL, SharedPreferences key names, and the preferences file
 * name that PreferenceHelper opens.
 */
package com.zenvitor.knowledgehindi.util;

public class Constants {
    /**
     * The trailing slash makes relative paths such as "languages/get" resolve beneath api/ instead
     * of replacing its last segment.
     */
    public static final String BaseURL = "https://api-host.example/m2/general-knowledge/api/";
    public static final String full = "full";
    public static final String banner = "banner";
    public static final String id = "id";
    public static final String name = "name";
    public static final String ads_sdk_id = "ads_sdk_id";
    /**
     * Key under which MyFirebaseMessagingService stores the pushed language id.
     */
    public static final String Langid = "langid";
    public static final String app_ads = "app_ads";
    public static final String video_banner = "video_banner";
    public static final String imei_no = "imei_no";
    public static final String APP_PREFERENCE_NAME = "SpinnerRollsharedpreferance";

}
