/*
 * Holds a single view ID constant for the lifecycle runtime library.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static final int view_tree_lifecycle_owner = 2131362775;
}
