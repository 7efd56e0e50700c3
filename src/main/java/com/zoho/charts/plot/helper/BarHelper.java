package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;

import com.zoho.charts.model.data.BaseEntry;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.utils.PlotUtils;
import com.zoho.charts.shape.BarPlotObject;
import com.zoho.charts.shape.BarRangePlotObject;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.BoxPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MariMekkoPlotObject;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.WaterFallPlotObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class BarHelper {


    /**
     * Colour that highlightShapes paints on every bar whose entry is outside the highlight list.
     * It is static, so a change applies to every chart that uses this helper.
     */
    public static int barDelightedColor = Color.GRAY;


    /**
     * Sets each bar's value-axis position and length to the linear blend start*(1 - progres) +
     * end*progres. For example, start y 100, end y 40 and progres 0.25 give 100*0.75 + 40*0.25 =
     * 85. Bars whose entry is missing from finalYValues are left unchanged. Any entry present
     * there must also be a key in the three other maps, because a missing value cannot be unboxed
     * to float. The chart is invalidated once, after all bars are updated.
     */
    public static void interpolateYHeightValues(ZChart chart, List barShapes, HashMap initialYHeightValues, HashMap initialHeightValues, HashMap finalYValues, HashMap finalHeightValues, float progres) {
        for (Iterator iterator = barShapes.iterator(); iterator.hasNext(); ) {
            BarShape barShape = (BarShape) iterator.next();
            Entry entry = (Entry) barShape.getData();
            if (!finalYValues.containsKey(entry)) {
                continue;
            }
            float startYValue = (float) initialYHeightValues.get(entry);
            float startHeightValue = (float) initialHeightValues.get(entry);
            float endYValue = (float) finalYValues.get(entry);
            float endHeightValue = (float) finalHeightValues.get(entry);
            // On rotated charts setY and setHeight write x and width instead of y and height, so
            // the maps hold value-axis quantities in either orientation.
            setY(chart.isRotated(), barShape, (startYValue * (1 - progres)) + (endYValue * progres));
            setHeight(chart.isRotated(), barShape, (startHeightValue * (1 - progres)) + (endHeightValue * progres));

        }
        chart.invalidate();
    }

    /**
     * Collects the series shapes whose entry x label equals xString, by a linear scan of the whole
     * shape list. It returns null, not an empty list, when the shape list is null or nothing
     * matches, so callers must test for null. A non-null result is a new list that callers may
     * trim, as getNewIncludeShapeByHeightAnimation does with retainAll.
     */
    public static ArrayList findXBarShapes(ZChart chart, String xString, ZChart.ChartType chartType) {
        PlotSeries barSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        if (barSeries.getShapeList() == null) {
            return null;
        }
        ArrayList findResult = null;
        for (IShape shape : (Iterable<IShape>) barSeries.getShapeList()) {
            BarShape barShape = (BarShape) shape;
            if (((Entry) barShape.getData()).getxString().equals(xString)) {
                if (findResult == null) {
                    findResult = new ArrayList();
                }
                findResult.add(barShape);
            }
        }
        return findResult;
    }

    /**
     * Despite the parameter names, finalPositionShapes is the list searched for old equivalents,
     * and each element of initialPositionShapes is the shape that gets animated; callers pass the
     * old shape list first and the current series list second. For every current shape that
     * chart.getEquivalentOldShape matches to an old one, x, width, y and height run from the old
     * bounds to the current bounds on the current shape. Unmatched shapes get no animator here;
     * the enter/exit builders handle them. An empty AnimatorSet is returned when either list is
     * null or nothing matches.
     */
    public static AnimatorSet getAlignPreExistingShapeAnimByX(ZChart chart, List finalPositionShapes, List initialPositionShapes) {
        chart.stopScroll();
        List<Animator> animatorList = new LinkedList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        if (finalPositionShapes != null && initialPositionShapes != null) {
            final boolean isRotated = chart.isRotated();
            for (int i = 0; i < initialPositionShapes.size(); i++) {
                if (i < initialPositionShapes.size()) {
                    BarShape finalshape = (BarShape) initialPositionShapes.get(i);
                    BarShape initialShape = (BarShape) chart.getEquivalentOldShape(finalPositionShapes, finalshape);
                    if (initialShape != null) {
                        // ObjectAnimator resolves each property name through the matching BarShape
                        // setter (setX, setWidth, setY, setHeight). Start and end values both come
                        // from the raw unrotated getters, so no orientation swap is needed here.
                        PropertyValuesHolder[] propertyValuesHolder = new PropertyValuesHolder[] {PropertyValuesHolder.ofFloat("x", initialShape.getX(), finalshape.getX()), PropertyValuesHolder.ofFloat("width", initialShape.getWidth(), finalshape.getWidth()), PropertyValuesHolder.ofFloat("y", (initialShape).getY(), (finalshape).getY()), PropertyValuesHolder.ofFloat("height", (initialShape).getHeight(), (finalshape).getHeight())};
                        Animator animator = ObjectAnimator.ofPropertyValuesHolder(finalshape, propertyValuesHolder);

                        animatorList.add(animator);
                    }
                }
            }
            // All animators share one set and play together, so a single update listener on the
            // first one invalidates the chart on every frame.
            if (!animatorList.isEmpty()) {
                ((ObjectAnimator) animatorList.get(0)).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        chart.invalidate();
                    }
                });
                animatorSet.playTogether(animatorList);
            }
        }
        return animatorSet;
    }


    /**
     * Collapses every bar of dSet to zero category-axis width about its own centre, starting at
     * once with the given duration; nothing is returned. The leading edge moves from its current
     * coordinate to the centre while the width drops to zero. For example, x 100 and width 40 go
     * to x 120 and width 0, passing x 110 and width 20 halfway, so the centre stays at 120. Touch
     * is disabled for the run and re-enabled on end. Nothing starts when dSet is null or none of
     * its entries has a shape.
     */
    public static void runShrinkDataSetWidthAnimation(ZChart chart, DataSet dSet, long duration) {
        chart.stopScroll();
        if (dSet == null) {
            return;
        }
        AnimatorSet barResetAnimatorSet = new AnimatorSet();
        List<Animator> animList = new LinkedList<>();
        final boolean isChartRotated = chart.isRotated();
        PlotSeries barSeries = getPlotSeries(chart.getPlotObjects(), dSet.chartType);
        for (IShape shape : (Iterable<IShape>) barSeries.getShapeList()) {
            final BarShape eachShape = (BarShape) shape;
            boolean isWithinDataSet = dSet.contains((Entry) eachShape.getData());
            if (!isWithinDataSet) {
                continue;
            }
            //the following animator will reset the width of DataSet to zero

            PropertyValuesHolder[] propertyValuesHolder = new PropertyValuesHolder[2];
            propertyValuesHolder[0] = PropertyValuesHolder.ofFloat("xStartPx", getX(isChartRotated, eachShape), getWidthCenter(isChartRotated, eachShape));
            propertyValuesHolder[1] = PropertyValuesHolder.ofFloat("width", getWidth(isChartRotated, eachShape), 0);
            // A ValueAnimator with a listener is used because xStartPx is not a BarShape property.
            // The listener routes both values through setX and setWidth, so on rotated charts y
            // and height change instead.
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(propertyValuesHolder);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setX(isChartRotated, eachShape, (float) animation.getAnimatedValue("xStartPx"));
                    setWidth(isChartRotated, eachShape, (float) animation.getAnimatedValue("width"));
                }
            });
            animList.add(animator);

        }
        if (!animList.isEmpty()) {
            // Only the last width animator invalidates the chart; since all of them run together,
            // one redraw per frame covers every bar.
            ValueAnimator lastWidthAnimator = (ValueAnimator) animList.get(animList.size() - 1);
            lastWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    chart.invalidate();
                }
            });
            barResetAnimatorSet.playTogether(animList);
            barResetAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    chart.setTouchEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    chart.setTouchEnabled(true);
                }
            });

            barResetAnimatorSet.setDuration(duration);
            barResetAnimatorSet.start();
        }

    }

    /**
     * getLeft, setLeft, getRight and setRight map the category-axis start and end edges of a
     * rectangle: left and right when upright, top and bottom when rotated.
     */
    public static float getLeft(boolean isChartRotated, RectF rect) {
        if (isChartRotated) {
            return rect.top;
        }
        return rect.left;
    }

    /**
     * Category-axis start of a bar: x when upright, y when rotated. setX, getWidth, setWidth and
     * getWidthCenter follow the same swap.
     */
    public static float getX(boolean isChartRotated, BarShape barShape) {
        if (isChartRotated) {
            return barShape.getY();
        }
        return barShape.getX();
    }

    public static void setLeft(boolean isChartRotated, RectF rect, float value) {
        if (isChartRotated) {
            rect.top = value;
            return;
        }
        rect.left = value;
    }

    public static void setX(boolean isChartRotated, BarShape barShape, float value) {
        if (isChartRotated) {
            barShape.setY(value);
            return;
        }
        barShape.setX(value);
    }

    public static float getRight(boolean isChartRotated, RectF rect) {
        if (isChartRotated) {
            return rect.bottom;
        }
        return rect.right;
    }

    public static void setRight(boolean isChartRotated, RectF rect, float value) {
        if (isChartRotated) {
            rect.bottom = value;
            return;
        }
        rect.right = value;

    }

    public static void setWidth(boolean isChartRotated, BarShape barShape, float value) {
        if (isChartRotated) {
            barShape.setHeight(value);
            return;
        }
        barShape.setWidth(value);
    }

    /**
     * Value-axis edge of a rectangle: top when upright, right when rotated; setTop writes the same
     * edge. prepareStackSetRemoveInterpolateValues uses this pair only to hold an offset in a
     * scratch RectF.
     */
    public static float getTop(boolean isChartRotated, RectF rect) {
        if (isChartRotated) {
            return rect.right;
        }
        return rect.top;
    }

    /**
     * Value-axis position of a bar: y when upright, x when rotated. It pairs with getHeight and
     * setHeight, which then use width.
     */
    public static float getY(boolean isChartRotated, BarShape barShape) {
        if (isChartRotated) {
            return barShape.getX();
        }
        return barShape.getY();
    }

    public static void setTop(boolean isChartRotated, RectF rect, float value) {
        if (isChartRotated) {
            rect.right = value;
            return;
        }
        rect.top = value;
    }

    public static void setY(boolean isChartRotated, BarShape barShape, float value) {
        if (isChartRotated) {
            barShape.setX(value);
            return;
        }
        barShape.setY(value);
    }

    public static float getHeight(boolean isChartRotated, BarShape barShape) {
        if (isChartRotated) {
            return barShape.getWidth();
        }
        return barShape.getHeight();
    }

    public static float getWidth(boolean isChartRotated, BarShape barShape) {
        if (isChartRotated) {
            return barShape.getHeight();
        }
        return barShape.getWidth();
    }

    /**
     * Centre of the bar along the category axis; runShrinkDataSetWidthAnimation uses it as the
     * collapse point.
     */
    public static float getWidthCenter(boolean isChartRotated, BarShape barShape) {
        if (isChartRotated) {
            return barShape.centerY();
        }
        return barShape.centerX();
    }

    public static void setHeight(boolean isChartRotated, BarShape barShape, float value) {
        if (isChartRotated) {
            barShape.setWidth(value);
            return;
        }
        barShape.setHeight(value);
    }

    /**
     * When rotated, the two coordinates are swapped before the hit test, so callers pass them in
     * the unrotated order: x along the category axis, y along the value axis.
     */
    public static boolean barContains(RectF shape, boolean isChartRotated, float x, float y) {
        if (isChartRotated) {
            return shape.contains(y, x);
        }
        return shape.contains(x, y);
    }


    /**
     * Recolours every shape of the series. With a null list, every bar gets its data-set colour
     * back. Otherwise only entries contained in finalList keep that colour and the rest take
     * barDelightedColor. The colour is looked up by entry index, so data sets with per-entry
     * colours keep them. Each shape's entry must belong to a data set of the chart data, because
     * the result of getDataSetForEntry is used directly.
     */
    private static void highlightShapes(final List finalList, ZChart chart, ZChart.ChartType chartType) {
        PlotSeries dataSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        for (IShape shape : (Iterable<IShape>) dataSeries.getShapeList()) {
            BarShape barShape = (BarShape) shape;
            if (finalList == null || finalList.contains(barShape.getData())) {
                DataSet dS = chart.getData().getDataSetForEntry((Entry) barShape.getData());
                barShape.setColor(dS.getColor(dS.getEntryIndex((Entry) barShape.getData())));
                continue;
            }
            barShape.setColor(barDelightedColor);
        }

    }

    /**
     * Builds slide animations along the category axis for shapes that have no counterpart across a
     * data change; initialPos holds the shapes before the change and finalPos the current ones.
     * Current shapes without an old equivalent slide in from outside the content area, unless
     * their entry is in animationEntries. Old shapes without a current equivalent are appended to
     * finalPos so they keep being drawn, slide out past the nearer edge, and are removed from
     * finalPos when the set ends. An empty set is returned when initialPos is null or empty or
     * finalPos is null.
     */
    public static AnimatorSet getEnterExitAnimForExistingData(ZChart chart, List animationEntries, List initialPos, List finalPos) {
        chart.stopScroll();
        final AnimatorSet animatorSet = new AnimatorSet();
        if (initialPos == null || initialPos.isEmpty()) {
            return animatorSet;
        }
        // A null animationEntries is replaced by an empty list, so every unmatched new shape gets
        // an entry animation.
        final List newAnimEntries = animationEntries == null ? new ArrayList() : animationEntries;
        if (finalPos == null) {
            return animatorSet;
        }
        List<Animator> animatorList = new LinkedList();
        final LinkedList<BarShape> toBeDeletedList = new LinkedList<>();
        int len = finalPos.size();
        final boolean isRotated = chart.isRotated();
        // Property animated by the ObjectAnimators below: the raw coordinate that lies along the
        // category axis.
        final String orientation;
        if (isRotated) {
            orientation = "y";
        } else {
            orientation = "x";
        }
        for (int i = 0; i < len; i++) {
            if (i < finalPos.size()) {
                BarShape barShape = (BarShape) finalPos.get(i);
                BarShape equivalentOldShape = (BarShape) chart.getEquivalentOldShape(initialPos, barShape);
                if (equivalentOldShape == null) {
                    if (!newAnimEntries.contains(barShape.getData())) {
                        //Animator that animates shape to enter
                        RectF newShape = new RectF(barShape.getBound());
                        // The start side is the nearer content edge. With content 0..1000, a bar
                        // at 100..140 has a gap of 100 on the left against 860 on the right, so
                        // newleft = 900, newRight = 860 and the start becomes -900..-860. A bar at
                        // 900..940 picks the right side, with newleft 900 and newRight 940, and
                        // starts at 1900..1940.
                        RectF end = new RectF((barShape.getBound()));
                        //start position is calculated based on whether the entry to be added exists to left half or right half
                        if ((getLeft(isRotated, newShape) - getLeft(isRotated, chart.getViewPortHandler().getContentRect()) < getRight(isRotated, chart.getViewPortHandler().getContentRect()) - getRight(isRotated, newShape))) {
                            //if the position is appended to the left half
                            float newleft = getRight(isRotated, chart.getViewPortHandler().getContentRect()) - getLeft(isRotated, newShape);
                            float newRight = getRight(isRotated, chart.getViewPortHandler().getContentRect()) - getRight(isRotated, newShape);
                            setLeft(isRotated, newShape, getLeft(isRotated, chart.getViewPortHandler().getContentRect()) - newleft);
                            setRight(isRotated, newShape, getLeft(isRotated, chart.getViewPortHandler().getContentRect()) - newRight);
                        } else {
                            //if the position is appended to the right half
                            float newleft = getLeft(isRotated, newShape) - getLeft(isRotated, chart.getViewPortHandler().getContentRect());
                            float newRight = getRight(isRotated, newShape) - getLeft(isRotated, chart.getViewPortHandler().getContentRect());
                            setLeft(isRotated, newShape, getRight(isRotated, chart.getViewPortHandler().getContentRect()) + newleft);
                            setRight(isRotated, newShape, getRight(isRotated, chart.getViewPortHandler().getContentRect()) + newRight);
                        }

                        // Only the category-axis coordinate animates, from the off-screen start to
                        // the bar's real position; width and value-axis bounds already hold their
                        // final values.
                        Animator animator = ObjectAnimator.ofFloat(barShape, orientation, getLeft(isRotated, newShape), getX(isRotated, barShape));
                        animatorList.add(animator);

                    }

                }

            }

        }

        // Second pass: old shapes with no current equivalent are the exiting shapes.
        for (int i = 0; i < initialPos.size(); i++) {
            BarShape barShape = (BarShape) initialPos.get(i);
            //checking for the equivalent shape in the new layout
            BarShape equvilentOldShape = (BarShape) chart.getEquivalentOldShape(finalPos, barShape);
            if (equvilentOldShape == null) {
                // Appending keeps the exiting shape in the current list for the length of the
                // animation, and toBeDeletedList records it for removal in onAnimationEnd. If the
                // returned set is never started, these shapes stay in finalPos.
                finalPos.add(barShape);
                toBeDeletedList.add(barShape);
                //Animator that animates shape to exit
                RectF newShape = new RectF((barShape.getBound()));
                // The end position mirrors the entry case. With content 0..1000, a 40 wide bar at
                // 100..140 is nearer the left and ends at left -140 (0 - 100 - 40). A bar at
                // 900..940 ends at left 1900 (1000 + 900).
                RectF end = new RectF((barShape.getBound()));
                //end position is calculated based on whether the entry to be removed exists to left half or right half
                if ((getLeft(isRotated, newShape) - getLeft(isRotated, chart.getViewPortHandler().getContentRect()) < getRight(isRotated, chart.getViewPortHandler().getContentRect()) - getRight(isRotated, newShape))) {
                    //if the position is appended to the left half
                    float newleft = getLeft(isRotated, chart.getViewPortHandler().getContentRect()) - getLeft(isRotated, newShape) - barShape.getWidth();
                    float newRight = getLeft(isRotated, chart.getViewPortHandler().getContentRect()) - getRight(isRotated, newShape);
                    setLeft(isRotated, end, newleft);
                    setRight(isRotated, end, newRight);
                } else {
                    //if the position is appended to the right half
                    float newleft = getRight(isRotated, chart.getViewPortHandler().getContentRect()) + getLeft(isRotated, newShape);
                    float newRight = getRight(isRotated, chart.getViewPortHandler().getContentRect()) + getRight(isRotated, newShape);
                    setLeft(isRotated, end, newleft);
                    setRight(isRotated, end, newRight);
                }


                Animator animator = ObjectAnimator.ofFloat(barShape, orientation, getX(isRotated, barShape), getLeft(isRotated, end));
                animatorList.add(animator);

            }


        }
        // The invalidate listener sits on the first animator only and the cleanup listener on the
        // set, so exiting shapes leave finalPos only after every child has finished.
        if (!animatorList.isEmpty()) {
            ((ObjectAnimator) animatorList.get(0)).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    chart.invalidate();
                }

            });
            animatorSet.playTogether(animatorList);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finalPos.removeAll(toBeDeletedList);
                }
            });
        }


        return animatorSet;
    }

    /**
     * Highlights the given entries and marks them selected. If the first entry's x lies on or
     * outside the current visible x-axis range, the view scrolls to it over 300 ms with touch
     * disabled; recolouring and re-enabling touch then run 350 ms later on a Handler, after the
     * scroll time has passed. Otherwise bars are recoloured at once. Only the first entry decides
     * whether to scroll. A null list clears highlighting and selection, while an empty list does
     * nothing. new Handler() binds to the calling thread's Looper, so the scrolling path must run
     * on a thread that has one.
     */
    public static void highlightEntries(ZChart chart, final List finalList, ZChart.ChartType chartType) {
        if (finalList != null && finalList.size() > 0) {
            Entry firstEntry = (Entry) finalList.get(0);
            if (firstEntry.getX() >= chart.getXAxis().getCurrentAxisMax() || firstEntry.getX() <= chart.getXAxis().getCurrentAxisMin()) {
                chart.setTouchEnabled(false);
                int axisIndex = chart.getData().getDataSetForEntry(firstEntry).getAxisIndex();
                // Scrolls to the entry's x, with y 0, against the y axis that the entry's data set
                // is plotted on.
                chart.moveViewToAnimated(firstEntry.getX(), 0d, chart.getYAxisList().get(axisIndex).getAxisIndex(), null, 300l);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chart.setTouchEnabled(true);
                        highlightShapes(finalList, chart, chartType);
                    }

                }, 350l);
            } else {
                highlightShapes(finalList, chart, chartType);
            }
            // Selection and invalidation happen at once in both branches, even while the delayed
            // recolour is still pending.
            chart.selectEntry(finalList);
            chart.invalidate();
        } else if (finalList == null) {
            highlightShapes(null, chart, chartType);
            chart.selectEntry(null);
            chart.invalidate();
        }
    }



    /**
     * Highlights all entries of dataSet, or clears the highlight when it is null, and records the
     * data set as selected.
     */
    public static void highlightDataSet(ZChart chart, DataSet dataSet, ZChart.ChartType chartType) {
        highlightShapes(dataSet == null ? null : dataSet.getValues(), chart, chartType);
        chart.selectDataSet(dataSet);
        chart.invalidate();
    }

    /**
     * Creates a 0-to-1 animator that collapses removed stacked bars and closes the gaps they
     * leave. The start y and height of every bar in the series are captured now,
     * prepareStackSetRemoveInterpolateValues supplies the targets, and on each frame
     * interpolateYHeightValues blends between them. The shapes are copied into a new list at build
     * time, so shapes added to the series later are not animated. Sub-shapes are hidden while it
     * runs, and the method never returns null.
     */
    private static ValueAnimator getStackSetsRemoveAnimator(ZChart chart, List removedDSet, ZChart.ChartType chartType) {
        final HashMap<Entry, Float> initialYPxofBars = new HashMap<>();
        final HashMap<Entry, Float> initialHeightOfBars = new HashMap<>();
        final HashMap<Entry, Float> yPxAfterEntriesRemoved = new HashMap<>();
        final HashMap<Entry, Float> heightOfBarsAfterEntriesRemoved = new HashMap<>();
        boolean isRotated = chart.isRotated();
        PlotSeries barSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        for (IShape shape : (Iterable<IShape>) barSeries.getShapeList()) {
            BarShape barShape = (BarShape) shape;
            Entry entry = (Entry) barShape.getData();
            initialYPxofBars.put(entry, getY(isRotated, barShape));
            initialHeightOfBars.put(entry, getHeight(isRotated, barShape));
        }
        // Targets are written into the two output maps; entries left without a target are skipped
        // during interpolation.
        prepareStackSetRemoveInterpolateValues(chart, removedDSet, initialHeightOfBars, chartType, yPxAfterEntriesRemoved, heightOfBarsAfterEntriesRemoved);
        final ArrayList<BarShape> barShapes = new ArrayList<>(barSeries.getShapeList().size());
        for (IShape shape : (Iterable<IShape>) barSeries.getShapeList()) {
            barShapes.add((BarShape) shape);
        }
        // The animated value is used directly as the blend fraction, so the animator's
        // interpolator shapes the motion.
        ValueAnimator removeAnimation=ValueAnimator.ofFloat(0f, 1f);
        removeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                interpolateYHeightValues(chart, barShapes,initialYPxofBars,initialHeightOfBars,yPxAfterEntriesRemoved,heightOfBarsAfterEntriesRemoved,fraction);
            }
        });
        removeAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);

            }
        });
        return removeAnimation;
    }
    /**
     * For every x category, computes each bar's target value-axis position after the bars of
     * removedDSet collapse. A removed bar gets height 0 and a kept bar keeps its height. Both
     * shift toward the baseline by the summed height of removed bars of the same sign and stack
     * number that lie between them and the baseline. Upright example with the baseline at y 300:
     * kept A 200..300, removed B 150..200, kept C 100..150. C shifts by B's 50 to y 150, B targets
     * 150 + 50 + 0 = 200 with height 0, and A stays at 200, so C ends resting on A. removedDSet
     * must be non-empty, because its first element is read for every category.
     */
    public static void prepareStackSetRemoveInterpolateValues(ZChart chart, List removedDSet, HashMap initialHeightOfBars, ZChart.ChartType chartType, HashMap yPxAfterEntriesRemoved, HashMap heightOfBarsAfterEntriesRemoved) {
        ArrayList<BarShape> allXBarShapes;

        //check for x positions of the each entries to form bar groups
        final Collection<String> xStringList = chart.getData().getXUniqueStrings().values();
        // Only the data sets of chartType that PlotUtils.getValidDataSets keeps get a stack
        // number. The stack comparisons in the height-sum helpers read this map, so every removed
        // entry at a category must belong to one of these sets.
        final ArrayList<DataSet> dataSets = chart.getData().getDataSetByType(chartType);
        final List<DataSet> compareDataSetList = (List<DataSet>) PlotUtils.getValidDataSets(dataSets);
        final HashMap<DataSet, Integer> dataSetStackNoMap = new HashMap<>();
        boolean isRotated = chart.isRotated();
        for (DataSet set : compareDataSetList) {
            dataSetStackNoMap.put(set, set.getStackNo());
        }
        // Bars are grouped by their x label; labels with no shapes are skipped.
        for (String xString : xStringList) {
            allXBarShapes = findXBarShapes(chart, xString, chartType);
            if (allXBarShapes == null) {
                continue;
            }
            // Scratch rectangle whose value-axis edge carries the offset computed for the current
            // bar; it is overwritten for each bar.
            RectF previousShape = new RectF();
            if (!(chart.getYAxis(((DataSet) removedDSet.get(0)).getAxisIndex()).isInverted()) || isRotated) {
                chart.getYAxis(((DataSet) removedDSet.get(0)).getAxisIndex()).isInverted();
            }

            for (BarShape barShape : allXBarShapes) {
                Entry entry = (Entry) barShape.getData();
                float heightAdd;
                // A removed bar targets its edge nearest the baseline plus the offset: upright
                // positive bars use y + height and upright negative bars use y, and the rotated
                // case swaps which branch adds the height.
                if (ScatterBubbleHelper.isEntryAvailableInDataSets(entry, removedDSet)) {
                    //entry that is to be removed
                    if (entry.getY() >= 0) {
                        setTop(isRotated, previousShape, getTotalHeightInOtherPositiveFilteredEntries(barShape, allXBarShapes, removedDSet, dataSets, isRotated, dataSetStackNoMap));
                        if (isRotated) {
                            yPxAfterEntriesRemoved.put(entry, getY(isRotated, barShape) + getTop(isRotated, previousShape));
                        } else {
                            heightAdd = getHeight(isRotated, barShape);
                            yPxAfterEntriesRemoved.put(entry, getY(isRotated, barShape) + heightAdd + getTop(isRotated, previousShape));
                        }


                    } else {
                        setTop(isRotated, previousShape, getTotalHeightInOtherNegativeFilteredEntries(barShape, allXBarShapes, removedDSet, dataSets, isRotated, dataSetStackNoMap));
                        if (isRotated) {
                            heightAdd = getHeight(isRotated, barShape);
                            yPxAfterEntriesRemoved.put(entry, getY(isRotated, barShape) + heightAdd + getTop(isRotated, previousShape));
                        } else {
                            yPxAfterEntriesRemoved.put(entry, getY(isRotated, barShape) + getTop(isRotated, previousShape));
                        }

                    }
                    heightOfBarsAfterEntriesRemoved.put(entry, 0f);

                } else {
                    //entry that is not to be removed
                    if (entry.getY() >= 0) {
                        // A kept bar moves by the offset and keeps its height. An entry whose y is
                        // NaN fails both sign tests and gets no target, so it stays where it is.
                        setTop(isRotated, previousShape, getTotalHeightInOtherPositiveFilteredEntries(barShape, allXBarShapes, removedDSet, dataSets, isRotated, dataSetStackNoMap));
                        yPxAfterEntriesRemoved.put(entry, getTop(isRotated, previousShape) + getY(isRotated, barShape));
                        heightOfBarsAfterEntriesRemoved.put(entry, initialHeightOfBars.get(entry));
                    } else if (entry.getY() < 0) {
                        setTop(isRotated, previousShape, getTotalHeightInOtherNegativeFilteredEntries(barShape, allXBarShapes, removedDSet, dataSets, isRotated, dataSetStackNoMap));
                        yPxAfterEntriesRemoved.put(entry, getTop(isRotated, previousShape) + getY(isRotated, barShape));
                        heightOfBarsAfterEntriesRemoved.put(entry, initialHeightOfBars.get(entry));
                    }
                }

            }
        }
    }

    /**
     * Sums the value-axis lengths of removed bars at the same x that have non-negative values,
     * share the current bar's stack number and lie nearer the baseline than the current bar:
     * greater y when upright, smaller x when rotated. The strict comparison never counts the
     * current bar itself. The sum is returned positive when upright and negated when rotated, so
     * adding it moves the coordinate down or left respectively. It returns 0 when the current
     * entry belongs to none of dataSets.
     */
    static float getTotalHeightInOtherPositiveFilteredEntries(BarShape currentShape, ArrayList<BarShape> allXBarShapes, List removedDSet, List<DataSet> dataSets, boolean isRotated, HashMap<DataSet, Integer> dataSetStackNoMap) {
        DataSet currentDataSet = getSetForEntry(dataSets, (Entry) currentShape.getData());
        if (currentDataSet == null) {
            return 0;
        }
        float totalHeight = 0;
        int currentStackNo = dataSetStackNoMap.get(currentDataSet);
        for (BarShape shape : allXBarShapes) {
            Entry entry = (Entry) shape.getData();
            if (!ScatterBubbleHelper.isEntryAvailableInDataSets(entry, removedDSet)) {
                continue;
            }
            DataSet dataSet = getSetForEntry(dataSets, entry);
            int stackNo = dataSetStackNoMap.get(dataSet);
            if (entry.getY() >= 0 && currentStackNo == stackNo) {
                if (isRotated && getY(isRotated, currentShape) > getY(isRotated, shape) || !isRotated && getY(isRotated, currentShape) < getY(isRotated, shape)) {
                    float boundHeight = getHeight(isRotated, shape);
                    totalHeight += boundHeight;
                }

            }


        }
        if (isRotated) {
            return -totalHeight;
        }
        return totalHeight;
    }

    /**
     * Mirror of the positive sum for negative values. It counts removed negative bars of the same
     * stack that lie nearer the baseline, which means smaller y when upright and greater x when
     * rotated. The sum is negated when upright and positive when rotated, so adding it moves the
     * bar up or right. It returns 0 when the current entry belongs to none of dataSets.
     */
    static float getTotalHeightInOtherNegativeFilteredEntries(BarShape currentShape, ArrayList<BarShape> allXBarShapes, List removedDSet, List<DataSet> dataSets, boolean isRotated, HashMap<DataSet, Integer> dataSetStackNoMap) {
        DataSet currentDataSet = getSetForEntry(dataSets, (Entry) currentShape.getData());
        if (currentDataSet == null) {
            return 0;
        }
        float totalHeight = 0;
        int currentStackNo = dataSetStackNoMap.get(currentDataSet);
        for (BarShape shape : allXBarShapes) {
            Entry entry = (Entry) shape.getData();
            if (!ScatterBubbleHelper.isEntryAvailableInDataSets(entry, removedDSet)) {
                continue;
            }
            DataSet dataSet = getSetForEntry(dataSets, entry);
            int stackNo = dataSetStackNoMap.get(dataSet);
            if (entry.getY() < 0 && currentStackNo == stackNo) {
                if (isRotated && getY(isRotated, currentShape) < getY(isRotated, shape) || !isRotated && getY(isRotated, currentShape) > getY(isRotated, shape)) {
                    float boundHeight = getHeight(isRotated, shape);
                    totalHeight += boundHeight;
                }

            }


        }
        if (isRotated) {
            return   totalHeight;
        }
        return -totalHeight;
    }

    /**
     * Returns the first data set in list order that contains the entry, or null when none does.
     */
    private static DataSet getSetForEntry(List<DataSet> dataSets, Entry entry) {
        for (DataSet dataSet1 : dataSets) {
            if (dataSet1.contains(entry)) {
                return dataSet1;
            }
        }
        return null;
    }
    /**
     * Fades the shapes of removeEntries from alpha 1 to 0 through CommonHelper, returned as a
     * single animator in the list, and hides sub-shapes while it runs. An empty list is returned
     * when removeEntries is null or empty. The shapes themselves are not removed from the series
     * here.
     */
    public static List getBarEntriesRemoveAnimatorList(ZChart chart, List removeEntries, final ZChart.ChartType chartType) {
        List animationList=new ArrayList();
        if (removeEntries == null || removeEntries.isEmpty()) {
            return animationList;
        }
        List<IShape> actualBarSeries = getPlotSeries(chart.getPlotObjects(), chartType).getShapeList();
        ArrayList<BarShape> barShapes = new ArrayList<>();
        for (IShape shape : actualBarSeries) {
            BarShape barShape = (BarShape) shape;
            if (removeEntries.contains(barShape.getData())) {
                barShapes.add(barShape);
            }
        }
        Animator fadeAnimation=CommonHelper.getInterpolateAlphaAnimation(barShapes,chart,1,0);
        fadeAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(),chartType).setDrawSubShapes(false);

            }
        });
        animationList.add(fadeAnimation);
        return animationList;
    }

    /**
     * Combines the align animation for shapes that survive an entry change with the enter/exit
     * slides for shapes that appear or vanish. Both play together inside one set that hides
     * sub-shapes while running. Current shapes whose entries are in animationEntries are left out
     * of the slide-in. Both inner sets get the given duration, and the returned list always holds
     * exactly one set.
     */
    public static List getBarSeriesAlignAnimatorListForEntry(ZChart chart, List animationEntries, List oldShapeList, ZChart.ChartType chartType, long duration, boolean checkForStack) {
        List animSetList = new ArrayList();
        // The series' current shape list. The enter/exit builder may append exiting shapes to it
        // until its set ends.
        List<IShape> finalPositionShapes = getPlotSeries(chart.getPlotObjects(), chartType).getShapeList();
        AnimatorSet barAlignAnimation = getAlignPreExistingShapeAnimByX(chart, oldShapeList, finalPositionShapes);
        barAlignAnimation.setDuration(duration);
        AnimatorSet barEnterExitAnimation = getEnterExitAnimForExistingData(chart, animationEntries, oldShapeList, finalPositionShapes);
        barEnterExitAnimation.setDuration(duration);
        AnimatorSet barRemoveAnimation = new AnimatorSet();
        barRemoveAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);

            }
        });
        // play(...).with(...) starts both inner sets at the same moment.
        barRemoveAnimation.play(barAlignAnimation).with(barEnterExitAnimation);
        animSetList.add(barRemoveAnimation);
        return animSetList;
    }

    /**
     * With delete true, shapes whose entry belongs to any listed data set are removed from the
     * series; otherwise they are disabled and stay in the list. Shapes are collected first and
     * removed with removeAll after the loop, because removing from the list while the for-each
     * walks it could throw ConcurrentModificationException. A null list does nothing.
     */
    static void removeOrDisableBarShapesForDataSet(ZChart chart, List removeDataSetList, final boolean delete, ZChart.ChartType chartType) {
        if (removeDataSetList == null) {
            return;
        }
        PlotSeries barSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        List<BarShape> toBeRemovedShapes = new ArrayList<>();
        for (IShape shape : (Iterable<IShape>) barSeries.getShapeList()) {
            BarShape barShape = (BarShape) shape;
            for (DataSet dataSet : (List<DataSet>) removeDataSetList) {
                if (dataSet.contains((Entry) barShape.getData())) {
                    if (delete) {
                        toBeRemovedShapes.add(barShape);
                    } else {
                        barShape.setEnabled(false);
                    }
                    // Stops at the first data set that contains the entry, so a shape is handled
                    // once even if several listed sets contain it.
                    break;
                }
            }
        }
        barSeries.getShapeList().removeAll(toBeRemovedShapes);
    }
    /**
     * Same as removeOrDisableBarShapesForDataSet, but matches shapes whose entry is itself in
     * removeEntryList; a null list does nothing.
     */
    static void removeOrDisableBarShapesForEntry(ZChart chart, List removeEntryList, ZChart.ChartType chartType, final boolean delete) {
        if (removeEntryList == null) {
            return;
        }
        PlotSeries barSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        List<BarShape> toBeRemovedShapes = new ArrayList<>();
        for (IShape shape : (Iterable<IShape>) barSeries.getShapeList()) {
            BarShape barShape = (BarShape) shape;
            if (removeEntryList.contains(barShape.getData())) {
                if (delete) {
                    toBeRemovedShapes.add(barShape);
                } else {
                    barShape.setEnabled(false);
                }
            }
        }
        barSeries.getShapeList().removeAll(toBeRemovedShapes);
    }
    /**
     * Stacked series get one animator that collapses removed bars and closes the gaps. Unstacked
     * series get a per-bar height collapse from getBarHeightAnimatorList. The plot options must
     * contain BarPlotOptions for chartType, because isStack is read directly from the result of
     * getPlotOption.
     */
    public static List getBarSeriesRemovalAnimatorList(ZChart chart, List removedDSets, ZChart.ChartType chartType) {
        List<Animator> barAnimationList;
        BarPlotOptions barPlotOptions = getPlotOption(chart.getPlotOptions(), chartType);
        if (barPlotOptions.isStack) {
            barAnimationList = new ArrayList<>();
            ValueAnimator valueAnimator = getStackSetsRemoveAnimator(chart, removedDSets, chartType);
            if (valueAnimator != null) {
                barAnimationList.add(valueAnimator);
            }
            return barAnimationList;
        } else {
            barAnimationList = getBarHeightAnimatorList(chart, removedDSets, chartType);
        }
        return barAnimationList;
    }
    /**
     * Shrinks every bar whose entry is in removedDSets to zero value-axis length while moving its
     * position. It also appends one extra 0-to-1 animator that only hides sub-shapes on start and
     * shows them on end. An empty list is returned when ChartData.getDataSetByType finds nothing
     * of chartType in removedDSets.
     */
    private static List getBarHeightAnimatorList(ZChart chart, List removedDSets, ZChart.ChartType chartType) {
        List animationList=new ArrayList();
        if(ChartData.getDataSetByType(removedDSets,chartType)==null){
            return animationList;
        }
        final boolean isChartRotated = chart.isRotated();
        PlotSeries barSeries = getPlotSeries(chart.getPlotObjects(), chartType);
        for (IShape shape : (Iterable<IShape>) barSeries.getShapeList()) {
            final BarShape eachShape = (BarShape) shape;
            final boolean isWithinDataSet = ScatterBubbleHelper.isEntryAvailableInDataSets((Entry) eachShape.getData(), removedDSets);

            if (!isWithinDataSet) {
                continue;
            }
            //the following animator will reset the height of bar to 0
            float height = getHeight(isChartRotated, eachShape);
            float yPx = getY(isChartRotated, eachShape);
            // Decides which edge the bar shrinks toward. Upright with a positive height, the
            // position moves to y + height: y 100 and height 200 animate to y 300 and height 0,
            // passing y 200 and height 100, so the bottom edge stays at 300. Rotated, the position
            // moves to x + width only when the width is negative; otherwise it stays put.
            boolean isNegative = isChartRotated ? height < 0.0f : height > 0.0f;
            float y = isNegative ? yPx + height : yPx;
            PropertyValuesHolder[] propertyValuesHolder = new PropertyValuesHolder[2];
            propertyValuesHolder[0] = PropertyValuesHolder.ofFloat("height", height, 0);
            propertyValuesHolder[1] = PropertyValuesHolder.ofFloat("point", yPx, y);
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(propertyValuesHolder);
            // The property names here are only keys for getAnimatedValue. The listener applies the
            // values through setHeight and setY, so rotated bars change width and x.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeight(isChartRotated, eachShape, (float) animation.getAnimatedValue("height"));
                    setY(isChartRotated, eachShape, (float) animation.getAnimatedValue("point"));

                }
            });

            animationList.add(animator);
        }
        Animator progressAnimator=ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(),chartType).setDrawSubShapes(false);

            }
        });
        animationList.add(progressAnimator);
        return animationList;
    }
    /**
     * Builds the move animation for surviving shapes after a data-set change. For a stacked series
     * with checkForStack false, it uses retainOldShapeValuesAnim and adds it to the list only when
     * it has children, so the list can come back empty; no enter/exit slides are added on this
     * path. Otherwise it combines the align animation with enter/exit slides for every unmatched
     * shape, since null animation entries exclude none. Both paths hide sub-shapes while running.
     */
    public static List getBarSeriesAlignAnimatorListForSet(ZChart chart, List animationEntries, List oldShapeList, ZChart.ChartType chartType, long duration, boolean checkForStack) {
        List animSetList = new ArrayList();
        List<IShape> finalPositionShapes = getPlotSeries(chart.getPlotObjects(), chartType).getShapeList();
        BarPlotOptions barPlotOptions = getPlotOption(chart.getPlotOptions(), chartType);
        if (barPlotOptions.isStack && !checkForStack) {
            AnimatorSet barAlignAnimation = retainOldShapeValuesAnim(chart, oldShapeList, finalPositionShapes);
            if (!barAlignAnimation.getChildAnimations().isEmpty()) {
                animSetList.add(barAlignAnimation);
            }
            barAlignAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);

                }
            });
            return animSetList;

        }
        AnimatorSet barAlignAnimation = getAlignPreExistingShapeAnimByX(chart, oldShapeList, finalPositionShapes);
        barAlignAnimation.setDuration(duration);
        // Animator listeners on the first child are cleared before it is nested. Frame update
        // listeners are a separate list on ValueAnimator and removeAllListeners does not touch
        // them.
        if (!barAlignAnimation.getChildAnimations().isEmpty()) {
            barAlignAnimation.getChildAnimations().get(0).removeAllListeners();
        }
        AnimatorSet barEnterExitAnimation = getEnterExitAnimForExistingData(chart, null, oldShapeList, finalPositionShapes);
        barEnterExitAnimation.setDuration(duration);
        if (!barEnterExitAnimation.getChildAnimations().isEmpty()) {
            barEnterExitAnimation.getChildAnimations().get(0).removeAllListeners();
        }
        AnimatorSet barRemoveAnimation = new AnimatorSet();
        barRemoveAnimation.play(barAlignAnimation).with(barEnterExitAnimation);
        barRemoveAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);

            }
        });
        animSetList.add(barRemoveAnimation);
        return animSetList;
    }
    /**
     * Stacked counterpart used when data sets are added. Shapes of the added sets' entries are
     * excluded from the slide-in, because getBarSeriesAddAnimatorListDataSet grows them by height
     * instead. Surviving shapes are aligned and unmatched old shapes slide out, all in one set
     * with the given duration.
     */
    private static List getStackedBarSeriesIncludeAnimatorListForSet(ZChart chart, List animationSets, List oldShapeList, ZChart.ChartType chartType, long duration) {
        List animSetList = new ArrayList();
        List<IShape> finalPositionShapes = getPlotSeries(chart.getPlotObjects(), chartType).getShapeList();
        BarPlotOptions barPlotOptions = getPlotOption(chart.getPlotOptions(), chartType);
        List entryList = new ArrayList();
        for (DataSet set : (List<DataSet>) animationSets) {
            entryList.addAll(set.getValues());
        }
        AnimatorSet barAlignAnimation = getAlignPreExistingShapeAnimByX(chart, oldShapeList, finalPositionShapes);
        barAlignAnimation.setDuration(duration);
        if (!barAlignAnimation.getChildAnimations().isEmpty()) {
            barAlignAnimation.getChildAnimations().get(0).removeAllListeners();
        }
        AnimatorSet barEnterExitAnimation = getEnterExitAnimForExistingData(chart, entryList, oldShapeList, finalPositionShapes);
        barEnterExitAnimation.setDuration(duration);
        if (!barEnterExitAnimation.getChildAnimations().isEmpty()) {
            barEnterExitAnimation.getChildAnimations().get(0).removeAllListeners();
        }
        AnimatorSet barRemoveAnimation = new AnimatorSet();
        barRemoveAnimation.play(barAlignAnimation).with(barEnterExitAnimation);
        animSetList.add(barRemoveAnimation);
        return animSetList;
    }
    /**
     * The parameter names are reversed relative to their contents: callers pass the old shape list
     * as finalPositionShapes and the current series list as initialPositionShapes. For each
     * current shape with an old match, category-axis position and size animate from old to
     * current, while value-axis position and size are held at the old values, so the bar ends with
     * the old value-axis bounds. The old shape is also rewritten with the current category-axis
     * values. Old shapes with no current match are appended to the current list, slide out, and
     * are removed from both lists when the set ends.
     */
    static AnimatorSet retainOldShapeValuesAnim(ZChart chart, List finalPositionShapes, List initialPositionShapes) {
        chart.stopScroll();
        List<Animator> moveShapeAnimatorList = new LinkedList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        if (finalPositionShapes == null || initialPositionShapes == null) {
            return animatorSet;
        }
        ObjectAnimator currentPositionXAnimator;
        boolean isChartRotated = chart.isRotated();
        for (int index = 0; index < initialPositionShapes.size(); index++) {
            if (index < initialPositionShapes.size()) {
                BarShape initialPositionShape = (BarShape) initialPositionShapes.get(index);
                BarShape finalPositionShape = (BarShape) chart.getEquivalentOldShape(finalPositionShapes, initialPositionShape);
                if (finalPositionShape != null) {

                    PropertyValuesHolder[] propertyValuesHolderArray = new PropertyValuesHolder[4];
                    PropertyValuesHolder refXPv = PropertyValuesHolder.ofFloat("x", (finalPositionShape).getX(), (finalPositionShape).getX());
                    PropertyValuesHolder refYPv = PropertyValuesHolder.ofFloat("y", (finalPositionShape).getY(), (finalPositionShape).getY());
                    PropertyValuesHolder refWidthPv = PropertyValuesHolder.ofFloat("width", (finalPositionShape).getWidth(), (finalPositionShape).getWidth());
                    PropertyValuesHolder refHightPv = PropertyValuesHolder.ofFloat("height", (finalPositionShape).getHeight(), (finalPositionShape).getHeight());
                    if (isChartRotated) {
                        refHightPv = PropertyValuesHolder.ofFloat("height", (finalPositionShape).getHeight(), (initialPositionShape).getHeight());
                        refYPv = PropertyValuesHolder.ofFloat("y", (finalPositionShape).getY(), (initialPositionShape).getY());
                        // The old shape is updated only after its values were captured in the
                        // holders above, so the animation still starts from the old bounds.
                        finalPositionShape.setY(initialPositionShape.getY());
                        finalPositionShape.setHeight(initialPositionShape.getHeight());
                    } else {
                        refXPv = PropertyValuesHolder.ofFloat("x", (finalPositionShape).getX(), (initialPositionShape).getX());
                        refWidthPv = PropertyValuesHolder.ofFloat("width", (finalPositionShape).getWidth(), (initialPositionShape).getWidth());
                        finalPositionShape.setX(initialPositionShape.getX());
                        finalPositionShape.setWidth(initialPositionShape.getWidth());
                    }
                    propertyValuesHolderArray = new PropertyValuesHolder[]{refXPv, refWidthPv, refYPv, refHightPv} ;


                    currentPositionXAnimator = ObjectAnimator.ofPropertyValuesHolder(initialPositionShape, propertyValuesHolderArray);


                    moveShapeAnimatorList.add(currentPositionXAnimator);
                }
            }
        }
        final LinkedList<BarShape> toBeDeletedList = new LinkedList<>();
        List<Animator> newMoveShapeAnimatorList = new LinkedList<>();
        String orientation = "x";
        if (isChartRotated) {
            orientation = "y";
        }
        // Exit pass over the old shapes. Appending to initialPositionShapes does not disturb this
        // loop, because it walks the other list.
        for (int index = 0; index < finalPositionShapes.size(); index++) {
            BarShape finalPositionShape = (BarShape) finalPositionShapes.get(index);
            BarShape initialPositionShape = (BarShape) chart.getEquivalentOldShape(initialPositionShapes, finalPositionShape);
            if (initialPositionShape == null) {
                initialPositionShapes.add(finalPositionShape);
                toBeDeletedList.add(finalPositionShape);
                //Animator that animates shape to exit
                RectF shapeBound = new RectF((finalPositionShape.getBound()));
                RectF endPosition = new RectF((finalPositionShape.getBound()));
                Entry entry = (Entry) finalPositionShape.getData();
                // The exit side comes from the entry's x converted to pixels. At or beyond the
                // content end edge, the bar leaves past that edge: with content 0..1000, a bar at
                // 900..940 whose pixel is 1000 ends at left 1900. Anything else leaves past the
                // start edge, so a 40 wide bar at 100..140 ends at left -140.
                float startCoordinate = chart.getXTransformer().getPixelForValue(entry.getX());
                //based on whether the exiting position lies to the left or right, end position is calculated
                if (startCoordinate >= getRight(isChartRotated, chart.getViewPortHandler().getContentRect())) {
                    float newleft = getRight(isChartRotated, chart.getViewPortHandler().getContentRect()) + getLeft(isChartRotated, shapeBound);
                    float newRight = getRight(isChartRotated, chart.getViewPortHandler().getContentRect()) + getRight(isChartRotated, shapeBound);
                    setLeft(isChartRotated, endPosition, newleft);
                    setRight(isChartRotated, endPosition, newRight);
                } else {
                    float newleft = getLeft(isChartRotated, chart.getViewPortHandler().getContentRect()) - getLeft(isChartRotated, shapeBound) - finalPositionShape.getWidth();
                    float newRight = getLeft(isChartRotated, chart.getViewPortHandler().getContentRect()) - getRight(isChartRotated, shapeBound);
                    setLeft(isChartRotated, endPosition, newleft);
                    setRight(isChartRotated, endPosition, newRight);
                }
                currentPositionXAnimator = ObjectAnimator.ofFloat(finalPositionShape, orientation, getX(isChartRotated, finalPositionShape), getLeft(isChartRotated, endPosition));

                newMoveShapeAnimatorList.add(currentPositionXAnimator);

            }
        }
        // The invalidation and cleanup listeners are registered only when some shape exits. The
        // moves of matched shapes are then merged into the same list, so everything plays
        // together.
        if (!newMoveShapeAnimatorList.isEmpty()) {
            currentPositionXAnimator = (ObjectAnimator) newMoveShapeAnimatorList.get(0);
            currentPositionXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    chart.invalidate();
                }
            });
            // Removes the exiting shapes from both lists once every child has ended.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finalPositionShapes.removeAll(toBeDeletedList);
                    initialPositionShapes.removeAll(toBeDeletedList);
                }
            });
        }
        if (!moveShapeAnimatorList.isEmpty()) {
            newMoveShapeAnimatorList.addAll(moveShapeAnimatorList);
        }
        if (!newMoveShapeAnimatorList.isEmpty()) {
            animatorSet.playTogether(newMoveShapeAnimatorList);
        }

        return animatorSet;

    }
    /**
     * Animates newly added data sets. For a stacked series it first adds the align and slide
     * animations from getStackedBarSeriesIncludeAnimatorListForSet. It then appends a height
     * growth for animatorShapes that hides sub-shapes while running. The growth set is built with
     * duration 0; the duration parameter reaches only the stacked align part. oldShapeList also
     * serves as the neighbour index that decides where each new bar starts growing.
     */
    public static List getBarSeriesAddAnimatorListDataSet(ZChart chart, List animationDSets, List animatorShapes, List oldShapeList, ZChart.ChartType chartType, long duration) {
        List animSetList = new ArrayList();
        BarPlotOptions barPlotOptions = getPlotOption(chart.getPlotOptions(), chartType);
        if (barPlotOptions.isStack) {
            animSetList.addAll(getStackedBarSeriesIncludeAnimatorListForSet(chart, animationDSets, oldShapeList, chartType, duration));
        }
        ArrayList<BarShape> barShapeList = new ArrayList<>();
        for (IShape shape : (List<IShape>) animatorShapes) {
            barShapeList.add((BarShape) shape);
        }
        Animator barEnterAnimation = getNewIncludeShapeByHeightAnimation(chart, barShapeList, oldShapeList, chartType, 0);
        barEnterAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);

            }
        });
        animSetList.add(barEnterAnimation);
        return animSetList;
    }
    /**
     * Entry-level counterpart of getBarSeriesAddAnimatorListDataSet without the stacked align
     * step. The list holds only the height growth of animatorShapes, with sub-shapes hidden while
     * it runs.
     */
    public static List getBarSeriesAddAnimatorListEntry(ZChart chart, List animationEntries, List animatorShapes, List oldShapeList, ZChart.ChartType chartType, long duration) {
        List animSetList = new ArrayList();
        BarPlotOptions barPlotOptions = getPlotOption(chart.getPlotOptions(), chartType);
        ArrayList<BarShape> barShapeList = new ArrayList<>();
        for (IShape shape : (List<IShape>) animatorShapes) {
            barShapeList.add((BarShape) shape);
        }
        Animator barEnterAnimation = getNewIncludeShapeByHeightAnimation(chart, barShapeList, oldShapeList, chartType, 0);
        animSetList.add(barEnterAnimation);
        barEnterAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getPlotSeries(chart.getPlotObjects(), chartType).setDrawSubShapes(false);

            }
        });
        return animSetList;
    }
    /**
     * Grows each shape in animateShapeList from zero to its real value-axis length while moving
     * its position from a start edge to its final coordinate. The start edge is taken, in this
     * order, from an edge of the nearest earlier visible same-sign bar at that x in the same group
     * and stack, then from an opposite-sign bar of any data set in that group and stack, then from
     * a later same-sign bar. Failing all three, the bar starts at the baseline-side edge of the
     * added bars at that x. The neighbour index is built from barSeriesShapesList. The duration
     * argument replaces every child's duration.
     */
    public static AnimatorSet getNewIncludeShapeByHeightAnimation(ZChart chart, ArrayList<BarShape> animateShapeList, List barSeriesShapesList, ZChart.ChartType chartType, long duration) {
        chart.stopScroll();
        AnimatorSet animatorSet = new AnimatorSet();
        final boolean isRotated = chart.isRotated();
        if (animateShapeList == null) {
            return animatorSet;
        }
        ValueAnimator[] verticalHeightAnimList = new ValueAnimator[animateShapeList.size()];
        int animListCount = 0;
        // Shapes are disabled here and re-enabled only in onAnimationStart below, so they stay
        // disabled if the set is never started.
        for (BarShape include : animateShapeList) {
            include.setEnabled(false);
        }
        // Maps data-set index to entry x to shapes, built from barSeriesShapesList. The neighbour
        // searches read this map, and its keys are exact Double x values.
        HashMap<Integer, HashMap<Double, List<BarShape>>> indexXBarShapeMap = new HashMap<>();
        for (IShape shape : (List<IShape>) barSeriesShapesList) {
            final BarShape eachShape = (BarShape) shape;
            Entry entry = (Entry) eachShape.getData();
            DataSet dSet = chart.getData().getDataSetForEntry(entry);
            int index=chart.getData().getIndexOfDataSet(dSet);
           HashMap<Double, List<BarShape>>   xBarShapeMap = indexXBarShapeMap.get(index);
            if (xBarShapeMap == null) {
                xBarShapeMap = new HashMap<>();
                indexXBarShapeMap.put(index, xBarShapeMap);
            }
            List<BarShape> sameBarShapes = xBarShapeMap.get(entry.getX());
            if (sameBarShapes == null) {
                sameBarShapes = new ArrayList<>();
                xBarShapeMap.put(entry.getX(), sameBarShapes);
            }
            sameBarShapes.add(eachShape);
        }
        // This check comes after the index is built. With nothing to grow, an empty set is
        // returned, which also guarantees that the last-element access below has an element.
        if (animateShapeList.size() == 0) {
            return animatorSet;
        }
        HashMap<Entry, Float> startYpixels = new HashMap<>();
        Collection<String> xUniqueStrings = chart.getData().getXUniqueStrings().values();
        HashMap<DataSet, List<Entry>> dataSetEntryMap = new HashMap<>();
        List<BarShape> finalXPositionShapes;
        float finalPosstackedSum = 0.0f;
        HashMap<String, Float> positionYMap = new HashMap<>();
        for (String xString : xUniqueStrings) {
            finalXPositionShapes = findXBarShapes(chart, xString, chartType);

            if (finalXPositionShapes == null) {
                continue;
            }
            // NaN marks that no added bar at this x has been seen yet.
            positionYMap.put(xString, Float.NaN);
            // Only the shapes being added at this x contribute to the start edge.
            finalXPositionShapes.retainAll(animateShapeList);
            dataSetEntryMap.clear();
            for (BarShape shape : finalXPositionShapes) {
                Entry entry = (Entry) shape.getData();
                DataSet currentDataSet = chart.getData().getDataSetForEntry(entry);
                AxisBase yAxis = chart.getYAxis(currentDataSet.getAxisIndex());
                if (dataSetEntryMap.get(currentDataSet) == null) {
                    dataSetEntryMap.put(currentDataSet, new ArrayList<Entry>());
                }
                dataSetEntryMap.get(currentDataSet).add(entry);
                float boundYPx = getY(chart.isRotated(), shape);
                float boundHeight = getHeight(chart.isRotated(), shape);
                startYpixels.put(entry, boundYPx);
                // Tracks the baseline-side edge of the added bars at this x. On a normal axis,
                // positive bars keep the largest bottom (y + height) and negative bars the
                // smallest top; an inverted axis swaps the roles. For example, added positive bars
                // spanning 200..260 and 260..300 give 300. Both signs share one value per x label.
                if (yAxis.isInverted()) {
                    float prevYPx = positionYMap.get(xString);
                    if (entry.getY() >= 0) {
                        if (!Float.isNaN(prevYPx)) {
                            boundYPx = Math.min(boundYPx, prevYPx);
                        }
                        positionYMap.put(xString, boundYPx);
                    } else if (entry.getY() < 0) {
                        float newPosY = boundYPx + boundHeight;
                        if (!Float.isNaN(prevYPx)) {
                            newPosY = Math.max(newPosY, prevYPx);
                        }
                        positionYMap.put(xString, newPosY);
                    }
                } else {
                    float prevYPx = positionYMap.get(xString);
                    if (entry.getY() >= 0) {
                        float newPosY = boundYPx + boundHeight;
                        if (Float.isNaN(prevYPx)) {
                            prevYPx = newPosY;
                        }
                        positionYMap.put(xString, Math.max(newPosY, prevYPx));
                    } else if (entry.getY() < 0) {
                        if (!Float.isNaN(prevYPx)) {
                            boundYPx = Math.min(boundYPx, prevYPx);
                        }
                        positionYMap.put(xString, boundYPx);
                    }
                }
            }
            for (DataSet dSet : dataSetEntryMap.keySet()) {
                boolean isAxisInverted = chart.getYAxis(dSet.getAxisIndex()).isInverted() && !chart.isRotated() || (chart.getYAxis(dSet.getAxisIndex()).isInverted() && chart.isRotated());
                float maxPositiveY = -Float.MAX_VALUE;
                float minNegativeY = Float.MAX_VALUE;

                for (BaseEntry entry : dataSetEntryMap.get(dSet)) {
                    if (isAxisInverted) {
                        if ((entry).getY() < 0) {
                            finalPosstackedSum = startYpixels.get(entry);
                            if (finalPosstackedSum > maxPositiveY) {
                                maxPositiveY = finalPosstackedSum;
                            }
                        } else {
                            finalPosstackedSum = startYpixels.get(entry);
                            if (finalPosstackedSum < minNegativeY) {
                                minNegativeY = finalPosstackedSum;
                            }
                        }
                    } else {
                        if ((entry).getY() >= 0) {
                            finalPosstackedSum = startYpixels.get(entry);
                            if (finalPosstackedSum > maxPositiveY) {
                                maxPositiveY = finalPosstackedSum;
                            }
                        } else {
                            finalPosstackedSum = startYpixels.get(entry);
                            if (finalPosstackedSum < minNegativeY) {
                                minNegativeY = finalPosstackedSum;
                            }
                        }
                    }
                }


            }
        }

        for (BarShape shape : animateShapeList) {
            float boundHeight = getHeight(isRotated, shape);
            Entry entry = (Entry) shape.getData();
            DataSet dSet = chart.getData().getDataSetForEntry(entry);
            boolean isYAxisInverted = chart.getYAxis(dSet.getAxisIndex()).isInverted();
            // heightOrWidth is the value-axis size property and xOrY the value-axis position
            // property on BarShape, so ObjectAnimator calls the matching setters.
            String heightOrWidth = chart.isRotated() ? "width" : "height";
            String xOrY = chart.isRotated() ? "x" : "y";
            PropertyValuesHolder heightPropertyHolder = PropertyValuesHolder.ofFloat(heightOrWidth, 0, boundHeight);
            float startYValue = getY(isRotated, shape);

            // Default start: the baseline-side edge collected for this x label.
            PropertyValuesHolder heightTransate = PropertyValuesHolder.ofFloat(xOrY, positionYMap.get(entry.getxString()), startYValue);

            // First looks for a same-sign bar from an earlier visible data set, then, with the
            // sign flag flipped, for an opposite-sign bar from any data set of the same group and
            // stack.
            BarShape previousBarShape = getPreviousBarShape(chart, shape, indexXBarShapeMap, entry.getY()>= 0);
            if (previousBarShape == null) {
                previousBarShape = getPreviousOtherBarShape(chart, shape, indexXBarShapeMap, entry.getY()>= 0 ? false : true);
            }
            if (previousBarShape != null) {
                float heightAdd;
                float endYValue;
                heightAdd = getHeight(isRotated, previousBarShape);
                endYValue = getY(isRotated, previousBarShape);
                // Upright, non-inverted example: a positive bar stacked on a previous bar whose
                // top is at y 180 starts at y 180 with height 0 and grows to its own y 120 with
                // height 60. A negative bar instead starts at the previous bar's y + height, its
                // lower edge. An inverted axis swaps the two formulas.
                if (isYAxisInverted) {
                    if (entry.getY() >= 0) {
                        heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue + heightAdd, startYValue);
                    } else if (entry.getY() < 0) {
                        heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue, startYValue);
                    }
                } else {
                    if (entry.getY() >= 0) {
                        heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue, startYValue);
                    } else if (entry.getY() < 0) {
                        heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue + heightAdd, startYValue);
                    }
                }

            } else {
                // With no earlier or opposite-sign neighbour, the nearest later same-sign bar is
                // used, with the edge formulas swapped: on a normal axis positive bars start at
                // its y + height and negative ones at its y.
                BarShape nextBarShape = getNextBarShape(chart, shape, indexXBarShapeMap, entry.getY()>= 0);
                if (nextBarShape != null) {
                    float heightAdd;
                    float endYValue;
                    heightAdd = getHeight(isRotated, nextBarShape);
                    endYValue = getY(isRotated, nextBarShape);
                    if (isYAxisInverted) {
                        if (entry.getY()>= 0) {
                            heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue, startYValue);
                        } else if (entry.getY() < 0) {
                            heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue + heightAdd, startYValue);
                        }
                    } else {
                        if (entry.getY() >= 0) {
                            heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue + heightAdd, startYValue);
                        } else if (entry.getY() < 0) {
                            heightTransate = PropertyValuesHolder.ofFloat(xOrY, endYValue, startYValue);
                        }
                    }
                }
            }
            ObjectAnimator verticalHeightAnim = ObjectAnimator.ofPropertyValuesHolder(shape, heightPropertyHolder, heightTransate);
            verticalHeightAnimList[animListCount++] = verticalHeightAnim;
        }
        // One update listener on the last animator redraws the chart on each frame for the whole
        // set.
        verticalHeightAnimList[animListCount - 1].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chart.invalidate();
            }
        });
        animatorSet.playTogether(verticalHeightAnimList);
        // setDuration on the set replaces each child's duration, including the 0 passed by the add
        // builders.
        animatorSet.setDuration(duration);
        // Re-enables the new shapes as the set begins.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (BarShape finalpositionShape : animateShapeList) {
                    finalpositionShape.setEnabled(true);
                }
            }
        });

        return animatorSet;
    }

    /**
     * Walks back through earlier visible data sets of the same group and stack using
     * getPreviousVisibleDataSetIndex. It returns a bar from the first one that has a bar of the
     * requested sign at the current entry's exact x. Among several such bars it takes the
     * outermost: smallest y for positive and largest y for negative when upright, largest x for
     * positive and smallest x for negative when rotated. It returns null when no earlier data set
     * qualifies.
     */
    protected static BarShape getPreviousBarShape(ZChart chart, BarShape currentShape, Map<Integer,HashMap<Double, List<BarShape>>> indexXBarShapeMap, boolean isPositiveValue) {
        Entry currentEntry = (Entry) currentShape.getData();
        DataSet currentDataSet = chart.getData().getDataSetForEntry(currentEntry);
        Entry previousShapeStringLabel;
        List<BarShape> positiveRelatedShapes = null;
        ArrayList<BarShape> posBarShapeList = new ArrayList();
        BarShape barShapePtr = null;
        boolean isRotated = chart.isRotated();
        int index = -1;

        index = getPreviousVisibleDataSetIndex(chart, currentDataSet);
        while (index != -1) {
            HashMap<Double, List<BarShape>> previousGroupXBarShapeMap = indexXBarShapeMap.get(index);
            if (previousGroupXBarShapeMap != null && !previousGroupXBarShapeMap.isEmpty()) {
                positiveRelatedShapes = previousGroupXBarShapeMap.get(currentEntry.getX());
                if (positiveRelatedShapes != null && !positiveRelatedShapes.isEmpty()) {
                    posBarShapeList.clear();
                    for (BarShape shape : positiveRelatedShapes) {
                        previousShapeStringLabel = (Entry) shape.getData();
                        if (isPositiveValue && previousShapeStringLabel.getY() >= 0 || !isPositiveValue && previousShapeStringLabel.getY() < 0) {
                            posBarShapeList.add(shape);
                        }
                    }
                    for (BarShape shape : posBarShapeList) {
                        if (barShapePtr == null) {
                            barShapePtr = shape;
                            continue;
                        }
                        if (isPositiveValue) {
                            if ((isRotated && getY(isRotated, barShapePtr) < getY(isRotated, shape)) || (!isRotated && getY(isRotated, barShapePtr) > getY(isRotated, shape))) {
                                barShapePtr = shape;
                            }
                            continue;
                        }
                        if ((isRotated && getY(isRotated, barShapePtr) > getY(isRotated, shape)) || (!isRotated && getY(isRotated, barShapePtr) < getY(isRotated, shape))) {
                            barShapePtr = shape;
                        }

                    }
                    if (barShapePtr != null) {
                        return barShapePtr;
                    }
                }
            }
            // Continues from the data set just examined, so each step moves one qualifying set
            // further back.
            currentDataSet = chart.getData().getDataSetByIndex(index);
            index = getPreviousVisibleDataSetIndex(chart, currentDataSet);
        }
        return null;
    }

    /**
     * Scans forward from the data set after the current one, skipping sets with another group or
     * stack number. It returns a bar from the first set that has a same-sign bar at the current
     * entry's exact x. It picks the bar nearest the baseline: largest y for positive and smallest
     * y for negative when upright, smallest x for positive and largest x for negative when
     * rotated. Unlike the backward search, it does not check visibility. It returns null when
     * nothing is found.
     */
    protected static BarShape getNextBarShape(ZChart chart, BarShape currentShape, Map<Integer,HashMap<Double, List<BarShape>>> indexXBarShapeMap, boolean isPositiveValue) {
        Entry currentEntry = (Entry) currentShape.getData();
        DataSet currentDataSet = chart.getData().getDataSetForEntry(currentEntry);
        Entry previousShapeStringLabel;
        List<BarShape> positiveRelatedShapes = null;
        ArrayList<BarShape> posBarShapeList = new ArrayList();
        BarShape barShapePtr = null;
        boolean isRotated = chart.isRotated();
        int index = chart.getData().getIndexOfDataSet(currentDataSet);
        index++;
        while (index < chart.getData().getDataSetCount()) {
            DataSet dataSet = chart.getData().getDataSetByIndex(index);
            if (dataSet.getGroupNo() != currentDataSet.getGroupNo() || dataSet.getStackNo() != currentDataSet.getStackNo()) {
                //skip datasets outside the current group and stack
                index++;
                continue;
            }
            HashMap<Double, List<BarShape>> groupXBarShapeMap = indexXBarShapeMap.get(index);
            // The index advances before the emptiness checks, so each continue moves on to the
            // next data set.
            index++;
            if (groupXBarShapeMap == null || groupXBarShapeMap.isEmpty()){
                continue;
            }
            positiveRelatedShapes = groupXBarShapeMap.get(currentEntry.getX());
            if (positiveRelatedShapes == null || positiveRelatedShapes.isEmpty()) {
                continue;

            }
            posBarShapeList.clear();
            for (BarShape shape : positiveRelatedShapes) {
                // find shape with same sign of current entry
                previousShapeStringLabel = (Entry) shape.getData();
                if (isPositiveValue && previousShapeStringLabel.getY() >= 0 || !isPositiveValue && previousShapeStringLabel.getY() < 0) {
                    posBarShapeList.add(shape);
                }
            }
            for (BarShape shape : posBarShapeList) {
                // find nearest bar
                if (barShapePtr == null) {
                    barShapePtr = shape;
                    continue;
                }
                if (isPositiveValue) {
                    if ((isRotated && getY(isRotated, barShapePtr) > getY(isRotated, shape)) || (!isRotated && getY(isRotated, barShapePtr) < getY(isRotated, shape))) {
                        barShapePtr = shape;
                    }

                } else {
                    if ((isRotated && getY(isRotated, barShapePtr) < getY(isRotated, shape)) || (!isRotated && getY(isRotated, barShapePtr) > getY(isRotated, shape))) {
                        barShapePtr = shape;
                    }
                }

            }
            if (barShapePtr != null) {
                return barShapePtr;
            }
        }
        return barShapePtr;
    }

    /**
     * Scans every data set from index 0, including the current one and the sets after it, limited
     * to the same group and stack number. It returns a bar from the first set that holds a bar of
     * the requested sign at the current entry's exact x, chosen by the same nearest-to-baseline
     * rule as getNextBarShape. getNewIncludeShapeByHeightAnimation calls it with the sign flipped
     * to find an opposite-sign bar. Visibility is not checked.
     */
    protected static BarShape getPreviousOtherBarShape(ZChart chart, BarShape currentShape, Map<Integer,HashMap<Double, List<BarShape>>>  indexXBarShapeMap, boolean isPositiveValue) {
        Entry currentEntry = (Entry) currentShape.getData();
        DataSet currentDataSet = chart.getData().getDataSetForEntry(currentEntry);
        Entry previousShapeStringLabel;
        List<BarShape> positiveRelatedShapes = null;
        ArrayList<BarShape> posBarShapeList = new ArrayList();
        BarShape barShapePtr = null;
        boolean isRotated = chart.isRotated();
        int index = 0;
        while (index < chart.getData().getDataSetCount()) {
            HashMap<Double, List<BarShape>> previousGroupXBarShapeMap = indexXBarShapeMap.get(index) ;
            DataSet previousDataSet = chart.getData().getDataSetByIndex(index);
            index++;
            if (previousDataSet.getGroupNo() != currentDataSet.getGroupNo() ||  previousDataSet.getStackNo() != currentDataSet.getStackNo() ||previousGroupXBarShapeMap == null || previousGroupXBarShapeMap.isEmpty()) {
                continue;
            }

            positiveRelatedShapes = previousGroupXBarShapeMap.get(currentEntry.getX());
            if (positiveRelatedShapes == null || positiveRelatedShapes.isEmpty()) {
                continue;

            }
            posBarShapeList.clear();
            for (BarShape shape : positiveRelatedShapes) {
                previousShapeStringLabel = (Entry) shape.getData();
                if (isPositiveValue && previousShapeStringLabel.getY() >= 0 || !isPositiveValue && previousShapeStringLabel.getY() < 0) {
                    posBarShapeList.add(shape);
                }
            }
            for (BarShape shape : posBarShapeList) {
                if (barShapePtr == null) {
                    barShapePtr = shape;
                    continue;
                }
                if (isPositiveValue) {
                    if ((isRotated && getY(isRotated, barShapePtr) > getY(isRotated, shape)) || (!isRotated && getY(isRotated, barShapePtr) < getY(isRotated, shape))) {
                        barShapePtr = shape;
                    }

                } else {
                    if ((isRotated && getY(isRotated, barShapePtr) < getY(isRotated, shape)) || (!isRotated && getY(isRotated, barShapePtr) > getY(isRotated, shape))) {
                        barShapePtr = shape;
                    }

                }
            }

            if (barShapePtr != null) {
                return barShapePtr;
            }
        }
        return barShapePtr;
    }

    /**
     * Returns the index of the closest earlier data set that is visible and shares the current
     * set's group and stack numbers, or -1 when the current set is first or none qualifies. For
     * example, with sets 0 to 3, set 2 hidden and the current set at 3, the result is 1 if set 1
     * is visible and matches both numbers.
     */
    private static int getPreviousVisibleDataSetIndex(ZChart chart, DataSet currentDataSet) {
        int index = chart.getData().getIndexOfDataSet(currentDataSet);
        if (index == 0) {
            return -1;
        } else {
            index--;
        }
        DataSet pSet;
        do {
            pSet = chart.getData().getDataSetByIndex(index);
            if (pSet.isVisible() && currentDataSet.getGroupNo() == pSet.getGroupNo() && currentDataSet.getStackNo() == pSet.getStackNo()) {
                return index;
            }
            index--;
        } while (index >= 0);
        return -1;

    }

    /**
     * Returns the options stored for the chart type, or null when the map has none; a stored value
     * of another class fails the cast.
     */
    protected static BarPlotOptions getPlotOption(final HashMap plotOptionsMap, ZChart.ChartType intendedPlotOption) {
        if (plotOptionsMap.containsKey(intendedPlotOption)) {
            return (BarPlotOptions) plotOptionsMap.get(intendedPlotOption);
        }
        return null;
    }


    /**
     * Returns the series object stored for each of the five supported bar-like chart types. When
     * the plot object, its series or the series' shape list is missing, or the type is not
     * handled, a new PlotSeries is returned instead of null, so callers need no null test on the
     * series. What that fresh series' shape list holds depends on PlotSeries itself.
     */
    protected static PlotSeries getPlotSeries(HashMap plotObjectsMap, ZChart.ChartType chartType) {
        switch (chartType) {
            case BAR:
                BarPlotObject barPlotObject = (BarPlotObject) plotObjectsMap.get(ZChart.ChartType.BAR);
                if (barPlotObject == null || barPlotObject.getBarSeries() == null|| barPlotObject.getBarSeries().getShapeList()==null) {
                    return new PlotSeries();
                }
                return barPlotObject.getBarSeries();
            case WATERFALL:
                WaterFallPlotObject waterPlotObject = (WaterFallPlotObject) plotObjectsMap.get(ZChart.ChartType.WATERFALL);
                if (waterPlotObject == null || waterPlotObject.getWaterFallSeries() == null|| waterPlotObject.getWaterFallSeries().getShapeList()==null) {
                    return new PlotSeries();
                }
                return waterPlotObject.getWaterFallSeries();
            case BOXPLOT:
                BoxPlotObject boxplotObject = (BoxPlotObject) plotObjectsMap.get(ZChart.ChartType.BOXPLOT);
                if (boxplotObject == null || boxplotObject.getBoxPlotSeries() == null|| boxplotObject.getBoxPlotSeries().getShapeList()==null) {
                    return new PlotSeries();
                }
                return boxplotObject.getBoxPlotSeries();
            case BAR_RANGE:
                BarRangePlotObject barRangePlotObject = (BarRangePlotObject) plotObjectsMap.get(ZChart.ChartType.BAR_RANGE);
                if (barRangePlotObject == null || barRangePlotObject.getBarRangePlotSeries() == null|| barRangePlotObject.getBarRangePlotSeries().getShapeList()==null) {
                    return new PlotSeries();
                }
                return barRangePlotObject.getBarRangePlotSeries();
            case MARIMEKKO:
                MariMekkoPlotObject mariMekkoPlotObject = (MariMekkoPlotObject) plotObjectsMap.get(ZChart.ChartType.MARIMEKKO);
                if (mariMekkoPlotObject == null || mariMekkoPlotObject.getMariMekkoSeries() == null|| mariMekkoPlotObject.getMariMekkoSeries().getShapeList()==null) {
                    return new PlotSeries();
                }
                return mariMekkoPlotObject.getMariMekkoSeries();

        }
        return new PlotSeries();
    }


}
