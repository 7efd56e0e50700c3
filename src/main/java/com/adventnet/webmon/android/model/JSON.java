package com.adventnet.webmon.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Written from its caller (the custom dashboards page): the server's reply to the dashboard list,
 * read by Gson: code, message and the dashboards in data.
 */
public class JSON {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<Dashboard> data = new ArrayList<>();

    public List<Dashboard> getData() {
        return data != null ? data : new ArrayList<Dashboard>();
    }

    /** The server's message; the raw reply when it carried none. */
    public String getMessage(String response) {
        return message != null ? message : response;
    }
}
