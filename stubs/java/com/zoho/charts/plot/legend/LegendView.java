// Stand-in for com.zoho.charts.plot.legend.LegendView (chart library class missing from the tree):
// a RecyclerView of legend cells (marker + label) built from LegendEntry lists; a tap on a cell
// toggles its entry and tells the LegendActionListener. Written from its callers.
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.model.property.TextProperty;
import com.zoho.charts.plot.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LegendView extends RecyclerView implements OnItemClickListener {

    public enum Position { TOP, BOTTOM, LEFT, RIGHT }

    public enum Orientation { HORIZONTAL, VERTICAL, HORIZONTAL_ZIGZAG }

    public interface LegendActionListener {
        void onLegendLayoutChange();

        void onLegendCellEnable(LegendEntry legendEntry);

        void onLegendCellDisable(LegendEntry legendEntry);
    }

    public interface LegendLabelFormatter {
        String format(LegendEntry legendEntry);
    }

    public TextProperty labelProp = new TextProperty();
    public MarkerProperties formProperties = new MarkerProperties();
    private Position position = Position.BOTTOM;
    private Orientation orientation = Orientation.HORIZONTAL;
    private boolean enable = true;
    private int cellMargin = (int) Utils.convertDpToPixel(4);
    private LegendActionListener legendActionListener;
    private LegendLabelFormatter labelFormatter = new LegendLabelFormatter() {
        @Override
        public String format(LegendEntry legendEntry) {
            return legendEntry.label == null ? "" : legendEntry.label;
        }
    };

    public LegendView(Context context) {
        super(context);
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public LegendActionListener getLegendActionListener() {
        return legendActionListener;
    }

    public void setLegendActionListener(LegendActionListener legendActionListener) {
        this.legendActionListener = legendActionListener;
    }

    public LegendLabelFormatter getLabelFormatter() {
        return labelFormatter;
    }

    public void setLabelFormatter(LegendLabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    /** Replaces the cells with one per LegendEntry of the list. */
    public void loadLegendData(List legendEntries) {
        List entries = new ArrayList();
        if (legendEntries != null) {
            for (Object item : legendEntries) {
                if (item instanceof LegendEntry) {
                    entries.add(item);
                }
            }
        }
        setAdapter(new LegendViewAdapter(getContext(), entries, labelProp, formProperties, labelFormatter, cellMargin, this));
    }

    public LegendEntry getLegendCellForLabel(String label) {
        Adapter adapter = getAdapter();
        if (adapter instanceof LegendViewAdapter && label != null) {
            return ((LegendViewAdapter) adapter).getLegendForLabel(label);
        }
        return null;
    }

    /** Pads the list by one cell margin on the side facing the chart. */
    public void updatePadding() {
        switch (position) {
            case TOP:
                setPadding(0, 0, 0, cellMargin);
                break;
            case BOTTOM:
                setPadding(0, cellMargin, 0, 0);
                break;
            case LEFT:
                setPadding(0, 0, cellMargin, 0);
                break;
            default:
                setPadding(cellMargin, 0, 0, 0);
                break;
        }
    }

    @Override
    public void OnItemClick(View view) {
        LegendEntry entry = getLegendCellForLabel((String) view.getTag());
        if (entry == null) {
            return;
        }
        entry.isAvailable = !entry.isAvailable;
        if (legendActionListener != null) {
            if (entry.isAvailable) {
                legendActionListener.onLegendCellEnable(entry);
            } else {
                legendActionListener.onLegendCellDisable(entry);
            }
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
