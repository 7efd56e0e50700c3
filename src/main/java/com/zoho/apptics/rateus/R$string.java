/*
 * Integer identifiers of strings for a rate-us prompt: title, description, and the rate, feedback
 * and later choices.
 */
package com.zoho.apptics.rateus;

public abstract class R$string {
    public static final int apptics_rate_us_desc = 2131951967;
    public static final int apptics_rate_us_do_rate = 2131951968;
    public static final int apptics_rate_us_feedback = 2131951969;
    public static final int apptics_rate_us_later = 2131951970;
    public static final int apptics_rate_us_title = 2131951971;
}
