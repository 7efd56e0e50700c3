/*
 * Holds static int identifiers for fifty views, listed alphabetically, with values that rise in
 * the same order. Each field is a static final int constant, so code that reads one gets the value
 * copied in when that code is compiled. Changing a value here therefore means rebuilding the code
 * that uses it. The class is abstract and has only static fields, so it cannot be created with
 * new.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$id {
    /**
     * Names here can repeat names in other R$ classes, for example incident_history, which also
     * appears in R$string with a different value.
     */
    public static final int active_incidents_list = 0x7f0a004c;
    public static final int component_summary_list = 0x7f0a0118;
    public static final int fragment_container_view = 0x7f0a01a2;
    public static final int img_expand = 0x7f0a01c9;
    public static final int img_incident_status = 0x7f0a01ca;
    public static final int img_status = 0x7f0a01cf;
    /**
     * img_status_one to img_status_seven are seven ids that share the suffixes one to seven with
     * tv_date_one to tv_date_seven. Alphabetical order does not follow the numbers, so match these
     * ids by name, not by position.
     */
    public static final int img_status_five = 0x7f0a01d0;
    public static final int img_status_four = 0x7f0a01d1;
    public static final int img_status_one = 0x7f0a01d2;
    public static final int img_status_seven = 0x7f0a01d3;
    public static final int img_status_six = 0x7f0a01d4;
    public static final int img_status_three = 0x7f0a01d5;
    public static final int img_status_two = 0x7f0a01d6;
    public static final int incident_history = 0x7f0a01d9;
    public static final int incident_history_list = 0x7f0a01db;
    public static final int incident_list = 0x7f0a01dc;
    public static final int incident_status_updates_list = 0x7f0a01dd;
    public static final int label_active_incident = 0x7f0a01fe;
    public static final int label_component_summary = 0x7f0a01ff;
    /**
     * The field is spelled collapsable, and references must use that exact name.
     */
    public static final int ll_collapsable_view = 0x7f0a021b;
    public static final int ll_status_page = 0x7f0a021e;
    public static final int pg_bar = 0x7f0a02be;
    /**
     * The field is spelled seperation_view. It is a separate id from view_separator further down,
     * with a different value.
     */
    public static final int seperation_view = 0x7f0a030e;
    public static final int status_iq_background = 0x7f0a0343;
    public static final int sub_component_list = 0x7f0a0346;
    public static final int tv_affected_components = 0x7f0a03a5;
    public static final int tv_component_name = 0x7f0a03a6;
    /**
     * tv_date stands alone, apart from the seven numbered tv_date_ ids that follow it.
     */
    public static final int tv_date = 0x7f0a03a7;
    public static final int tv_date_five = 0x7f0a03a8;
    public static final int tv_date_four = 0x7f0a03a9;
    public static final int tv_date_one = 0x7f0a03aa;
    public static final int tv_date_seven = 0x7f0a03ab;
    public static final int tv_date_six = 0x7f0a03ac;
    public static final int tv_date_three = 0x7f0a03ad;
    public static final int tv_date_two = 0x7f0a03ae;
    public static final int tv_incident_count = 0x7f0a03af;
    public static final int tv_incident_description = 0x7f0a03b0;
    public static final int tv_incident_duration = 0x7f0a03b1;
    public static final int tv_incident_name = 0x7f0a03b2;
    public static final int tv_incident_reported_time = 0x7f0a03b3;
    public static final int tv_incident_start_time = 0x7f0a03b4;
    public static final int tv_incident_status = 0x7f0a03b5;
    public static final int tv_last_checked = 0x7f0a03b6;
    public static final int tv_no_incident = 0x7f0a03b8;
    public static final int tv_show_more = 0x7f0a03ba;
    public static final int tv_status = 0x7f0a03bb;
    public static final int tv_status_description = 0x7f0a03bc;
    public static final int tv_sub_component_name = 0x7f0a03bd;
    public static final int tv_up_time = 0x7f0a03be;
    public static final int view_separator = 0x7f0a03d3;
}
