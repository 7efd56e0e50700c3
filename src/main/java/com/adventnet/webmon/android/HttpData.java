package com.adventnet.webmon.android;

import java.util.Hashtable;

/*
 * HttpData holds the content, headers and cookies of an HTTP request/response.
 */

public class HttpData {
	public String content;
    public Hashtable<String, String> cookies;
    /**
     * Static, so the headers table is shared by every HttpData instance, while each instance gets
     * its own cookies.
     */
    public static Hashtable<String, Object> headers;
    public String executionTime;
	static {
		headers = new Hashtable<String, Object>();
	}
	public HttpData() {
		cookies = new Hashtable<String, String>();
	}
}
