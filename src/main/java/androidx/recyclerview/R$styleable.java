/*
 * Pairs the RecyclerView attribute array with named index constants, so code can pick an entry by
 * name instead of by raw position.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    /**
     * These constants are positions in the RecyclerView array below, not IDs themselves; for
     * example RecyclerView_spanCount is 10, which selects the eleventh element.
     */
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
    /**
     * There are twelve entries, one for each index constant 0 to 11. Reordering this array without
     * renumbering the constants would make each name select the wrong entry.
     */
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969335, 2130969671, 2130969748, 2130969770};
}
