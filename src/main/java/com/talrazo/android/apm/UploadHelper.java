/*
 * Builds the JSON document for upload and posts a JSON string to the server, returning the raw
 * response bytes. The document carries the app key, the newest screens and HTTP calls, the error
 * reports, fresh device and session snapshots and, at most once, an app-start record. getOffset
 * and isDeleted each read one field of a parsed response and fall back to 0 or false. App-start
 * state is shared through a singleton: adding the record marks it sent, so documents built
 * afterwards leave it out while that flag stays set.
 */
package com.talrazo.android.apm;

import android.content.Context;

import com.talrazo.android.apm.traces.Trace;
import com.talrazo.android.apm.util.Args;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadHelper {

    private static final Object JSON_ENVIRONMENT_LOCK = new Object();

    /**
     * Wraps the key under "appKey"; with org.json a null value removes the mapping, so a null key
     * yields an empty config object.
     */
    private static JSONObject getJsonConfig(final String applicationKey) throws JSONException {
        final JSONObject jsonConfig = new JSONObject();

        jsonConfig.put("appKey", applicationKey);

        return jsonConfig;
    }

    /**
     * Overload for callers with no extra traces: it checks context and transactions, then passes
     * an empty trace list, which satisfies the traces null check in the full overload.
     */
    public static JSONObject getJsonData(final Context context, final String applicationKey, final Iterable<Trace> transactions,
                                         final ArrayList<Site24x7Screen> screens, final
                                         ArrayList<Site24x7HttpCall> httpCalls, final ArrayList<JSONObject> jsErrors) throws JSONException {
        Args.notNull(context, "context");
        Args.notNull(transactions, "transactions");
        return getJsonData(context, applicationKey, transactions, screens, httpCalls, jsErrors, new ArrayList<JSONObject>() );
    }

    /**
     * SneakyThrows lets checked exceptions from the body leave without being declared; screens,
     * httpCalls and jsErrors must be non-null, as nothing here checks them.
     */
    @SneakyThrows
    public static JSONObject getJsonData(final Context context, final String applicationKey, final Iterable<Trace> transactions, final ArrayList<Site24x7Screen> screens, final ArrayList<Site24x7HttpCall> httpCalls, final ArrayList<JSONObject> jsErrors, final Iterable<JSONObject> traces) throws JSONException {
        Args.notNull(traces, "traces");

        final JSONObject jsonDataDocument = new JSONObject();

        // Protocol version is fixed at 1, stored as a long.
        jsonDataDocument.put("protocolVersion", 1L);

        jsonDataDocument.put("config", getJsonConfig(applicationKey));

        // Only the latest 20 screens and HTTP calls are sent
        jsonDataDocument.put("screens",screens.subList(Math.max(screens.size() - 20, 0), screens.size()));

        // Keeps the last 20 entries: with 25 calls, subList(5, 25) keeps indexes 5 to 24; with 12,
        // max(-8, 0) is 0 and all are kept.
        jsonDataDocument.put("httpCalls",httpCalls.subList(Math.max(httpCalls.size() - 20, 0), httpCalls.size()));

        jsonDataDocument.put("jsErrors",jsErrors);

        // Device and session info are built anew for each document, so they reflect the state at
        // build time.
        jsonDataDocument.put("deviceInfo",new DeviceInfo().getAsJSON());

        jsonDataDocument.put("sessionInfo",new SessionInfo().getAsJSON());

        for (final Trace trace : transactions) {
        }

        boolean isAppStartSent = AppStartState.getInstance().isSentToServer();
        // A non-null cold-start flag means an app-start measurement exists; null means none has
        // been recorded yet.
        boolean isAppStartEnabled = AppStartState.getInstance().isColdStart() != null;

        // The record is added only when it has not been sent yet and its start type is known.
        if(!isAppStartSent & isAppStartEnabled){

            JSONObject appstartJson = new JSONObject();

            // True maps to "cold" and false to "warm".
            appstartJson.put("type",AppStartState.getInstance().isColdStart()? "cold" : "warm");
            appstartJson.put("value",AppStartState.getInstance().getAppStartInterval());

            // The flag is set when the document is built, not after an upload succeeds, so later
            // documents leave the record out even if this one never reaches the server.
            AppStartState.getInstance().setSentToServer(true);

            jsonDataDocument.put("appStart",appstartJson);
        }

        return jsonDataDocument;

    }

    /**
     * Returns "offset" as a long; org.json also coerces numeric strings, so "30" gives 30, while a
     * missing or non-numeric value gives 0.
     */
    static long getOffset(final JSONObject jsonResponse) {
        Args.notNull(jsonResponse, "jsonResponse");

        try {
            return jsonResponse.getLong("offset");
        } catch (final JSONException ignore) {
        }

        return 0L;
    }

    /**
     * Reads "state"; the strings "true" and "false" are accepted too, and anything else or a
     * missing key gives false.
     */
    static boolean isDeleted(final JSONObject jsonResponse) {
        Args.notNull(jsonResponse, "jsonResponse");

        try {
            return jsonResponse.getBoolean("state");
        } catch (final JSONException ignore) {
        }

        return false;
    }

    static byte[] uploadJsonData(final String jsonData, final String URL_UPLOAD) throws IOException {
        Args.notNull(jsonData, "jsonData");
        Args.notNull(URL_UPLOAD, "serverUrl");
        jsonData.toString();
        URL url = null;

        try {
            // The path is appended directly, so the base URL must end with a slash for
            // "android/data" to form a separate segment.
            url = new URL(URL_UPLOAD + "android/data");
        } catch (final MalformedURLException malformedURLException) {
            // A malformed URL here should never be possible
            throw new RuntimeException("Error parsing URL_UPLOAD", malformedURLException);
        }

        // getBytes uses the platform default charset, which on Android is UTF-8, matching the
        // Content-Type header below.
        final byte[] jsonDataBytes = jsonData.getBytes();

        HttpURLConnection urlConnection = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connect and read timeouts are both 10 seconds, so a stalled server surfaces as an
            // IOException.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setDoOutput(true);
            // Fixed-length streaming sends the length up front and requires writing exactly that
            // many bytes; like the other settings it must be set before connect.
            urlConnection.setFixedLengthStreamingMode(jsonDataBytes.length);
            urlConnection.setReadTimeout(10000);
            try {
                urlConnection.setRequestMethod("POST");
            } catch (final ProtocolException protocolException) {
                // This can never happen as POST is built in to the default implementation
                throw new RuntimeException("Error setting request method.", protocolException);
            }
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.connect();

            bufferedOutputStream = new BufferedOutputStream(urlConnection.getOutputStream());
            bufferedOutputStream.write(jsonDataBytes);
            bufferedOutputStream.flush();

            // For error statuses HttpURLConnection throws an IOException here, so only successful
            // responses reach the read loop.
            bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());

            final int READ_BLOCK_SIZE = 100 * 1024;

            byteArrayOutputStream = new ByteArrayOutputStream();
            for (;;) {

                // Each pass reads up to 100 KiB into a new buffer and copies only the bytes
                // actually read.
                final byte[] readBlockBytes = new byte[READ_BLOCK_SIZE];
                final int readLength = bufferedInputStream.read(readBlockBytes);
                // -1 marks end of stream; a response body may arrive in any number of reads.
                if (readLength == -1) {
                    break;
                }

                byteArrayOutputStream.write(readBlockBytes, 0, readLength);
            }

            return byteArrayOutputStream.toByteArray();
        } finally {

            // Close failures are ignored so they cannot hide the returned body or an exception
            // already thrown.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (final IOException ignore) {
                }
            }

            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignore) {
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (final IOException ignore) {
                }
            }
        }
    }

}
