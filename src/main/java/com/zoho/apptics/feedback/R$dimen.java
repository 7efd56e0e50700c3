/*
 * Integer identifier of the one dimension resource, the attachment thumb size.
 */
package com.zoho.apptics.feedback;

public abstract class R$dimen {
    public static final int apptics_attachment_thumb_size = 2131165269;
}
