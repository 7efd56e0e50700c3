package com.zoho.charts.plot.charts;
import android.util.Log;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.highlights.BarHighlighter;
import com.zoho.charts.model.highlights.ChartHighlighter;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.BarRangePlotOption;
import com.zoho.charts.plot.plotdata.DialPlotOption;
import com.zoho.charts.plot.plotdata.LinePlotOption;
import com.zoho.charts.plot.plotdata.MariMekkoPlotOption;
import com.zoho.charts.plot.preprocessors.BarPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.BubblePlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.FunnelPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.HeatMapPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.IPlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.LinePlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.PiePlotScaleAdjuster;
import com.zoho.charts.plot.preprocessors.PxPaddingScaleAdjuster;
import com.zoho.charts.plot.preprocessors.ScatterPlotScaleAdjuster;
import com.zoho.charts.plot.utils.PlotUtils;
import com.zoho.charts.plot.utils.ScreenPxMapper;
import com.zoho.charts.shape.AreaRangePlotObject;
import com.zoho.charts.shape.BarPlotObject;
import com.zoho.charts.shape.BarRangePlotObject;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.BubblePiePlotObject;
import com.zoho.charts.shape.BubblePlotObject;
import com.zoho.charts.shape.DialPlotObject;
import com.zoho.charts.shape.FunnelPlotObject;
import com.zoho.charts.shape.GeoMapPlotObject;
import com.zoho.charts.shape.HeatMapPlotObject;
import com.zoho.charts.shape.LineAreaPlotObject;
import com.zoho.charts.shape.MariMekkoPlotObject;
import com.zoho.charts.shape.PackedBubblePlotObject;
import com.zoho.charts.shape.PiePlotObject;
import com.zoho.charts.shape.RadarPlotObject;
import com.zoho.charts.shape.SankeyPlotObject;
import com.zoho.charts.shape.ScatterPlotObject;
import com.zoho.charts.shape.SunBurstPlotObject;
import com.zoho.charts.shape.WaterFallPlotObject;
import com.zoho.charts.shape.WordCloudPlotObject;
import com.zoho.charts.wrapper.MariMekkoDataManager;
import com.zoho.charts.wrapper.SankeyDataWrapper;
import com.zoho.charts.wrapper.WordCloudDataWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This class is the superclass of all plottable chart classes (for example bar charts, line charts etc) in this library.
 * all types of plottable charts share a common set of operations.
 */
public abstract class ZChart extends SingleChart {
	public enum ChartType {
		PIE, BAR, LINE, AREA, AREA_RANGE, SCATTER, BUBBLE, FUNNEL, HEAT_MAP, DIAL, RADAR, PACKED_BUBBLE, WORD_CLOUD, BUBBLE_PIE, GEO_HEATMAP, WATERFALL, BOXPLOT, BAR_RANGE, MARIMEKKO, SANKEY,SUNBURST
	}

	private boolean updatePlotShapesOnPlotChanges;
	private IPlotScaleAdjuster customScaleAdjuster;
	private  WordCloudDataWrapper wordCloudDataWrapper;
	private SankeyDataWrapper sankeyDataWrapper;
	public MariMekkoDataManager mariMekkoDataManager;


