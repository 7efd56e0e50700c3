/*
 * Hosts a chart, a legend list and a tooltip list in one RelativeLayout, and adds them only once
 * the container has a nonzero measured size. Each child is sized from fractions of the container's
 * width and height, chosen by screen orientation, legend orientation and legend position. The
 * chart reports back through listener callbacks: legend data reloads, selected entries feed the
 * tooltip, and added or deleted data sets or pie and funnel slices set availability flags on
 * matching legend cells before the legend adapter refreshes. Legend cell taps go the other way,
 * through LegendHelper, to the chart. The percentage fields are read on every layout pass, and
 * zero means the built-in default for that case.
 */
package com.zoho.charts.plot.container;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.charts.model.data.BaseDataSet;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.plot.charts.SingleChart;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.LegendHelper;
import com.zoho.charts.plot.legend.LegendView;
import com.zoho.charts.plot.tooltip.TooltipView;

import java.io.Serializable;
import java.util.List;

/**
 * A RelativeLayout which holds a ZChart together with its Legend and ToolTip views.
 *
 * It takes care of the layout of these components depending on the screen orientation and the legend
 * position and orientation. The share of each component can be set through the height and width percentages.
 */
public class ChartContainer extends RelativeLayout implements LegendView.LegendActionListener, SingleChart.ChartActionListener, Serializable {

    /**
     * Given view id 1 in init; the legend is id 2 and the tooltip id 3, and the landscape layout
     * rules place the tooltip relative to id 2.
     */
    public ZChart chart;
    public LegendView legend;
    public TooltipView tooltipView;
    /**
     * Kept in a field so that addViewInParentOnLayout can remove this exact instance before adding
     * it again, leaving at most one registration.
     */
    private ViewTreeObserver.OnPreDrawListener viewTreeObserver = new MyViewTreeObserver(this);
    /**
     * These four fields are fractions of the container's height or width, from 0 to 1, for the
     * legend and tooltip. A value of 0 selects the default for the current layout case, so an
     * enabled legend or tooltip cannot be given a zero share through these fields.
     */
    public float legendHeightPercentage = 0f;
    public float legendWidthPercentage = 0f;
    public float tooltipHeightPercentage = 0f;
    public float tooltipWidthPercentage = 0f;
    public float overviewHeightPercentage = 0f;
    public float overviewWidthPercentage = 0f;

    /**
     * Inflation constructor; every child view is built by init, so a container from XML is filled
     * in code, not from XML children.
     */
    public ChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the three children and gives them fixed ids because RelativeLayout rules name
     * siblings by id. Nothing is added to the layout here; that waits for the pre-draw listener,
     * when a real size is known. Calling init again replaces the child objects and re-arms the
     * same listener once.
     */
    public void init() {
        chart = new ZChart(getContext()) {
            @Override
            public void notifyDataSetChanged(boolean notifyDataSetChanged) {
                super.notifyDataSetChanged(notifyDataSetChanged);
            }
        };
        chart.setId(1);
        chart.setChartActionListener(this);

        legend = new LegendView(getContext());
        legend.setId(2);
        // The legend starts as a single horizontal row; the layout methods only resize and place
        // it and leave this manager as it is.
        legend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        legend.setLegendActionListener(this);
        legend.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tooltipView = new TooltipView(getContext());
        tooltipView.setId(3);
        tooltipView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        addViewInParentOnLayout();

    }

    public ZChart getChart() {
        return chart;
    }

    /**
     * Removing before adding keeps the listener registered at most once, even if init runs more
     * than once before the first draw.
     */
    private void addViewInParentOnLayout() {
        this.getViewTreeObserver().removeOnPreDrawListener(viewTreeObserver);
        this.getViewTreeObserver().addOnPreDrawListener(viewTreeObserver);
    }

    /**
     * One-shot pre-draw hook that waits until the parent has been measured, then builds the child
     * layout exactly once per registration.
     */
    private class MyViewTreeObserver implements ViewTreeObserver.OnPreDrawListener {
        RelativeLayout parent;

