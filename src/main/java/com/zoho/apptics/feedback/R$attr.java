/*
 * Integer identifiers of three theme attributes, for bottom bar icon colors and the progress track
 * color.
 */
package com.zoho.apptics.feedback;

public abstract class R$attr {
    public static final int feedbackBottomBarIconColor = 2130969136;
    public static final int feedbackBottomBarIconSelectedStateColor = 2130969137;
    public static final int feedbackProgressTrackColor = 2130969142;
}