	/**
	 * This function will prepare set of plot objects(plotobject for different chart types) based on the charts in datasets from the ChartData.
	 */
	private void initiatePlotObjects() {
		// A chart has one plot object per distinct chart type. Further data sets of an already
		// seen type reuse it.
		plotObjects.clear();
		for (DataSet dataSet :  mData.getDataSets()) {
			ChartType chartType = dataSet.chartType;
			if (!plotObjects.containsKey(chartType)) {
				switch (chartType) {
					case PIE:
						plotObjects.put(ChartType.PIE, new PiePlotObject());
						break;
					case BAR:
						plotObjects.put(ChartType.BAR, new BarPlotObject());
						break;
					case LINE:
						plotObjects.put(ChartType.LINE, new LineAreaPlotObject());
						break;
					case AREA:
						plotObjects.put(ChartType.AREA, new LineAreaPlotObject());
						break;
					case AREA_RANGE:
						plotObjects.put(ChartType.AREA_RANGE, new AreaRangePlotObject());
						break;
					case SCATTER:
						plotObjects.put(ChartType.SCATTER, new ScatterPlotObject());
						break;
					case BUBBLE:
						plotObjects.put(ChartType.BUBBLE, new BubblePlotObject());
						break;
					case FUNNEL:
						plotObjects.put(ChartType.FUNNEL, new FunnelPlotObject());
						break;
					case HEAT_MAP:
						plotObjects.put(ChartType.HEAT_MAP, new HeatMapPlotObject());
						break;
					case DIAL:
						plotObjects.put(ChartType.DIAL, new DialPlotObject());
						break;
					case RADAR:
						plotObjects.put(ChartType.RADAR, new RadarPlotObject());
						break;
					case PACKED_BUBBLE:
						plotObjects.put(ChartType.PACKED_BUBBLE, new PackedBubblePlotObject());
						break;
					case WORD_CLOUD:
						plotObjects.put(ChartType.WORD_CLOUD, new WordCloudPlotObject());
						break;
					case BUBBLE_PIE:
						plotObjects.put(ChartType.BUBBLE_PIE, new BubblePiePlotObject());
						break;
					case GEO_HEATMAP:
						plotObjects.put(ChartType.GEO_HEATMAP, new GeoMapPlotObject());
						break;
					case SUNBURST:
						plotObjects.put(ChartType.SUNBURST, new SunBurstPlotObject());
						break;
					case WATERFALL:
						plotObjects.put(chartType, new WaterFallPlotObject());
						break;
					case BOXPLOT:
						plotObjects.put(chartType, new BoxPlotObject());
						break;
					case BAR_RANGE:
						plotObjects.put(chartType, new BarRangePlotObject());
						break;
					case MARIMEKKO:
						plotObjects.put(chartType, new MariMekkoPlotObject());
						break;
					case SANKEY:
						plotObjects.put(chartType,new SankeyPlotObject());
						break;
				}
			}
		}
	}

	/**
	 * This function will prepare set of scale-adjusters for different chart types.
	 */
	private void initiatePreProcessors() {
		// The processor list is rebuilt from scratch. isGrouped is true whenever a bar plot is
		// present, and it is passed to the line, scatter and bubble adjusters. Types not listed
		// below get no type-specific adjuster.
		plotScaleAdjusterManager.getListOfViewPortProcessor().clear();
		boolean isGrouped = plotObjects.containsKey(ChartType.BAR);
		for (ChartType chartType : plotObjects.keySet()) {
			switch (chartType) {
				case PIE:
					plotScaleAdjusterManager.add(new PiePlotScaleAdjuster());
					break;
				case LINE:
					plotScaleAdjusterManager.add(new LinePlotScaleAdjuster(ChartType.LINE, isGrouped));
					break;
				case AREA:
					plotScaleAdjusterManager.add(new LinePlotScaleAdjuster(ChartType.AREA, isGrouped));
					break;
				case AREA_RANGE:
					plotScaleAdjusterManager.add(new LinePlotScaleAdjuster(ChartType.AREA_RANGE, isGrouped));
					break;
				case SCATTER:
					plotScaleAdjusterManager.add(new ScatterPlotScaleAdjuster(isGrouped));
					break;
				case FUNNEL:
					plotScaleAdjusterManager.add(new FunnelPlotScaleAdjuster());
					break;
				case BUBBLE:
				case BUBBLE_PIE:
					plotScaleAdjusterManager.add(new BubblePlotScaleAdjuster(chartType, isGrouped));
					break;
				case HEAT_MAP:
					plotScaleAdjusterManager.add(new HeatMapPlotScaleAdjuster());
					break;
				case BAR:
				case BAR_RANGE:
				case BOXPLOT:
				case WATERFALL:
					plotScaleAdjusterManager.add(new BarPlotScaleAdjuster(chartType));
					break;
			}
		}
		// The pixel padding adjuster is always added last, after every per-type adjuster.
		plotScaleAdjusterManager.add(new PxPaddingScaleAdjuster());
	}


