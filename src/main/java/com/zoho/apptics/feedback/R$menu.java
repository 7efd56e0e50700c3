/*
 * Integer identifiers of three menu resources: the feedback, image annotation and attachment
 * menus.
 */
package com.zoho.apptics.feedback;

public abstract class R$menu {
    public static final int apptics_feedback_menu = 2131689472;
    public static final int apptics_image_annotation_menu = 2131689473;
    public static final int attachment_menu = 2131689474;
}
