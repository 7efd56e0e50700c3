package com.adventnet.webmon.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Written from its callers (the custom dashboards page and its adapter): one custom dashboard of
 * the list the server sends, read by Gson.
 */
public class Dashboard {

    @SerializedName("dashboard_id")
    private String dashboardId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("updated_by")
    private String updatedBy;

    @SerializedName("zuid")
    private String zuid = "";

    public String getDashboardId() {
        return dashboardId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getZuid() {
        return zuid;
    }
}