        public MyViewTreeObserver(RelativeLayout parent) {
            this.parent = parent;
        }

        @Override
        public boolean onPreDraw() {
            // Before the first measure pass both sizes are 0, and any ratio times 0 gives
            // zero-size children, so the work is deferred until both are positive.
            int height = parent.getMeasuredHeight();
            int width = parent.getMeasuredWidth();

            if (height > 0 && width > 0) {
                // Unregistering first means later pre-draws, including ones after a size change,
                // do not re-add and re-size the children here.
                parent.getViewTreeObserver().removeOnPreDrawListener(this);

                // add all components once the container has been measured,
                // then size and place them
                addComponentsToRelativeLayout();

            }
            // Returning true lets the current frame draw; the children added above are laid out on
            // a following pass.
            return true;
        }

    }

    /**
     * Params are computed before the views are added because addView(View) keeps a child's
     * existing LayoutParams. Children are added in the order legend, tooltip, chart, so the chart
     * draws last and sits above the other two where they overlap.
     */
    private void addComponentsToRelativeLayout() {
        // Clearing first keeps a repeated call from adding the same child views twice.
        removeAllViews();

        onLegendLayoutChange();
        addView(legend);
        addView(tooltipView);
        addView(chart);

    }

    public LegendView getLegend() {
        return legend;
    }

    /**
     * A disabled legend skips the reload, so it keeps whatever data it last loaded until it is
     * enabled and the chart reports again.
     */
    @Override
    public void onLegendDataChange(ZChart zChart, List<? extends BaseDataSet> visibleDataSets) {
        if (legend.isEnable()) {
            legend.loadLegendData(visibleDataSets);
        }
    }

    /**
     * The selected entries go straight to the tooltip list; what it shows for an empty list is up
     * to TooltipView.
     */
    @Override
    public void onValueSelected(ZChart zChart, List<Entry> entries) {
        tooltipView.reLoadToolTip(entries);
    }

