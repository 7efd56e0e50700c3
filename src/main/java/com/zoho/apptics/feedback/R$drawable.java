/*
 * Integer identifier of the drawable named for the feedback notification icon.
 */
package com.zoho.apptics.feedback;

public abstract class R$drawable {
    public static final int feedback_notification_icon = 2131230942;
}