	@Override
	public void notifyDataSetChanged(boolean animate) {
		// Nothing happens unless data is set and updatePlotShapesOnPlotChanges is true.
		// retainScale is true when any of area, line or radar is stacked.
		if (mData != null && updatePlotShapesOnPlotChanges) {
			mData.retainScale = ( isStack(ChartType.AREA) || isStack(ChartType.LINE) || isStack(ChartType.RADAR));
			mData.notifyDataChanged();
			updateChartHighlighterForCombo();
			if (chartActionListener != null) {
				// isCustomDataEmpty is refreshed only when a listener is set. Without one it keeps
				// its last value, so a chart once marked empty stays on the empty path.
				isCustomDataEmpty = chartActionListener.checkEmptyData(this);
			}
			if(isCustomDataEmpty || mData.isEmpty()) {
				if(wordCloudDataWrapper!=null) {
					// The word-cloud callback is cleared after it runs, so a later empty
					// notification does not run it again.
					if (wordCloudDataWrapper.getOnShapesPreparedOnJsResponse() != null) {
						wordCloudDataWrapper.getOnShapesPreparedOnJsResponse().run();
						wordCloudDataWrapper.setOnShapesPreparedOnJsResponse(null);
					}
				}
				if(sankeyDataWrapper!=null){
					if(sankeyDataWrapper.getOnShapesPreparedOnJsResponse()!=null){
						sankeyDataWrapper.prepareShapes(true,false);
					}
				}
				// The empty path returns before any axis, offset or shape work, so the previous
				// scales are left untouched.
				clearOldSeriesForEmptyData();
				if (animate) {
					computeLegendEntries();
				}
				return;
			}
			updateYAxisVisiblity();
			dataCalculation();
			if (mariMekkoDataManager != null) {
				MariMekkoPlotOption plotOption = (MariMekkoPlotOption) plotOptions.get(ChartType.MARIMEKKO);
				if (plotOption != null) {
					mariMekkoDataManager.prepareMekkoSizeData(mData.getDataSetByType(ChartType.MARIMEKKO), plotOption.sizeIndex);
				}
			}
			// Axis pads are zeroed before calcMinMaxInAxis so that pads from the previous pass do
			// not carry into the new range.
			mXAxis.setMinPadVal(0);
			mXAxis.setMaxPadVal(0);
			for (YAxis yAxis : yAxisList) {
				yAxis.setMinPadVal(0);
				yAxis.setMaxPadVal(0);
			}
			// The first flag is false only when custom category order is on and the change is not
			// animated.
			calcMinMaxInAxis(!mXAxis.isCustomCategoryOrderEnabled() || animate, true);
			if (animate) {
				computeLegendEntries();
			}
			calculateOffsets();
			// The flag is true when any bar-family type or a heat map is plotted, or when a custom
			// scale adjuster is set.
			plotPrepared(plotObjects.containsKey(ChartType.BAR) || plotObjects.containsKey(ChartType.WATERFALL) || plotObjects.containsKey(ChartType.HEAT_MAP) || plotObjects.containsKey(ChartType.BOXPLOT) || plotObjects.containsKey(ChartType.BAR_RANGE) || customScaleAdjuster != null);
			setupScreenPxMapping();
			prepareShapes(true);
		}
	}

    /**
     * This does nothing when data labels are SHOW_ALL. The pixel array is sized once, with the
     * width and height current at the first call. Later calls only refresh the translation, scale,
     * rotation and visible-label mapping.
     */
    private void setupScreenPxMapping(){
		if (dataLabelRenderingMode != DataLabelRenderingMode.SHOW_ALL){
			if(!isScreenPxMapperInitialized){
				ScreenPxMapper.initializePxArray(this,currentWidth,currentHeight);
				isScreenPxMapperInitialized=true;
			}
			// ScreenPxMapper is used through the class, so these values are shared and hold
			// whatever the last chart to run this wrote.
			ScreenPxMapper.updateTranslationValue(isRotated(),mViewPortHandler.getTransX(),mViewPortHandler.getTransY());
			ScreenPxMapper.updateScaleValue(isRotated(),mViewPortHandler.getScaleX(),mViewPortHandler.getScaleY());
			ScreenPxMapper.isRotated = isRotated();
			ScreenPxMapper.resetVisibleLabelMapping();
		}
	}


	/**
	 * The highlighter changes only for combos, meaning more than one chart type. With a visible
	 * bar set, an existing BarHighlighter is kept as it is. With no visible bar set, a generic one
	 * is used. A single-type chart keeps its current highlighter.
	 */
	private void updateChartHighlighterForCombo() {
		Set<ChartType> chartDataTypeSet = mData.getDatasetTypes();
		if (chartDataTypeSet.size() > 1 && chartDataTypeSet.contains(ChartType.BAR)) {
			List<DataSet> barDataSetList = mData.getDataSetByType(ChartType.BAR);
			boolean hasVisibleBars = false;
			for (DataSet barDataSet : barDataSetList) {
				if (barDataSet.isVisible()) {
					hasVisibleBars = true;
					break;
				}
			}
			if (hasVisibleBars) {
				if (!(mHighlighter instanceof BarHighlighter)) {
					mHighlighter = new BarHighlighter(this, ChartType.BAR);
				}
			} else {
				mHighlighter = new ChartHighlighter(this);
			}
		} else if (chartDataTypeSet.size() > 1 && chartDataTypeSet.contains(ChartType.AREA_RANGE)) {
			mHighlighter = new ChartHighlighter(this);
		}

	}

