/*
 * Holds static int identifiers for six status colors; status_iq_informational is the only one
 * without the _bg suffix, so lookups must use both name forms.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$color {

    public static final int status_iq_degraded_bg = 0x7f0604b8;

    public static final int status_iq_informational = 0x7f0604b9;

    public static final int status_iq_maintenance_bg = 0x7f0604bb;

    public static final int status_iq_operational_bg = 0x7f0604bc;

    public static final int status_iq_outage_bg = 0x7f0604bd;

    public static final int status_iq_partial_outage_bg = 0x7f0604be;
}
