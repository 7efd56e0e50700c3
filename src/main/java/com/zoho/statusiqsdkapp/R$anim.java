/*
 * Holds the static int identifiers for two animations, fade_in and fade_out.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$anim {

    public static final int fade_in = 0x7f01001e;

    public static final int fade_out = 0x7f01001f;
}
