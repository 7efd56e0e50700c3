/*
 * Holds static int identifiers for nine strings.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$string {
    public static final int incident_history = 0x7f130305;
    public static final int last_checked_ago = 0x7f130321;
    public static final int less = 0x7f130326;
    public static final int no_such_status_page_available = 0x7f13047b;
    public static final int posted_on = 0x7f1304ca;
    public static final int provide_a_component_name = 0x7f1304f2;
    public static final int show_more = 0x7f130946;
    /**
     * This name mixes capital letters, unlike the other names, so references must match its case
     * exactly.
     */
    public static final int status_Iq_Base_Url_Not_Found = 0x7f130961;
    public static final int this_incident_has_been_open_for = 0x7f1309a0;
}
