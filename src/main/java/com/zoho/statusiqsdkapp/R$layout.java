/*
 * Holds static int identifiers for ten layouts: one activity layout, three fragment_ layouts and
 * six list item layouts, including one ending in single and one ending in inner_item_one.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$layout {
    public static final int active_incident_list_item = 0x7f0d001d;
    public static final int activity_status_iq = 0x7f0d0025;
    public static final int component_summary_list_item_single = 0x7f0d0156;
    public static final int fragment_incident_history = 0x7f0d0171;
    public static final int fragment_single_component = 0x7f0d0173;
    public static final int fragment_status_iq = 0x7f0d0174;
    public static final int incident_history_inner_item_one = 0x7f0d02a3;
    public static final int incident_history_list_item = 0x7f0d02a4;
    public static final int incident_status_updates_list_item = 0x7f0d02a5;
    public static final int sub_component_list_item = 0x7f0d0531;
}
