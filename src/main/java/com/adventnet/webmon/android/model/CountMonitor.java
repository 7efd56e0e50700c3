/*
 * Holds a fixed snapshot of monitor counts per status (up, down, trouble, maintenance and
 * critical), each set once by the constructor and read back by its getter.
 */
package com.adventnet.webmon.android.model;

public class CountMonitor {
    private int upcount;
    private int downcount;
    private int troublecount;
    private int maintenancecount;
    private int criticalcount;


    /**
     * Arguments must come in up, down, trouble, maintenance, critical order; all are ints, so a
     * swap compiles without complaint.
     */
    public CountMonitor(int up,int down,int trouble,int maintenance,int critical)
    {
        upcount = up;
        downcount = down;
        troublecount = trouble;
        maintenancecount = maintenance;
        criticalcount = critical;
    }

    public int getDowncount() {
        return downcount;
    }

    public int getUpcount() {
        return upcount;
    }

    public int getTroublecount() {
        return troublecount;
    }

    public int getMaintenancecount() {
        return maintenancecount;
    }

    public int getCriticalcount() {
        return criticalcount;
    }
}
