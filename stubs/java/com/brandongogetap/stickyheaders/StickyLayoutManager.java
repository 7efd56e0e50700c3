// Stand-in for brandongogetap stickyheaders (not served): a vertical list whose current section header is reported as stuck to the top.
package com.brandongogetap.stickyheaders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;

import java.util.List;

/**
 * Lays the items out as a plain vertical list. After each layout it finds the header of the
 * section at the top and tells the listener when that header changes. The header is not drawn a
 * second time over the list.
 */
public class StickyLayoutManager extends LinearLayoutManager {
    private final StickyHeaderHandler headerHandler;
    private StickyHeaderListener listener;
    private boolean elevateHeaders;
    private int stuckPosition = RecyclerView.NO_POSITION;

    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        this(context, VERTICAL, false, headerHandler);
    }

    public StickyLayoutManager(Context context, int orientation, boolean reverseLayout, StickyHeaderHandler headerHandler) {
        super(context, orientation, reverseLayout);
        this.headerHandler = headerHandler;
    }

    public void setStickyHeaderListener(StickyHeaderListener listener) {
        this.listener = listener;
    }

    public void elevateHeaders(boolean elevateHeaders) {
        this.elevateHeaders = elevateHeaders;
    }

    public boolean areHeadersElevated() {
        return elevateHeaders;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateStuckHeader();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateStuckHeader();
        return scrolled;
    }

    private void updateStuckHeader() {
        int first = findFirstVisibleItemPosition();
        int header = RecyclerView.NO_POSITION;
        List<?> data = headerHandler == null ? null : headerHandler.getAdapterData();
        if (data != null) {
            for (int i = Math.min(first, data.size() - 1); i >= 0; i--) {
                if (data.get(i) instanceof StickyHeader) {
                    header = i;
                    break;
                }
            }
        }
        if (header == stuckPosition) {
            return;
        }
        if (listener != null && stuckPosition != RecyclerView.NO_POSITION) {
            View old = findViewByPosition(stuckPosition);
            listener.headerDetached(old, stuckPosition);
        }
        stuckPosition = header;
        if (listener != null && header != RecyclerView.NO_POSITION) {
            listener.headerAttached(findViewByPosition(header), header);
        }
    }
}
