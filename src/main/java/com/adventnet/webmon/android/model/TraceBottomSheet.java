/*
 * Holds one trace hop row as strings (hopStr, node, resp_time, as_number and as_name), all fixed
 * by the constructor and read through getters only.
 */
package com.adventnet.webmon.android.model;

public class TraceBottomSheet {
    String hopStr;
    String node;
    String resp_time;
    String as_number;
    String as_name;

    public TraceBottomSheet(String hopStr, String node, String resp_time, String as_number, String as_name) {
        this.hopStr = hopStr;
        this.node = node;
        this.resp_time = resp_time;
        this.as_number = as_number;
        this.as_name = as_name;
    }

    public String getAs_number() {
        return as_number;
    }

    public String getHopStr() {
        return hopStr;
    }

    public String getNode() {
        return node;
    }

    public String getResp_time() {
        return resp_time;
    }

    public String getAs_name() {

        return as_name;
    }
}
