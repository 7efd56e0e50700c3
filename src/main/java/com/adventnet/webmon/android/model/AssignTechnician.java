package com.adventnet.webmon.android.model;

/**
 * Written from its callers (the Alarms page and the technician picker): one user an alarm can be
 * assigned to, with name, email, user id, role and zuid.
 */
public class AssignTechnician {

    private final String display_name;
    private final String email_address;
    private final String user_id;
    private final int user_role;
    private final String zuid;

    public AssignTechnician(String display_name, String email_address, String user_id, int user_role, String zuid) {
        this.display_name = display_name;
        this.email_address = email_address;
        this.user_id = user_id;
        this.user_role = user_role;
        this.zuid = zuid;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public int getUser_role() {
        return user_role;
    }

    public String getZuid() {
        return zuid;
    }
}
