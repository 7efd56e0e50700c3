/*
 * Holds one DNS record row as strings (host name, class, type, target and TTL), set once by the
 * constructor and read through getters only.
 */
package com.adventnet.webmon.android.model;

public class DomainAnalysisBottomSheet {
    String hostName;
    String classType;
    String type;
    String ttl;
    String target;

    /**
     * target comes before ttl in the arguments, the reverse of the field order, so callers must
     * pass them in this order.
     */
    public DomainAnalysisBottomSheet(String hostName, String classType, String type, String target, String ttl) {
        this.hostName = hostName;
        this.classType = classType;
        this.type = type;
        this.target = target;
        this.ttl = ttl;
    }

    public String getHostName() {
        return hostName;
    }

    public String getClassType() {
        return classType;
    }

    public String getType() {
        return type;
    }

    public String getTtl() {
        return ttl;
    }

    public String getTarget() {
        return target;
    }
}
