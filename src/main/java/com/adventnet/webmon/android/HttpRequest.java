/*
 * Sends GET or POST requests through Apache HttpClient and returns the outcome as an HttpData. The
 * Hashtable overload turns a key/value table into a URL-encoded form and passes it to the entity
 * overload. That overload builds the request and runs it on a new client. It writes the headers,
 * status code and elapsed time into the static HttpData.headers map, which every call shares, and
 * reads the body through readResponseContent. Failed requests are not thrown; they leave a status
 * string in that map.
 */
package com.adventnet.webmon.android;

import android.accounts.NetworkErrorException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/***
 * HttpRequest class for sending requests to a remote host
 ***/
public class HttpRequest {

	  /**
	   * Shared by every caller: while true, requests go out as GET even when form parameters are
	   * given.
	   */
	  public static boolean headYes = false;

	  public static HttpData post(String sUrl) throws Exception {
		  // The typed null selects the Hashtable overload, which then passes a null entity, so a
		  // plain GET is sent.
		  Hashtable<String, String> ht = null;
	    return post(sUrl, ht);
	  }

		public static HttpData post(String sUrl, Hashtable<String, String> ht) throws Exception {
			UrlEncodedFormEntity pair = null;
			if (ht != null) {
				// Hashtable enumeration order is unspecified, so the order of the form fields is
				// not fixed.
				Enumeration<String> keys = ht.keys();

				List<NameValuePair> postParams = new ArrayList<NameValuePair>();

				while (keys.hasMoreElements()) {
					String key = keys.nextElement();
					postParams.add(new BasicNameValuePair(key, ht.get(key)));
				}
				// Encoding failures thrown here reach the caller, which is why this overload
				// declares throws Exception.
				pair = new UrlEncodedFormEntity(postParams);
			}
			return post(sUrl, pair);
		}

	  public static HttpData post(String sUrl, UrlEncodedFormEntity params){
	    HttpClient client = getNewHttpClient();
	    HttpData dat = new HttpData();
	    // PostUrls endpoints carry no scheme; the server is reached over https.
	    if (!sUrl.contains("://")) {
	      sUrl = "https://" + sUrl;
	    }
	    // GET is the default and is replaced by POST only when an entity exists and headYes is
	    // false.
	    HttpUriRequest httpRequest = new HttpGet(sUrl);
	    if (params != null && (!headYes)) {
	      HttpPost httppost = new HttpPost(sUrl);
	      httppost.setEntity(params);
	      httpRequest = httppost;
	    }
	    Long starttime = System.currentTimeMillis();
	    HttpResponse http = null;
	    try {
	    	// Both the connect and read timeouts are 30000 ms; the timeout catch blocks below turn
	    	// them into codes.
	    	client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
	    	client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
	    	httpRequest.setHeader("User-Agent", "Site24x7 Android App");
	    	http = client.execute(httpRequest);
	        // executionTime holds the start timestamp, not a duration; the elapsed milliseconds go
	        // into headers, e.g. a start at 1000 and an end at 1250 give 250.
	        dat.executionTime = starttime.toString();
	        HttpData.headers.put("responsetime", System.currentTimeMillis() - starttime);
	        Log.v("ResponseCode", String.valueOf(http.getStatusLine().getStatusCode()));
            Header[] headers = http.getAllHeaders();
            for (int i = 0; i < headers.length; i++) {
                String name = headers[i].getName();
                String value = headers[i].getValue();
                HttpData.headers.put(name, value);
                if (name.equalsIgnoreCase("set-cookie")) {
                    dat.cookies.put(name, value);
                }
            }
            HttpData.headers.put("responsecode", http.getStatusLine().getStatusCode());
            dat.content = readResponseContent(http);
            // Callers judge the answer by Site24X7Utility's exception, as APIUtil reports it.
            Site24X7Utility.INSTANCE.setException(String.valueOf(http.getStatusLine().getStatusCode()));
        } catch (SocketTimeoutException e) {
            // On any failure, content stays unset and the status is kept only as this string in
            // the shared map.
            HttpData.headers.put("responsecode", "408");
        } catch (ConnectTimeoutException e) {
            HttpData.headers.put("responsecode", "407");
        } catch (ClientProtocolException e1) {
            Log.getStackTraceString(e1);
            HttpData.headers.put("responsecode", "Server Connection Error");
        } catch (NetworkErrorException e) {
            HttpData.headers.put("responsecode", "Server Connection Error");
        } catch (IOException e) {
            HttpData.headers.put("responsecode", "Server Connection Error");
        }
        catch (Exception e1) {
            e1.printStackTrace();
            HttpData.headers.put("responsecode", "Server Connection Error");
        } finally {
            // A new client is made for each call, so its connections are shut down here whether or
            // not the call succeeded.
            client.getConnectionManager().shutdown();
        }
        return dat;
  	}

		/**
		 * Gets {@link HttpClient} instance
		 */
		public static HttpClient getNewHttpClient() {
			DefaultHttpClient client;
			 try {
				 client = new DefaultHttpClient();
			 } catch (Exception e) {
				 client = new DefaultHttpClient();
			 }
			 return client;
		}

		/**
		 * Reads the HTTP response into String data
		 */
	  public static String readResponseContent(HttpResponse response) throws Exception {
	    StringBuffer returnValue = new StringBuffer();
	    InputStream is = null;
	    try {
	    	if(response.getEntity() == null) {
	    		return returnValue.toString();
	    	}

	      // Wrapping the entity in BufferedHttpEntity loads the whole body into memory before it
	      // is read.
	      HttpEntity entity = new BufferedHttpEntity(response.getEntity());

	      if ((is = entity.getContent()) == null)
	        return returnValue.toString();

	      BufferedReader rd = new BufferedReader(new InputStreamReader(is));

	      String line = "";
	      // readLine drops line terminators, so lines are joined with no separator: "a\nb" becomes
	      // "ab".
	      while ((line = rd.readLine()) != null) {
	        returnValue.append(line);
	      }
	      rd.close();
	      return returnValue.toString();
	    } catch (IOException io) {
	      String errorMessage = io.getMessage();
	      // Only a closed-stream IOException is swallowed, and the text read so far is returned;
	      // any other IOException is rethrown.
	      if ((errorMessage == null) || (errorMessage.indexOf("Attempted read from closed stream") == -1)) {
	        throw io;
	      }
	    } finally {
	      if (is != null) {
	        try {
	          is.close();
	        } catch (Exception e) {
	        	Log.getStackTraceString(e);
	        }
	      }
	    }
	    // This line is reached only after the closed-stream case above.
	    return returnValue.toString();
	  }

}
