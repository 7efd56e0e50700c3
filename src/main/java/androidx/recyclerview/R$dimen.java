/*
 * Gives ID constants for three fast-scroll dimension resources, so code refers to them by name.
 */
package androidx.recyclerview;

public abstract class R$dimen {
    public static final int fastscroll_default_thickness = 2131165342;
    public static final int fastscroll_margin = 2131165343;
    public static final int fastscroll_minimum_range = 2131165344;
}