	/**
	 * Prepares the x/y values of the data and, except for word clouds, the grouped values
	 * and the y min/max of the axes.
	 */
	public void dataCalculation() {
		if (plotObjects.containsKey(ChartType.WORD_CLOUD)) {
			mData.prepareXYValues();
		} else {
			mData.prepareXYValues();

			// Grouping is keyed on plotOptions, while the min/max adjustments below are keyed on
			// plotObjects.
			if (plotOptions.containsKey(ChartType.BAR)) {
				prepareGroupXYValuesForBarFamily(ChartType.BAR);
			}
			if (plotOptions.containsKey(ChartType.WATERFALL)) {
				prepareGroupXYValuesForBarFamily(ChartType.WATERFALL);
			}
			if (plotOptions.containsKey(ChartType.BOXPLOT)) {
				prepareGroupXYValuesForBarFamily(ChartType.BOXPLOT);
			}
			if (plotOptions.containsKey(ChartType.BAR_RANGE)) {
				prepareGroupXYValuesForBarFamily(ChartType.BAR_RANGE);
			}

			// Final Y values are built before the axis min/max pass in data.
			prepareFinalYValuesForChartData();
			calcMinMaxOfAxisInData();

			if (plotObjects.containsKey(ChartType.BAR)) {
				updateDataYMinMaxForBullet();
			}
			if (plotObjects.containsKey(ChartType.DIAL)) {
				updateDataYMinMaxForDial();
			}
			if (plotObjects.containsKey(ChartType.BOXPLOT)) {
				updateDataYMinMaxForBoxPlots(ChartType.BOXPLOT);
			}
			if (plotObjects.containsKey(ChartType.BAR_RANGE)) {
				updateDataYMinMaxForBoxPlots(ChartType.BAR_RANGE);
			}
		}
	}

	/**
	 * The option stored for this type must be a BarPlotOptions, or the cast throws.
	 */
	private void prepareGroupXYValuesForBarFamily(ChartType chartType) {
		BarPlotOptions group = (BarPlotOptions) plotOptions.get(chartType);
		getData().prepareCurrentBarGrouping(chartType, group.isStack);
		getData().prepareGroupXYValues(chartType, group.fBarWidth, group.fBarSpace, group.fGroupSpace);
	}

	private void updateDataYMinMaxForDial() {
		DialPlotOption dialPlotOption = (DialPlotOption) plotOptions.get(ChartType.DIAL);
		List<Integer> dataSetIndexList = new ArrayList<>();
		int levelMarkerDataSetIndex = dialPlotOption.levelMarkerDataIndex;
		int targetMarkerDataSetIndex = dialPlotOption.targetMarkerDataIndex;
		// An index of -1 means no marker data set. updateYMinMax runs only when at least one index
		// is set.
		if (levelMarkerDataSetIndex != -1 || targetMarkerDataSetIndex != -1) {
			if (levelMarkerDataSetIndex != -1) {
				dataSetIndexList.add(levelMarkerDataSetIndex);
			}
			if (targetMarkerDataSetIndex != -1) {
				dataSetIndexList.add(targetMarkerDataSetIndex);
			}
			List<DataSet> dataSets = getData().getDataSetByType(ChartType.DIAL);
			getData().updateYMinMax(dataSetIndexList, dataSets);
		}
	}

	/**
	 * This is also used for BAR_RANGE. An index of -1 means no whisker data set.
	 */
	private void updateDataYMinMaxForBoxPlots(ChartType chartType) {
		BarRangePlotOption barPlotOptions = (BarRangePlotOption) plotOptions.get(chartType);
		List<Integer> dataSetIndexList = new ArrayList<>();
		int minWhiskerIndex = barPlotOptions.minWhiskersDataIndex;
		int maxWhiskerIndex = barPlotOptions.maxWhiskersDataIndex;
		if (minWhiskerIndex != -1 || maxWhiskerIndex != -1) {
			if (minWhiskerIndex != -1) {
				dataSetIndexList.add(minWhiskerIndex);
			}
			if (maxWhiskerIndex != -1) {
				dataSetIndexList.add(maxWhiskerIndex);
			}
			List<DataSet> dataSets = getData().getDataSetByType(chartType);
			getData().updateYMinMax(dataSetIndexList, dataSets);
		}
	}

