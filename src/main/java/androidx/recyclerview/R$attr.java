/*
 * Exposes the ID of the recyclerViewStyle theme attribute as a constant.
 */
package androidx.recyclerview;

public abstract class R$attr {
    public static final int recyclerViewStyle = 2130969664;
}
