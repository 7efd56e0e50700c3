/*
 * Sends HTTPS requests to the host in PostUrls.hostname and returns the response body as text,
 * reporting the outcome through Site24X7Utility instead of throwing. The getResponse overloads all
 * end in the four-argument version, which builds the URL, gets a configured connection from
 * getHttpsUrlConnection, writes an optional body, and reads the reply only on status 200. Every
 * failure path leaves a short message via setException, and the status code is always stored in
 * the finally block, so callers read both after a null result. The enum also keeps the platform's
 * default SSL factory and hostname verifier so enableTrustCertificatesValidation can put them
 * back.
 */
package com.adventnet.webmon.android;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ConnectTimeoutException;

public enum APIUtil {

	/**
	 * The single enum constant gives one process-wide instance whose fields are shared by every
	 * caller.
	 */
	INSTANCE ;

    AppDelegate   opmDelegate    = AppDelegate.INSTANCE;


    HostnameVerifier      defaultHostNameVerifier     = null;
    SSLSocketFactory      factory                     = null;
    String previousProtocol = null;



    /**
     * Runs once, when INSTANCE is first touched, so it records whatever defaults are installed at
     * that moment; if other code replaces the defaults before then, those replacements are what
     * gets restored later.
     */
    private APIUtil(){
        defaultHostNameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        factory                 = HttpsURLConnection.getDefaultSSLSocketFactory();

    }


    /**
     * POST with no body: doOutput is set, but nothing is written because postData is null.
     */
    public String getResponse(String path)
    {
    	return getResponse(path,null,"POST") ;
    }

    public String getGetResponse(String path)
    {
    	return getResponse(path,null,"GET") ;
    }

    /**
     * Uses a 30000 ms read timeout; the connect timeout is fixed separately in
     * getHttpsUrlConnection.
     */
    public String getResponse(String path,String postData,String requestMethod)
    {
        return getResponse(path, postData, requestMethod, 30000);
    }
    /**
     * Returns the body only for HTTP 200 and null in every other case, including other 2xx codes
     * and any exception.
     */
    public String getResponse(String path,String postData,String requestMethod, int requestTimeOut)
    {
        int responseCode =0;
        boolean flag = false;

        HttpsURLConnection httpconn = null;
        DataOutputStream wr = null;

        InputStream in = null;
        String content = null;
        Site24X7Utility mUtility = Site24X7Utility.INSTANCE;

        try
        {
            String protocolString = "https";

            URL url = new URL(protocolString, PostUrls.hostname,path);
            int socketReadTimout = requestTimeOut;
            httpconn = getHttpsUrlConnection(url, socketReadTimout, requestMethod);

            httpconn.connect();

            // Only POST connections get doOutput, so a body passed with GET is silently not sent.
            if (postData != null && httpconn.getDoOutput()) {
                wr = new DataOutputStream(httpconn.getOutputStream());
                flag = true;
                wr.write(postData.getBytes("UTF-8"));
                wr.flush();
            }

            responseCode = httpconn.getResponseCode();

            if (responseCode >= 200 && responseCode < 300) {
                switch (responseCode) {

                    case 200: {

                        if (httpconn != null) {
                            in = httpconn.getInputStream();
                        }

                        StringBuilder response = new StringBuilder();
                        String currentLine;

                        BufferedReader responseReader = new BufferedReader(new InputStreamReader(in), 8192);
                        while ((currentLine = responseReader.readLine()) != null) {
                            response.append(currentLine + "\n");
                        }
                        responseReader.close();
                        // Turns each sequence of two backslashes followed by a quote into a bare
                        // quote, e.g. a\\"b becomes a"b.
                        content = response.toString().replaceAll("\\\\\\\\\"", "\"");

                        // The text "200" is stored as the success marker in place of an error
                        // message.
                        mUtility.setException("200");

                        break;
                    }
                    default:
                        break;
                }
            } else if (responseCode >= 400 && responseCode < 500) {

                switch (responseCode) {
                    // Only 404 here and 599 below set a message; other 4xx and 5xx codes do not
                    // call setException.
                    case 404: {
                        mUtility.setException("Request Time out");
                        break;
                    }

                    default:
                        break;
                }


            } else if (responseCode >= 500 && responseCode < 600) {

                switch (responseCode) {
                    case 599: {
                        mUtility.setException("Request Time out");
                        break;
                    }

                    default:
                        break;
                }

            }

        }
        catch (UnknownHostException ex) {
            // Host, connect, socket-timeout, argument and I/O failures all report the same
            // message; only ConnectTimeoutException reports a timeout.
            mUtility.setException("Server connection error");
        }
        catch (ConnectException je) {
            mUtility.setException("Server connection error");
        }
        catch (ConnectTimeoutException e) {
            mUtility.setException("Request Time out");
        }
        catch (SocketTimeoutException w) {
            mUtility.setException("Server connection error");
        }

        catch (SSLHandshakeException se) {
            mUtility.setException("SSL exception occur");
            Log.e("------>", "URL------->" + httpconn.getURL());
            se.printStackTrace();
        }
        catch (IllegalArgumentException ea) {
            mUtility.setException("Server connection error");
        }
        catch (IOException e) {
            mUtility.setException("Server connection error");
        }
        catch(Exception q)
        {
            mUtility.setException("Server connection error");
            q.printStackTrace();
        }

        finally {
            // Runs on every path; the code stays 0 when the request fails before a status is read.
            Site24X7Utility.INSTANCE.setResponseCode(String.valueOf(responseCode));
            if (httpconn != null)
                httpconn.disconnect();

            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // flag is true only once wr was opened, so the close is skipped when no body was
            // written.
            if (flag) {
                try {
                    wr.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }


    /**
     * Reinstalls the SSL factory and hostname verifier captured by the constructor; this changes
     * the defaults for every later HttpsURLConnection in the process.
     */
    public void enableTrustCertificatesValidation()
    {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
            HttpsURLConnection.setDefaultHostnameVerifier(defaultHostNameVerifier);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Unlike the HTTPS variant, the caller sets both timeouts, doInput is turned on, and doOutput
     * is left at its default.
     */
    public HttpURLConnection getHttpUrlConnection(URL url, String method, int connecttimeout, int readTimeout ) throws IOException, ProtocolException
    {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestProperty( "Accept-Charset", "UTF-8");
        con.setRequestProperty("Content-Type", "UTF-8");
        con.setReadTimeout(readTimeout);
        con.setRequestProperty("User-Agent","Site24x7 Android App");
        con.setConnectTimeout(connecttimeout);
        con.setRequestMethod(method);
        con.setDoInput(true);
        return con;
    }


    /**
     * The cast throws ClassCastException if the URL is not https; the connect timeout is always
     * 30000 ms whatever readTimeout is.
     */
    public HttpsURLConnection getHttpsUrlConnection(URL url,  int readTimeout,String method ) throws IOException, ProtocolException
    {
        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
        con.setRequestProperty( "Accept-Charset", "UTF-8");
        con.setRequestProperty("Content-Type", "UTF-8");
        con.setReadTimeout(readTimeout);
        con.setConnectTimeout(30000);
        con.setRequestProperty("User-Agent", "Site24x7 Android App");

        con.setRequestMethod(method);
        if(method.equals("POST")) {
        	con.setDoOutput(true);
        }
        return con;
    }


    private String getString(int resID){
        // Re-reads AppDelegate.INSTANCE if the field was cleared, so the lookup never goes through
        // a null delegate.
        if(opmDelegate == null){
            opmDelegate = AppDelegate.INSTANCE;
        }
        return opmDelegate.getString(resID);
    }

}
