// Stand-in for com.zoho.charts.plot.utils.CommonTransformer (chart library class missing from the tree):
// maps points between the view and the zoomed/panned content of a chart's view port.
package com.zoho.charts.plot.utils;

public class CommonTransformer {
    private final ViewPortHandler viewPortHandler;

    public CommonTransformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }
}
