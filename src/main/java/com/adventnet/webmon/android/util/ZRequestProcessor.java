/*
 * Sends authenticated HTTP requests through Volley and reports the outcome to a
 * ZRequestProcessorListener. A caller builds a processor with an HTTP method, may set a listener
 * and a JSON body, then calls execute or executeWithoutZaaid. Both wait for an OAuth token and
 * fill the shared headers map. getRequest then picks one of four request builders and queues the
 * request on a process-wide queue held in ZGeneralUtils. Status codes and failure causes become
 * messages stored in the Site24X7Utility singleton, while the listener hears of loading, success,
 * errors and raw responses. Each request's getHeaders reads the headers field when Volley asks for
 * it, not when the request is built.
 */
package com.adventnet.webmon.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adventnet.webmon.android.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRequestProcessor
{

    Constants cts = Constants.INSTANCE;
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    boolean attach;
    private final Context context;
    private ZRequestProcessorListener mListener;
    /**
     * A non-null value makes getRequest build a JsonObjectRequest with this object as the body. It
     * stays null unless setJsonParams parses its input.
     */
    JSONObject json;
    /**
     * Only the two string request builders return this from getPriority; the JSON builders keep
     * Volley's default priority.
     */
    Request.Priority priority;
    private final int method;
    /**
     * Replaced by a new map on each execute call once the token arrives. Every built request's
     * getHeaders returns this field, so it must be filled before the request is queued, and
     * getRequest's call order ensures that.
     */
    private HashMap<String, String> headers;
    private final AuthenticationHelper helper = new AuthenticationHelper();
    /**
     * When true, the string requests' parseNetworkError hands an HTTP error response to
     * onNetworkResponse instead of passing its body to onSuccess.
     */
    boolean isFromLogin;

    public ZRequestProcessor(Context context, int method, boolean isFromLogin,
                             Request.Priority priority)
    {
        this.context = context;
        this.method = method;
        this.json = null;
        // This is a static flag, so it turns Volley's debug logging off for the whole process, not
        // just for this instance.
        VolleyLog.DEBUG = false;
        this.isFromLogin = isFromLogin;
        this.priority = priority;
    }

    public ZRequestProcessor(Context context, int method)
    {
        this(context, method, false, Request.Priority.NORMAL);

    }

    public ZRequestProcessor(Context context, int method,
                             Request.Priority priority)
    {
        this(context, method, false, priority);
    }

    public ZRequestProcessor(Context context, int method, boolean isFromLogin)
    {

        this(context, method, isFromLogin, Request.Priority.NORMAL);
    }

    /**
     * Maps the failure cause to a user message in Site24X7Utility, then calls onError whenever a
     * listener is set. The order of checks matters: UnknownHostException, ConnectException, both
     * timeouts and SSLHandshakeException are all IOException subclasses, so they must be tested
     * before the IOException branch. Another cause type falls to the Exception branch, and a null
     * cause leaves the stored message as it was.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {

            Site24X7Utility utility = Site24X7Utility.INSTANCE;

            if (error.getCause() != null
                    && error.getCause() instanceof UnknownHostException) {
                utility.setException(context.getString(R.string.server_connection_error));

            } else if (error.getCause() != null
                    && error.getCause() instanceof ConnectException) {

                utility.setException(context.getString(R.string.server_connection_error));

            } else if (error.getCause() != null
                    && error.getCause() instanceof ConnectTimeoutException) {

                utility.setException(context.getString(R.string.response_request_timeout));

            } else if (error.getCause() != null
                    && error.getCause() instanceof SocketTimeoutException) {

                utility.setException(context.getString(R.string.server_connection_error));

            } else if (error.getCause() != null
                    && error.getCause() instanceof SSLHandshakeException) {

                utility.setException(context.getString(R.string.ssl_exception_occurred));

            } else if (error.getCause() != null
                    && error.getCause() instanceof IllegalArgumentException) {

                utility.setException(context.getString(R.string.server_connection_error));

            } else if (error.getCause() != null
                    && error.getCause() instanceof IOException) {

                utility.setException(context.getString(R.string.server_connection_error));

            } else if (error.getCause() != null
                    && error.getCause() instanceof Exception) {
                utility.setException(context.getString(R.string.server_connection_error));
            }

            error.printStackTrace();
            if (mListener != null) {
                // Body bytes are decoded with the platform default charset. With no response, as
                // after a timeout, onError receives an empty string.
                if (error != null && error.networkResponse != null
                        && error.networkResponse.data != null)
                    mListener.onError(new String(error.networkResponse.data));
                else
                    mListener.onError("");
            }
        }
    };

    Response.Listener<String> responseListener = new Response.Listener<String>()
    {
        @Override
        public void onResponse(String response)
        {
            // A null body is only logged, and the listener gets no call in that case.
            if (response == null) {
                Log.e("Null Response", "Response is Null");
            } else {
                if (mListener != null)
                    mListener.onSuccess(response);
            }
        }
    };

    Response.Listener<JSONObject> jsonRequestResponseListener = new Response.Listener<JSONObject>()
    {
        @Override
        public void onResponse(JSONObject response)
        {

            // The parsed object is serialised back to text, so every success reaches the listener
            // as a String.
            if (mListener != null)
                mListener.onSuccess(response.toString());
        }
    };

    Response.ErrorListener jsonRequestErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Handled like string request errors: a message is stored in Site24X7Utility and the
            // listener always gets onError, with the body or an empty string.
            errorListener.onErrorResponse(error);
        }
    };

    /**
     * Returns this so calls can be chained, e.g. new ZRequestProcessor(ctx,
     * Request.Method.GET).setListener(l).execute(url, d). The callbacks read mListener only when
     * they fire, so results are dropped while no listener is set.
     */
    public ZRequestProcessor setListener(ZRequestProcessorListener listener)
    {
        this.mListener = listener;
        return this;
    }

    /**
     * Used for non-POST methods when a JSON body is set. It has no priority override and no
     * status-code handling, so only the two JSON listeners report the outcome.
     */
    Request getRequestWithJSON(String url)
    {
        return new JsonObjectRequest(this.method, url, this.json,
                jsonRequestResponseListener, jsonRequestErrorListener) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return headers;
            }
        };
    }

    private static String getURL(String url)
    {

        return url.substring(0, url.indexOf("?") + 1);
    }

    /**
     * Turns the query string into form parameters: "x?a=1&b=2" gives {a=1, b=2}. A leading "&" is
     * dropped and a repeated key keeps its last value. Every pair must contain "=", or
     * nameValue[1] throws ArrayIndexOutOfBoundsException. A value with its own "=" is kept whole.
     * Without "?", the whole url is parsed as the query.
     */
    private static HashMap<String, String> getParams(String url)
    {
        String params = url.substring(url.indexOf("?") + 1);
        if (params.equals(Constants.INSTANCE.emptyString)) {
            return null;
        }
        if (params.startsWith(PARAM_SEPARATOR)) {
            params = params.substring(1);
        }
        HashMap<String, String> map = new HashMap<>();
        String[] nameValuePairs = params.split(PARAM_SEPARATOR);
        for (String nameValuePair : nameValuePairs) {
            String[] nameValue = nameValuePair.split(KEY_VALUE_SEPARATOR, 2);
            map.put(nameValue[0], nameValue[1]);
        }
        return map;
    }

    /**
     * Builds the same request as getRequestWithJSON; getRequest uses it for POST with a JSON body.
     */
    Request getPostRequestWithJSON(String url)
    {
        return new JsonObjectRequest(this.method, url, this.json,
                jsonRequestResponseListener, jsonRequestErrorListener) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return headers;
            }
        };
    }

    /**
     * Built for non-POST methods without a JSON body. It records status codes in Site24X7Utility
     * and passes raw responses to the listener as well as the decoded body.
     */
    Request getStringRequest(String url)
    {

        return new StringRequest(this.method, url, responseListener,
                errorListener) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return headers;
            }

            // Volley calls this on its network thread before it delivers the error, which is why
            // the listener is reached through runOnUiThread. A code from 200 to 500 stores the
            // code itself as the message, e.g. 404 stores "404". 502 and 599 get their own
            // messages, and any other code, such as 503, gets the connection-error text.
            @Override
            protected VolleyError parseNetworkError(final VolleyError volleyError)
            {

                if (volleyError.networkResponse != null) {
                    int code = volleyError.networkResponse.statusCode;
                    Site24X7Utility utility = Site24X7Utility.INSTANCE;
                    utility.setResponseCode(String.valueOf(code));
                    if (code >= 200 && code <= 500) {
                        utility.setException(String.valueOf(code));
                    } else if (code == 502) {
                        utility.setException(context.getString(R.string.service_down_message));
                    } else if (code == 599) {
                        utility.setException(context.getString(R.string.response_request_timeout));
                    } else {
                        utility.setException(context.getString(R.string.server_connection_error));
                    }
                    utility.setResponseCode(String.valueOf(code));

                    // Only an Activity can post to the UI thread, so with any other context the
                    // listener is not told here. Either way, Volley still delivers the returned
                    // error to errorListener, which then calls onError.
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        if (mListener != null) {
                                            if(isFromLogin)
                                                mListener.onNetworkResponse(
                                                        volleyError.networkResponse);
                                            else
                                                mListener.onSuccess(
                                                        new String(volleyError.networkResponse.
                                                                data));

                                        }
                                    }
                                });
                    }


                }
                // Volley's base implementation returns the error unchanged.
                return super.parseNetworkError(volleyError);
            }

            // Runs on Volley's network thread for responses it treats as successful.
            // onNetworkResponse is therefore called off the main thread, before onSuccess arrives
            // through responseListener. For example, code 200 stores "200" as the message.
            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response)
            {

                int code = response.statusCode;
                Site24X7Utility utility = Site24X7Utility.INSTANCE;

                utility.setResponseCode(String.valueOf(code));
                if ( code >= 200 && code <= 500) {
                    utility.setException(String.valueOf(code));
                  } else if (code == 401) {
                    utility.setException(context.getString(R.string.login_confirm));
                } else if (code == 404) {
                    utility.setException(context.getString(R.string.response_request_timeout));
                } else if (code == 502) {
                    utility.setException(context.getString(R.string.service_down_message));
                } else if (code == 599) {
                    utility.setException(context.getString(R.string.response_request_timeout));
                } else {
                    utility.setException(context.getString(R.string.server_connection_error));
                }
                utility.setResponseCode(String.valueOf(code));
                if (mListener != null)
                    mListener.onNetworkResponse(response);
                // The base StringRequest decodes the body using the charset named in the
                // response's Content-Type header.
                return super.parseNetworkResponse(response);
            }

            @Override
            public Priority getPriority()
            {
                return priority;
            }

            ;
        };
    }

    Request getPostStringRequest(String url)
    {

        HashMap<String, String> params = null;
        String mUrl = url;
        if (isPostParamAvailable(url)) {
            params = getParams(url);
            mUrl = getURL(url);
        }
        // Copied into a final local so that the anonymous request can return it from getParams.
        final HashMap<String, String> resultParams = params;
        return new StringRequest(this.method, mUrl, responseListener,
                errorListener) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return headers; // headers here
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                return resultParams;
            }

            // Handles errors as getStringRequest's version does, except that codes outside 200 to
            // 500 are checked for 401 and 404 before 502 and 599.
            @Override
            protected VolleyError parseNetworkError(final VolleyError volleyError)
            {

                if (volleyError.networkResponse != null) {
                    int code = volleyError.networkResponse.statusCode;
                    Site24X7Utility utility = Site24X7Utility.INSTANCE;

                    utility.setResponseCode(String.valueOf(code));
                    if (code >= 200 && code <= 500) {
                            utility.setException(String.valueOf(code));
                     } else if (code == 401) {
                        utility.setException(context.getString(R.string.login_confirm));
                    } else if (code == 404) {
                        utility.setException(context.getString(R.string.response_request_timeout));
                    } else if (code == 502) {
                        utility.setException(context.getString(R.string.service_down_message));
                    } else if (code == 599) {
                        utility.setException(context.getString(R.string.response_request_timeout));
                    } else {
                        utility.setException(context.getString(R.string.server_connection_error));
                    }
                    utility.setResponseCode(String.valueOf(code));
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    public void run() {
                                        if (mListener != null) {
                                            if(isFromLogin)
                                                mListener.onNetworkResponse(
                                                        volleyError.networkResponse);
                                            else
                                                mListener.onSuccess(
                                                        new String(volleyError.networkResponse.
                                                                data));
                                        }
                                    }
                                });
                    }
                }
                return super.parseNetworkError(volleyError);
            }

            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response)
            {

                int code = response.statusCode;
                Site24X7Utility utility = Site24X7Utility.INSTANCE;

                utility.setResponseCode(String.valueOf(code));
                // Here the first range stops at 400. So 401 stores the login-confirmation text,
                // 404 the timeout text and 403 the connection-error text, while 200 stores "200".
                if ( code >= 200 && code <= 400) {
                  utility.setException(String.valueOf(code));

                    } else if (code == 401) {
                    utility.setException(context.getString(R.string.login_confirm));

                } else if (code == 404) {
                    utility.setException(context.getString(R.string.response_request_timeout));

                } else if (code == 502) {
                    utility.setException(context.getString(R.string.service_down_message));

                } else if (code == 599) {

                    utility.setException(context.getString(R.string.response_request_timeout));

                } else {
                    utility.setException(context.getString(R.string.server_connection_error));

                }


                utility.setResponseCode(String.valueOf(code));
                if (mListener != null)
                    mListener.onNetworkResponse(response);

                return super.parseNetworkResponse(response);
            }

            @Override
            public Priority getPriority()
            {
                return priority;
            }
        };
    }

    /**
     * The token is fetched asynchronously. Headers are built, and the request is created and
     * queued, only inside the callback, so nothing is sent until the token arrives. Besides
     * Authorization and User-agent, a zaaid Cookie is added from stored preferences.
     */
    public void execute(String url, final String description)
    {

            helper.getTokenForWmsAsync(token -> {
            headers = new HashMap<String, String>();
            headers.put("Authorization", "Zoho-oauthtoken " + token.getToken());
            String userAgent = ZGeneralUtils.INSTANCE.getHeaderInfo();
            headers.put("User-agent", userAgent);
            Objects.requireNonNull(cts);

            if ((ZPreferenceUtil.INSTANCE.getMsp_zaaid(context) != null) && !ZPreferenceUtil.INSTANCE.getMsp_zaaid(context).isEmpty()) {

                headers.put("Cookie", "zaaid" + "=" + ZPreferenceUtil.INSTANCE.getMsp_zaaid(context) +
                        ";");
            }


            if (ZPreferenceUtil.INSTANCE.getzaaid(context) != null) {

                // When both stored ids are present, this put replaces the Cookie set just above,
                // because HashMap keeps one value per key.
                headers.put("Cookie", "zaaid" + "=" + ZPreferenceUtil.INSTANCE.getzaaid(context) +
                        ";");
            }
            getRequest(url, description);
            return null;
        });
    }

    /**
     * Works like execute but never adds the zaaid Cookie header.
     */
    public void executeWithoutZaaid(String url, final String description)
    {

        helper.getTokenForWmsAsync(token -> {
            headers = new HashMap<String, String>();
            headers.put("Authorization", "Zoho-oauthtoken " + token.getToken());
            String userAgent = ZGeneralUtils.INSTANCE.getHeaderInfo();
            headers.put("User-agent", userAgent);
            Objects.requireNonNull(cts);

            getRequest(url,description);
            return null;
        });
    }

    /**
     * Picks the builder from the method and from whether json is set. POST with json uses
     * getPostRequestWithJSON and POST without json uses getPostStringRequest. Other methods use
     * getRequestWithJSON or getStringRequest.
     */
    private void getRequest(String url, final String description){
        Request request;

        if (this.method == Request.Method.POST) {
            if (json != null) {
                request = getPostRequestWithJSON(url);
            } else {
                request = getPostStringRequest(url);
            }
        } else {
            if (json != null) {
                request = getRequestWithJSON(url);
            } else {
                request = getStringRequest(url);
            }
        }

        // Without a connection only a toast is shown, and the listener gets neither onLoading nor
        // any later callback.
        if (ZGeneralUtils.INSTANCE.checkConnection(context)) {
            initiateLoading();
            addRequestToQueue(request);
        } else {
            ZGeneralUtils.INSTANCE.showToast(
                    context, context.getString(R.string.no_network));
        }
    }

    /**
     * Each attempt times out after 50000 ms, with one retry. The backoff multiplier of 2 grows the
     * timeout for the retry to 50000 + 50000 * 2 = 150000 ms.
     */
    private void addRequestToQueue(Request volleyRequest)
    {

        // Adding the request to the shared queue, creating the queue on first use
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 2.0f));
        // The queue lives in the ZGeneralUtils singleton and is shared by every processor. If
        // building CustomSSLFactory throws, a queue with Volley's default stack is used instead.
        if (ZGeneralUtils.INSTANCE.requestQueue == null) {
            try {
                ZGeneralUtils.INSTANCE.requestQueue = Volley.newRequestQueue(context, new HurlStack(null, new CustomSSLFactory()));
            } catch (KeyManagementException | NoSuchAlgorithmException e1) {
                ZGeneralUtils.INSTANCE.requestQueue = Volley.newRequestQueue(context);
            }

        }
        ZGeneralUtils.INSTANCE.requestQueue.add(volleyRequest);

    }

    private void initiateLoading()
    {
        // Fires just before the request is queued, and only when a connection was found.
        if (mListener != null)
            mListener.onLoading();
    }

    public void setJsonParams(final String json)
    {

        String jsonStr = json.replace("\\/", "/");
        try {
            this.json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            Objects.requireNonNull(cts);
            Log.d("Exception", e.getMessage());
        }
    }

    /**
     * Returns true for every url, so getPostStringRequest always moves the query into form
     * parameters.
     */
    private boolean isPostParamAvailable(String url)
    {
        return true;
    }
}
