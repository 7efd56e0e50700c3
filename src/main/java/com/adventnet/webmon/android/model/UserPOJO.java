/*
 * Holds a user's display name and zuid; with no constructor taking arguments, both stay null until
 * their setters are called.
 */
package com.adventnet.webmon.android.model;

public class UserPOJO {

    private String displayName;
    private String zuid;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getZuid() {
        return zuid;
    }

    public void setZuid(String zuid) {
        this.zuid = zuid;
    }

}
