// Stand-in for achartengine (not served): makes the view of a line chart from its data set and renderer.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    private ChartFactory() {
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
