/*
 * Integer identifiers of three color resources, named for the arrow, box and scribble colors.
 */
package com.zoho.apptics.feedback;

public abstract class R$color {
    public static final int apptics_arrow_color = 2131099712;
    public static final int apptics_box_color = 2131099713;
    public static final int apptics_scribble_color = 2131099714;
}
