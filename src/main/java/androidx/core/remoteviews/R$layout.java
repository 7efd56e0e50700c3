/*
 * Names one layout resource ID as a constant for code to reference.
 */
package androidx.core.remoteviews;

public abstract class R$layout {
    public static final int invalid_list_item = 2131559078;
}
