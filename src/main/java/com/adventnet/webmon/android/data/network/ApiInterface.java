/*
 * Retrofit service with four suspend methods that send GET, POST, PUT or DELETE to a full URL
 * passed on each call. Each returns the reply wrapped in a Response of String. The POST and PUT
 * methods send their string argument as the request body. The Continuation parameter is how Kotlin
 * suspend functions appear in Java.
 */
package com.adventnet.webmon.android.data.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Object getResponseString(@Url String url, Continuation<? super Response<String>> $completion);

    @POST
    Object getPostResponseString(@Body String body, @Url String url, Continuation<? super Response<String>> $completion);

    @PUT
    Object getPutAPIResponseString(@Body String body, @Url String url, Continuation<? super Response<String>> $completion);

    @DELETE
    Object getDeleteAPIResponseString(@Url String url, Continuation<? super Response<String>> $completion);
}
