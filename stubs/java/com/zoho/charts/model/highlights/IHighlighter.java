// Stand-in for com.zoho.charts.model.highlights.IHighlighter (chart library class missing from the tree): finds the highlight under a touch point and the entry of a highlight.
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.Entry;

public interface IHighlighter {
    Highlight getHighlight(float x, float y);

    Entry getEntryForHighlight(Highlight highlight);
}
