// Stand-in for the old StickyListHeaders library, com.emilsjolander.components (not served): a plain list view for a StickyListHeadersBaseAdapter (the headers scroll with their rows).
package com.emilsjolander.components.StickyListHeaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {
    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
