package com.zoho.charts.plot.components;

/**
 * Tracks the scrollable viewport state for a single axis component.
 * <p>
 * This class manages three related values:
 * <ul>
 *   <li><b>cap</b> – the maximum viewport size (in pixels)</li>
 *   <li><b>naturalSize</b> – the full natural size of the axis content</li>
 *   <li><b>scrollOffset</b> – the logical scroll position along the axis, measured from the start</li>
 * </ul>
 */
public class AxisViewPortSize {

    /** Maximum viewport size cap (in pixels). NaN means no cap. */
    private float cap = Float.NaN;

    /** The natural size of all axis content. */
    private float naturalSize = 0f;

    /** Current logical scroll offset along the axis (measured from the start). */
    private float scrollOffset = 0f;

    /** Snap-aware max-scroll override (pixels). NaN means not set; {@link #getMaxScroll()} falls back to the naive formula. */
    private float snapMaxScrollOverride = Float.NaN;

    /**
     * Returns the maximum viewport size cap in pixels, or {@link Float#NaN}
     * if no cap has been set.
     *
     * @return the cap in pixels
     */
    public float getCap() {
        return cap;
    }

    /**
     * Sets the natural (full) size of all axis content.
     *
     * @param naturalSize the natural width/height of the axis content in pixels
     */
    public void setNaturalSize(float naturalSize) {
        this.naturalSize = naturalSize;
    }

    /**
     * Returns the current logical scroll offset along the axis, measured from
     * the start (left for horizontal, top for vertical).
     *
     * @return the scroll offset in pixels
     */
    public float getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Sets the logical scroll offset along the axis, measured from the start.
     * The value is not clamped here.
     *
     * @param offset the scroll offset in pixels
     */
    public void setScrollOffset(float offset) {
        this.scrollOffset = offset;
    }

    /**
     * Returns whether this axis has an active scrollable viewport, which is
     * true when a positive cap is set and the natural size exceeds it.
     *
     * @return true if scrollable clipping is active
     */
    public boolean isClippingActive() {
        // A cap of zero or less counts as no cap, the same rule getEffectiveSize applies. Clipping
        // needs content strictly larger than the cap, so equal sizes never scroll.
        return !Float.isNaN(cap) && cap > 0 && naturalSize > cap;
    }

    /**
     * Returns the size of the visible viewport in pixels. This is the natural size
     * capped at the maximum (cap). If no positive cap is set,
     * the natural size is used.
     *
     * @return the visible viewport size in pixels
     */
    public float getEffectiveSize() {
        // For example, natural 800 with cap 300 gives 300, natural 200 with cap 300 gives 200, and
        // cap NaN or 0 gives 800.
        if (Float.isNaN(cap) || cap <= 0) return naturalSize;
        return Math.min(naturalSize, cap);
    }

    /**
     * Returns the maximum scrollable distance in pixels: the difference between the
     * natural size and the effective (capped) size. The result is clamped to {@code >= 0}.
     * If an override set via {@link #setSnapMaxScrollOverride(float)} is larger,
     * that value is used instead.
     *
     * @return the maximum scroll distance in pixels
     */
    public float getMaxScroll() {
        // With natural 800 and cap 300 the naive range is 500. The override can only widen this
        // range, so an override of 400 is ignored and 600 is used. The result is therefore never
        // negative.
        float naive = Math.max(0, naturalSize - getEffectiveSize());
        if (!Float.isNaN(snapMaxScrollOverride) && snapMaxScrollOverride > naive) {
            return snapMaxScrollOverride;
        }
        return naive;
    }

    /**
     * Installs a snap-aware max-scroll override. Pass {@link Float#NaN} to restore
     * the default formula.
     *
     * @param maxScrollPx  maximum scroll distance in pixels, or {@link Float#NaN} to clear
     */
    public void setSnapMaxScrollOverride(float maxScrollPx) {
        this.snapMaxScrollOverride = maxScrollPx;
    }

    /**
     * Attempts to apply a scroll delta to the current offset, clamping to [0, maxScroll].
     * Returns {@code true} if the offset actually changed (i.e., the delta was not fully
     * clamped by the bounds). If the view is already at the min or max bound, this method
     * returns {@code false}.
     *
     * @param deltaPixels the scroll delta in pixels (positive = scroll forward/down/right)
     * @return {@code true} if the internal scroll offset was modified
     */
    public boolean applyScrollDelta(float deltaPixels) {
        float maxScroll = getMaxScroll();
        float oldOffset = scrollOffset;
        float newOffset = oldOffset + deltaPixels;
        // The lower bound is applied first, but maxScroll is never negative, so the two bounds
        // cannot cross. With maxScroll 0 every delta ends at 0.
        if (newOffset < 0f) {
            newOffset = 0f;
        }
        if (newOffset > maxScroll) {
            newOffset = maxScroll;
        }
        scrollOffset = newOffset;
        // This is an exact float comparison. A delta fully absorbed by a bound reports false, so a
        // caller can tell the axis did not move.
        return newOffset != oldOffset;
    }

    /**
     * Re-clamps the scroll offset to the current valid range [0, maxScroll].
     * Call this when {@code maxScroll} may have changed.
     */
    public void clampScroll() {
        // A zero delta only moves an offset that lies outside [0, maxScroll]. For example, offset
        // 500 becomes 200 after maxScroll drops to 200.
        applyScrollDelta(0f);
    }
}
