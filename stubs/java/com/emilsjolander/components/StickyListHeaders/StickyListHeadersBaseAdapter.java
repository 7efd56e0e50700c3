// Stand-in for the old StickyListHeaders library, com.emilsjolander.components (not served): an adapter whose rows each show their item, under the section header when the row starts a section.
package com.emilsjolander.components.StickyListHeaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class StickyListHeadersBaseAdapter extends BaseAdapter {
    private final Context context;

    public StickyListHeadersBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The header view of the section that the item at position belongs to. */
    public abstract View getHeaderView(int position, View convertView);

    /** Items with the same header id share a section. */
    public abstract long getHeaderId(int position);

    /** The view of the item at position. */
    protected abstract View getView(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView instanceof Row ? (Row) convertView : new Row(context);
        row.item = getView(position, row.item);
        boolean startsSection = position == 0 || getHeaderId(position) != getHeaderId(position - 1);
        if (startsSection) {
            row.header = getHeaderView(position, row.header);
        }
        row.show(startsSection ? row.header : null, row.item);
        return row;
    }

    /** One row: the section header (first row of a section only) above the item. */
    private static final class Row extends LinearLayout {
        View header;
        View item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void show(View headerView, View itemView) {
            removeAllViews();
            if (headerView != null) {
                add(headerView);
            }
            if (itemView != null) {
                add(itemView);
            }
        }

        private void add(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
