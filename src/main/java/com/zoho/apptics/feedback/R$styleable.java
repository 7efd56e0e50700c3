/*
 * Attribute id array for image annotation styling, with index constants into it.
 */
package com.zoho.apptics.feedback;

public abstract class R$styleable {
    public static final int[] AppticsImageAnnotation = {2130968638, 2130968649, 2130968652, 2130969662, 2130969663, 2130969682, 2130969683};
    /**
     * Each index is a position in the array above, e.g. arrowFillColor at 2 reads the third entry,
     * so order and indices must match.
     */
    public static final int AppticsImageAnnotation_appticsDrawable = 0;
    public static final int AppticsImageAnnotation_appticsUri = 1;
    public static final int AppticsImageAnnotation_arrowFillColor = 2;
    public static final int AppticsImageAnnotation_rectanglePaintColor = 3;
    public static final int AppticsImageAnnotation_rectanglePaintStrokeWidth = 4;
    public static final int AppticsImageAnnotation_scribblePaintColor = 5;
    public static final int AppticsImageAnnotation_scribblePaintStrokeWidth = 6;
}
