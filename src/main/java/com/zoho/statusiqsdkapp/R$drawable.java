/*
 * Holds static int identifiers for fifteen drawables: two arrow icons and thirteen status_iq_
 * icons, one per status name.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$drawable {
    public static final int ic_downarrow = 0x7f08015d;
    public static final int ic_uparrow = 0x7f080222;
    public static final int status_iq_acknowledged = 0x7f0802ce;
    public static final int status_iq_degraded_performance = 0x7f0802d2;
    public static final int status_iq_identified = 0x7f0802d3;
    public static final int status_iq_in_progress = 0x7f0802d4;
    /**
     * Shares its name with R$color.status_iq_informational but holds a different value, so the
     * class qualifier decides which resource is meant.
     */
    public static final int status_iq_informational = 0x7f0802d7;
    public static final int status_iq_investigating = 0x7f0802d8;
    public static final int status_iq_major_outage = 0x7f0802d9;
    public static final int status_iq_monitoring = 0x7f0802da;
    public static final int status_iq_operational = 0x7f0802db;
    public static final int status_iq_partial_outage = 0x7f0802dc;
    public static final int status_iq_resolved = 0x7f0802dd;
    public static final int status_iq_scheduled = 0x7f0802df;
    /**
     * The field is spelled under_maintanance, and every reference must use that exact spelling.
     */
    public static final int status_iq_under_maintanance = 0x7f0802e0;
}