	private void updateDataYMinMaxForBullet() {
		BarPlotOptions barPlotOptions = (BarPlotOptions) plotOptions.get(ChartType.BAR);
		List<Integer> dataSetIndexList = new ArrayList<>();
		int levelMarkerDataSetIndex = barPlotOptions.levelMarkerDataIndex;
		int targetMarkerDataSetIndex = barPlotOptions.targetMarkerDataIndex;
		if (levelMarkerDataSetIndex != -1 || targetMarkerDataSetIndex != -1) {
			if (levelMarkerDataSetIndex != -1) {
				dataSetIndexList.add(levelMarkerDataSetIndex);
			}
			if (targetMarkerDataSetIndex != -1) {
				dataSetIndexList.add(targetMarkerDataSetIndex);
			}
			List<DataSet> dataSets = getData().getDataSetByType(ChartType.BAR);
			getData().updateYMinMax(dataSetIndexList, dataSets);
		}
	}

	/**
	 * Storing the value of the yaxis for all datasets
	 */
	public void prepareFinalYValuesForChartData() {
		// Results are keyed by axis index. Disabled axes get no entry. Empty data sets are
		// skipped. Hidden data sets still count when they are line family.
		finalYDataValues.clear();
		for (AxisBase yAxis : getYAxisList()) {
			tempSetsForType.clear();
			if (yAxis.isEnabled()) {
				for (DataSet set : getData().getDataSets()) {
					if (set.getAxisIndex() == yAxis.getAxisIndex() && !set.isEmpty() && (PlotUtils.isLineFamily(set.chartType) || set.isVisible())) {
						if (!tempSetsForType.containsKey(set.chartType)) {
							tempSetsForType.put(set.chartType, new ArrayList<>());
						}
						tempSetsForType.get(set.chartType).add(set);
					}
				}
				finalYDataValues.put(yAxis.getAxisIndex(), new HashMap<>());
				HashMap finalYAxisValue = new HashMap<>();
				for (ChartType type : tempSetsForType.keySet()) {
					boolean isStack = isStack(type) ;
					// Bar sets are split into their stack groups. Keys repeated across groups are
					// overwritten by the later group.
					if (type == ChartType.BAR) {
						List<List<DataSet>> dataSetsList = getStackableSets(tempSetsForType.get(type));
						for (List<DataSet> list : dataSetsList) {
							// Percent stacking applies only when the type is stacked.
							finalYAxisValue.putAll(PlotUtils.getFinalYValuesForSets(this, list, isStack, isStack && isPercentStack(type)));
						}
					} else {
						finalYAxisValue.putAll(PlotUtils.getFinalYValuesForSets(this, tempSetsForType.get(type), isStack, isStack && isPercentStack(type)));
					}
				}
				finalYDataValues.get(yAxis.getAxisIndex()).putAll(finalYAxisValue);
			}

		}

	}

	/**
	 * One list is returned per entry of the current stack grouping. Indices refer to positions in
	 * originalSet, and indices past its end are skipped. On an exception, the lists built so far
	 * are returned.
	 */
	private List getStackableSets(List originalSet) {
		List stackableDataSets = new ArrayList(mData.getCurrentStackGrouping().length);
		try {
			for (int[] singleStack : mData.getCurrentStackGrouping()) {
				List<DataSet> stackList = new ArrayList<>();
				for (int index : singleStack) {
					if (index < originalSet.size()) {
						stackList.add((DataSet) originalSet.get(index));
					}
				}
				stackableDataSets.add(stackList);
			}
		} catch (Exception e) {
			Log.e("zchart", "getStackableSets err: " + e);
		}
		return stackableDataSets;
	}


	/**
	 * The result is 0 as soon as the axis has a bar set or a stacked line or area set. Otherwise
	 * it is the lowest non-NaN yMin of the visible area-range sets. It is Double.MAX_VALUE when no
	 * such set exists.
	 */
	private double getAxisDefaultMinValue(YAxis yAxis) {
		double minY = Double.MAX_VALUE;
		int axisId = yAxis.getAxisIndex();
		for (DataSet set : getData().getDataSets()) {
			if (set.getAxisIndex() != axisId) {
				continue;
			}
			// A plot option for LINE or AREA must be present when sets of that type exist, or the
			// cast and field read fail.
			if (set.chartType.equals(ChartType.BAR) || (set.chartType.equals(ChartType.LINE) && ((LinePlotOption) getPlotOptions().get(ChartType.LINE)).isStack) || (set.chartType.equals(ChartType.AREA) && ((LinePlotOption) getPlotOptions().get(ChartType.AREA)).isStack)) {
				minY = 0;
				break;
			} else if (set.chartType.equals(ChartType.AREA_RANGE) && set.isVisible()) {
				if (!Double.isNaN(set.getYMin()) && set.getYMin() < minY) {
					minY = set.getYMin();
				}
			}
		}
		return minY;
	}



}
