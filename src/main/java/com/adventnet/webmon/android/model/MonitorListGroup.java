package com.adventnet.webmon.android.model;

import java.util.ArrayList;

/**
 * Written from its caller (the Alarms page): a monitor group, its id and name with the ids of
 * its monitors.
 */
public class MonitorListGroup {

    private final String groupId;
    private final String groupName;
    private final ArrayList<String> monitors;

    public MonitorListGroup(String groupId, String groupName, ArrayList<String> monitors) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.monitors = monitors;
    }

    public ArrayList<String> getMonitors() {
        return monitors;
    }
}
