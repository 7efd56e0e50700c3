/*
 * A vertical LinearLayout that hosts one chart, one legend and one tooltip view, and arranges them
 * by screen orientation and by the legend's orientation and position. Chart callbacks update the
 * tooltip from selections and flip the availability flags of legend cells when entries or data
 * sets are deleted or added. Legend callbacks pass cell enable and disable events to LegendHelper
 * for the chart. Each layout pass detaches all three views, picks one of four placement methods,
 * gives the views weights that are fractions of 1.0, and adds them back.
 */
package com.zoho.charts.plot.container;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * Registers itself as both the legend's and the chart's action listener, so it is the single point
 * where the two views talk to each other.
 */
public class ComposeContainer extends LinearLayout implements LegendView.LegendActionListener, SingleChart.ChartActionListener, Serializable {

    public LegendView legend;
    public ZChart chart;
    public TooltipView tooltipView;

    /**
     * A percentage of 0 means "use the default", so 0 can never be requested as a real size. The
     * defaults are a legend height of 0.2 for vertical or zigzag legends and 0.1 for horizontal
     * ones, a legend width of 0.3, a tooltip height of 0.2 and a tooltip width of 0.3. Placement
     * reads these fields only when a layout pass runs.
     */
    public float legendHeightPercentage = 0,legendWidthPercentage = 0;
    public float tooltipHeightPercentage = 0,tooltipWidthPercentage = 0;
    public float overviewHeightPercentage = 0,overviewWidthPercentage = 0;

