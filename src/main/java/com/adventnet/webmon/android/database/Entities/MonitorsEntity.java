/*
 * Holds one monitor's details as a serializable, mutable bean whose fields are all strings, so
 * values are kept as text exactly as set, with no parsing or validation. Each field starts as an
 * empty string except monitorId, which starts as "0". Callers fill the object through setters and
 * read it through getters. The one derived value, the monitor type label, is computed on each call
 * by handing the raw monitor type and the AppDelegate singleton to ZGeneralUtils.
 */
package com.adventnet.webmon.android.database.Entities;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.util.ZGeneralUtils;

import java.io.Serializable;

public class MonitorsEntity implements Serializable {
    /**
     * Starts as "0" rather than empty, so an entity whose id was never set still carries a
     * numeric-looking id.
     */
    private String monitorId = "0";
    private String name = "";
    private String monitorType = "";
    private String outageId = "";
    private String status = "";
    private String downReason = "";
    private String duration = "";
    private String lastPolledTime = "";
    private String serverType = "";
    private String serverInfo = "";
    private String subType = "";
    private String hasAgent = "";
    private String agentType = "";
    private String attributeLabel = "";
    private String attributeValue = "";
    private String unit = "";
    private String zaaid = "";
    /**
     * These two are public and have setters but no getters, so outside code reads them directly as
     * fields.
     */
    public String cpuUsage = "", serverMemory = "";

    public void setCpuUsage(String cpuUsage)
    {
        this.cpuUsage = cpuUsage;
    }

    public void setServerMemory(String serverMemory)
    {
        this.serverMemory = serverMemory;
    }

    public String getMonitorId() {
        return monitorId;
    }

    /**
     * Setters in this class store the argument as given; passing null replaces the non-null
     * default, and the matching getter then returns null.
     */
    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMonitorType() {
        return monitorType;
    }

    /**
     * Not backed by a field: each call fetches the AppDelegate instance through its Companion and
     * passes it with the current monitorType to getMonitorDisplayName. The label therefore follows
     * any later setMonitorType, and the AppDelegate instance must exist when this is called.
     */
    public String getMonitorTypeLabel(){
        AppDelegate appDelegate = AppDelegate.Companion.getInstance();
        return ZGeneralUtils.INSTANCE.getMonitorDisplayName(appDelegate,monitorType);
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public String getOutageId() {
        return outageId;
    }

    public void setOutageId(String outageId) {
        this.outageId = outageId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDownReason() {
        return downReason;
    }

    public void setDownReason(String downReason) {
        this.downReason = downReason;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLastPolledTime() {
        return lastPolledTime;
    }

    public void setLastPolledTime(String lastPolledTime) {
        this.lastPolledTime = lastPolledTime;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getHasAgent() {
        return hasAgent;
    }

    public void setHasAgent(String hasAgent) {
        this.hasAgent = hasAgent;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public void setAttributeLabel(String attributeLabel) {
        this.attributeLabel = attributeLabel;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getZaaid() {
        return zaaid;
    }

    public void setZaaid(String zaaid) {
        this.zaaid = zaaid;
    }
}
