/*
 * Holds one card's data as a plain mutable bean: every field has its own getter and setter with no
 * checks and no derived values, so the caller that fills it decides how the fields agree.
 */
package com.adventnet.webmon.android.model;

/**
 * A customer (MSP), business unit, monitor group or monitor type shown as one card: its name, id
 * (userId), overall status and the monitor counts per status. Counts are kept as the server's
 * strings and start at "0".
 */
public class Customer {

    private String userId;
    /**
     * Starts as the empty string, so getName returns "" rather than null before setName; userId,
     * status, zaaid and encodedZaaid have no initial value and read as null.
     */
    private String name = "";
    private String status;
    /**
     * Defaults to false and is set apart from status, so nothing here keeps the two in step.
     */
    private boolean hasStatus;
    private String upCount = "0";
    private String downCount = "0";
    private String troubleCount = "0";
    private String criticalCount = "0";
    /**
     * Stored, not summed: setting upCount to "3" and downCount to "1" leaves totalCount at "0"
     * until setTotalCount is called.
     */
    private String totalCount = "0";
    private String zaaid;
    /**
     * Set on its own; setZaaid does not update it.
     */
    private String encodedZaaid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getHasStatus() {
        return hasStatus;
    }

    public void setHasStatus(boolean hasStatus) {
        this.hasStatus = hasStatus;
    }

    public String getUpCount() {
        return upCount;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public String getDownCount() {
        return downCount;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public String getTroubleCount() {
        return troubleCount;
    }

    public void setTroubleCount(String troubleCount) {
        this.troubleCount = troubleCount;
    }

    public String getCriticalCount() {
        return criticalCount;
    }

    public void setCriticalCount(String criticalCount) {
        this.criticalCount = criticalCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getZaaid() {
        return zaaid;
    }

    public void setZaaid(String zaaid) {
        this.zaaid = zaaid;
    }

    public String getEncodedZaaid() {
        return encodedZaaid;
    }

    public void setEncodedZaaid(String encodedZaaid) {
        this.encodedZaaid = encodedZaaid;
    }
}
