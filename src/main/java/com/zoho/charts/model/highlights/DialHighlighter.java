/*
 * Resolves a touch on a dial chart to a highlight. The point must first fall inside the ring
 * between the dial's inner and outer radius, both computed from the content rectangle. The enabled
 * dial series shape containing the point then supplies the entry, and the highlight is tied to the
 * first DIAL data set. Entry lookup for an existing highlight is left to the pie/radar base class.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.DialHelper;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.plotdata.DialPlotOption;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.DialPlotObject;
import com.zoho.charts.shape.IShape;

import java.util.HashMap;
import java.util.List;

public class DialHighlighter extends PieRadarHighlighter {

    public DialHighlighter(ZChart chart) {
        super(chart);
    }

    /**
     * getHighlight below resolves dial touches without calling this hook, so this returns null.
     */
    @Override
    protected Highlight getClosestHighlight(DataSet dataSet, int index, float x1, float y1) {
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        return super.getEntryForHighlight(highlight);
    }

    @Override
    public Highlight getHighlight(float x1, float y1) {
        HashMap<ZChart.ChartType, IPlotOptions> plotOptionsHashMap = mChart.getPlotOptions();
        DialPlotOption dialPlotOption = ((DialPlotOption) plotOptionsHashMap.get(ZChart.ChartType.DIAL));
        float distance = PieHelper.distanceToCenter(mChart, x1, y1);
        float width = mChart.getViewPortHandler().getContentRect().width();
        float height = mChart.getViewPortHandler().getContentRect().height();
        float radius = DialHelper.getRadius(dialPlotOption, width, height);
        float innerRadius = DialHelper.getInnerRadius(dialPlotOption, width, height);
        // Ring test: with radius 100 and inner radius 60, a touch 50 px from the centre lies in
        // the hole and one 110 px away lies outside, and both give null.
        if (distance > radius || distance < innerRadius) {
            return null;
        }
        DialPlotObject dialPlotObject = (DialPlotObject) (mChart.getPlotObjects()).get(ZChart.ChartType.DIAL);
        Entry dialEntry = null;
        if (dialPlotObject.getDialSeries() != null) {
            // There is no break, so when several enabled shapes contain the point, the last one in
            // the list supplies the entry.
            for (IShape shape : (List<IShape>) dialPlotObject.getDialSeries().getShapeList()) {
                if (shape.isEnabled() && shape.contains(x1, y1))
                    dialEntry = (Entry) ((AbstractShape) shape).getData();
            }
        }
        if (dialEntry == null) {
            return null;
        } else {
            List dataSet = mChart.getData().getDataSetByType(ZChart.ChartType.DIAL);
            // The highlight refers to the first DIAL data set and data index 0, whichever shape
            // was hit.
            DataSet dialDataSet = (DataSet) dataSet.get(0);
            return new Highlight(dialEntry.getX(), dialEntry.getY(), x1, y1, mChart.getData().getIndexOfDataSet(dialDataSet), 0, dialDataSet.getAxisDependency());
        }
    }
}
