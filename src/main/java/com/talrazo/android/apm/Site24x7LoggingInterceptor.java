/*
 * OkHttp interceptor that times each call and reports its URL, method, start time, duration,
 * status code and current activity to Apm; the response is returned unchanged.
 */
package com.talrazo.android.apm;

import com.talrazo.android.apm.util.Args;
import com.talrazo.android.apm.util.CommonUtils;
import com.talrazo.android.apm.util.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Site24x7LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        // Taken before proceed, so the duration covers the rest of the chain, e.g. start 1000 and
        // finish 1250 give loadTime 250.
        long startTime = System.currentTimeMillis();
        Request request = chain.request();

        Response response = chain.proceed(request);
        String url = String.valueOf(request.url());
        String type = String.valueOf(request.method());

        String activityName = "Unknown";
        if(CommonUtils.getCurrentActivity() != null){
            activityName = CommonUtils.getCurrentActivity().getLocalClassName();
        }

        int statusCode = response.code();

        // Redirects are not reported, nor calls with an empty URL, method or activity name, or a
        // status code that is not above zero.
        if(!response.isRedirect()){
            if(!TextUtils.isEmptyString(url) && !TextUtils.isEmptyString(type)
                    && !TextUtils.isEmptyString(activityName)
                    && Args.notNegative(statusCode,"statuscode")  > 0 ) {
                Long loadTime = System.currentTimeMillis() - startTime;
                Apm.addHttpCalls(url, type,startTime, loadTime, statusCode,activityName);

            }
        }
        return response;

    }


}
