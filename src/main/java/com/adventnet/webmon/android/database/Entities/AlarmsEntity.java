/*
 * A Serializable holder, so an alarm can travel in a Bundle or Intent extra. It has sixteen String
 * fields, each with a plain getter and setter.
 */
package com.adventnet.webmon.android.database.Entities;

import java.io.Serializable;

/**
 * One row of the Alarms table (see AppDao_Impl): a monitor that is down, critical or in trouble,
 * with its outage and the technician assigned to it.
 */
public class AlarmsEntity implements Serializable {
    /**
     * monitorId is the Alarms key, so one entity stands for one monitor's alarm. It starts at "0"
     * and the rest start at the empty string, but setters store whatever they get, null included,
     * so the defaults hold only until a field is set.
     */
    private String monitorId = "0";
    private String name = "";
    private String monitorType = "";
    private String outageId = "";
    private String status = "";
    /**
     * Duration and the time fields are kept as text, as the Alarms columns declare them; nothing
     * here parses them.
     */
    private String downReason = "";
    private String duration = "";
    private String lastPolledTime = "";
    private String serverType = "";
    private String serverInfo = "";
    private String subType = "";
    /**
     * The field name differs from the Alarms column, which is named technician.
     */
    private String technicianId = "";
    private String attributeLabel = "";
    private String attributeValue = "";
    private String unit = "";
    /**
     * The customer scope that the MSP alarm searches and counts in AppDao filter on.
     */
    private String zaaid = "";

    public String getMonitorId() { return monitorId; }
    public void setMonitorId(String monitorId) { this.monitorId = monitorId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMonitorType() { return monitorType; }
    public void setMonitorType(String monitorType) { this.monitorType = monitorType; }
    public String getOutageId() { return outageId; }
    public void setOutageId(String outageId) { this.outageId = outageId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getDownReason() { return downReason; }
    public void setDownReason(String downReason) { this.downReason = downReason; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getLastPolledTime() { return lastPolledTime; }
    public void setLastPolledTime(String lastPolledTime) { this.lastPolledTime = lastPolledTime; }
    public String getServerType() { return serverType; }
    public void setServerType(String serverType) { this.serverType = serverType; }
    public String getServerInfo() { return serverInfo; }
    public void setServerInfo(String serverInfo) { this.serverInfo = serverInfo; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
    public String getTechnicianId() { return technicianId; }
    public void setTechnicianId(String technicianId) { this.technicianId = technicianId; }
    public String getAttributeLabel() { return attributeLabel; }
    public void setAttributeLabel(String attributeLabel) { this.attributeLabel = attributeLabel; }
    public String getAttributeValue() { return attributeValue; }
    public void setAttributeValue(String attributeValue) { this.attributeValue = attributeValue; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getZaaid() { return zaaid; }
    public void setZaaid(String zaaid) { this.zaaid = zaaid; }
}
