/*
 * Carries the data behind one alarm detail card, built by either of two constructors that fill
 * different field sets. The first takes the card title, conclusion, DNS, trace and ping text plus
 * a JSON object and a status list. The second takes the RCA timings, reasons, labels and a
 * location-detail array. Fields the chosen constructor skips keep their defaults, so readers must
 * know which constructor built the card. Getters and setters hand back and store the same object
 * references, with no copying.
 */
package com.adventnet.webmon.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmDetailsCard {


    private String cardTitle;
    private String conclusion;
    private String dns;
    private String ping;
    private String trace;
    private JSONObject jsn;
    public String monname;
    public String montype;
    public int status;
    /**
     * These display strings default to "", so a card from the first constructor returns empty
     * text, not null, for dispLabel, lastPolledAt and the RCA fields it never sets.
     */
    public String dispLabel = "";
    public String displayName = "";
    public String lastPolledAt = "";
   public String monitor_group_array = "";;
    public String creation_time = "";;
    public String duration = "";;
    public String reason="";
    public String rca_reason = "";;
    public String fromTime = "";;
    public String toTime = "";;
    public String rca_duration = "";;
    /**
     * Stays null unless the second constructor or setLoc_det_array supplies an array.
     */
    private JSONArray loc_det_array = null;;
    public boolean rcaFlag = false;
    /**
     * Set only by the first constructor or setStatus_array, so it is null on cards built by the
     * second constructor.
     */
    private ArrayList<String> status_array;





    /**
     * Leaves rcaFlag false, loc_det_array null and the RCA strings at "". The trace argument comes
     * before ping, the reverse of the field order, and jsn and status_array are kept by reference,
     * so later edits to them show through the card.
     */
    public AlarmDetailsCard(String cardTitle, String conclusion, String dns, String trace, String ping, JSONObject jsn,
                            String monname, String montype, int status, String displayName, ArrayList<String> status_array) {
        this.cardTitle = cardTitle;
        this.conclusion = conclusion;
        this.dns = dns;
        this.trace = trace;
        this.ping = ping;
        this.jsn = jsn;
        this.monname = monname;
        this.montype = montype;
        this.status = status;
        this.displayName = displayName;
        this.status_array = status_array;
    }





    /**
     * rcaFlag is a Boolean unboxed into a primitive field, so passing null throws
     * NullPointerException. cardTitle, conclusion, dns, ping, trace, jsn and status_array stay
     * null on cards built this way.
     */
    public AlarmDetailsCard(Boolean rcaFlag, String monname,
                            String montype, int status, String dispLabel,
                            String displayName, String lastPolledAt, String monitor_group_array,
                            String creation_time, String duration, String reason, String rca_reason, String fromTime,
                            String toTime, String rca_duration, JSONArray loc_det_array) {
        this.rcaFlag = rcaFlag;
        this.monname = monname;
        this.montype = montype;
        this.status = status;
        this.dispLabel = dispLabel;
        this.displayName = displayName;
        this.lastPolledAt = lastPolledAt;
        this.monitor_group_array = monitor_group_array;
        this.creation_time = creation_time;
        this.duration = duration;
        this.reason =  reason;
        this.rca_reason = rca_reason;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.rca_duration = rca_duration;
        this.loc_det_array = loc_det_array;

    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }


    public String getMonname() {
        return monname;
    }


    public String getMontype() {
        return montype;
    }


    public int getStatus() {
        return status;
    }


    public String getMonitor_group_array() {
        return monitor_group_array;
    }



    public String getDispLabel() {
        return dispLabel;
    }


    public String getDisplayName() {
        return displayName;
    }


    public String getLastPolledAt() {
        return lastPolledAt;
    }


    public String getCreation_time() {
        return creation_time;
    }


    public String getRca_reason() {
        return rca_reason;
    }


    public String getFromTime() {
        return fromTime;
    }


    public String getToTime() {
        return toTime;
    }


    public String getRca_duration() {
        return rca_duration;
    }



    public String getDuration() {
        return duration;
    }


    public String getReason() {

        return reason;
    }

    public boolean isRcaFlag() {
        return rcaFlag;
    }

    /**
     * Returns the stored JSONObject itself, so changes the caller makes to it change this card's
     * data as well.
     */
    public JSONObject getJsn(){
        return jsn;
    }

    public void setJsn(JSONObject jsn){
        this.jsn = jsn;
    }


    public JSONArray getLoc_det_array() {
        return loc_det_array;
    }

    public void setLoc_det_array(JSONArray loc_det_array) {
        this.loc_det_array = loc_det_array;
    }


    public ArrayList<String> getStatus_array() {
        return status_array;
    }

    public void setStatus_array(ArrayList<String> status_array) {
        this.status_array = status_array;
    }
}
