/*
 * Turns an error code given as a string into a readable message for display.
 */
package com.adventnet.webmon.android;

public class ErrorConstants {
	/**
	 * Matching is on the exact string, so "404" matches but " 404" does not; error must be
	 * non-null because equals is called on it. Codes 600 and 613 to 615 lie outside the standard
	 * HTTP range and have messages of their own.
	 */
	public String getStatus(String error) {

		if (error.equals("400"))
			return "Http Request error.";
		else if (error.equals("401"))
			return "The request requires user authentication.";
		else if (error.equals("402"))
			return "This code is reserved for future use.";
		else if (error.equals("403"))
			return "This url is forbidden.";
		else if (error.equals("404"))
			return "Request URI does not exist.";
		else if (error.equals("405"))
			return "Http Method not allowed.";
		else if (error.equals("406"))
			return "Accept Header in the request not matched.";
		else if (error.equals("407"))
			return "Proxy Authentication Required.";
		else if (error.equals("408"))
			return "Request Timeout.";
		else if (error.equals("409"))
			return "Conflict.";
		else if (error.equals("410"))
			return "The page no longer available at the server.";
		else if (error.equals("411"))
			return "Content-Length header missing.";
		else if (error.equals("414"))
			return "Request URI too long.";
		else if (error.equals("415"))
			return "Unsupported Media Type.";
		else if (error.equals("500"))
			return "Internal Server Error.";
		else if (error.equals("502"))
			return "Bad Gateway.";
		else if (error.equals("503"))
			return "Service Unavailable.";
		else if (error.equals("504"))
			return "Gateway timeout.";
		else if (error.equals("505"))
			return "HTTP Version Not Supported.";
		
		else if (error.equals("600"))
			return "Authentication failed.Invalid Username/Password.";
		
		else if (error.equals("613"))
			return "Read time out.";
		
		else if (error.equals("614"))
			return "Too many redirects.";
		
		else if (error.equals("615"))
			return "SSL Connection Error.";
		
		else {

			// Any unlisted code, such as "412" or "501", gets this generic message.
			return "Server Connection Error";
		}
	}
}
