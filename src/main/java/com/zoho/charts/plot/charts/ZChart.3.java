package com.zoho.charts.plot.charts;
import android.graphics.Paint;
import android.util.Log;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.components.ColorAxis;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.formatter.ValueFormatter;
import com.zoho.charts.plot.helper.DialHelper;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.FunnelPlotOption;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ZChart extends SingleChart {
	private ColorAxis colorAxis;

	private boolean mCustomViewPortEnabled;

	protected float mMinOffset;

	public boolean showPlot=false;

	public enum ChartType {PIE, BAR, LINE, AREA, AREA_RANGE,SCATTER, BUBBLE, FUNNEL, HEAT_MAP, DIAL,RADAR,PACKED_BUBBLE,WORD_CLOUD,BUBBLE_PIE,GEO_HEATMAP,WATERFALL,BOXPLOT,BAR_RANGE, MARIMEKKO, SANKEY,SUNBURST}

	/**
	 * For every enabled y axis, scans the final values of the data sets bound to it and stores min
	 * and max under the axis index. Min starts from the axis default, so it never ends above it.
	 * An axis with no data sets keeps a max of -Double.MAX_VALUE.
	 */
	public void calcMinMaxOfAxisInData(){



		Iterator<YAxis> iterator = yAxisList.iterator();

		boolean bothSideSeries = !getPlotObjects().containsKey(ChartType.BAR) && isChartStack();


		while(iterator.hasNext()){
			YAxis yAxis = iterator.next();
			if(yAxis.isEnabled()) {
				double orgMinY = getAxisDefaultMinValue(yAxis);
				double orgMaxY = -Double.MAX_VALUE;

				Iterator<Integer> dataSetIterator = getFinalYDataValues().get(yAxis.getAxisIndex()).keySet().iterator();
				while (dataSetIterator.hasNext()) {
					int currentDataSetIndex = dataSetIterator.next();
					DataSet currentDataSet = getData().getDataSetByIndex(currentDataSetIndex);

					HashMap yDataSet = getFinalYDataValues().get(yAxis.getAxisIndex()).get(currentDataSetIndex);
					double[] values = Utils.collectionToDoubleArray(yDataSet.values(),1);
					for (double val : values) {
						if (val < orgMinY) {
							orgMinY = val;
						}
						if (val > orgMaxY) {
							orgMaxY = val;
						}
					}
					// Range-type series carry a second value per entry, read with selector 2. It
					// is scanned too, so both ends of each range fit inside the axis.
					if(currentDataSet.chartType == ChartType.AREA_RANGE || currentDataSet.chartType == ChartType.BOXPLOT || currentDataSet.chartType == ChartType.BAR_RANGE){
						double[] heightValues = Utils.collectionToDoubleArray(yDataSet.values(),2);
						for (double val : heightValues) {
							if (val < orgMinY) {
								orgMinY = val;
							}
							if (val > orgMaxY) {
								orgMaxY = val;
							}
						}
					}
				}

				getData().getMinYValues().put(yAxis.getAxisIndex(), orgMinY);
				getData().getMaxYValues().put(yAxis.getAxisIndex(), orgMaxY);
			}

		}
	}

	/**
	 * Legend entries come only from the color axis. They are built even when no listener is
	 * registered.
	 */
	protected void computeLegendEntries() {
		ArrayList legendEntries = new ArrayList<>();
		legendEntries.addAll(colorAxis.prepareLegendEntries(this));
		if(chartActionListener!=null) {
			chartActionListener.onLegendDataChange(this, legendEntries);
		}
	}


	@Override
	public void calculateOffsets() {

		// With a custom viewport enabled, offsets are left exactly as set and nothing here runs.
		if (!mCustomViewPortEnabled) {

			float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
			float contentRectLeft = offsetLeft;
			float contentRectRight = offsetRight;
			float contentRectTop = offsetTop;
			float contentRectBottom = offsetBottom;

			// mMinOffset is in dp. Once converted to pixels it is the lower bound for every side,
			// except in the funnel branch.
			float minimumOffset = Utils.convertDpToPixel(mMinOffset);


			// These types reserve no axis space, only the extra offsets. The early return also
			// skips the showPlot adjustment.
			if(getPlotObjects().containsKey(ChartType.PACKED_BUBBLE) || getPlotObjects().containsKey(ChartType.GEO_HEATMAP)){
				offsetTop = getExtraTopOffset() + 0;
				offsetRight = getExtraRightOffset() + 0;
				offsetBottom = getExtraBottomOffset()+0;
				offsetLeft = 0 + getExtraLeftOffset();
				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, offsetLeft),
						Math.max(minimumOffset, offsetTop),
						Math.max(minimumOffset, offsetRight),
						Math.max(minimumOffset, offsetBottom)
				);
				prepareValuePxMatrix();
				prepareOffsetMatrix();
				return;
			}else if(isXYChart()){

				float xAxisLabelwidth=0;

				float top = 0;
				float bottom = 0;
				float left = 0;
				float right = 0;

				float leftLowestMaxOffset = 0;
				float rightLowestMaxOffset = 0;
				float topLowestMaxOffset = 0;
				float bottomLowestMaxOffset = 0;


				if(isRotated()){
					// when rotated, the left dependent y axes take the top side and the right ones the bottom side,
					// while the x axis takes the left or right side
					for (YAxis yAxis : yAxisList) {
						if (yAxis.isEnabled() ) {
							if (!yAxis.isVisible() && yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART && yAxis.isOffsetNeededForLimitLine()) {
								float axisWidth = yAxis.getLimitValueMaxHeight();
								// Padding is added only when the limit label has a size. A height
								// of 12 with paddings 4 and 4 gives 20, while a height of 0 gives
								// 0.
								float outerLimitOffset = (float) (axisWidth + (axisWidth > 0 ? (yAxis.getLabelOffset().top + yAxis.getLabelOffset().bottom) : 0));
								if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
									topLowestMaxOffset = Math.max(topLowestMaxOffset, outerLimitOffset);
								} else {
									bottomLowestMaxOffset = Math.max(bottomLowestMaxOffset, outerLimitOffset);
								}
								yAxis.axisOffset = 0f;
							}
						}
					}
					// Visible axes are stacked outward. Each axis gets the running total as its
					// axisOffset: negative for left-dependent axes on top, positive for
					// right-dependent ones on bottom. Two left axes of 30 and 40 get offsets 0 and
					// -30, and top becomes 70.
					for(YAxis yAxis : yAxisList) {
						if (yAxis.isEnabled() && yAxis.isVisible()) {

							boolean isValueOutside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
							boolean isLimitLineNeeded = yAxis.isOffsetNeededForLimitLine();
							float limitValue = 0;
							float axisWidth = 0;

							boolean drawAxisLabels = yAxis.isDrawLabelsEnabled();
							boolean drawAxisTitle = yAxis.isDrawAxisTitle() && !yAxis.getAxisTitle().isEmpty();



							if(isValueOutside && isLimitLineNeeded) {
								limitValue = yAxis.getLimitValueMaxHeight();
								axisWidth = limitValue + (limitValue > 0 ? (yAxis.getLabelOffset().top + yAxis.getLabelOffset().bottom) : 0);
							}


							// With labels drawn, axisWidth is replaced by the label size. The
							// limit-line size comes back through Math.max below.
							if (drawAxisLabels) {
								yAxis.computeRequiredOffset();
								axisWidth = yAxis.getRequiredLabelHeightOffset();
							}


							if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {

								if (drawAxisLabels) {
									axisWidth = Math.max(axisWidth,limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().top+yAxis.getLabelOffset().bottom);
									axisWidth = axisWidth +  (yAxis.isDrawAxisTitle()?yAxis.getAxisTitleOffset().top+yAxis.getAxisTitleOffset().bottom:0);
								} else if (drawAxisTitle) {
									axisWidth = Math.max(axisWidth,limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().top+yAxis.getLabelOffset().bottom);
									axisWidth = axisWidth +  (yAxis.isDrawAxisTitle()?yAxis.getAxisTitleOffset().top+yAxis.getAxisTitleOffset().bottom:0);

								}

								// The natural size is recorded before any viewport cap is applied,
								// so the cap can compare against the full requirement.
								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								yAxis.axisOffset = -top;
								top = top + Math.max(axisWidth, yAxis.getMinimumAxisSize());

							} else {

								if (drawAxisLabels) {
									axisWidth = Math.max(axisWidth,limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().top+yAxis.getLabelOffset().bottom);
									axisWidth = axisWidth +  (yAxis.isDrawAxisTitle()?yAxis.getAxisTitleOffset().top+yAxis.getAxisTitleOffset().bottom:0);

								}

								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								yAxis.axisOffset = bottom;
								bottom = bottom + Math.max(axisWidth, yAxis.getMinimumAxisSize());
							}
						}

					}

					//if there is viewport cap applicable and axis side natural size is greater than viewport size,
					//we need to calc diffrence and adjust additional offset if needed.
					if (isYAxisViewportClippingActive(YAxis.AxisDependency.LEFT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.LEFT);
						float leftActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.LEFT);
						// Only the part above the cap is taken back. A natural size of 120 with a
						// cap of 80 reduces top by 40, and a size within the cap changes nothing.
						top = top - Math.max(0, leftActualRequirement - currentViewPortWidth);
					}

					if (isYAxisViewportClippingActive(YAxis.AxisDependency.RIGHT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.RIGHT);
						float rightActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.RIGHT);
						bottom = bottom - Math.max(0, rightActualRequirement - currentViewPortWidth);
					}



					if (mXAxis.isEnabled()) {

						boolean xAxisLabelsEnabled = mXAxis.isDrawLabelsEnabled() && mXAxis.isVisible();
						boolean xAxisTitleEnabled = mXAxis.isDrawAxisTitle() && !mXAxis.getAxisTitle().isEmpty() && mXAxis.isVisible();

						float widthLimit = 0;
						// Limit-line label space is reserved for a bottom x axis always, but for a
						// top one only when the limit line needs it.
						if(mXAxis.getPosition()==XAxis.XAxisPosition.BOTTOM || (mXAxis.getPosition()==XAxis.XAxisPosition.TOP && mXAxis.isOffsetNeededForLimitLine())){
							widthLimit = mXAxis.getLimitValueMaxWidth();
							xAxisLabelwidth = mXAxis.getLabelOffset().left + mXAxis.getLabelOffset().right + widthLimit;
						}

						if(xAxisLabelsEnabled) {
							mXAxis.computeRequiredOffset();
							xAxisLabelwidth = Math.max(widthLimit, mXAxis.getRequiredLabelWidthOffset()) + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().left + mXAxis.getLabelOffset().right) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().left + mXAxis.getAxisTitleOffset().right:0));
						}
						else if(xAxisTitleEnabled) {
							// A title without labels is added on top of the limit-line width.
							xAxisLabelwidth = xAxisLabelwidth + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().left + mXAxis.getLabelOffset().right) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().left + mXAxis.getAxisTitleOffset().right:0));
						}


						// When rotated, a bottom x axis takes the left side and a top one the
						// right. Inside positions still reserve the axis minimum size.
						if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
							left = left + Math.max(xAxisLabelwidth,mXAxis.getMinimumAxisSize());
						}

						else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
							right = right + Math.max(xAxisLabelwidth,mXAxis.getMinimumAxisSize());
						}
					}
				}
				else {

					float xLabelHeightOffset =0;

					// Same as the rotated branch, with widths in place of heights and left/right
					// in place of top/bottom.
					for (YAxis yAxis : yAxisList) {
						if (yAxis.isEnabled() ) {
							if (!yAxis.isVisible() && yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART && yAxis.isOffsetNeededForLimitLine()) {
								float axisHeight = yAxis.getLimitValueMaxWidth();
								float outerLimitOffset = (float) (axisHeight + (axisHeight > 0 ? (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right) : 0));
								if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
									leftLowestMaxOffset = Math.max(leftLowestMaxOffset, outerLimitOffset);
								} else {
									rightLowestMaxOffset = Math.max(rightLowestMaxOffset, outerLimitOffset);
								}
								yAxis.axisOffset = 0f;
							}
						}
					}


					for(YAxis yAxis : yAxisList) {
						if (yAxis.isEnabled() && yAxis.isVisible()) {

							boolean isValueOutside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
							boolean isLimitLineNeeded = yAxis.isOffsetNeededForLimitLine();
							float limitValue = 0;
							float axisWidth = 0;

							boolean drawAxisLabels = yAxis.isDrawLabelsEnabled();
							boolean drawAxisTitle = yAxis.isDrawAxisTitle() && !yAxis.getAxisTitle().isEmpty();



							if (isValueOutside && isLimitLineNeeded) {
								limitValue = yAxis.getLimitValueMaxWidth();
								axisWidth = limitValue + (limitValue > 0 ?(yAxis.getLabelOffset().left + yAxis.getLabelOffset().right):0);
							}


							if (drawAxisLabels) {
								yAxis.computeRequiredOffset();

								axisWidth = yAxis.getRequiredLabelWidthOffset();
							}


							if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {

								if (drawAxisLabels) {
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);

								} else if (drawAxisTitle) {
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);
								}

								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								yAxis.axisOffset = -left;
								left = left + Math.max(axisWidth, yAxis.getMinimumAxisSize());

							} else {

								if (drawAxisLabels) {
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);

								} else if (drawAxisTitle) {
									axisWidth = Math.max(axisWidth, limitValue)+yAxis.getDescriptionOffset() + (yAxis.getLabelOffset().left + yAxis.getLabelOffset().right);
									axisWidth = axisWidth + (yAxis.isDrawAxisTitle()?(yAxis.getAxisTitleOffset().left + yAxis.getAxisTitleOffset().right):0);

								}

								yAxis.setNaturalRequiredSize(Math.max(axisWidth, yAxis.getMinimumAxisSize()));
								yAxis.axisOffset = right;
								right = right + Math.max(axisWidth, yAxis.getMinimumAxisSize());


							}
						}
					}
					if (isYAxisViewportClippingActive(YAxis.AxisDependency.LEFT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.LEFT);
						float leftActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.LEFT);
						left = left - Math.max(0, leftActualRequirement - currentViewPortWidth);
					}

					if (isYAxisViewportClippingActive(YAxis.AxisDependency.RIGHT)) {
						float currentViewPortWidth = getYAxisViewportCap(YAxis.AxisDependency.RIGHT);
						float rightActualRequirement = getYAxisSideNaturalSize(YAxis.AxisDependency.RIGHT);
						right = right - Math.max(0, rightActualRequirement - currentViewPortWidth);
					}

					if (mXAxis.isEnabled()) {

						boolean xAxisLabelsEnabled = mXAxis.isDrawLabelsEnabled() && mXAxis.isVisible();

						boolean xAxisTitleEnabled = mXAxis.isDrawAxisTitle() && !mXAxis.getAxisTitle().isEmpty() && mXAxis.isVisible();

						float heightLimit = 0;
						if (mXAxis.getPosition()==XAxis.XAxisPosition.BOTTOM || (mXAxis.getPosition()==XAxis.XAxisPosition.TOP && mXAxis.isOffsetNeededForLimitLine())){
							heightLimit = mXAxis.getLimitValueMaxHeight();
							xLabelHeightOffset = mXAxis.getLabelOffset().top + mXAxis.getLabelOffset().bottom + heightLimit;
						}

						if (xAxisLabelsEnabled){
							mXAxis.computeRequiredOffset();
							xLabelHeightOffset = Math.max(heightLimit, mXAxis.getRequiredLabelHeightOffset()) + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().top + mXAxis.getLabelOffset().bottom) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().top + mXAxis.getAxisTitleOffset().bottom:0));
						}
						else if (xAxisTitleEnabled){
							xLabelHeightOffset = xLabelHeightOffset + (mXAxis.getDescriptionOffset() + (mXAxis.getLabelOffset().top + mXAxis.getLabelOffset().bottom) + (mXAxis.isDrawAxisTitle()?mXAxis.getAxisTitleOffset().top + mXAxis.getAxisTitleOffset().bottom:0));
						}
						if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
							bottom = bottom + Math.max(xLabelHeightOffset, mXAxis.getMinimumAxisSize());
						} else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
							top = top + Math.max(xLabelHeightOffset, mXAxis.getMinimumAxisSize());
						}


					}

				}

				contentRectTop = contentRectTop+top+getExtraTopOffset();
				contentRectRight = contentRectRight+right+getExtraRightOffset();
				contentRectBottom = contentRectBottom+bottom+getExtraBottomOffset();
				contentRectLeft = contentRectLeft+left+getExtraLeftOffset();


				// Each side is at least the minimum offset and at least the floor from hidden
				// limit-line axes.
				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, Math.max(contentRectLeft , leftLowestMaxOffset)),
						Math.max(minimumOffset, Math.max(contentRectTop , topLowestMaxOffset)),
						Math.max(minimumOffset, Math.max(contentRectRight , rightLowestMaxOffset)),
						Math.max(minimumOffset, Math.max(contentRectBottom, bottomLowestMaxOffset)));


				if(getPlotObjects().containsKey(ChartType.BAR)) {
					BarPlotOptions barPlotOptions = (BarPlotOptions) getPlotOptions().get(ChartType.BAR);
					if (barPlotOptions.isRestrictViewPortToLevelMarkerWidth() && barPlotOptions.levelMarkerWidthPixel != 0) {
						float levelMarkerWidth = barPlotOptions.levelMarkerWidthPixel;
						// The content span is (max(marker width, bar max width) + bar space) times
						// the axis range. A marker of 20, bar width 16, space 4 and range 10 gives
						// 240 px. On a 600 px wide chart the plot is centred with 180 px on each
						// side.
						float chartWidth = (float) ((Math.max(levelMarkerWidth,barPlotOptions.barMaxWidPx) + barPlotOptions.barSpacePx) * mXAxis.mAxisRange);
						if (chartWidth < mViewPortHandler.contentWidth()) {
							if (!isRotated()) {
								contentRectLeft = getViewPortHandler().getChartWidth() / 2 - chartWidth / 2;
								contentRectRight = getViewPortHandler().getChartWidth() - (getViewPortHandler().getChartWidth() / 2 + chartWidth / 2);

							} else {
								contentRectTop = getViewPortHandler().getChartHeight() / 2 - chartWidth / 2;
								contentRectBottom = getViewPortHandler().getChartHeight() - (getViewPortHandler().getChartHeight() / 2 + chartWidth / 2);


							}
						}
						mViewPortHandler.restrainViewPort(
								Math.max(minimumOffset, contentRectLeft),
								Math.max(minimumOffset, contentRectTop),
								Math.max(minimumOffset, contentRectRight),
								Math.max(minimumOffset, contentRectBottom)
						);
					}
				}

				if(mLogEnabled) {
					Log.i("ZChart", "offsetLeft: " + contentRectLeft + ", offsetTop: " + contentRectTop +
							", offsetRight: " + contentRectRight + ", offsetBottom: " + contentRectBottom);
					Log.i("ZChart", "Content: " + mViewPortHandler.getContentRect().toString());
				}

				// Both matrices are built after the viewport is final, so they match the content
				// rect.
				prepareOffsetMatrix();
				prepareValuePxMatrix();
			}else if(getPlotObjects().containsKey(ChartType.FUNNEL)) {
				// Funnel uses its outer padding as the per-side floor instead of minimumOffset. It
				// returns before any matrix preparation and the showPlot adjustment.
				float funnelChartPadding = ((FunnelPlotOption)getPlotOptions().get(ChartType.FUNNEL)).getOuterPadding();
				mViewPortHandler.restrainViewPort(
						Math.max(funnelChartPadding, getExtraLeftOffset()),
						Math.max(funnelChartPadding, getExtraTopOffset()),
						Math.max(funnelChartPadding, getExtraRightOffset()),
						Math.max(funnelChartPadding, getExtraBottomOffset())
				);
				return;
			}else if(getPlotObjects().containsKey(ChartType.PIE)) {

				PiePlotOptions plotOptions = (PiePlotOptions) getPlotOptions().get(ChartType.PIE);
				// Only the first PIE data set decides the label space.
				DataSet dataSet = (DataSet) getData().getDataSetByType(ChartType.PIE).get(0);
				// -999 is a sentinel. With no outside labels, maxWidth + 10 stays negative, so
				// minimumOffset decides both horizontal offsets.
				float maxWidth = -999;
				if(dataSet.isDrawValuesEnabled() || (plotOptions.isDrawEntryLabel() && (plotOptions.mXValuePosition== PiePlotOptions.ValuePosition.OUTSIDE_SLICE || plotOptions.mYValuePosition== PiePlotOptions.ValuePosition.OUTSIDE_SLICE))) {
					Paint paint = new Paint();
					paint.setTextSize(dataSet.getValueTextSize());
					int entryCount = dataSet.getEntryCount();
					float entryWidth;
					ValueFormatter formatter = dataSet.getValueFormatter();
					for (int i = 0; i < entryCount; i++) {
						Entry chartEntry = dataSet.getEntryForIndex(i);
						String value = formatter.getFormattedValue(chartEntry, chartEntry.getY());
						if (chartEntry.isVisible) {
							// Only visible entries whose text is placed outside the slice count: a
							// non-null x string, or a non-NaN y value.
							if (chartEntry.getxString() != null && plotOptions.mXValuePosition == PiePlotOptions.ValuePosition.OUTSIDE_SLICE) {
								entryWidth = (float) Utils.calcTextWidth(paint, chartEntry.getxString());
								maxWidth = Math.max(maxWidth, entryWidth);
							}
							if (!Double.isNaN(chartEntry.getY()) && plotOptions.mYValuePosition == PiePlotOptions.ValuePosition.OUTSIDE_SLICE) {
								entryWidth = (float) Utils.calcTextWidth(paint, value);
								maxWidth = Math.max(maxWidth, entryWidth);
							}
						}
					}
				}

				// The widest outside label plus 10 px is reserved on the left and right. Top and
				// bottom only get the minimum offset.
				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, maxWidth+10),
						Math.max(minimumOffset, 0),
						Math.max(minimumOffset, maxWidth+10),
						Math.max(minimumOffset, 0)
				);
				centerPlotForPieDial(ChartType.PIE);
			}else if(getPlotObjects().containsKey(ChartType.DIAL)) {
				float xAxisLabelWidth = 0;
				float xAxisLabelHeight = 0;

				// Plain assignment is used rather than max, so the last qualifying axis in the
				// list decides the label space.
				for (YAxis yAxis : yAxisList) {
					if (yAxis.isEnabled()) {
						if(yAxis.isDrawLabelsEnabled() && yAxis.isVisible()) {
							yAxis.computeRequiredOffset();
							if(yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART){
								// Label size plus the largest of the four label paddings. Labels
								// inside the dial reserve nothing.
								xAxisLabelWidth =yAxis.getRequiredLabelWidthOffset() + Math.max(Math.max(yAxis.getLabelOffset().left, yAxis.getLabelOffset().right), Math.max(yAxis.getLabelOffset().top, yAxis.getLabelOffset().bottom));
								xAxisLabelHeight =yAxis.getRequiredLabelHeightOffset() + Math.max(Math.max(yAxis.getLabelOffset().left, yAxis.getLabelOffset().right), Math.max(yAxis.getLabelOffset().top, yAxis.getLabelOffset().bottom));
							}
							else{
								// labels drawn inside the dial need no outer space
								xAxisLabelWidth = 0;
								xAxisLabelHeight = 0;
							}
						}
					}
				}

				if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.isVisible()) {
					mXAxis.computeRequiredOffset();
				}

				// The min/max label size from the helper raises width and height when it is
				// larger.
				FSize offset = DialHelper.getOffsetNeededForMinMaxLAbel(this);


				float width = offset.width;
				if (xAxisLabelWidth < width) {
					xAxisLabelWidth = width;
				}
				float height = offset.height;
				if (xAxisLabelHeight < height) {
					xAxisLabelHeight = height;
				}

				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, getExtraLeftOffset() + xAxisLabelWidth+10),
						Math.max(minimumOffset, getExtraTopOffset() + xAxisLabelHeight),
						Math.max(minimumOffset, xAxisLabelWidth + getExtraRightOffset()+10),
						Math.max(minimumOffset, xAxisLabelHeight + getExtraBottomOffset())
				);

				centerPlotForPieDial(ChartType.DIAL);
				prepareValuePxMatrix();
				prepareOffsetMatrix();
				// The FSize goes back to its pool here, so offset must not be read after this
				// line.
				FSize.recycleInstance(offset);
			}else if(getPlotObjects().containsKey(ChartType.RADAR)) {
				float xAxisLabelWidth =0;
				float xAxisLabelHeight=0;

				// Offsets are computed for a visible x axis even without labels. Only drawn labels
				// add space, plus 10 px on every side.
				if (mXAxis.isEnabled() && mXAxis.isVisible() ) {
					mXAxis.computeRequiredOffset();
					if (mXAxis.isDrawLabelsEnabled()) {
						xAxisLabelWidth = mXAxis.getRequiredLabelWidthOffset() + Math.max(mXAxis.getLabelOffset().left, mXAxis.getLabelOffset().right);
						xAxisLabelHeight = mXAxis.getRequiredLabelHeightOffset() + Math.max(mXAxis.getLabelOffset().top, mXAxis.getLabelOffset().bottom);
					}
				}

				for (YAxis yAxis : yAxisList) {
					if (yAxis.isEnabled() && yAxis.isVisible()) {
						yAxis.computeRequiredOffset();
					}
				}

				mViewPortHandler.restrainViewPort(
						Math.max(minimumOffset, getExtraLeftOffset() + xAxisLabelWidth+10),
						Math.max(minimumOffset, getExtraTopOffset() + xAxisLabelHeight+10),
						Math.max(minimumOffset, xAxisLabelWidth + getExtraRightOffset()+10),
						Math.max(minimumOffset, xAxisLabelHeight + getExtraBottomOffset()+10)
				);
				prepareValuePxMatrix();
				prepareOffsetMatrix();
			}

			// When showPlot is false, the top and bottom offsets always add up to the chart
			// height, so the content area has zero height. With a top x axis, height 400,
			// contentRectTop 250, description offset 5 and label bottom 5, the result is top 240
			// and bottom 160. contentRect values stay zero unless the XY branch ran.
			if (!showPlot) {

				if (getViewPortHandler().getChartHeight()/2<contentRectBottom || getViewPortHandler().getChartHeight()/2<contentRectTop) {
					if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
						mViewPortHandler.restrainViewPort(
								Math.max(minimumOffset, contentRectLeft),
								contentRectTop+0 -mXAxis.getDescriptionOffset()-mXAxis.getLabelOffset().bottom,
								Math.max(minimumOffset, contentRectRight),
								getViewPortHandler().getChartHeight()-(contentRectTop+0 -mXAxis.getDescriptionOffset()-mXAxis.getLabelOffset().bottom)
						);
					}
					if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {

						mViewPortHandler.restrainViewPort(
								Math.max(minimumOffset, contentRectLeft),
								getViewPortHandler().getChartHeight()-contentRectBottom +mXAxis.getDescriptionOffset()+mXAxis.getLabelOffset().bottom,
								Math.max(minimumOffset, contentRectRight),
								getViewPortHandler().getChartHeight()-(getViewPortHandler().getChartHeight()-contentRectBottom +mXAxis.getDescriptionOffset()+mXAxis.getLabelOffset().bottom)
						);
					}
				}
				else {
					mViewPortHandler.restrainViewPort(
							Math.max(minimumOffset, contentRectLeft),
							getViewPortHandler().getChartHeight() / 2,
							Math.max(minimumOffset, contentRectRight),
							getViewPortHandler().getChartHeight() / 2
					);
				}
			}
		}
	}

}
