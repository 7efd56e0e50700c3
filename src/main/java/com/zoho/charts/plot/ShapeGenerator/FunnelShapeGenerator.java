package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.util.Log;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.charts.ZChart.ChartType;
import com.zoho.charts.plot.plotdata.FunnelPlotOption;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.FunnelSlicePoint;
import com.zoho.charts.plot.utils.Interpolator;
import com.zoho.charts.plot.utils.InterpolatorInstanciator;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.DataAbstractShape;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.FunnelPlotObject;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.Renderer.IShapeRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FunnelShapeGenerator extends TextShapeGenerator {

    /**
     * These static fields are shared by every call. LABEL_SIZE and currentShapeCenterPointY carry
     * the label being measured into getTextLabelBaseLinePoints, so label generation calls must not
     * overlap.
     */
    private static final Paint LABEL_PAINT = new Paint();
    private static final FSize LABEL_SIZE = FSize.getInstance(0, 0);
    private static float currentShapeCenterPointY = 0;

    /**
     * This method is used to generate the shapes for the plot object
     * @param chartView - ZChart which extends from the ChartView
     */
    public static void generatePlotShapes(ZChart chartView) {
        HashMap<ChartType, IPlotObject> plotObjectMap = chartView.getPlotObjects();
        ChartType currentChartType = ChartType.FUNNEL;
        FunnelPlotObject funnelPlotObject = (FunnelPlotObject) plotObjectMap.get(currentChartType);
        List<DataSet> dataSetList = chartView.getData().getDataSetByType(currentChartType);
        //return if there are no visible or non-empty dataSets
        if(dataSetList == null || dataSetList.size() == 0 || (dataSetList.get(0).isEmptyOrHidden())) {
            return;
        }
        PlotSeries plotSeries = generatePlotSeries(chartView);

        funnelPlotObject.setFunnelSeries(plotSeries);
    }

    /**
     * Responsible for generating the {@link PlotSeries} for the funnel data sets
     * @param chartView which extends from @link ZChart
     * @return {@link PlotSeries}
     */
    public static PlotSeries generatePlotSeries(ZChart chartView) {


        HashMap<ChartType, IPlotOptions> optionHashMap = chartView.getPlotOptions();
        FunnelPlotOption funnelPlotOption = (FunnelPlotOption) optionHashMap.get(ChartType.FUNNEL);
        // Cleared so data sets from an earlier pass do not get labels. It is refilled below before
        // generateLabels reads it.
        funnelPlotOption.getFunnelDataMap().clear();
        PlotSeries plotSeries = new PlotSeries();
        List<IShape> shapeList=new ArrayList<>();
        try {




            List<DataSet> dataSetList = chartView.getData().getDataSetByType(ChartType.FUNNEL);
            for(DataSet dataSet:dataSetList) {


                IShapeRenderer renderer = null;
                if (dataSet.getDataSetOption() != null) {
                    renderer = dataSet.getDataSetOption().shapeRenderer;
                }

                Map<Entry, FunnelSlicePoint> map = generateFunnelSlicePoint(dataSet,chartView);
                LABEL_PAINT.setTextSize(dataSet.getValueTextSize());
                LABEL_PAINT.setTypeface(dataSet.getValueTypeface());
                LABEL_PAINT.setColor(dataSet.getValueTextColor());
                LABEL_PAINT.setTextAlign(Paint.Align.CENTER);

                for(Entry entry:map.keySet()) {
                    int color = chartView.getColor(entry);
                    FunnelSlicePoint point = map.get(entry);
                    DataPathShape shape =new DataPathShape();
                    int i=0;
                    // The first point starts the path and later points extend it. close() joins
                    // the last point back to the first.
                    for(MPPointF mpPointF:(Iterable<MPPointF>) point.getPoints()) {
                        if(i==0) {
                            shape.moveTo(mpPointF.getX(),mpPointF.getY());
                        }else {
                            shape.lineTo(mpPointF.getX(),mpPointF.getY());
                        }
                        i++;
                    }
                    shape.close();

                    shape.setColor(color);
                    shape.setStyle(Paint.Style.FILL);
                    shape.setData(entry);
                    shape.setGradient(null);
                    if(renderer != null) {
                        shape.setRenderer(renderer);
                    }
                    shapeList.add(shape);
                }
                // Must be stored before generateLabels, which looks slices up by data set from
                // this map.
                funnelPlotOption.getFunnelDataMap().put(dataSet,map);
            }

            plotSeries.setShapeList(shapeList);


            generateLabels(chartView,plotSeries);
            return plotSeries;


        }catch (Exception e) {
            Log.e("generating funnel series",e.getMessage());
            return plotSeries;
        }
    }

    /**
     * Responsible for generating labels for the {@link PlotSeries}
     * @param chartView which extends from @link ZChart
     * @param plotSeries {@link PlotSeries}
     */
    private static void generateLabels(ZChart chartView, PlotSeries plotSeries) {
        if(plotSeries.getShapeList() == null || plotSeries.getShapeList().isEmpty()) {
            return;
        }
        HashMap<ChartType, IPlotOptions> optionHashMap = chartView.getPlotOptions();
        FunnelPlotOption funnelPlotOption = (FunnelPlotOption) optionHashMap.get(ChartType.FUNNEL);

        Map<DataSet, Map<Entry, FunnelSlicePoint>> funnelDataMap = funnelPlotOption.getFunnelDataMap();

        MPPointF anchor = MPPointF.getInstance(0.5f,0.5f);
        Map<Entry, DataPathShape> pathShapeMap = new HashMap<>();
        for(IShape shape : (Iterable<IShape>) plotSeries.getShapeList()) {
            DataPathShape dataPathShape = (DataPathShape) shape;
            // Maps each shape to its entry so a label can be attached to the slice of the same
            // entry.
            pathShapeMap.put((Entry) dataPathShape.getData(), dataPathShape);
        }

        for(DataSet dataSet : funnelDataMap.keySet()) {
            if(!dataSet.isDrawValuesEnabled()) {
                continue;
            }
            Map<Entry, FunnelSlicePoint> map = funnelDataMap.get(dataSet);
            List<Entry> entries = getValidEntries(dataSet.getValues());
            double ySum = getYSum(entries);
            for(Entry entry : entries) {
                FunnelSlicePoint point = map.get(entry);
                DataPathShape pathShape = pathShapeMap.get(entry);
                if(point == null || pathShape == null) {
                    continue;
                }

                String label = getLabel(chartView,dataSet, entry,ySum);
                // the label is measured with some padding on both sides
                String paddedLabel = "-" + label + "-";
                MPPointF centerPoint = getCenterPoint(point);
                Paint textPaint = LABEL_PAINT;
                FSize labelSize = LABEL_SIZE;
                Utils.calcTextSize(textPaint, paddedLabel, labelSize);

                // Must be set, and LABEL_SIZE measured, before getMidXEnds runs. For six-point
                // slices that path reads both static values through getTextLabelBaseLinePoints.
                currentShapeCenterPointY = centerPoint.y;
                float [] xEnds = getMidXEnds(point);
                float baseLineWidth = xEnds[1] - xEnds[0];
                float baseLineheight = getSliceHeightForFunnelPoint(point);

                // The label is dropped rather than shrunk when it is wider than the slice at its
                // center or taller than the slice.
                if(labelSize.width > baseLineWidth || labelSize.height > baseLineheight) {
                    continue;
                }
                DataAbstractShape textShape = TextShapeGenerator.generateShapeForTextAt(label,centerPoint.getX(),centerPoint.getY(),anchor,0f,Float.NaN,textPaint);
                textShape.setData(entry);
                pathShape.addSubShape(textShape);
            }
        }
    }

    /**
     * Responsible to returns the labels for {@link Entry}
     * @param chartView which extends from @link ZChart
     * @param dataSet {@link DataSet}
     * @param entry {@link Entry}
     * @param ySum it should be sum of all datas in dataset
     * @return label
     */
    private static String getLabel(ZChart chartView,DataSet dataSet, Entry entry ,double ySum) {
        String label = dataSet.getValueFormatter().getFormattedValue(entry, entry.getxString());
        HashMap<ChartType, IPlotOptions> optionHashMap = chartView.getPlotOptions();
        FunnelPlotOption funnelPlotOption = (FunnelPlotOption) optionHashMap.get(ChartType.FUNNEL);
        if(funnelPlotOption.getDataToShow() == FunnelPlotOption.FunnelDataToShow.showValue) {
            label = String.valueOf(dataSet.getValueFormatter().getFormattedValue(entry,entry.getY()));
        } else if (funnelPlotOption.getDataToShow() == FunnelPlotOption.FunnelDataToShow.showPercent) {
            // The y value is signed but ySum is a sum of absolute values. Example: 30 out of 20,
            // 30 and 50 gives 30. A ySum of 0 makes this NaN or infinite.
            float value = (float) ((entry.getY()/ySum) * 100.0f);
            label = String.valueOf(dataSet.getValueFormatter().getFormattedValue(entry,value));
        }
        return label;
    }

    /**
     * Responsible to generates end points of {@link Entry} with {@link ZChart} object
     * @param set {@link DataSet}
     * @param lineChart which extends from @link ZChart
     * @return map of {@link Entry} and {@link FunnelSlicePoint}
     */
    public static Map<Entry, FunnelSlicePoint> generateFunnelSlicePoint(DataSet set, ZChart lineChart) {
        Map<Entry, FunnelSlicePoint> map = new HashMap<>();
        List<Entry> list = getValidEntries(set.getValues());
        HashMap<ZChart.ChartType, IPlotOptions> plotOptions = lineChart.getPlotOptions();
        FunnelPlotOption plotOption = (FunnelPlotOption) plotOptions.get(ZChart.ChartType.FUNNEL);

        if((plotOption.getFunnelType() == FunnelPlotOption.FunnelType.Height ||
                plotOption.getFunnelType() == FunnelPlotOption.FunnelType.None)) {

            return generatePointsForHeightType(list, lineChart,set);
        }else if (plotOption.getFunnelType() == FunnelPlotOption.FunnelType.Width) {
            return generatePointsForWidthType(list,lineChart,set);
        }

        // Funnel types other than Height, None and Width produce no slices.
        return map;
    }

    /**
     * Generate end points of {@link Entry} for {@link com.zoho.charts.plot.plotdata.FunnelPlotOption.FunnelType#Width}
     * @param list - entry list
     * @param lineChart - ZChart which extends from the ChartView
     * @param set - DataSet
     * @return map of {@link Entry} and {@link FunnelSlicePoint}
     */
    public static Map<Entry, FunnelSlicePoint> generatePointsForWidthType(List<Entry> list, ZChart lineChart,DataSet set) {
        Map<Entry, FunnelSlicePoint> map = new HashMap<>();
        ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
        HashMap<ZChart.ChartType, IPlotOptions> plotOptions = lineChart.getPlotOptions();
        FunnelPlotOption plotOption = (FunnelPlotOption) plotOptions.get(ZChart.ChartType.FUNNEL);
        float contentHeight = viewPortHandler.contentHeight();
        float contentWidth = viewPortHandler.contentWidth();
        float contentTop = viewPortHandler.contentTop();


        float cx = viewPortHandler.getContentCenter().getX();
        List<Entry> nonZeroEntries = getNonZeroEntries(list);
        //interslice space is distributed to each entry in a funnel
        float noOfInterSpaceToBeConsidered = nonZeroEntries.size() - 1;
        float funnelInterSpace = getFunnelInterSpace(lineChart,(int)noOfInterSpaceToBeConsidered,contentHeight);
        double yMax = getYMax(list);
        float sliceHeight =  nonZeroEntries.isEmpty() ? 0 : contentHeight / nonZeroEntries.size();
        if(plotOption.getMaxSliceHeight() != 0.0f && (sliceHeight > plotOption.getMaxSliceHeight())) {
            // Caps the slice height and centers the funnel vertically by moving the top down by
            // half of the total excess. Example: contentHeight 400 with 4 slices gives 100 each; a
            // cap of 60 shifts the top by (100-60)/2*4 = 80.
            contentTop =  contentTop + (sliceHeight-plotOption.getMaxSliceHeight())/2 * nonZeroEntries.size();
            sliceHeight = plotOption.getMaxSliceHeight();

        }
        float initialYPosition = 0;
        // number of entries processed so far that are not NaN
        int validPos = 0;

        float phaseY = lineChart.getAnimator().getPhaseY();
        for(Entry entry : list) {

            double absYValue = Math.abs(getYValue(entry.getY()));
            int slicePos = validPos < 0 ? 0 : validPos;

            List<MPPointF> points = new ArrayList<>();

            // Width is proportional to |y| / yMax. Example: yMax 200, y 50 and contentWidth 800
            // give 200, with 100 on each side of cx.
            double normalizedVal =(absYValue / yMax) * contentWidth;

            // If every value is 0 or NaN, yMax is 0 and 0/0 gives NaN. That NaN is turned into a
            // width of 0 here.
            normalizedVal = getYValue(normalizedVal);

             initialYPosition = slicePos * sliceHeight;
             // The lower edge of a slice is its slot bottom minus the gap, offset by contentTop.
             float startY = initialYPosition + sliceHeight;
            startY -= funnelInterSpace;
            startY += contentTop;

            // Moves from startY at phaseY 0 to the slot top at phaseY 1.
            float animStartY = startY - ((startY - (initialYPosition + contentTop )) * phaseY);
            float rectangleWidth = (float) (normalizedVal / 2);
            float xStartPosition = cx - rectangleWidth ;
            float xEndPosition = cx + rectangleWidth ;

            points.add(MPPointF.getInstance(xStartPosition,startY));
            points.add(MPPointF.getInstance(xEndPosition,startY));
            points.add(MPPointF.getInstance(xEndPosition,animStartY));
            points.add(MPPointF.getInstance(xStartPosition,animStartY));
            // A zero value is kept as a degenerate slice with all four points on one line. This
            // keeps its entry in the map for lookups.
            if(getYValue(entry.getY()) == 0) {
                points.clear();
                points.add(MPPointF.getInstance(xStartPosition,animStartY));
                points.add(MPPointF.getInstance(xEndPosition,animStartY));
                points.add(MPPointF.getInstance(xEndPosition,animStartY));
                points.add(MPPointF.getInstance(xStartPosition,animStartY));
            }
            FunnelSlicePoint slicePoint = new FunnelSlicePoint();
            slicePoint.setPoints(points);
            map.put(entry,slicePoint);

            // Zero entries still take a slot. A NaN entry is drawn flat and its slot is reused by
            // the next entry.
            validPos += 1;
            if(Double.isNaN(entry.getY())) {
                validPos -= 1;
            }
        }

        return map;
    }

    /**
     * It will calculate the distance b/w each entry of the funnel
     * @param chart ZChart which extends from the ChartView
     * @param size point size to be considered
     * @param height it is to calculate interslice space
     * @return interspace
     */
    private static float getFunnelInterSpace(ZChart chart,int size,float height) {
        HashMap<ZChart.ChartType, IPlotOptions> plotOptions = chart.getPlotOptions();
        FunnelPlotOption plotOption = (FunnelPlotOption) plotOptions.get(ZChart.ChartType.FUNNEL);

        float interSliceSpaceVal = plotOption.getInterSliceSpacing();
        // In auto mode the generator decides the gap from the gap count and height, and the fixed
        // spacing is ignored.
        if(plotOption.isAutoInterSliceSpacing())
            interSliceSpaceVal = plotOption.getFunnelInterSpaceGenerator().getInterSpace(chart,size,height);
        return interSliceSpaceVal;
    }

    /**
     * Generate end points of {@link Entry} for {@link com.zoho.charts.plot.plotdata.FunnelPlotOption.FunnelType#Height} and
     * {@link com.zoho.charts.plot.plotdata.FunnelPlotOption.FunnelType#None}
     * @param list Entry list
     * @param chartView which extends from the ChartView
     * @param c ,it is child (DataSet)
     * @return map of {@link Entry} and {@link FunnelSlicePoint}
     */

    public static Map<Entry, FunnelSlicePoint> generatePointsForHeightType(List<Entry> list, ZChart chartView,DataSet c) {
        Map<Entry, FunnelSlicePoint> map = new HashMap<>();
        ViewPortHandler viewPortHandler = chartView.getViewPortHandler();
        float contentHeight = viewPortHandler.contentHeight();
        List<Entry> nonZeroEntries = getNonZeroEntries(list);
        double sum = getYSum(list);
        HashMap<ZChart.ChartType, IPlotOptions> plotOptions = chartView.getPlotOptions();
        FunnelPlotOption plotOption = (FunnelPlotOption) plotOptions.get(ZChart.ChartType.FUNNEL);
        //interslice space is distributed to each entry in a funnel
        float noOfInterSpaceToBeConsidered = nonZeroEntries.size() - 1;
        float funnelInterSpace = getFunnelInterSpace(chartView,(int)noOfInterSpaceToBeConsidered,contentHeight);
        // The gaps come out of the height first. With no non-zero entries the count is -1, but
        // height is then 0 anyway.
        float availableHeight = contentHeight - (noOfInterSpaceToBeConsidered * funnelInterSpace);


        int validPos = 0;

        float phaseY = chartView.getAnimator().getPhaseY();
        float contentWidth = viewPortHandler.contentWidth();

        Interpolator interpolatorWidth ;

        if(plotOption.isReversed()) {
            interpolatorWidth = InterpolatorInstanciator.getInterpolator(plotOption.getStemWidth(), contentWidth);

        }else {
            interpolatorWidth = InterpolatorInstanciator.getInterpolator(contentWidth, plotOption.getStemWidth());

        }
        float cy = viewPortHandler.contentBottom();

        float cx = viewPortHandler.getContentCenter().getX();

        // leave room for the stem below the funnel body
        if(plotOption.getStemHeight() != 0.0f && plotOption.getStemWidth() > 0.0f) {
            cy = cy - plotOption.getStemHeight();
        }
        float contentTop = viewPortHandler.contentTop();

        // A y from contentTop down to cy becomes a percentage, and interpolatorWidth turns that
        // into a full width. Reversing swaps which end is the stem width.
        Interpolator yTYBInterpolator = InterpolatorInstanciator.getInterpolator((contentTop), (cy));
        float height ;
        if(!nonZeroEntries.isEmpty())
            height = (availableHeight) / nonZeroEntries.size();
        else
            height = 0;

        float prevYDiff = 0;
        for(Entry entry : list) {
            double absYValue = Math.abs(getYValue(entry.getY()));

            float animHeight;

            List<MPPointF> points = new ArrayList<>();

            if(absYValue ==0)
                animHeight = 0;
            else {


                if(plotOption.getFunnelType() == FunnelPlotOption.FunnelType.Height) {
                    // Height is proportional to |y|. Example: availableHeight 300 with values 10,
                    // 20, 30 (sum 60) gives heights 50, 100, 150. NaN entries count as 0 in the
                    // sum.
                    animHeight = (float) (availableHeight * (absYValue / sum));

                }else {
                    // The None type gives every non-zero entry an equal share of availableHeight.
                    animHeight = height;
                }

            }

            // The first slice starts at contentTop. Each later slice starts one inter-slice gap
            // below the previous slice's lower edge, which prevYDiff holds as an absolute y.
            float  y = (float) getYValue(prevYDiff + (validPos == 0 ? 0 : funnelInterSpace) + (validPos == 0 ? contentTop : 0));
            prevYDiff = (float) getYValue(y + animHeight);
            float nextY = prevYDiff;
            // With phaseY 0 the slice has zero height at its lower edge nextY. With phaseY 1 it
            // reaches its full top y, so slices grow upward.
            float animatedY = nextY - ((nextY - y) * phaseY);
            float[] xxNext = getStartXAndEndXForY(interpolatorWidth, animatedY, yTYBInterpolator, cx);
            float[] xx = getStartXAndEndXForY(interpolatorWidth, nextY, yTYBInterpolator, cx);
            // Once the lower edge is within one gap of cy, the lower width is held at the width at
            // cy.
            if(nextY != contentHeight && cy <= nextY + funnelInterSpace) {
                xx = getStartXAndEndXForY(interpolatorWidth, cy, yTYBInterpolator, cx);
            }
            // A slice lying wholly at or below cy sits in the stem, so both edges take the stem
            // width.
            if(animatedY >= cy && nextY >= cy) {
                xxNext = getStartXAndEndXForY(interpolatorWidth, cy, yTYBInterpolator, cx); // MAKES THE BOTTOM POINTS ALWAYS MINIMUM
                xx = getStartXAndEndXForY(interpolatorWidth, cy, yTYBInterpolator, cx);// MAKES THE BOTTOM POINTS ALWAYS MINIMUM
            }

            float[] xxMid = new float[]{0, 0};

            // A slice that straddles cy gets six points, in this order: lower-left, lower-right,
            // right corner at cy, upper-right, upper-left, left corner at cy. The sides narrow
            // down to the stem width at cy and then run straight. getEndPointsForFunnelSlicePoint
            // and getTextLabelBaseLinePoints depend on this order.
            if(cy > animatedY && nextY > cy) {
                xx = getStartXAndEndXForY(interpolatorWidth, cy, yTYBInterpolator, cx);// MAKES THE BOTTOM POINTS ALWAYS MINIMUM
                xxMid = getStartXAndEndXForY(interpolatorWidth, cy, yTYBInterpolator, cx);// MAKES THE BOTTOM POINTS ALWAYS MINIMUM
            }


            points.add(MPPointF.getInstance(xx[0],nextY));
            points.add(MPPointF.getInstance(xx[1],nextY));

            // {0,0} marks "no corner at cy". A real corner whose x came out exactly 0 would be
            // drawn as a four-point slice.
            if(xxMid[0] != 0 && xxMid[1] != 0) {
                points.add(MPPointF.getInstance(xxMid[1], cy));

                points.add(MPPointF.getInstance(xxNext[1], animatedY));
                points.add(MPPointF.getInstance(xxNext[0], animatedY));


                points.add(MPPointF.getInstance(xxMid[0], cy));

            }else {
                points.add(MPPointF.getInstance(xxNext[1], animatedY));
                points.add(MPPointF.getInstance(xxNext[0],animatedY));
            }

            if(getYValue(entry.getY()) == 0) { // zero values collapse to a flat slice
                points.clear();
                points.add(MPPointF.getInstance(xx[0],animatedY));
                points.add(MPPointF.getInstance(xx[1], animatedY));
                points.add(MPPointF.getInstance(xx[1], animatedY));
                points.add(MPPointF.getInstance(xx[0],animatedY));
            }

            FunnelSlicePoint slicePoint = new FunnelSlicePoint();
            slicePoint.setPoints(points);
            map.put(entry,slicePoint);
            validPos += 1;
        }

        return map;

    }

    /**
     * returns current entry top and bottom end points
     * @param slicePoint - contains all the end points of an entry
     * @return top left - index 0
     * top right - index 1
     * bottom right - index 2
     * bottom left - index 3
     */
    public static MPPointF[] getEndPointsForFunnelSlicePoint(FunnelSlicePoint slicePoint) {

        MPPointF[] points = new MPPointF[4];
        if(slicePoint == null) return points;
        List<MPPointF> mpPointFList = slicePoint.getPoints();
        points[0] = mpPointFList.get(0);
        points[1] = mpPointFList.get(1);
        // A six-point slice skips its two cy corners, so index 2 and index 3 are still the
        // far-edge vertices. Slices need at least four points.
        if(mpPointFList.size() == 6) {
            points[2] = mpPointFList.get(3);
            points[3] = mpPointFList.get(4);
            return points;
        }
        points[2] = mpPointFList.get(2);
        points[3] = mpPointFList.get(3);
        return points;
    }


    /**
     * Returns base line to generate labels
     * @param slicePoint - contains all the end points of an entry
     * @return - left end x of the base line
     * - right end x of the base line
     */
    public static float[] getTextLabelBaseLinePoints(FunnelSlicePoint slicePoint) {
        List<MPPointF> mpPointFList = slicePoint.getPoints();
        // Needs a six-point slice. The slope is taken from the left side, between the upper-left
        // vertex and the left corner at cy.
        float m = (mpPointFList.get(5).y - mpPointFList.get(4).y) / (mpPointFList.get(5).x - mpPointFList.get(4).x);
        // Solves the left side's line for x at the label's bottom edge, which is
        // currentShapeCenterPointY plus half of LABEL_SIZE.height. Example: point 4 at (100,0) and
        // point 5 at (150,100) give m 2; for a target y of 60, xStart is (60 - 0 + 200) / 2 = 130.
        float xStart = ((currentShapeCenterPointY + LABEL_SIZE.height /2)-mpPointFList.get(4).y +  (mpPointFList.get(4).x * m)) / m;
        // The right side reuses -m through point 2, so this is only correct while the slice is
        // mirror-symmetric about cx.
        float xEnd = ((currentShapeCenterPointY + LABEL_SIZE.height /2)- mpPointFList.get(2).y +  (mpPointFList.get(2).x * (-m))) / (-m);
        return new float[] {xStart,xEnd};
    }

    /**
     * It will return narrowest xstart , xend value
     * @param slicePoint {@link FunnelSlicePoint}
     * @return xStart,xEnd - x position
     */
    public static float[] getStartXEndXForFunnelSlicePoint(FunnelSlicePoint slicePoint) {
        MPPointF[] points = getEndPointsForFunnelSlicePoint(slicePoint);
        return new float[] {points[3].getX(),points[2].getX()};

    }

    /**
     * return top , bottom y position for current slice point
     * @param slicePoint {@link FunnelSlicePoint}
     * @return yStart,yEnd - y position
     */
    public static float[] getTopYBottomYForFunnelSlicePoint(FunnelSlicePoint slicePoint) {
        MPPointF[] points = getEndPointsForFunnelSlicePoint(slicePoint);
        return new float[] {points[3].getY(),points[0].getY()};

    }

    /**
     * Returns the mid-y point
     * @param slicePoint {@link FunnelSlicePoint}
     * @return mid point for y
     */
    public static float getMidY(FunnelSlicePoint slicePoint) {
        float[] yStartEnd = getTopYBottomYForFunnelSlicePoint(slicePoint);
        return (yStartEnd[0] + yStartEnd[1]) / 2;
    }

    /**
     * Return the mid-x point
     * @param slicePoint {@link FunnelSlicePoint}
     * @return mid point for x
     */
    public static float getMidX(FunnelSlicePoint slicePoint) {
        float[] xStartEnd = getMidXEnds(slicePoint);
        return (xStartEnd[0] + xStartEnd[1]) / 2;
    }

    /**
     * It will return edges (x position) of the current slice point
     * @param slicePoint {@link FunnelSlicePoint}
     * @return - top left x
     * -top right x
     * if the current point has text base line that will also be returned
     * - left x of the base line
     * - right x of the base line
     */
    public static float[] getMidXEnds(FunnelSlicePoint slicePoint) {

        float[] points = new float[2];

        MPPointF[] endPoints = getEndPointsForFunnelSlicePoint(slicePoint);
        List<MPPointF> mpPointFList = slicePoint.getPoints();

        float xStart = (endPoints[0].getX() + endPoints[3].getX()) / 2;
        float xEnd = (endPoints[1].getX() + endPoints[2].getX()) / 2;
        points[0] = xStart;
        points[1] = xEnd;
        if(mpPointFList.size() == 6) {
            float midY = getMidY(slicePoint);
            // If the cy corner lies in the upper half of the slice, the width is averaged from the
            // lower edge and that corner. Otherwise it is the width at the label's bottom edge on
            // the slanted sides.
            if(mpPointFList.get(2).getY() <= midY) {
                xStart = (mpPointFList.get(0).getX() + mpPointFList.get(5).getX()) / 2;
                xEnd = (mpPointFList.get(1).getX() + mpPointFList.get(2).getX()) / 2;
                points[0] = xStart;
                points[1] = xEnd;
            }else {
                float[] baseLinePoints = getTextLabelBaseLinePoints(slicePoint);
                points[0] = baseLinePoints[0];
                points[1] = baseLinePoints[1];
            }

        }

        return points;
    }

    /**
     * returns center x, y position of the current point
     * @param slicePoint {@link FunnelSlicePoint}
     * @return - mid x point, mid y point
     */
    public static MPPointF getCenterPoint(FunnelSlicePoint slicePoint) {
        float text_y_at = getMidY(slicePoint);
        return MPPointF.getInstance(getMidX(slicePoint),text_y_at);
    }

    /**
     * Returns the height of the current slice point
     * @param slicePoint {@link FunnelSlicePoint}
     * @return height of the slice
     */
    public static float getSliceHeightForFunnelPoint(FunnelSlicePoint slicePoint) {
        float[] yEnds = getTopYBottomYForFunnelSlicePoint(slicePoint);
        return yEnds[1] - yEnds[0];
    }

    /**
     * Returns the left point and right point for the current y position
     * @param tickDistanceInterpolator - widthInterpolator
     * @param y  current y value
     * @param start - interpolator over the y range of the funnel
     * @param cx  center of funnel
     * @return left end, right end for current y value
     */
    public static float[] getStartXAndEndXForY(Interpolator tickDistanceInterpolator,float y, Interpolator start, float cx) {
        // The interpolated value is the full width, so half goes on each side of cx.
        float x = (Float) tickDistanceInterpolator.interpolate(start.getPercentage(y));
        float radius = x / 2;
        float xStart = cx - radius ;
        float xEnd = cx + radius ;
        return new float[] {xStart,xEnd};
    }



    public static List<Entry> getValidEntries(List<Entry> list) {
        List<Entry> returnList = new ArrayList<>();
        for(Entry entry : list) {
            // Drops hidden entries and entries with no x string, keeping the original order.
            if(!entry.isVisible || entry.getxString() == null) continue;
            returnList.add(entry);
        }
        return returnList;
    }

    /**
     * return non zero entries
     * @param list {Entry}
     * @return entries whose y value is neither 0 nor NaN
     */

    static List<Entry> getNonZeroEntries(List<Entry> list) {
        List<Entry> returnList = new ArrayList<>();
        for(Entry entry : list) {
            if(entry.getY() == 0 ||  Double.isNaN(entry.getY())) continue;
            returnList.add(entry);
        }
        return returnList;
    }

    /**
     * return max absolute y value of the entries
     * @param list {Entry}
     * @return y max value
     */
    static double getYMax(List<Entry> list) {
        // An empty list returns -Double.MAX_VALUE. Otherwise the result is at least 0, since
        // absolute values are compared.
        double max = -Double.MAX_VALUE;
        for(Entry entry : list) {
            double yValue = Math.abs(getYValue(entry.getY()));
            if(yValue > max) {
                max = yValue;
            }
        }
        return max;
    }

    /**
     * Returns sum of all Y values
     * @param list {Entry}
     * @return it will return sum of all Y values
     */
    static double getYSum(List<Entry> list) {
        double sum = 0;
        for(Entry entry : list) {
            double yValue = Math.abs(getYValue(entry.getY()));
            sum += yValue;
        }
        return sum;
    }

    /**
     * return 0 if the value is NAN or return y value
     * @param val y
     * @return if the value is NAN return 0 else return y value
     */
    static double getYValue(double val) {
        // Lets NaN entries count as 0 in sums, widths and heights.
        return Double.isNaN(val) ? 0 : val;
    }
}
