/*
 * Shows tooltip data as a scrolling list whose cells run in a row (horizontal) or a column
 * (vertical). reLoadToolTip takes a raw entry list, asks the data-change listener to convert it
 * into a TooltipEntry, hands that to the adapter and recomputes padding so short content is
 * centered. The padding lives in private fields returned through the overridden getPadding
 * methods, and the item decoration adds horizontal gaps; both depend on cellHorizontalSpace and on
 * the type that updatePadding copies into the decorator. Taps the gesture detector reports send
 * the raw list to the tap listener.
 */
package com.zoho.charts.plot.tooltip;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.charts.model.data.TooltipEntry;
import com.zoho.charts.plot.utils.Utils;

import java.util.List;

public class TooltipView extends RecyclerView {

    private TooltipEntry tooltipEntry;
    private boolean enable = true;
    private ToolTipType type = ToolTipType.HORIZONTAL;
    /**
     * Pixel gap the decorator puts after each horizontal cell but the last; the centering math
     * uses it too.
     */
    public int cellHorizontalSpace = 50;
    private final TooltipDecorator tooltipDecorator = new TooltipDecorator();
    private TooltipTapListener tapListener;
    /**
     * Raw list last passed to reLoadToolTip, handed back on tap.
     */
    private List entry;
    private ToolTipAdapter toolTipAdapter;
    private ToolTipDataChangeListener changeListener;
    private final GestureDetector gestureDetector = new GestureDetector(new TooltipTapGesture());
    /**
     * Padding is kept in these fields rather than the view's own padding and exposed through the
     * overridden getters below.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private final Paint longLabelPaint = new Paint();

    public TooltipView(Context context) {
        super(context);
        // The first adapter is built for the default horizontal type, matching the horizontal
        // layout manager.
        toolTipAdapter = new ToolTipAdapter(getContext(), type);
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        setHorizontalFadingEdgeEnabled(true);
        setAdapter(toolTipAdapter);
        init();
    }

    public void init(){
        addItemDecoration(tooltipDecorator);
        // Fading edge length is in pixels.
        setFadingEdgeLength(200);

    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if(enable) {
            setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the space in the parent layout, unlike INVISIBLE.
            setVisibility(View.GONE);
        }

    }

    public void setTapListener(TooltipTapListener listener) {
        tapListener = listener;
    }

    public void setDataChangeListener(ToolTipDataChangeListener listener){
        changeListener = listener;
    }

    public void setType(ToolTipType type) {
        this.type = type;

        if(type == ToolTipType.HORIZONTAL) {
            setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            setHorizontalFadingEdgeEnabled(true);
            setVerticalFadingEdgeEnabled(false);
        } else {
            setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            setHorizontalFadingEdgeEnabled(false);
            setVerticalFadingEdgeEnabled(true);
        }

        // A fresh adapter is needed because each cell's layout is fixed by type when created; it
        // starts with no entry, so data must be reloaded to show anything.
        toolTipAdapter = new ToolTipAdapter(getContext(), this.type);
        setAdapter(toolTipAdapter);
    }

    /**
     * The entry is set, measuring maxWidth, before the adapter is reattached and notified, because
     * new cells read maxWidth when created. A null list or a null converted entry empties the
     * list; with no data-change listener the stored list changes but the shown data does not.
     */
    public void reLoadToolTip(List entry) {
        this.entry = entry;
        if(entry == null){
            toolTipAdapter.clear();
            toolTipAdapter.notifyDataSetChanged();
            return;
        }

        if(changeListener == null) return;

        tooltipEntry = changeListener.onTooltipDataChange(entry);

        if(tooltipEntry == null) {
            toolTipAdapter.clear();
            toolTipAdapter.notifyDataSetChanged();
            return;
        }

        toolTipAdapter.setTooltipEntry(tooltipEntry);
        updatePadding();
        setAdapter(toolTipAdapter);
        toolTipAdapter.notifyDataSetChanged();
    }

    public void updatePadding() {
        try {
            // A missing layout manager jumps to the catch block, so padding is only logged, not
            // computed.
            if(getLayoutManager() == null) throw new Exception();

            if(type == ToolTipType.HORIZONTAL) {
                updatePaddingForHorizontal();
            } else {
                updatePaddingForVertical();
            }

        } catch (Exception e) {
            Log.e("Tooltip View", "No layout manager is attached");
        }
    }

