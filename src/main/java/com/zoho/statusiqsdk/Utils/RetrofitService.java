/*
 * Declares two Retrofit GET calls that return the raw response body as a String; one uses a fixed
 * path and the other takes its URL on each call.
 */
package com.zoho.statusiqsdk.Utils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * The leading slash makes Retrofit resolve this path against the root of the base URL's host,
     * so any path part of the base URL is dropped.
     */
    @GET("/sp/api/u/summary_details")
    Call<String> getStatusPageData();

    @GET
    Call<String> getSingleComponentData(@Url String url);

}