    /**
     * Builds the child views right away, so chart, legend and tooltipView are never null once
     * construction returns.
     */
    public ComposeContainer(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * The weight sum of 1.0 lets every weight below be read as a share of the available space. The
     * listeners must be set before the first layout pass so that later chart and legend events
     * reach this container.
     */
    public void init(){
        setOrientation(LinearLayout.VERTICAL);
        setWeightSum(1.0f);

        chart = new ZChart(getContext()) {
            @Override
            public void notifyDataSetChanged(boolean isAnimate) {
                super.notifyDataSetChanged(isAnimate);
            }
        };
        chart.setId(1);
        chart.setChartActionListener(this);

        legend = new LegendView(getContext());
        legend.setId(2);
        // Legend cells are given a horizontal LinearLayoutManager here, whatever LegendView
        // orientation is chosen later.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        legend.setLayoutManager(horizontalLayoutManager);
        legend.setLegendActionListener(this);
        legend.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tooltipView = new TooltipView(getContext());
        tooltipView.setId(3);
        tooltipView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Runs the first placement, so the views are attached before any data arrives.
        addViewInParentOnLayout();
    }

    public ZChart getChart() {
        return chart;
    }

    private void addViewInParentOnLayout() {
        updateContainerLayout();
    }


    /**
     * Call this again after changing a percentage field, the legend position or orientation, or an
     * enable flag, because weights are computed only during a placement.
     */
    public void updateContainerLayout() {
        onLegendLayoutChange();
    }

    public LegendView getLegend() {
        return legend;
    }
    /** notify charts legend data change. **/
    @Override
    public void onLegendDataChange(ZChart chart, List legendDataList) {
        // While the legend is disabled, incoming legend data is dropped rather than stored.
        if(legend.isEnable()) {
            legend.loadLegendData(legendDataList);
        }
    }

    @Override
    public boolean checkEmptyData(ZChart chart){
        // Always reports that the data is not empty, whatever the chart holds.
        return false;
    }

    /** notify when value selected. **/
    @Override
    public void onValueSelected(ZChart chart, List selectedEntries) {
        // The tooltip is rebuilt from the full selection list on every selection event.
        tooltipView.reLoadToolTip(selectedEntries);
    }
    @Override
    public void onScrollEnd(ZChart chart) {
    }
    /** notify charts when data entry deleted. **/
    @Override
    public void  onEntryDeleted(ZChart chart, List selectedEntries, List selectedDataSets, boolean isDataSetChange){
        if(isDataSetChange) {
            for (Object set : selectedDataSets) {
                LegendEntry legendCell = legend.getLegendCellForLabel(((DataSet) set).getLabel());
                if (legendCell != null) {
                    legendCell.isAvailable = false;
                }
            }
            if (legend.getAdapter() != null) {
                legend.getAdapter().notifyDataSetChanged();
            }
        }else{
            if (!selectedEntries.isEmpty()) {
                // Requires chart.getData() to be non-null and the list to hold Entry objects,
                // since the first element is cast.
                DataSet dataSet = chart.getData().getDataSetForEntry((Entry) selectedEntries.get(0));
                if (dataSet != null && (dataSet.chartType == ZChart.ChartType.PIE || dataSet.chartType  == ZChart.ChartType.FUNNEL)) {
                    String xString = ((Entry)selectedEntries.get(0)).getxString();
                    if (xString != null){
                        LegendEntry legendCell = legend.getLegendCellForLabel(xString);
                        if (legendCell != null) {
                            legendCell.isAvailable = false;
                            if (legend.getAdapter() != null) {
                                legend.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
    /** notify charts when data entry added. **/
    @Override
    public void onEntryAdded(ZChart chart, List selectedEntry, List selectedDataSets, boolean isDataSetChange){
        if(isDataSetChange) {
            for (Object set : selectedDataSets) {
                LegendEntry legendCell = legend.getLegendCellForLabel(((DataSet) set).getLabel());
                if (legendCell != null) {
                    legendCell.isAvailable = true;
                }
            }
            if (legend.getAdapter() != null) {
                legend.getAdapter().notifyDataSetChanged();
            }
        }else{
            if (!selectedEntry.isEmpty()) {
                DataSet dataSet = chart.getData().getDataSetForEntry((Entry) selectedEntry.get(0));
                if (dataSet != null && (dataSet.chartType == ZChart.ChartType.PIE || dataSet.chartType  == ZChart.ChartType.FUNNEL)) {
                    String xString = ((Entry)selectedEntry.get(0)).getxString();
                    if (xString != null){
                        LegendEntry legendCell = legend.getLegendCellForLabel(xString);
                        if (legendCell != null) {
                            legendCell.isAvailable = true;
                            if (legend.getAdapter() != null) {
                                legend.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }




    @Override
    public void onLegendLayoutChange(){
        // Four-way choice: portrait with a VERTICAL or HORIZONTAL_ZIGZAG legend goes to
        // placeLegendVerticalOnPortrait, and portrait with any other orientation goes to
        // placeLegendHorizontalOnPortrait. Any non-portrait configuration, including an undefined
        // one, takes the landscape pair on the same orientation test.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                if(legend.getOrientation() == LegendView.Orientation.VERTICAL || legend.getOrientation() == LegendView.Orientation.HORIZONTAL_ZIGZAG){
                    placeLegendVerticalOnPortrait();
                }else{
                    placeLegendHorizontalOnPortrait();
                }
            }else{
            if(legend.getOrientation() == LegendView.Orientation.VERTICAL || legend.getOrientation() == LegendView.Orientation.HORIZONTAL_ZIGZAG){
                placeLegendVerticalOnLandscape();
            }else{
                placeLegendHorizontalOnLandscape();
            }
        }
    }

    @Override
    public void onLegendCellEnable(LegendEntry legendEntry) {
        // Cell toggles are applied to the chart by LegendHelper; this container changes no layout
        // for them.
        LegendHelper.onLegendEnabled(chart,legendEntry);
    }

    @Override
    public void onLegendCellDisable(LegendEntry legendEntry) {
        LegendHelper.onLegendDisabled(chart,legendEntry);
    }


    /**
     * Stacks legend, chart and tooltip in one column of heights. With both views enabled and all
     * percentages at 0, the legend gets 0.2, the tooltip 0.2 and the chart 1 - 0.2 - 0.2 = 0.6.
     * With both disabled, their weights are 0 and the chart takes 1.0, yet both views are still
     * added at zero height.
     */
    private void placeLegendVerticalOnPortrait() {

        setOrientation(VERTICAL);

        removeAllComponentsFromParents();


        if(legend.isEnable()) {
            legend.setVerticalFadingEdgeEnabled(true);
            legend.setHorizontalFadingEdgeEnabled(false);
        }

        // A disabled legend gets weight 0 whatever legendHeightPercentage holds.
        float legendWeight = legend.isEnable() ? legendHeightPercentage != 0 ? legendHeightPercentage:0.2f : 0;
        float chartWeight = 1 - legendWeight;

        float tooltipWeight = tooltipView.isEnable() ? tooltipHeightPercentage != 0 ? tooltipHeightPercentage:0.2f : 0;

        // The chart gets what remains, so the legend and tooltip shares together must stay below 1
        // for the chart to get any height.
        float containerWeight = chartWeight - tooltipWeight;

        LinearLayout.LayoutParams chartLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,containerWeight);
        chart.setLayoutParams(chartLayout);

        LinearLayout.LayoutParams legendLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,legendWeight);
        LinearLayout.LayoutParams tooltipLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,tooltipWeight);

        legend.setLayoutParams(legendLayout);
        tooltipView.setLayoutParams(tooltipLayout);

        // removeAllViews has just emptied this layout, so indices 0, 1, 2 must be added in
        // ascending order. Any position other than TOP places the legend last.
        if(legend.getPosition() == LegendView.Position.TOP){
            addView(legend,0);
            addView(chart,1);
            addView(tooltipView,2);
        } else {
            addView(tooltipView,0);
            addView(chart,1);
            addView(legend,2);
        }

        if(legend.isEnable()){
            legend.updatePadding();
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Same column layout as the vertical portrait case, but with horizontal fading edges and a
     * smaller default legend height. With defaults: legend 0.1, tooltip 0.2, chart 0.7.
     */
    private void placeLegendHorizontalOnPortrait() {

        setOrientation(VERTICAL);

        removeAllComponentsFromParents();

        if(legend.isEnable()) {
            legend.setVerticalFadingEdgeEnabled(false);
            legend.setHorizontalFadingEdgeEnabled(true);
        }

        float legendWeight = legend.isEnable() ? legendHeightPercentage != 0 ? legendHeightPercentage:0.1f : 0;
        float chartWeight = 1 - legendWeight;
        float tooltipWeight = tooltipView.isEnable() ? tooltipHeightPercentage != 0 ? tooltipHeightPercentage:0.2f : 0;
        float containerWeight = chartWeight - tooltipWeight;

        LinearLayout.LayoutParams chartLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,containerWeight);
        chart.setLayoutParams(chartLayout);

        LinearLayout.LayoutParams legendLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,legendWeight);
        legend.setLayoutParams(legendLayout);

        LinearLayout.LayoutParams tooltipLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,tooltipWeight);
        tooltipView.setLayoutParams(tooltipLayout);

        if(legend.getPosition() == LegendView.Position.TOP){
            addView(legend,0);
            addView(chart,1);
            addView(tooltipView,2);
        } else {
            addView(tooltipView,0);
            addView(chart,1);
            addView(legend,2);
        }

        if(legend.isEnable()){
            legend.updatePadding();
        }
    }


    /**
     * Builds one of two nested shapes, and each one wraps the tooltip and chart in a newly created
     * inner LinearLayout.
     */
    private void placeLegendVerticalOnLandscape() {
        removeAllComponentsFromParents();
        if(legend.isEnable()) {
            legend.setVerticalFadingEdgeEnabled(true);
            legend.setHorizontalFadingEdgeEnabled(false);
        }

        // This method is reached only for VERTICAL or HORIZONTAL_ZIGZAG legends, so this branch
        // means a zigzag legend placed TOP or BOTTOM. It becomes a full-width row above or below a
        // horizontal container that holds the tooltip and the chart side by side.
        if((legend.getPosition() == LegendView.Position.TOP || legend.getPosition() == LegendView.Position.BOTTOM) && legend.getOrientation() != LegendView.Orientation.VERTICAL){

            setOrientation(VERTICAL);

            float legendWeight = legend.isEnable() ? legendHeightPercentage != 0 ? legendHeightPercentage : 0.2f : 0;
            float containerWeight = 1 - legendWeight;

            LinearLayout.LayoutParams legendLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,legendWeight);
            legend.setLayoutParams(legendLayout);

            // A fresh container is made on every pass. The old one is dropped by removeAllViews
            // only after its children have been detached in removeAllComponentsFromParents.
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,containerWeight);
            container.setLayoutParams(containerLayout);

            // Inside the horizontal container the tooltip takes a share of width, 0.3 by default,
            // and the chart takes the rest, 0.7.
            float tooltipWeight = tooltipView.isEnable() ? tooltipWidthPercentage != 0 ? tooltipWidthPercentage : 0.3f : 0;
            float chartWeight = 1 - tooltipWeight;

            LinearLayout.LayoutParams tooltipLayout = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,tooltipWeight);
            tooltipView.setLayoutParams(tooltipLayout);
            container.addView(tooltipView);


            LinearLayout.LayoutParams plotLayout = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,chartWeight);
            container.addView(chart);
            chart.setLayoutParams(plotLayout);

            // Only TOP or BOTTOM can reach this point, so exactly one branch adds the views.
            if(legend.getPosition() == LegendView.Position.TOP){
                addView(legend);
                addView(container);
            } else if(legend.getPosition() == LegendView.Position.BOTTOM){
                addView(container);
                addView(legend);
            }
        } else{

            // A side column: the legend takes a width share, 0.3 by default, and the vertical
            // container takes 0.7 of the width. Inside the container the tooltip gets 0.2 of the
            // height and the chart 0.8.
            setOrientation(HORIZONTAL);

            float legendWeight = legend.isEnable() ? legendWidthPercentage != 0 ? legendWidthPercentage:0.3f : 0 ;
            float containerWeight = 1 - legendWeight;

            LinearLayout.LayoutParams legendLayout = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,legendWeight);
            legend.setLayoutParams(legendLayout);

            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(VERTICAL);
            LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,containerWeight);
            container.setLayoutParams(containerLayout);

            float tooltipWeight = tooltipView.isEnable() ? tooltipHeightPercentage != 0 ? tooltipHeightPercentage : 0.2f : 0;
            float chartWeight = 1 - tooltipWeight;

            LinearLayout.LayoutParams tooltipLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,tooltipWeight);
            tooltipView.setLayoutParams(tooltipLayout);
            container.addView(tooltipView);

            LinearLayout.LayoutParams plotLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,chartWeight);
            container.addView(chart);
            chart.setLayoutParams(plotLayout);

            // LEFT puts the legend on the left, and so does TOP when the orientation is VERTICAL;
            // every other position puts it on the right.
            if(legend.getPosition() == LegendView.Position.LEFT || legend.getPosition() == LegendView.Position.TOP){
                addView(legend);
                addView(container);
            } else {
                addView(container);
                addView(legend);
            }
        }

        if(legend.isEnable()){
            legend.updatePadding();
        }
    }

