/*
 * Holds the static int identifier of a single menu, status_iq_incident_history.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$menu {

    public static final int status_iq_incident_history = 0x7f0f0003;
}
