/*
 * Holds one name-server row with its resolved IP and TTL as strings, fixed by the constructor; the
 * fields are package-private and have no setters.
 */
package com.adventnet.webmon.android.model;

public class NameServerBottomSheet {
    String name_servers;
    String resolved_ip;
    String ttl;

    public String getResolved_ip() {
        return resolved_ip;
    }

    public String getName_servers() {
        return name_servers;
    }

    public String getTtl() {
        return ttl;
    }

    public NameServerBottomSheet(String name_servers, String resolved_ip, String ttl) {
        this.name_servers = name_servers;
        this.resolved_ip = resolved_ip;
        this.ttl = ttl;
    }
}
