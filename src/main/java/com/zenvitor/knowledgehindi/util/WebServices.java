/*
 * Retrofit interface declaring the app's HTTP endpoints. Retrofit generates the implementation,
 * and each method returns a Call that the caller has to execute or enqueue, with the response
 * parsed into the given model type. Paths have no leading slash, so they resolve relative to the
 * base URL.
 */
package com.zenvitor.knowledgehindi.util;

import com.zenvitor.knowledgehindi.models.AboutExample;
import com.zenvitor.knowledgehindi.models.CategoryExample;
import com.zenvitor.knowledgehindi.models.HomeInfoExample;
import com.zenvitor.knowledgehindi.models.InfolistExample;
import com.zenvitor.knowledgehindi.models.LanguageExample;
import com.zenvitor.knowledgehindi.models.Like.Example_Like;
import com.zenvitor.knowledgehindi.models.SaveUser;
import com.zenvitor.knowledgehindi.models.SettingExample;
import com.zenvitor.knowledgehindi.models.ShareExample;
import com.zenvitor.knowledgehindi.models.SingleInfoExample;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WebServices {
    @GET("languages/get")
    Call<LanguageExample> GetLanguage(@Query("") String params);

    @GET("category/get")
    Call<CategoryExample> GetImageCategory(@Query("") String params);

    /**
     * Form-encoded POST in which every map entry becomes one field in the request body.
     */
    @FormUrlEncoded
    @POST("user/save")
    Call<SaveUser> Login(@FieldMap Map<String, String> params);


    @GET("settings/get")
    Call<SettingExample> GetSetting(@Query("") String params);

    @GET("cms/about-us")
    Call<AboutExample> GetAbout(@Query("") String params);

    @GET("cms/share")
    Call<ShareExample> GetShare(@Query("") String params);

    /**
     * Sends the id as the info_id query parameter, for example info/get?info_id=42.
     */
    @GET("info/get")
    Call<SingleInfoExample> GetSingleinfo(@Query("info_id") String params);

    @GET("info-home/get")
    Call<HomeInfoExample> GetLatestInfo(@Query("") String params);

    /**
     * Each map entry becomes a query parameter, so the caller decides which filters are sent.
     */
    @GET("info-list/get")
    Call<InfolistExample> GetInfolist(@QueryMap Map<String, String> fields);

    /**
     * Like login, this posts each map entry as a form field instead of a query parameter.
     */
    @FormUrlEncoded
    @POST("like")
    Call<Example_Like> GetLike(@FieldMap Map<String, String> fields);

}
