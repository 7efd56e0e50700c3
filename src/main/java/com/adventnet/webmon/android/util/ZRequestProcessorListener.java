/*
 * Callbacks a ZRequestProcessor caller implements: loading start, success or error bodies, and raw
 * HTTP responses.
 */
package com.adventnet.webmon.android.util;

import com.android.volley.NetworkResponse;

public interface ZRequestProcessorListener {

    void onSuccess(String sucessMessage);

    void onError(String errorMessage);

    void onLoading();

    void onNetworkResponse(NetworkResponse networkResponse);

}
