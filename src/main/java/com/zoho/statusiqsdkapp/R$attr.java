/*
 * Holds the static int identifiers for two attributes, statusBarColor and textColor.
 */
package com.zoho.statusiqsdkapp;

public abstract class R$attr {
    public static final int statusBarColor = 0x7f0404c0;
    public static final int textColor = 0x7f04053c;
}
