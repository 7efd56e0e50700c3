/*
 * Holds one reverse-lookup row (ipAddress, lookUpName, revIPAddress and an int status), all fixed
 * by the constructor and read back through getters, with no setters.
 */
package com.adventnet.webmon.android.model;

public class  ReverseLookupBottomSheet {
    String ipAddress;
    String lookUpName;
    String revIPAddress;

    public String getRevIPAddress() {
        return revIPAddress;
    }

    public int getStatus() {
        return status;
    }

    int status;

    public String getLookUpName() {
        return lookUpName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public ReverseLookupBottomSheet(String ipAddress, String lookUpName, String revIPAddress, int status) {
        this.ipAddress = ipAddress;
        this.lookUpName = lookUpName;
        this.revIPAddress = revIPAddress;
        this.status = status;

    }
}
