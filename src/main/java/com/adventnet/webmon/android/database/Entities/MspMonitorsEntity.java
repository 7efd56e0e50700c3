/*
 * Serializable holder for an MspMonitors row: eight String fields, each with a plain getter and
 * setter and no checks.
 */
package com.adventnet.webmon.android.database.Entities;

import java.io.Serializable;

/**
 * One row of the MspMonitors table (see AppDao_Impl): a monitor of an MSP customer.
 */
public class MspMonitorsEntity implements Serializable {
    /**
     * Key of the MspMonitors table. It defaults to "0" while the others start empty, and setters
     * accept null, so the defaults last only until a field is set.
     */
    private String monitorId = "0";
    private String name = "";
    private String monitorType = "";
    private String status = "";
    private String lastPolledTime = "";
    private String hasAgent = "";
    private String agentType = "";
    /**
     * The customer this monitor belongs to, the same zaaid that Monitors and Alarms rows carry.
     */
    private String zaaid = "";

    public String getMonitorId() { return monitorId; }
    public void setMonitorId(String monitorId) { this.monitorId = monitorId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMonitorType() { return monitorType; }
    public void setMonitorType(String monitorType) { this.monitorType = monitorType; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getLastPolledTime() { return lastPolledTime; }
    public void setLastPolledTime(String lastPolledTime) { this.lastPolledTime = lastPolledTime; }
    public String getHasAgent() { return hasAgent; }
    public void setHasAgent(String hasAgent) { this.hasAgent = hasAgent; }
    public String getAgentType() { return agentType; }
    public void setAgentType(String agentType) { this.agentType = agentType; }
    public String getZaaid() { return zaaid; }
    public void setZaaid(String zaaid) { this.zaaid = zaaid; }
}
