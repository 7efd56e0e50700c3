/*
 * Maps one JSON object onto fields for Gson: each field names its snake_case key with
 * @SerializedName and carries @Expose, so a Gson built to read only exposed fields still fills all
 * seven. The setters also let code build an instance by hand.
 */
package com.adventnet.webmon.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One outage of a monitor (or, in the global status list, one location with its status in type).
 * All text fields are null until set.
 */
public class OutagePojo {

    @SerializedName("outage_id")
    @Expose
    private String outageId;
    /**
     * Times and duration stay as the server's strings; nothing here parses them.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("rca")
    @Expose
    private String rca;
    /**
     * An int, so it reads as 0 when the key is missing or before setType, while the text fields
     * read as null.
     */
    @SerializedName("type")
    @Expose
    private int type;

    public String getOutageId() {
        return outageId;
    }

    public void setOutageId(String outageId) {
        this.outageId = outageId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRca() {
        return rca;
    }

    public void setRca(String rca) {
        this.rca = rca;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