    /**
     * The legend is a row above or below a horizontal container. With defaults the legend gets 0.1
     * of the height and the container 0.9; inside the container the tooltip gets 0.3 of the width
     * and the chart 0.7.
     */
    private void placeLegendHorizontalOnLandscape() {
        removeAllComponentsFromParents();
        setOrientation(LinearLayout.VERTICAL);

        if(legend.isEnable()) {
            legend.setVerticalFadingEdgeEnabled(false);
            legend.setHorizontalFadingEdgeEnabled(true);
        }

        float legendWeight = legend.isEnable() ? legendHeightPercentage != 0 ? legendHeightPercentage : 0.1f : 0;
        float containerWeight = 1 - legendWeight;

        LinearLayout.LayoutParams legendLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,legendWeight);
        legend.setLayoutParams(legendLayout);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,containerWeight);
        container.setLayoutParams(containerLayout);

        float tooltipWeight = tooltipView.isEnable() ? tooltipWidthPercentage != 0 ? tooltipWidthPercentage : 0.3f : 0;
        float chartWeight = 1 - tooltipWeight;

        LinearLayout.LayoutParams tooltipLayout = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,tooltipWeight);
        tooltipView.setLayoutParams(tooltipLayout);
        container.addView(tooltipView);

        LinearLayout.LayoutParams plotLayout = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,chartWeight);
        chart.setLayoutParams(plotLayout);
        container.addView(chart);
        chart.setLayoutParams(plotLayout);

        // Any position other than TOP, including LEFT or RIGHT, places the legend row at the
        // bottom.
        if(legend.getPosition() == LegendView.Position.TOP){
            addView(legend);
            addView(container);
        } else {
            addView(container);
            addView(legend);
        }

        // Padding is updated only after the legend has been attached with its new layout params.
        if(legend.isEnable()){
            legend.updatePadding();
        }

    }

    /**
     * In the landscape layouts the chart and tooltip sit inside a nested container rather than
     * directly in this layout, so removeAllViews alone would leave them attached there. Adding a
     * view that still has a parent throws IllegalStateException in Android, so each view is
     * detached from whatever parent it actually has.
     */
    public void removeAllComponentsFromParents(){
        ViewGroup parent = (ViewGroup) chart.getParent();
        if(parent!=null) {
            parent.removeView(chart);
        }
        parent = (ViewGroup) legend.getParent();
        if(parent!=null) {
            parent.removeView(legend);
        }

        parent = (ViewGroup) tooltipView.getParent();
        if(parent!=null) {
            parent.removeView(tooltipView);
        }

        // Clears anything left, such as the previous nested container, so the placement methods
        // can add views at indices 0, 1 and 2.
        removeAllViews();
    }

}
