package com.zenvitor.knowledgehindi.util;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {

    /**
     * Builds the API client for the given base URL. Every request carries the stored language
     * ("langid") as "lang_id", so the server answers in that language.
     */
    public static WebServices getApiService(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().addQueryParameter("lang_id", PreferenceHelper.getString("langid", "")).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(WebServices.class);
    }
}
