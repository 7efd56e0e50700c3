/*
 * Mutable holder of one monitor's fields, all kept as strings, with a getter and a setter for each
 * field.
 */
package com.adventnet.webmon.android.data.entities;

public class MspMonitorsEntity {
    
    /**
     * monitorId starts as "0" and the other fields as empty strings, so a new object never returns
     * null. The setters do no checks, though, so passing null replaces these defaults.
     */
    private String monitorId = "0";

    private String name = "";
    
    private String monitorType = "";
    
    private String status = "";

    /**
     * Stored as raw text; nothing in this class parses or checks the time format.
     */
    private String lastPolledTime = "";
    
    /**
     * This is a String, not a boolean, and the class does no parsing or conversion.
     */
    private String hasAgent = "";
    
    private String agentType = "";
    
    private String zaaid = "";

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastPolledTime() {
        return lastPolledTime;
    }

    public void setLastPolledTime(String lastPolledTime) {
        this.lastPolledTime = lastPolledTime;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
    
    public String getZaaid() {
        return zaaid;
    }
    
    public void setZaaid(String zaaid) {
        this.zaaid = zaaid;
    }

}
