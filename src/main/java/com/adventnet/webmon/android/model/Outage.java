/*
 * Maps a monitor's outage response through Gson, with the display_name, outages and monitor_id
 * keys filling the three fields. outages starts null, so a response without that key, or an object
 * never given setOutages, makes getOutages return null, not an empty list. getOutages returns the
 * stored list itself.
 */
package com.adventnet.webmon.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Outage {

    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("outages")
    @Expose
    private List<OutagePojo> outages = null;
    @SerializedName("monitor_id")
    @Expose
    private String monitorId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<OutagePojo> getOutages() {
        return outages;
    }

    public void setOutages(List<OutagePojo> outages) {
        this.outages = outages;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

}
