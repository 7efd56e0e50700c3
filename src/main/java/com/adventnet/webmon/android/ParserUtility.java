/*
 * Turns a JSON array response into a Hashtable of monitor data. A string element is stored under
 * "Duration". An object element carrying "groups" or "monitors" supplies the monitor arrays. Each
 * group's "group" array becomes a list of Monitor objects keyed by group name, and ungrouped
 * monitors go under "Other monitors". For type "Outages", each monitor's downtime list is instead
 * stored under its display name. While building monitors, getMonitor also appends each new group
 * name to the static objectNames array and raises headerID, so all monitors in one group share a
 * header number.
 */
package com.adventnet.webmon.android;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtility {

    /**
     * Type passed to the last parseResponse call; the value "Outages" switches both the grouped
     * and ungrouped arrays to outage parsing.
     */
    public  String type = null;
    public String duration = null;
    /**
     * Result table, never cleared, so a second parseResponse on the same instance adds to and
     * overwrites the first call's entries. Hashtable rejects null keys and values, so a group
     * without "groupname" makes put throw NullPointerException, which the JSONException handler
     * does not catch.
     */
    Hashtable groupWiseMonitors = new Hashtable();
    /**
     * Last group name seen by getMonitor, kept across calls, so a new parse that starts with the
     * same group name object does not open a new header.
     */
    public String prevoius = null;
    /**
     * Starts at 0 and is raised before first use, so the first group gets header 1; it is not
     * reset by parseResponse.
     */
    public long headerID = 0;
    /**
     * Static, so it is shared by every instance and replaced at the start of each parseResponse.
     */
    public static JSONArray objectNames = null;

    public ParserUtility() {
    }

    /**
     * Returns null for an empty array; otherwise returns the shared table, even if parsing stopped
     * partway on a JSONException.
     */
    public Hashtable parseResponse(String response, String type) {
        this.type = type;
        JSONArray jsonArray = new JSONArray();
        try {
            objectNames = new JSONArray();

            // A response that is not a JSON array throws here and lands in the catch below,
            // leaving the table as earlier calls left it.
            jsonArray = new JSONArray(response);
            if (jsonArray != null && jsonArray.length() != 0) {
                JSONArray groups = null;
                JSONArray others = null;
                int arrayLength = jsonArray.length();
                for (int i = 0; i < arrayLength; i++) {
                    // If several objects carry "groups" (or "monitors"), only the last one of each
                    // kind is parsed. Elements of any other type are skipped.
                    Object date = jsonArray.get(i);
                    JSONObject values = new JSONObject();
                    if (date instanceof JSONObject) {
                        values = (JSONObject) date;
                        if (values.has("groups")) {
                            groups = getJSONArray(values, "groups");
                        } else if (values.has("monitors")) {
                            others = getJSONArray(values, "monitors");
                        }
                    } else if (date instanceof String) {
                        duration = (String) date;
                        groupWiseMonitors.put("Duration", duration);

                    }
                }
                if (groups != null) {
                    int groupsLength = groups.length();
                    for (int i = 0; i < groupsLength; i++) {
                        // A non-object group entry throws ClassCastException, which is not caught.
                        JSONObject jObj = (JSONObject) groups.get(i);
                        String groupName = getString(jObj, "groupname");
                        JSONArray individualGroupArray = getJSONArray(jObj, "group");

                        // Outage entries are keyed by monitor display name, so the group name is
                        // not kept in the table.
                        if (this.type.equals("Outages")) {
                            getOutagesResults(individualGroupArray, groupName);
                        } else
                            groupWiseMonitors.put(groupName, getMonitorList(individualGroupArray, groupName));

                    }
                }
                if (others != null) {

                    if (this.type.equals("Outages")) {
                        getOutagesResults(others, "Outages");
                    } else
                        groupWiseMonitors.put("Other monitors", getMonitorList(others, "Other monitors"));

                }


            } else {

                return null;

            }
        } catch (JSONException e) {

            // The stack trace is printed and parsing stops; entries added before the failure stay
            // in the returned table.
            e.printStackTrace();

        }


        return groupWiseMonitors;
    }

    /**
     * Reflects the most recent parseResponse on any instance, because the array is static.
     */
    public JSONArray getObjectNames() {

        return objectNames;
    }

    /**
     * Builds one Monitor per element, in array order. All elements share groupName, so they get
     * one header ID unless the name changes between calls.
     */
    private ArrayList<Monitor> getMonitorList(JSONArray others, String groupName) throws JSONException {
        int othersLength = others.length();
        ArrayList<Monitor> MonitorList = new ArrayList<Monitor>();
        for (int j = 0; j < othersLength; j++) {
            JSONObject jsonObject = (JSONObject) others.get(j);
            MonitorList.add(getMonitor(jsonObject, groupName));


        }

        return MonitorList;
    }

    /**
     * Any key missing from jsonObject leaves its field null through getString. The getter calls
     * after each setter discard their results.
     */
    public Monitor getMonitor(JSONObject jsonObject, String groupName) throws JSONException {
        Monitor monitor = new Monitor();
        monitor.setDisplayName(getString(jsonObject, "displayname"));
        monitor.getDisplayName();
        monitor.setTotalDown(getString(jsonObject, "tDwn"));
        monitor.getTotalDown();
        monitor.setGroupName(groupName);
        monitor.getGroupName();
        monitor.setName(getString(jsonObject, "name"));
        monitor.getName();
        monitor.setDownReason(getString(jsonObject, "downReason"));
        monitor.getDownReason();

        // Opens a new header when the group name object differs from the last one. For example,
        // groups A, A, B on a fresh instance give header IDs 1, 1, 2 and objectNames [A, B].
        if (groupName != prevoius) {
            objectNames.put(groupName);
            prevoius = groupName;
            headerID = headerID + 1;
        }


        monitor.setHeaderID(headerID);
        monitor.getHeaderID();
        monitor.setStatus(getString(jsonObject, "status"));
        monitor.getStatus();
        if (jsonObject.has("errRsn"))
            monitor.setErrorReason(getString(jsonObject, "errRsn"));

        // "rsptime" wins when both keys are present; "rspvalue" is read only as a fallback.
        if (jsonObject.has("rsptime"))
            monitor.setResponseTime(getString(jsonObject, "rsptime"));

        else if (jsonObject.has("rspvalue"))
            monitor.setResponseTime(getString(jsonObject, "rspvalue"));
        if (jsonObject.has("lsDur"))
            monitor.setServerDownTime(getString(jsonObject, "lsDur"));
        // "downReason" was already stored unconditionally above; this copy is set only when the
        // key exists.
        if (jsonObject.has("downReason"))
            monitor.setServerDownReason(getString(jsonObject, "downReason"));
        if (jsonObject.has("reason"))
            monitor.setSslDown(getString(jsonObject, "reason"));
        monitor.getResponseTime();
        monitor.setMtype(getString(jsonObject, "mtype"));
        monitor.getMtype();
        monitor.getResponseTime();
        monitor.setMonID(getString(jsonObject, "id"));
        monitor.getMonID();
        //SSl certificate management
        monitor.setDomainName(getString(jsonObject, "dn"));
        monitor.getDomainName();
        monitor.setExpiryDate(getString(jsonObject, "ed"));
        monitor.getExpiryDate();
        monitor.setDaysToExpire(getString(jsonObject, "exp"));
        monitor.getDaysToExpire();
        monitor.setIssuedTo(getString(jsonObject, "it"));
        monitor.getIssuedTo();
        monitor.setIssuedBy(getString(jsonObject, "ib"));
        monitor.getIssuedBy();
        monitor.setIssuedDate(getString(jsonObject, "idate"));
        monitor.getIssuedDate();

        return monitor;

    }

    /**
     * One table entry per outage item with at least one downtime. A missing "displayname" makes
     * get throw JSONException up to parseResponse.
     */
    public void getOutagesResults(JSONArray others, String groupName) throws JSONException {
        for (int i = 0; i < others.length(); i++) {
            JSONObject individualElements = (JSONObject) others.get(i);

            // A fresh list per item, so items with different display names never share downtime
            // lists.
            ArrayList<Monitor> outages_details = new ArrayList<Monitor>();
            JSONArray downtimes = getJSONArray(individualElements, "downtimes");

            // Entries with no or absent downtimes add no key. Entries sharing a display name
            // overwrite each other's list.
            if (downtimes != null && downtimes.length() > 0) {
                for (int j = 0; j < downtimes.length(); j++) {
                    JSONObject down_values = (JSONObject) downtimes.get(j);
                    outages_details.add(getDownValues(down_values, individualElements));
                    // The same list is put again after each addition, so the final entry holds
                    // every downtime of the item.
                    groupWiseMonitors.put(individualElements.get("displayname"), outages_details);

                }
            }


        }
    }

    /**
     * Builds a Monitor carrying only the owning item's display name plus one downtime's duration
     * and downtime strings.
     */
    private Monitor getDownValues(JSONObject down_values, JSONObject getTitle) {

        Monitor downTimes = new Monitor();
        downTimes.setDisplayName(getString(getTitle, "displayname"));
        downTimes.getDisplayName();
        downTimes.setDuration(getString(down_values, "duration"));
        downTimes.getDuration();
        downTimes.setDownTime(getString(down_values, "downtime"));
        downTimes.getDownTime();

        return downTimes;
    }


    /**
     * Returns null when the key is missing or the read throws for any other reason; callers rely
     * on this instead of checking has().
     */
    public static String getString(JSONObject json, String property) {
        String value = null;

        try {
            value = json.getString(property);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Returns null when the key is missing or its value cannot be read as an array; callers that
     * call length() on the result must check for null first.
     */
    public static JSONArray getJSONArray(JSONObject json, String property) {
        JSONArray values = null;
        try {
            values = json.getJSONArray(property);

        } catch (Exception e) {
        }
        return values;
    }
}
