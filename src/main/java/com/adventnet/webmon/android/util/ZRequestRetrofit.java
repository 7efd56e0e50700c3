/*
 * Builds Retrofit clients on demand for the main API server and for a separate chat server, then
 * hands out request objects made from them. Each public method first rebuilds the client through
 * initBuilder or initBuilderForCliqChat and only then calls create on the shared field, so that
 * order is required: both fields start as null. Every request passes through CookieInterceptor,
 * which adds a user-agent header and an Authorization value fetched synchronously, plus a zaaid
 * cookie when one was resolved at build time. Because both fields live on the single enum
 * constant, whichever init call ran last decides the client the next create uses.
 */
package com.adventnet.webmon.android.util;

import android.util.Log;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.Interfaces.APIInterface;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.talrazo.android.apm.Site24x7LoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Class handling intializing the request with neccessary headers,
 * cookies and object creations.
 */

public enum  ZRequestRetrofit {
    Instance;

    /**
     * Replaced on every init call; retrofit keeps its previous value, including null before any
     * successful build, when the server name is null.
     */
    Retrofit retrofit,cliqChatRetrofit;

    Constants cts = Constants.INSTANCE;

    /**
     * The cookie value prefers the MSP zaaid and falls back to the plain zaaid; passing true drops
     * it entirely so no Cookie header is sent. The argument is unboxed at the check below, so it
     * must not be null.
     */
    public void initBuilder(Boolean exceptFromCookie) {
        String server_name = AppDelegate.getInstance().getServerName();
        String zaaid;
        zaaid = ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.getInstance());
        if (zaaid == null)
            zaaid = ZPreferenceUtil.INSTANCE.getzaaid(AppDelegate.getInstance());
        if (exceptFromCookie)
            zaaid = null;