    /**
     * Centers a row narrower than the view. Example: width 1000, 4 items, widest text 100, gap 50:
     * accumulated 4*150 = 600, paddingLeft round(500-300) = 200, plus 25 gives 225. The half gap
     * is added because the last item gets no decorator gap, so real content is 550 wide and
     * (1000-550)/2 = 225. Padding resets to 0 first, so content at least as wide as the view
     * starts flush left.
     */
    private void updatePaddingForHorizontal() {
        if(getAdapter() == null) return;

        tooltipDecorator.type = ToolTipType.HORIZONTAL;

        paddingBottom = 0;
        paddingTop = 0;
        paddingRight = 0;
        paddingLeft = 0;


        // Without layout params the padding stays at zero.
        if(getLayoutParams() == null) return;

        int width = getWidth();
        int accumulatedWidth = (int) (getAdapter().getItemCount() * (getLongestLabel() + cellHorizontalSpace));

        if(accumulatedWidth < width) {
            paddingLeft = Math.round(width / 2f - accumulatedWidth / 2f);
            paddingLeft = paddingLeft + (getAdapter().getItemCount() > 0 ? cellHorizontalSpace / 2 : 0);
        }
    }

    /**
     * Centers a column shorter than the view, taking each cell as one label text size tall in
     * pixels; e.g. height 600 and 5 cells of 40 px give 200 px of content and paddingTop 200.
     */
    private void updatePaddingForVertical() {
        if(getAdapter() == null) return;

        tooltipDecorator.type = ToolTipType.VERTICAL;

        paddingBottom = 0;
        paddingTop = 0;
        paddingRight = 0;
        paddingLeft = 0;


        if(getLayoutParams() == null) return;

        int height = getHeight();
        int accumulatedHeight = (int) (getAdapter().getItemCount() * (getCellHeight()));

        if(accumulatedHeight < height) {
            paddingTop = Math.round(height / 2f - accumulatedHeight / 2f);
        }
    }

    /**
     * Same measurement as the adapter's maxWidth: widest label at label size or value at value
     * size, -999 when both lists are empty; with zero items the product in the caller is 0 anyway.
     */
    private float getLongestLabel() {
        int longestLabelWidth;
        longLabelPaint.setTextSize(Utils.convertDpToPixel(tooltipEntry.labelProp.textSize));
        longestLabelWidth = -999;
        for(String labels : tooltipEntry.getLabel()){
            if(Utils.calcTextWidth(longLabelPaint, labels) > longestLabelWidth){
                longestLabelWidth = Utils.calcTextWidth(longLabelPaint, labels);
            }
        }
        longLabelPaint.setTextSize(Utils.convertDpToPixel(tooltipEntry.valueProp.textSize));
        for(String values : tooltipEntry.getValue()){
            if(Utils.calcTextWidth(longLabelPaint, values) > longestLabelWidth){
                longestLabelWidth = Utils.calcTextWidth(longLabelPaint, values);
            }
        }

        return longestLabelWidth;
    }

    private float getCellHeight() {
        return Utils.convertDpToPixel(tooltipEntry.labelProp.textSize);
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * When the detector reports the event handled, the listener gets the raw list and the event is
     * consumed, skipping RecyclerView's own handling; otherwise normal handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (gestureDetector.onTouchEvent(ev)){
            if(tapListener != null) {
                tapListener.onToolTipClicked(entry);
            }
            return true;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Adds cellHorizontalSpace to the right of every horizontal item except the last; vertical
     * items get no offset. Its type is set by the padding update.
     */
    private class TooltipDecorator extends RecyclerView.ItemDecoration {

        public ToolTipType type = ToolTipType.HORIZONTAL;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if(type == ToolTipType.HORIZONTAL){
                if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1){
                    outRect.right = cellHorizontalSpace;
                }
            }
        }
    }

    public interface TooltipTapListener {
        void onToolTipClicked(List entry);
    }

    public enum ToolTipType {
        HORIZONTAL, VERTICAL;
    }

    /**
     * Converts the raw list into the TooltipEntry to show; returning null clears the tooltip.
     */
    public interface ToolTipDataChangeListener{
        TooltipEntry onTooltipDataChange(List entries);
    }
}
