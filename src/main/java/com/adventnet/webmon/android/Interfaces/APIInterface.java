package com.adventnet.webmon.android.Interfaces;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Written from its caller (ZRequestRetrofit): the G2 REST calls, each to a full URL, with the
 * body sent and the answer read as a plain string.
 */
public interface APIInterface {
    @GET
    Observable<Response<String>> getAPI(@Url String url);

    @GET
    Call<String> getAPIResponseString(@Url String url);

    @POST
    Call<String> getPostAPIResponseString(@Body String body, @Url String url);

    @PUT
    Call<String> getPutAPIResponseString(@Body String body, @Url String url);

    @DELETE
    Call<String> getDeleteAPIResponseString(@Url String url);
}