    /**
     * With fromDataSet true, each removed data set's legend cell, looked up by label, is marked
     * unavailable, and the adapter refreshes once after the loop. Otherwise only the first entry
     * is used, and only for pie or funnel data sets, whose legend cells match entry x labels. For
     * example, deleting a pie slice whose x string is North marks the cell labelled North
     * unavailable. Labels with no matching cell are skipped.
     */
    @Override
    public void onEntryDeleted(ZChart chart, List<Entry> entries, List<DataSet> dataSets, boolean fromDataSet) {
        if (fromDataSet) {
            for (DataSet dataSet : dataSets) {
                LegendEntry legendEntry = legend.getLegendCellForLabel(dataSet.getLabel());
                if (legendEntry != null) {
                    legendEntry.isAvailable = false;
                }
            }

            // The adapter can be null if the legend never loaded data; one refresh after all flags
            // change redraws every affected cell together.
            RecyclerView.Adapter adapter = legend.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
        } else {
            // Only the first entry's data set and label are checked, so the other entries in the
            // list never change the legend.
            if (!entries.isEmpty()) {
                DataSet entrySet = chart.getData().getDataSetForEntry(entries.get(0));
                // For chart types other than pie and funnel, a single-entry change leaves the
                // legend untouched here.
                if (entrySet != null && (entrySet.chartType == ZChart.ChartType.PIE || entrySet.chartType == ZChart.ChartType.FUNNEL)) {
                    String label = entries.get(0).getxString();
                    if (label != null) {
                        LegendEntry legendEntry = legend.getLegendCellForLabel(label);
                        if (legendEntry != null) {
                            legendEntry.isAvailable = false;

                            RecyclerView.Adapter adapter = legend.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Mirrors onEntryDeleted step for step but sets isAvailable back to true, so adding the same
     * data set or slice restores the cell that deleting it had marked unavailable.
     */
    @Override
    public void onEntryAdded(ZChart chart, List<Entry> entries, List<DataSet> dataSets, boolean fromDataSet) {
        if (fromDataSet) {
            for (DataSet dataSet : dataSets) {
                LegendEntry legendEntry = legend.getLegendCellForLabel(dataSet.getLabel());
                if (legendEntry != null) {
                    legendEntry.isAvailable = true;
                }
            }

            RecyclerView.Adapter adapter = legend.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }

        } else {
            if (!entries.isEmpty()) {
                // The lookup goes through the chart passed in, which shadows the container's chart
                // field inside this method.
                DataSet entrySet = chart.getData().getDataSetForEntry(entries.get(0));
                if (entrySet != null && (entrySet.chartType == ZChart.ChartType.PIE || entrySet.chartType == ZChart.ChartType.FUNNEL)) {
                    String label = entries.get(0).getxString();
                    if (label != null) {
                        LegendEntry legendEntry = legend.getLegendCellForLabel(label);
                        if (legendEntry != null) {
                            legendEntry.isAvailable = true;

                            RecyclerView.Adapter adapter = legend.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Picks one of four placement routines from the configuration orientation, not from the
     * measured aspect ratio. A HORIZONTAL_ZIGZAG legend takes the same path as VERTICAL. This runs
     * from addComponentsToRelativeLayout before the views are added, and it reads getWidth and
     * getHeight, so it needs a laid-out container.
     */
    @Override
    public void onLegendLayoutChange() {

        int orientation = this.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {  //Portrait

            if (legend.getOrientation() == LegendView.Orientation.VERTICAL || (legend.getOrientation() == LegendView.Orientation.HORIZONTAL_ZIGZAG)) {
                placeLegendVerticalOnPortrait();
            } else {
                placeLegendHorizontalOnPortrait();
            }

        } else {   // Landscape

            if (legend.getOrientation() == LegendView.Orientation.VERTICAL || (legend.getOrientation() == LegendView.Orientation.HORIZONTAL_ZIGZAG)) {
                placeLegendVerticalOnLandscape();
            } else {
                placeLegendHorizontalOnLandscape();
            }
        }

    }

    /**
     * Enabling and disabling chart content for a legend cell is left to LegendHelper; this
     * container only forwards the entry.
     */
    @Override
    public void onLegendCellEnable(LegendEntry entry) {
        LegendHelper.onLegendEnabled(chart, entry);

    }


    @Override
    public void onLegendCellDisable(LegendEntry entry) {
        LegendHelper.onLegendDisabled(chart, entry);
    }


    /**
     * In portrait the three views stack as full-width bands: the legend at one edge, the tooltip
     * at the other, and the chart gets the rest. For example, with a height of 1000 and both views
     * enabled at default shares, the legend is 0.2 (200px), the tooltip 0.2 (200px), and the chart
     * 1 - 0.2 - 0.2 = 0.6 (600px). The fractions are used as given, so legend plus tooltip must
     * stay below 1 for the chart to keep a positive height.
     */
    private void placeLegendVerticalOnPortrait() {
        if (legend.isEnable()) {
            // Fading edges follow the scroll direction of the legend's content, here vertical.
            legend.setVerticalFadingEdgeEnabled(true);
            legend.setHorizontalFadingEdgeEnabled(false);
        }

        // Legend Height
        float legendHeightRatio = 0;
        if (legend.isEnable()) {
            legendHeightRatio = legendHeightPercentage != 0 ? legendHeightPercentage : 0.2f;

        }
        //Available height
        float availableHeightRatio = 1.0f - legendHeightRatio;
        float tooltipHeightRatio = 0;
        if (tooltipView.isEnable()) {
            tooltipHeightRatio = tooltipHeightPercentage != 0.0f ? tooltipHeightPercentage : 0.2f;
        }

        float chartHeightRatio = availableHeightRatio - tooltipHeightRatio;

        // The int cast truncates, so 1000 * 0.2f gives 200 and odd sizes lose their fractional
        // pixel; a disabled view gets a zero height.
        RelativeLayout.LayoutParams legendLayoutParams = new RelativeLayout.LayoutParams(getWidth(), (int) (getHeight() * legendHeightRatio));
        // TooltipView Layout Params
        RelativeLayout.LayoutParams tooltipLayoutParams = new RelativeLayout.LayoutParams(getWidth(), (int) (getHeight() * tooltipHeightRatio));

        //Chart Layout Params
        RelativeLayout.LayoutParams chartLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * 1.0f), (int) (getHeight() * chartHeightRatio));

        new RelativeLayout.LayoutParams((int) (getWidth() * 0f), (int) (getHeight() * 0f));

        LegendView.Position legendPosition = legend.getPosition();
        // TOP puts the legend at the top and the tooltip at the bottom. Every other position,
        // including LEFT and RIGHT, falls to the else branch with the legend at the bottom and the
        // tooltip at the top; the chart's own rules come from portraitLayout.
        if (legendPosition == LegendView.Position.TOP) {
            legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            portraitLayout(chartLayoutParams, null, LegendView.Position.TOP, false);
            // set chart layout
            this.chart.setLayoutParams(chartLayoutParams);
            // set Legend layout
            legend.setLayoutParams(legendLayoutParams);

            tooltipView.setLayoutParams(tooltipLayoutParams);

        } else {

            legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            portraitLayout(chartLayoutParams, null, LegendView.Position.BOTTOM, false);

            this.chart.setLayoutParams(chartLayoutParams);
            // set Legend layout
            legend.setLayoutParams(legendLayoutParams);

            tooltipView.setLayoutParams(tooltipLayoutParams);
        }

        // Padding is refreshed only after the new layout params are set, and only for an enabled
        // legend.
        if (legend.isEnable()) {
            legend.updatePadding();
        }
    }

    /**
     * Same band stacking as the vertical portrait case, but the default legend share is 0.1 and
     * the fading edge is horizontal. With a height of 1000 and default shares: legend 100px,
     * tooltip 200px, chart 700px.
     */
    private void placeLegendHorizontalOnPortrait() {
        if (legend.isEnable()) {
            legend.setVerticalFadingEdgeEnabled(false);
            legend.setHorizontalFadingEdgeEnabled(true);
        }

        float legendHeightRatio = 0;
        if (legend.isEnable()) {
            legendHeightRatio = legendHeightPercentage != 0 ? legendHeightPercentage : 0.1f;

        }
        //Available height
        float availableHeightRatio = 1.0f - legendHeightRatio;
        float tooltipHeightRatio = 0;
        if (tooltipView.isEnable()) {
            tooltipHeightRatio = tooltipHeightPercentage != 0 ? tooltipHeightPercentage : 0.2f;
        }

        float chartHeightRatio = availableHeightRatio - tooltipHeightRatio;

        RelativeLayout.LayoutParams legendLayoutParams = new RelativeLayout.LayoutParams(getWidth(), (int) (getHeight() * legendHeightRatio));
        // TooltipView Layout Params
        RelativeLayout.LayoutParams tooltipLayoutParams = new RelativeLayout.LayoutParams(getWidth(), (int) (getHeight() * tooltipHeightRatio));

        //Chart Layout Params
        RelativeLayout.LayoutParams chartLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * 1.0f), (int) (getHeight() * chartHeightRatio));

        new RelativeLayout.LayoutParams((int) (getWidth() * 0f), (int) (getHeight() * 0f));

        LegendView.Position legendPosition = legend.getPosition();
        if (legendPosition == LegendView.Position.TOP) {
            legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            portraitLayout(chartLayoutParams, null, LegendView.Position.TOP, false);
            // set chart layout
            this.chart.setLayoutParams(chartLayoutParams);
            // set Legend layout
            legend.setLayoutParams(legendLayoutParams);

            tooltipView.setLayoutParams(tooltipLayoutParams);

        } else {

            legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            portraitLayout(chartLayoutParams, null, LegendView.Position.BOTTOM, false);

            this.chart.setLayoutParams(chartLayoutParams);
            // set Legend layout
            legend.setLayoutParams(legendLayoutParams);

            tooltipView.setLayoutParams(tooltipLayoutParams);
        }

        if (legend.isEnable()) {
            legend.updatePadding();
        }
    }

    /**
     * Reached only for VERTICAL or HORIZONTAL_ZIGZAG legends, so the first branch handles a ZIGZAG
     * legend at TOP or BOTTOM as a full-width band, with the tooltip and chart side by side under
     * or over it. Every other case makes the legend a full-height column beside a tooltip band and
     * the chart.
     */
    private void placeLegendVerticalOnLandscape() {

        if (legend.isEnable()) {
            legend.setVerticalFadingEdgeEnabled(true);
            legend.setHorizontalFadingEdgeEnabled(false);
        }


        if ((legend.getPosition() == LegendView.Position.TOP || legend.getPosition() == LegendView.Position.BOTTOM) && legend.getOrientation() != LegendView.Orientation.VERTICAL) {
            //Top or bottom legend that is not vertically oriented

            //Legend Height
            float legendHeightRatio = 0;
            if (legend.isEnable()) {
                legendHeightRatio = legendHeightPercentage != 0 ? legendHeightPercentage : 0.2f;

            }

            //Available height
            float availableHeightRatio = 1.0f - legendHeightRatio;

            // The tooltip takes a left column (default 0.3 of the width) and the chart takes the
            // rest, both at the height the legend leaves. For example, at 2000x1000 with defaults,
            // the legend is 2000x200, the tooltip 600x800 and the chart 1400x800.
            float tooltipWidthRatio = 0;
            if (tooltipView.isEnable()) {
                tooltipWidthRatio = tooltipWidthPercentage != 0 ? tooltipWidthPercentage : 0.3f;
            }
            float chartWidthRatio = 1.0f - tooltipWidthRatio;


            RelativeLayout.LayoutParams legendLayoutParams = new RelativeLayout.LayoutParams(getWidth(), (int) (getHeight() * legendHeightRatio));
            // TooltipView Layout Params
            RelativeLayout.LayoutParams tooltipLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * tooltipWidthRatio), (int) (getHeight() * availableHeightRatio));

            //Chart Layout Params
            RelativeLayout.LayoutParams chartLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * chartWidthRatio), (int) (getHeight() * availableHeightRatio));

            new RelativeLayout.LayoutParams((int) (getWidth() * 0f), (int) (getHeight() * 0f));

            LegendView.Position legendPosition = legend.getPosition();
            if (legendPosition == LegendView.Position.TOP) {
                // tooltip on the left, below the legend (id 2)
                legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tooltipLayoutParams.addRule(RelativeLayout.BELOW, 2);


                landscapeLayout(chartLayoutParams, null, LegendView.Position.TOP, false);
                // set chart layout
                this.chart.setLayoutParams(chartLayoutParams);
                // set Legend layout
                legend.setLayoutParams(legendLayoutParams);

                tooltipView.setLayoutParams(tooltipLayoutParams);

            } else if (legendPosition == LegendView.Position.BOTTOM) {
                // tooltip on the left, above the legend (id 2)
                legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tooltipLayoutParams.addRule(RelativeLayout.ABOVE, 2);

                landscapeLayout(chartLayoutParams, null, LegendView.Position.BOTTOM, false);

                this.chart.setLayoutParams(chartLayoutParams);
                // set Legend layout
                legend.setLayoutParams(legendLayoutParams);

                tooltipView.setLayoutParams(tooltipLayoutParams);
            }


        } else {
            //Left or right legend, or vertically oriented legend

            // legend Width
            float legendWidthRatio = 0;
            // The legend column defaults to 0.3 of the width and always spans the full height. The
            // tooltip band (default 0.2 of the height) and the chart share the remaining width.
            // For example, at 2000x1000 with defaults, the legend is 600x1000, the tooltip
            // 1400x200 and the chart 1400x800.
            if (legend.isEnable()) {
                legendWidthRatio = legendWidthPercentage != 0 ? legendWidthPercentage : 0.3f;

            }
            //Available width
            float availableWidthRatio = 1.0f - legendWidthRatio;

            // Tooltip Height
            float tooltipHeightRatio = 0;
            if (tooltipView.isEnable()) {
                tooltipHeightRatio = tooltipHeightPercentage != 0.0f ? tooltipHeightPercentage : 0.2f;
            }
            // The chart's height uses only the tooltip share, because the legend sits beside it
            // rather than above it.
            float chartHeightRatio = 1.0f - tooltipHeightRatio;
            RelativeLayout.LayoutParams legendLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * legendWidthRatio), getHeight());
            // TooltipView Layout Params
            RelativeLayout.LayoutParams tooltipLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * availableWidthRatio), (int) (getHeight() * tooltipHeightRatio));

            //Chart Layout Params
            RelativeLayout.LayoutParams chartLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * availableWidthRatio), (int) (getHeight() * chartHeightRatio));

            new RelativeLayout.LayoutParams((int) (getWidth() * 0f), (int) (getHeight() * 0f));

            LegendView.Position legendPosition = legend.getPosition();
            // TOP or BOTTOM can reach this branch only with a VERTICAL legend. TOP is placed like LEFT,
            // a full-height column on the left, and BOTTOM like RIGHT.
            if (legendPosition == LegendView.Position.LEFT || legend.getPosition() == LegendView.Position.TOP) {
                // tooltip on top, right of the legend (id 2)
                legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tooltipLayoutParams.addRule(RelativeLayout.RIGHT_OF, 2);

                landscapeLayout(chartLayoutParams, null, LegendView.Position.LEFT, false);
                // set chart layout
                this.chart.setLayoutParams(chartLayoutParams);
                // set Legend layout
                legend.setLayoutParams(legendLayoutParams);

                tooltipView.setLayoutParams(tooltipLayoutParams);

            } else {
                // tooltip on top, left of the legend (id 2)
                legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tooltipLayoutParams.addRule(RelativeLayout.LEFT_OF, 2);

                landscapeLayout(chartLayoutParams, null, LegendView.Position.RIGHT, false);
                // set chart layout
                this.chart.setLayoutParams(chartLayoutParams);
                // set Legend layout
                legend.setLayoutParams(legendLayoutParams);

                tooltipView.setLayoutParams(tooltipLayoutParams);

            }
        }

        if (legend.isEnable()) {
            legend.updatePadding();
        }
    }

    /**
     * The legend is a horizontal band with a small default share of 0.07, and the tooltip column
     * (default 0.3) sits beside the chart. For example, at a height of 1000 the legend is 70px and
     * the tooltip and chart are 930px tall, with the chart taking 0.7 of the width.
     */
    private void placeLegendHorizontalOnLandscape() {
        if (legend.isEnable()) {
            legend.setVerticalFadingEdgeEnabled(false);
            legend.setHorizontalFadingEdgeEnabled(true);
        }

        float legendHeightRatio = 0;
        if (legend.isEnable()) {
            legendHeightRatio = legendHeightPercentage != 0 ? legendHeightPercentage : 0.07f;

        }

        float availableHeightRatio = 1.0f - legendHeightRatio;

        float tooltipWidthRatio = 0;
        if (tooltipView.isEnable()) {
            tooltipWidthRatio = tooltipWidthPercentage != 0 ? tooltipWidthPercentage : 0.3f;
        }

        float chartWidthRatio = 1.0f - tooltipWidthRatio;

        RelativeLayout.LayoutParams legendLayoutParams = new RelativeLayout.LayoutParams(getWidth(), (int) (getHeight() * legendHeightRatio));
        // TooltipView Layout Params
        RelativeLayout.LayoutParams tooltipLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * tooltipWidthRatio), (int) (getHeight() * availableHeightRatio));

        //Chart Layout Params
        RelativeLayout.LayoutParams chartLayoutParams = new RelativeLayout.LayoutParams((int) (getWidth() * chartWidthRatio), (int) (getHeight() * availableHeightRatio));

        new RelativeLayout.LayoutParams((int) (getWidth() * 0f), (int) (getHeight() * 0f));


        LegendView.Position legendPosition = legend.getPosition();
        // TOP puts the legend band at the top; any other position, including LEFT and RIGHT, puts
        // it at the bottom with the tooltip above it.
        if (legendPosition == LegendView.Position.TOP) {
            // tooltip on the left, below the legend (id 2)
            legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tooltipLayoutParams.addRule(RelativeLayout.BELOW, 2);

            landscapeLayout(chartLayoutParams, null, LegendView.Position.TOP, false);
            // set chart layout
            this.chart.setLayoutParams(chartLayoutParams);
            // set Legend layout
            legend.setLayoutParams(legendLayoutParams);

            tooltipView.setLayoutParams(tooltipLayoutParams);

        } else {
            // tooltip on the left, above the legend (id 2)
            legendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tooltipLayoutParams.addRule(RelativeLayout.ABOVE, 2);

            landscapeLayout(chartLayoutParams, null, LegendView.Position.BOTTOM, false);

            this.chart.setLayoutParams(chartLayoutParams);
            // set Legend layout
            legend.setLayoutParams(legendLayoutParams);

            tooltipView.setLayoutParams(tooltipLayoutParams);
        }

        if (legend.isEnable()) {
            legend.updatePadding();
        }

    }


    /**
     * Chooses among four LayoutUtil routines by which of the legend and tooltip are enabled, and
     * passes the chart params through with the legend position. Every call in this class passes
     * null overview params and false for vertical.
     */
    private void portraitLayout(RelativeLayout.LayoutParams chartLayoutParams, RelativeLayout.LayoutParams overviewParams, LegendView.Position position, boolean vertical) {
        if (legend.isEnable() && tooltipView.isEnable()) {   //Both Enabled

            LayoutUtil.onBothEnabledPortrait(chartLayoutParams, overviewParams, position, vertical);

        } else if (legend.isEnable()) {  // legend Enabled

            LayoutUtil.onLegendEnabledPortrait(chartLayoutParams, overviewParams, position, vertical);

        } else if (tooltipView.isEnable()) {  // TooltipEnabled

            LayoutUtil.onTooltipEnabledPortrait(chartLayoutParams, overviewParams, position, vertical);
        } else {  // Both disabled

            LayoutUtil.onBothDisabledPortrait(chartLayoutParams, overviewParams, position, vertical);
        }
    }

    /**
     * Landscape counterpart of portraitLayout: it makes the same four-way choice by enabled state
     * and calls the landscape LayoutUtil routines.
     */
    private void landscapeLayout(RelativeLayout.LayoutParams chartLayoutParams, RelativeLayout.LayoutParams overviewParams, LegendView.Position position, boolean vertical) {
        if (legend.isEnable() && tooltipView.isEnable()) {   //Both Enabled
            LayoutUtil.onBothEnabledLandscape(chartLayoutParams, overviewParams, position, vertical);

        } else if (legend.isEnable()) {  // legend Enabled
            LayoutUtil.onLegendEnabledLandscape(chartLayoutParams, overviewParams, position, vertical);

        } else if (tooltipView.isEnable()) {  // TooltipEnabled
            LayoutUtil.onTooltipEnabledLandscape(chartLayoutParams, overviewParams, position, vertical);
        } else {  // Both disabled
            LayoutUtil.onBothDisabledLandscape(chartLayoutParams, overviewParams, position, vertical);
        }
    }


    /**
     * Always answers false to the chart, whatever data the chart holds.
     */
    @Override
    public boolean checkEmptyData(ZChart chart) {
        return false;
    }

    /**
     * Scroll-end events from the chart are received and ignored by this container.
     */
    @Override
    public void onScrollEnd(ZChart chart) {
    }
}
