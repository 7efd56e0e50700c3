/*
 * Combines several chart highlighters, as in a combined chart, into a single touch result. Each
 * registered highlighter runs its own full lookup, and the result whose closest x column lies
 * nearest the touched x wins; on a tie, the highlighter registered earlier keeps the win. The
 * highlighter registered as the bar highlighter takes precedence whenever its column is the
 * winning x.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.Iterator;

public class ChartHighlighterManager {
    ZChart chart;
    ArrayList highlighters = new ArrayList();
    boolean isBarPresent = false;
    ChartHighlighter barHighlighter = null;
    public ChartHighlighterManager(ZChart chart) {
        this.chart = chart;
    }

    /**
     * The last highlighter added with isBar set becomes the bar highlighter; the contains check,
     * which compares with equals, ignores duplicate registrations.
     */
    public void add(ChartHighlighter highlighter, boolean isBar) {
        if(isBar) {
            isBarPresent = true;
            barHighlighter = highlighter;
        }
        if(!highlighters.contains(highlighter))
            highlighters.add(highlighter);
    }

    public Highlight getHighlight(float x, float y) {
        double xValue = chart.getXTransformer().getValueForPixel(x);
        // smallest distance found so far between the touched x-value and a highlighter's x-value
        double currentXTouchUpdateValue = Double.MAX_VALUE;
        // x-value of the closest highlighter found so far
        double lastXTouchUpdateValue = Double.MAX_VALUE;

        Highlight lastTouchedBarHighlight = null;
        Highlight lastTouchedNonBarHighlight = null;
        for(Iterator it = highlighters.iterator(); it.hasNext();) {
            ChartHighlighter highlighter = (ChartHighlighter) it.next();
            Highlight highlight = highlighter.getHighlight(x, y);
            if(highlight == null)
                continue;
            if(highlighter == barHighlighter) {
                lastTouchedBarHighlight = highlight;
            }
            // Strict less-than: if two highlighters find the same x, the one registered first
            // keeps its result.
            if(Math.abs(xValue - highlighter.neededX) < currentXTouchUpdateValue) {
                currentXTouchUpdateValue = Math.abs(xValue - highlighter.neededX);
                lastXTouchUpdateValue = highlighter.neededX;
                lastTouchedNonBarHighlight = highlight;
            }
        }

        // Example: a touch at x 4.2 with a line column at 4 and a bar column at 4 is a tie that
        // may record the line result, but the bar result is returned because its x equals the
        // winning x.
        if(isBarPresent && barHighlighter.neededX == lastXTouchUpdateValue && lastTouchedBarHighlight != null)
            return lastTouchedBarHighlight;

        if(lastTouchedNonBarHighlight != null)
            return lastTouchedNonBarHighlight;

        return null;
    }

    /**
     * True when more than one distinct highlighter is registered.
     */
    public boolean isCombo() {
        return highlighters.size() > 1;
    }
}