        OkHttpClient okHttpClient;
        try {
            // Use the platform's default X509TrustManager:
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(
                            TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Anything other than exactly one X509TrustManager raises IllegalStateException, which
            // the catch clause below does not cover, so it leaves initBuilder uncaught.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // At level NONE this interceptor passes requests through without writing anything.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Application interceptors run in the order added, so the logging interceptor sees the
            // request before CookieInterceptor adds headers; the network interceptor runs
            // afterwards on the final request.
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(40, TimeUnit.SECONDS)
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new Site24x7LoggingInterceptor())
                    .addInterceptor(interceptor)
                    .addInterceptor(new CookieInterceptor(zaaid))
                    .build();
        }
        catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            // Reached only when the trust setup throws one of these checked exceptions: same
            // timeouts and header interceptor, but no logging or network interceptor.
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(40, TimeUnit.SECONDS)
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .addInterceptor(new CookieInterceptor(zaaid))
                    .build();
        }
        if(server_name != null)
            // Callbacks run on the main thread, as Retrofit does on a device, wherever the
            // platform is detected from.
            retrofit = new Retrofit.Builder().baseUrl(server_name)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(AppDelegate.getInstance()))
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

    }

    /**
     * Same steps as initBuilder but with the chat base URL, no network interceptor and no callback
     * executor, and the Retrofit instance is built even when the URL is null.
     */
    public void initBuilderForCliqChat(Boolean exceptFromCookie) {
        String server_name = AppDelegate.getInstance().getCliqChatBaseUrl();
        String zaaid;
        zaaid = ZPreferenceUtil.INSTANCE.getMsp_zaaid(AppDelegate.getInstance());
        if (zaaid == null)
            zaaid = ZPreferenceUtil.INSTANCE.getzaaid(AppDelegate.getInstance());
        if (exceptFromCookie)
            zaaid = null;

        OkHttpClient okHttpClient;
        try {
            // Use the platform's default X509TrustManager:
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(
                            TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(40, TimeUnit.SECONDS)
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(new CookieInterceptor(zaaid))
                    .build();
        }
        catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(40, TimeUnit.SECONDS)
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .addInterceptor(new CookieInterceptor(zaaid))
                    .build();
        }
        cliqChatRetrofit = new Retrofit.Builder().baseUrl(server_name)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    /**
     * Holds the cookie value fixed when the client was built; null means requests carry no Cookie
     * header.
     */
    private final class CookieInterceptor implements Interceptor {
        String zaaid;

        private CookieInterceptor(String zaaid) {
            this.zaaid = zaaid;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // A fresh helper per request; blockingGet holds the OkHttp thread until the token
            // source emits or fails.
            AuthenticationHelper loginIssue = new AuthenticationHelper();

            // Any failure while building headers, such as a token error, is logged and rethrown as
            // IOException, so callers receive it as an ordinary request failure.
            try {
                if (zaaid != null) {
                    // header() replaces an existing value of the same name, so caller-set Cookie,
                    // User-agent or Authorization headers are overwritten.
                    originalRequest = originalRequest
                            .newBuilder()
                            .header("Cookie", "zaaid=" + zaaid)
                            .header("User-agent", ZGeneralUtils.INSTANCE.getHeaderInfo())
                            .header("Authorization", loginIssue.getAccessTokenOrError().blockingGet())
                            .build();
                }else {
                    originalRequest = originalRequest
                            .newBuilder()
                            .header("User-agent", ZGeneralUtils.INSTANCE.getHeaderInfo())
                            .header("Authorization", loginIssue.getAccessTokenOrError().blockingGet())
                            .build();
                }
            }catch (Exception e)
            {
                Log.e("Exception", "Could not add request headers", e);
                throw new IOException("Could not add request headers", e);
            }
            return chain.proceed(originalRequest);
        }
    }

    /**
     * get response
     * @param url
     * @return Observable of the response
     */
    public Observable<Response<String>> getResponse(String url) {
        // subscribeOn moves the subscription, and so the request execution, onto the I/O
        // scheduler; the observable keeps the client built just before.
        Instance.initBuilder(false);
        return retrofit.create(APIInterface.class).getAPI(url).subscribeOn(Schedulers.io());
    }

    /**
     * get without zaaid response
     * @param url
     * @return Observable of the response
     */
    public Observable<Response<String>> getResponseWithoutZaaid(String url) {
        // Builds a cookie-less client into the same shared field that getResponse uses.
        Instance.initBuilder(true);
        return retrofit.create(APIInterface.class).getAPI(url).subscribeOn(Schedulers.io());
    }


    /**
     * get response as string
     * @param url
     * @return call returning a string
     */
    public Call<String> getResponseString(String url) {
        // Returns an unexecuted Call; the caller chooses execute or enqueue, and it stays bound to
        // the client built here.
        Instance.initBuilder(false);
        return retrofit.create(APIInterface.class).getAPIResponseString(url);
    }

    /**
     * get response as string withoutzaaid
     * @param url
     * @return call returning a string
     */
    public Call<String> getResponseStringWithoutZaaid(String url) {
        Instance.initBuilder(true);
        return retrofit.create(APIInterface.class).getAPIResponseString(url);
    }

    /**
     * post response as string
     * @param jsonObject
     * @param url
     * @return call returning a string
     */
    public Call<String> getPostResponseString(String jsonObject, String url) {
        Instance.initBuilder(false);
        // The body string goes through the scalars converter unchanged.
        return retrofit.create(APIInterface.class).getPostAPIResponseString(jsonObject, url);
    }

    /**
     * put response as string
     * @param jsonObject
     * @param url
     * @return call returning a string
     */
    public Call<String> getPutResponseString(String jsonObject, String url) {
        Instance.initBuilder(false);
        return retrofit.create(APIInterface.class).getPutAPIResponseString(jsonObject, url);
    }

    /**
     * delete response as string
     * @param url
     * @return call returning a string
     */
    public Call<String> getDeleteResponseString(String url) {
        Instance.initBuilder(false);
        return retrofit.create(APIInterface.class).getDeleteAPIResponseString(url);
    }

    /**
     * get cliq chat api response as string
     * @param url
     * @return call returning a string
     */
    public Call<String> getResponseForCliqApi(String url) {
        // Uses the chat client, which has no network interceptor.
        Instance.initBuilderForCliqChat(false);
        return cliqChatRetrofit.create(APIInterface.class).getAPIResponseString(url);
    }
}
