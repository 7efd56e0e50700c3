/*
 * Builds and starts the Android property animations that move a radar chart's path shapes when
 * whole data sets are shown or hidden, and when single entries are added or removed. For stacked
 * radars, the add and remove flows follow a fixed sequence. They capture the old shape list and
 * final y values, rewrite chosen shapes to padded start paths, and rebuild the chart with
 * notifyDataSetChanged. They then combine a height animation with per-set merge animations whose
 * start and end paths come from value arrays aligned by unionTwoArray. Non-stacked radars use a
 * height animation plus a fade-out or a grow-from-center. Entry flows park entries on a
 * neighbouring entry's x and y, regenerate shapes, animate between the two layouts and restore the
 * entries in end or cancel listeners. The order of visibility changes, rebuilds and captures in
 * each flow decides which layout each path belongs to, and all calls share one static count map.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;

import com.zoho.charts.model.data.BaseDataSet;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.model.datasetoption.LineDatasetOption;
import com.zoho.charts.plot.ShapeGenerator.RadarPlotShapeGenerator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.RadarPlotOptions;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.MyDataPathShapeEvaluator;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.RadarPlotObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds static helpers only. Every method takes the chart and reads the radar plot object from
 * chart.getPlotObjects() under ZChart.ChartType.RADAR.
 */
public abstract class RadarHelper {
    /**
     * Scales the radius from PieHelper by the radar plot options' innerRadiusPercent. For example,
     * a radius of 200 with innerRadiusPercent 0.25 gives 50. The cast needs the chart's plot
     * options to hold a RadarPlotOptions under the RADAR type.
     */
    public static float getInnerRadius(ZChart chart) {
        float radius = PieHelper.getRadius(chart);
        RadarPlotOptions radarPlotOptions = (RadarPlotOptions) chart.getPlotOptions().get(ZChart.ChartType.RADAR);

        return radius * radarPlotOptions.innerRadiusPercent;
    }

    /**
     * Hides every removed set before branching, because both branches find neighbours and rebuild
     * the chart from the visibility flags. The list is cast element by element to DataSet, so it
     * must hold only DataSet objects.
     */
    public static void removeDataSets(ZChart chart, List removedDataSets, long duration) {
        for (DataSet dataSet : (List<DataSet>)removedDataSets) {
            dataSet.setVisible(false);
        }
        // Stacked radars reshape the sets around each hidden set; non-stacked ones fade the hidden
        // shapes out.
        if (chart.isStack(ZChart.ChartType.RADAR)) {
            hideDataSetAndAlignPlotForStack(chart, removedDataSets, duration);
        }else {
            hideDataSetAndAlignPlotForNonStack(chart, removedDataSets, duration);
        }

    }
    /**
     * Leaves visibility to the branch it picks. addDataSetForStack toggles the sets' flags several
     * times while it captures layouts, while addDataSetsForNonStack just marks them visible.
     */
    public static void addDataSets(ZChart chart, List addedDataSets, long duration) {
        if(chart.isStack(ZChart.ChartType.RADAR)){
            addDataSetForStack(chart, addedDataSets, duration);
        }else {
            addDataSetsForNonStack(chart, addedDataSets, duration);
        }
    }

    /**
     * Fades the removed sets' shapes out while the remaining shapes move to the layout rebuilt
     * without them. The caller must already have marked the removed sets invisible, since
     * notifyDataSetChanged rebuilds the shapes from the current flags.
     */
    public static void hideDataSetAndAlignPlotForNonStack(ZChart chart, List removedDataSets, long duration) {
        // Read before the rebuild. This list is the animation's start state and the source of the
        // shapes to fade.
        List oldShapes = ((RadarPlotObject) chart.getPlotObjects().get(ZChart.ChartType.RADAR)).getRadarSeries().getShapeList();
        // Rebuilds the radar shapes without the hidden sets; the new list is read afterwards from
        // the same plot object.
        chart.notifyDataSetChanged(false);


        List newShapes = ((RadarPlotObject) chart.getPlotObjects().get(ZChart.ChartType.RADAR)).getRadarSeries().getShapeList();
        // Animates shapes present in both lists from their old to their new paths. The fades built
        // below are played into this same set, so everything runs together.
        AnimatorSet animatorSet = LineAreaHelper.getHeightAnimationForExistingShape(oldShapes, newShapes);


        for (IShape oldShape : (List<IShape>) oldShapes) {
            final AbstractShape shape = (AbstractShape) oldShape;

            // Only shapes whose data is one of the removed sets are faded; contains compares with
            // equals.
            if (removedDataSets.contains(shape.getData())) {
                // Puts the old shape into the new list so it stays among the series' shapes while
                // it fades. The listener below takes it out again when that fade ends.
                newShapes.add(shape);
                Animator objectAnimator = CommonHelper.getInterpolateAlphaAnimation(shape, chart, shape.getAlpha(), 0);
                // Switches off every sub-shape except the fill for the duration of the fade.
                LineAreaHelper.setEnableForSubShapeExceptFill(shape.getSubShapes(), false);
                animatorSet.play(objectAnimator);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        newShapes.remove(shape);
                    }
                });
                // The fill is a separate shape taken from the stroke shape and gets its own alpha
                // animation to 0. A shape without a fill skips this step.
                AbstractShape fillShape = LineAreaHelper.getFillShapeFromDataPathShape((DataPathShape) shape);
                if(fillShape!=null){
                    Animator objectAnimatorEndColor = CommonHelper.getInterpolateAlphaAnimation(fillShape, chart, fillShape.getAlpha(), 0);
                    animatorSet.play(objectAnimatorEndColor);
                }


            }
        }
        // Adds FunnelHelper's dummy animator alongside the others; the duration set next applies
        // to the whole set.
        animatorSet.play(FunnelHelper.getDummyAnimator(chart));
        animatorSet.setDuration(duration);
        // Attaches CommonHelper's notification listener with the removed sets and the flag true;
        // addDataSetsForNonStack passes false with the added sets.
        CommonHelper.addAnimationNotificationListener(chart, animatorSet, removedDataSets, true);
        animatorSet.start();
    }

    /**
     * For a stacked radar, each removed set's shape is merged onto the nearest visible set below
     * it, or collapsed to the center when none is left. Each visible set just above a removed set
     * is reshaped from its old shape, and the other rebuilt shapes get a plain height animation.
     * The order is fixed: neighbour maps and a copy of the final y values are taken first, then
     * removed and next shapes get padded start paths, and only then is the chart rebuilt and the
     * end paths computed.
     */
    public static void hideDataSetAndAlignPlotForStack(final ZChart chart, final List removedSetsList, long duration) {
        RadarPlotObject radarPlotObject = (RadarPlotObject) (chart.getPlotObjects().get(ZChart.ChartType.RADAR));
        // Returns without rebuilding or animating when there is no radar plot, series or shape
        // list.
        if (radarPlotObject == null || radarPlotObject.getRadarSeries() == null || radarPlotObject.getRadarSeries().getShapeList() == null) return;
        final List oldShapes = radarPlotObject.getRadarSeries().getShapeList();
        // Maps each visible set directly above a removed set to that removed set. Removed sets are
        // already hidden, so the search skips them. For example, with sets A, B, C, D and B and C
        // removed, both lookups land on D and the map holds D to C, the later put winning.
        final LinkedHashMap nextDatSetMap = getNextDatSetMap(chart.getData().getDataSets(), removedSetsList);
        // Maps each removed set to the set whose shape preceded it in the old shape list, or to
        // null when it was first or absent. That neighbour may itself be removed, which the merge
        // code detects by comparing it with the current nearest visible set below.
        LinkedHashMap removedOldPreviousDataSetMap = getRemovedOldPreviousDataSetMapDatSetMap(oldShapes, removedSetsList);
        ArrayList nextChangingSets = new ArrayList(nextDatSetMap.keySet());
        ArrayList nextSetList = new ArrayList(nextDatSetMap.values());
        // Copies the outer map of final y values before the rebuild; the merge code treats these
        // entries as the old values.
        HashMap yValuesMap=new HashMap<>(chart.getFinalYDataValues());
        // Rewrites each removed set's current shape to a start path padded against the set it will
        // merge onto, while the pre-rebuild layout is still in place.
        updateRemovedOldShape(chart, removedOldPreviousDataSetMap, radarPlotObject, yValuesMap);
        // Likewise pads the shapes of the sets just above removed sets, before the rebuild
        // replaces the layout.
        updateNextOldShape(chart, nextSetList, radarPlotObject, yValuesMap);
        // Keeps the removed sets' shapes, which now carry their padded paths, so they can be added
        // to the rebuilt list while they merge.
        ArrayList<IShape> removedShapes=new ArrayList<>();
        for (DataSet dataSet:(List<DataSet>)removedSetsList){
            IShape removedShape=radarPlotObject.getShapeForObject(dataSet);
            if(removedShape!=null) {
                removedShapes.add(removedShape);
            }
        }
        // Rebuilds the chart without the hidden sets. From here on, the plot object holds the new
        // shape list and the chart the new y values.
        chart.notifyDataSetChanged(false);
        final HashMap yValuesMapAfterNotify=chart.getFinalYDataValues();
        // The rebuild may leave no series or shape list, in which case nothing is animated.
        if (radarPlotObject.getRadarSeries() == null || radarPlotObject.getRadarSeries().getShapeList() == null) return;
        List newshapes = radarPlotObject.getRadarSeries().getShapeList();
        // Builds the height animation for every rebuilt shape except the sets just above removed
        // ones, which mergeStackAnimForNextOfRemovedSet animates instead.
        AnimatorSet animatorSet = getHeightAnimationForExistingShape(oldShapes, newshapes, nextChangingSets);

        // Merges the removed shapes, using the old values for the removed sets and the rebuilt
        // values for their new neighbours below.
        animatorSet.play(mergeStackAnimForRemovedSet(chart,removedOldPreviousDataSetMap,oldShapes,yValuesMap,yValuesMapAfterNotify));
        // Reshapes each set above a removed one, starting from its shape in the old list.
        animatorSet.play(mergeStackAnimForNextOfRemovedSet(chart, nextSetList, oldShapes, yValuesMap, yValuesMapAfterNotify));
        animatorSet.play(CommonHelper.getInvalidateAnimator(chart));
        // Adds the removed shapes to the rebuilt list so they are present in it while they merge;
        // onAnimationEnd rebuilds the chart again.
        newshapes.addAll(removedShapes);

        animatorSet.setDuration(duration);
        // Touch is off for the whole animation. On end, the chart is rebuilt once more so the
        // final shapes come from the data rather than the animated paths, touch comes back and
        // onEntryDeleted reports the removed sets. Cancel and repeat have no handling.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                chart.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                chart.notifyDataSetChanged(false);
                chart.setTouchEnabled(true);
                if(chart.getChartActionListener()!=null){
                    chart.getChartActionListener().onEntryDeleted(chart,null,removedSetsList,true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Builds, for each removed set, an animation of its old stroke path and fill onto a target
     * path. When a visible set remains below it, the target is that set's rebuilt outline, padded
     * so values repeat where the removed set has more copies of them. The fill target passes the
     * same arrays as both edges of the stack fill. Without a visible set below, every point and
     * control point moves to the chart center.
     */
    public static AnimatorSet mergeStackAnimForRemovedSet(ZChart chart, LinkedHashMap removedOldPreviousDatSetMap, List oldShapes, HashMap oldYValues, HashMap yValuesAfterNotify  ){
        AnimatorSet animator = new AnimatorSet();
        try {
            // Iterates the removed sets in the map's insertion order, which follows the removed
            // list.
            ArrayList changingSets=new ArrayList(removedOldPreviousDatSetMap.keySet());
            RadarPlotObject radarPlotObject = (RadarPlotObject) (chart.getPlotObjects().get(ZChart.ChartType.RADAR));
            if(radarPlotObject==null) return animator;
            if (radarPlotObject.getRadarSeries() == null) return animator;
            if (radarPlotObject.getRadarSeries().getShapeList() == null) return animator;
            for (Object oChangingSet:changingSets){
                DataSet removedSet=(DataSet)oChangingSet;
                // Looks up the removed set's shape in the pre-rebuild list, matching data by
                // identity. When no shape is found, that set gets no animation.
                DataPathShape strokeShape = (DataPathShape) getShapeForObject(oldShapes,removedSet);
                final DataPathShape fillShape = LineAreaHelper.getFillShapeFromDataPathShape(strokeShape);
                int dataSetIndex =chart.getData().getIndexOfDataSet(removedSet);
                DataSet previousDataSet=null;
                int i;
                // Scans down from the removed set's index for the nearest visible set. i is kept
                // because it is that set's index into the y value maps.
                for (i = dataSetIndex - 1; i >= 0; i--) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if (dataSet.isVisible()) {
                        previousDataSet = dataSet;
                        break;
                    }
                }
                if(strokeShape!=null){
                    if(previousDataSet!=null){
                        DataPathShape afterFillShape=new DataPathShape();
                        // Y value maps are keyed first by axis index, then by data set index. The
                        // removed set's values come from the copy taken before the rebuild, and
                        // the set below's from the rebuilt values.
                        HashMap removedSetYValue=(HashMap) ((HashMap)oldYValues.get(removedSet.getAxisIndex())).get(dataSetIndex);
                        HashMap previousSetYValue=(HashMap) ((HashMap)yValuesAfterNotify.get(previousDataSet.getAxisIndex())).get(i);
                        // Component 0 of each stored value is the array unionTwoArray aligns on;
                        // component 1 moves along with it.
                        double [] removedSetXVal= Utils.collectionToDoubleArray(removedSetYValue.values(),0);
                        double [] previousSetXVal= Utils.collectionToDoubleArray(previousSetYValue.values(),0);
                        double [] previousSetYVal= Utils.collectionToDoubleArray(previousSetYValue.values(),1);
                        List<Double> outXList=new ArrayList<>();
                        List<Double> outYList=new ArrayList<>();
                        DataSet oldPreviousDataSet=(DataSet) removedOldPreviousDatSetMap.get(removedSet);
                        DataPathShape afterShape;
                        // Equality means the set that preceded the removed one in the old shapes
                        // is still visible and now directly below it, so one union is enough.
                        if(previousDataSet.equals(oldPreviousDataSet)){
                            // Pads the previous set's values against the removed set's. For
                            // example, removed [1,2,2] with previous [1,2] and component 1 values
                            // [5,6] gives [1,2,2] and [5,6,6].
                            unionTwoArray(removedSetXVal, previousSetXVal, previousSetYVal, outXList,outYList);

                            double[] finalDouble=new double[outXList.size()];
                            double[] finalDouble1=new double[outXList.size()];
                            for(int j=0;j<outXList.size();j++){
                                finalDouble[j]=outXList.get(j);
                                finalDouble1[j]=outYList.get(j);
                            }
                            // Generates the target outline from the padded arrays using the
                            // previous set's settings; only its path list is kept.
                            DataPathShape convergeShape= RadarPlotShapeGenerator.generate(chart,previousDataSet,finalDouble,finalDouble1);
                            afterShape=new DataPathShape();
                            afterShape.listOfPath = convergeShape.listOfPath;
                            if(fillShape!=null){
                                // Passes the same arrays as both edges of the stack fill, with the
                                // previous set's AreaRadarDataSetOption mode. The cast requires
                                // that option type.
                                afterFillShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(finalDouble,finalDouble,finalDouble1,finalDouble1,chart,previousDataSet, ((AreaRadarDataSetOption)previousDataSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                            }
                        }else {
                            // Otherwise the old preceding set was removed too. Its old values are
                            // padded against the removed set, and the rebuilt values of the
                            // visible set below are then padded against that result.
                            int previousDatasSetIndex=chart.getData().getIndexOfDataSet(oldPreviousDataSet);
                            HashMap fistSetYval=(HashMap) ((HashMap)oldYValues.get(oldPreviousDataSet.getAxisIndex())).get(previousDatasSetIndex);
                            unionTwoArray(removedSetXVal, Utils.collectionToDoubleArray(fistSetYval.values(), 0), Utils.collectionToDoubleArray(fistSetYval.values(),1), outXList, outYList);
                            double[] finalDouble=new double[outXList.size()];
                            double[] finalDouble1=new double[outXList.size()];
                            for(int j=0;j<outXList.size();j++){
                                finalDouble[j]=outXList.get(j);
                                finalDouble1[j]=outYList.get(j);
                            }
                            unionTwoArray(finalDouble, previousSetXVal,previousSetYVal,outXList,outYList);
                            double[] finalDouble2=new double[outXList.size()];
                            double[] finalDouble3=new double[outXList.size()];
                            for(int j=0;j<outXList.size();j++){
                                finalDouble2[j]=outXList.get(j);
                                finalDouble3[j]=outYList.get(j);
                            }
                            DataPathShape convergeShape= RadarPlotShapeGenerator.generate(chart,previousDataSet,finalDouble2,finalDouble3);
                            afterShape=new DataPathShape();
                            afterShape.listOfPath = convergeShape.listOfPath;
                            if(fillShape!=null){
                                afterFillShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(finalDouble2,finalDouble2,finalDouble3,finalDouble3,chart,previousDataSet,((AreaRadarDataSetOption)previousDataSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                            }
                        }
                        DataPathShape copiedShape=new DataPathShape();
                        copiedShape.listOfPath = LineAreaHelper.copy(afterShape.listOfPath);
                        // Drives the stroke shape's "listOfPath" property through
                        // MyDataPathShapeEvaluator from its current list to a copy of the target
                        // list made by LineAreaHelper.copy.
                        animator.play(ObjectAnimator.ofObject(strokeShape, "listOfPath", new MyDataPathShapeEvaluator(), strokeShape.listOfPath, copiedShape.listOfPath));
                        // Sub-shapes other than the fill are switched off while the shape merges.
                        LineAreaHelper.setEnableForSubShapeExceptFill(strokeShape.getSubShapes(), false);
                        if(fillShape!=null){
                            animator.play(ObjectAnimator.ofObject(fillShape, "listOfPath", new MyDataPathShapeEvaluator(), fillShape.listOfPath, afterFillShape.listOfPath));
                        }
                    }else {
                        // No visible set below: collapse the shape into the center.
                        MPPointF centerOffsets = chart.getCenterOffsets();
                        // Works on a copy of the stroke path. Each cubic element's two control
                        // points and end point, and each other element's point, are set to the
                        // center offsets.
                        DataPathShape afterDataPathShape = new DataPathShape();
                        afterDataPathShape.listOfPath = LineAreaHelper.copy(strokeShape.listOfPath);
                        for (int j = 0; j < afterDataPathShape.listOfPath.size(); j++) {
                            if (afterDataPathShape.listOfPath.get(j) instanceof DataPathShape.CubicPathObject) {
                                DataPathShape.CubicPathObject cubicPathObject = (DataPathShape.CubicPathObject) afterDataPathShape.listOfPath.get(j);
                                cubicPathObject.controlX1 = centerOffsets.x;
                                cubicPathObject.controlY1 = centerOffsets.y;
                                cubicPathObject.controlX2 = centerOffsets.x;
                                cubicPathObject.controlY2 = centerOffsets.y;
                                cubicPathObject.x = centerOffsets.x;
                                cubicPathObject.y = centerOffsets.y;
                            } else {
                                ((DataPathShape.PathObject) afterDataPathShape.listOfPath.get(j)).x = centerOffsets.x;
                                ((DataPathShape.PathObject) afterDataPathShape.listOfPath.get(j)).y = centerOffsets.y;

                            }
                            animator.play(ObjectAnimator.ofObject(strokeShape, "listOfPath", new MyDataPathShapeEvaluator(), strokeShape.listOfPath, afterDataPathShape.listOfPath));
                            LineAreaHelper.setEnableForSubShapeExceptFill(strokeShape.getSubShapes(), false);
                        }
                        // The fill, if the stroke shape has one, gets the same treatment on its
                        // own copied path list.
                        DataPathShape fillShapeFromDataPathShape = LineAreaHelper.getFillShapeFromDataPathShape(strokeShape);
                        if (fillShapeFromDataPathShape != null) {
                            DataPathShape afterFillPathObject = new DataPathShape();
                            afterFillPathObject.listOfPath = LineAreaHelper.copy(fillShapeFromDataPathShape.listOfPath);
                            for (int j = 0; j < afterFillPathObject.listOfPath.size(); j++) {
                                if (afterFillPathObject.listOfPath.get(j) instanceof DataPathShape.CubicPathObject) {
                                    DataPathShape.CubicPathObject cubicPathObject = (DataPathShape.CubicPathObject) afterFillPathObject.listOfPath.get(j);
                                    cubicPathObject.controlX1 = centerOffsets.x;
                                    cubicPathObject.controlY1 = centerOffsets.y;
                                    cubicPathObject.controlX2 = centerOffsets.x;
                                    cubicPathObject.controlY2 = centerOffsets.y;
                                    cubicPathObject.x = centerOffsets.x;
                                    cubicPathObject.y = centerOffsets.y;
                                } else {
                                    ((DataPathShape.PathObject) afterFillPathObject.listOfPath.get(j)).x = centerOffsets.x;
                                    ((DataPathShape.PathObject) afterFillPathObject.listOfPath.get(j)).y = centerOffsets.y;

                                }
                                animator.play(ObjectAnimator.ofObject(fillShapeFromDataPathShape, "listOfPath", new MyDataPathShapeEvaluator(), fillShapeFromDataPathShape.listOfPath, afterFillPathObject.listOfPath));
                            }
                        }
                    }
                }
            }

        }catch (Exception e){
            // A failure in any set ends the loop; sets handled before it keep their animations in
            // the returned set.
            Log.e("merge anim","error in creating merge anim");
        }
        return animator;
    }
    /**
     * Animates each added set's rebuilt shape from the temporary start shape made by
     * generateStartingShapeForAddedSets to its end path. If the set had a visible set below it
     * before the addition, the end path is regenerated from the added values padded against that
     * old neighbour. A second union is used when another added set now sits between them. All
     * values are read from the rebuilt y values, and any exception is logged and the partial set
     * returned.
     */
    public static AnimatorSet mergeStackAnimForAddedSet(final ZChart chart, LinkedHashMap addAndOldPreviousDatSetMap, HashMap tempShapePathMap, HashMap afterNotify){
        AnimatorSet animatorSet=new AnimatorSet();
        try {
            ArrayList addedSets=new ArrayList(addAndOldPreviousDatSetMap.keySet());
            RadarPlotObject radarPlotObject = (RadarPlotObject) (chart.getPlotObjects().get(ZChart.ChartType.RADAR));
            if(radarPlotObject==null) return animatorSet;
            if (radarPlotObject.getRadarSeries() == null) return animatorSet;
            if (radarPlotObject.getRadarSeries().getShapeList() == null) return animatorSet;
            for (Object aAddedSet : addedSets) {
                DataSet addedSet = (DataSet) aAddedSet;
                // The temporary start shape for this set; sets without one are skipped.
                DataPathShape existingShape = (DataPathShape) tempShapePathMap.get(addedSet);
                DataSet oldPreviousDataSet = (DataSet) addAndOldPreviousDatSetMap.get(addedSet);
                int addedDataSetIndex = chart.getData().getIndexOfDataSet(addedSet);
                int oldPreviousIndex = chart.getData().getIndexOfDataSet(oldPreviousDataSet);
                if (existingShape == null) continue;

                // With no visible set below before the addition, the end path is the rebuilt one
                // unchanged, and only the start comes from the temporary map.
                if (oldPreviousDataSet == null) {
                    DataPathShape afterPathObject = (DataPathShape) radarPlotObject.getShapeForObject(addedSet);
                    animatorSet.play(ObjectAnimator.ofObject(afterPathObject, "listOfPath", new MyDataPathShapeEvaluator(), existingShape.listOfPath, afterPathObject.listOfPath));
                    LineAreaHelper.setEnableForSubShapeExceptFill(afterPathObject.getSubShapes(), false);
                    DataPathShape fillPathObjectOfOld=LineAreaHelper.getFillShapeFromDataPathShape(existingShape);
                    DataPathShape fillPathObjectOfNew=LineAreaHelper.getFillShapeFromDataPathShape(afterPathObject);
                    if(fillPathObjectOfOld!=null&&fillPathObjectOfNew!=null){
                        animatorSet.play(ObjectAnimator.ofObject(fillPathObjectOfNew, "listOfPath", new MyDataPathShapeEvaluator(), fillPathObjectOfOld.listOfPath, fillPathObjectOfNew.listOfPath));
                    }
                    continue;
                }

                DataSet previousDataSet=null;
                int i;
                // Finds the nearest visible set below the added set in the rebuilt state. Unlike
                // the old neighbour, it may be another added set.
                for (i = addedDataSetIndex - 1; i >= 0; i--) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if (dataSet.isVisible()) {
                        previousDataSet = dataSet;
                        break;
                    }
                }
                DataPathShape afterPathObject=(DataPathShape)radarPlotObject.getShapeForObject(addedSet);
                HashMap addedSetYVal=(HashMap) ((HashMap)afterNotify.get(addedSet.getAxisIndex())).get(addedDataSetIndex);
                HashMap oldPreviousSetYVal=(HashMap) ((HashMap)afterNotify.get(oldPreviousDataSet.getAxisIndex())).get(oldPreviousIndex);
                double []addedSetXVal= Utils.collectionToDoubleArray(addedSetYVal.values(),0);
                double []addedSetYVal1= Utils.collectionToDoubleArray(addedSetYVal.values(),1);
                double []oldPreviousSetXVal= Utils.collectionToDoubleArray(oldPreviousSetYVal.values(),0);
                List<Double> outXList= new ArrayList<>();
                List<Double> outYList= new ArrayList<>();
                double []oldPreviousSetYVal1= Utils.collectionToDoubleArray(oldPreviousSetYVal.values(),1);
                // Old and current neighbour agree, so the added values are padded once against the
                // old neighbour's values.
                if (oldPreviousDataSet.equals(previousDataSet)) {
                    unionTwoArray(oldPreviousSetXVal,addedSetXVal,addedSetYVal1,outXList,outYList);
                    double[]finalDoubleXVal=new double[outXList.size()];
                    double[]finalDoubleYVal=new double[outXList.size()];
                    for(int j=0;j<outXList.size();j++){
                        finalDoubleXVal[j]=outXList.get(j);
                        finalDoubleYVal[j]=outYList.get(j);
                    }
                    // Overwrites the rebuilt shape's path with the padded version, which becomes
                    // the animation's end list.
                    afterPathObject.listOfPath = RadarPlotShapeGenerator.generate(chart,addedSet,finalDoubleXVal,finalDoubleYVal).listOfPath;
                    DataPathShape fillPathObjectForShape= LineAreaHelper.getFillShapeFromDataPathShape(afterPathObject);
                    if(fillPathObjectForShape!=null){
                        // Builds the fill's inner edge from the old neighbour's values padded
                        // against the added set's.
                        unionTwoArray(addedSetXVal,oldPreviousSetXVal,oldPreviousSetYVal1,outXList,outYList);
                        double [] finalDoubleXVal2=new double[outXList.size()];
                        double [] finalDoubleYVal2=new double[outXList.size()];
                        for(int j=0;j<outXList.size();j++){
                            finalDoubleXVal2[j]=outXList.get(j);
                            finalDoubleYVal2[j]=outYList.get(j);
                        }
                        fillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(finalDoubleXVal,finalDoubleXVal2,finalDoubleYVal,finalDoubleYVal2,chart, addedSet,((AreaRadarDataSetOption)addedSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                    }
                } else {
                    // An added set lies in between. The nearer set's rebuilt values are padded
                    // against the old neighbour's, then the added values against that result.
                    HashMap previousSetYVal=(HashMap) ((HashMap)afterNotify.get(previousDataSet.getAxisIndex())).get(i);
                    double []previousSetXVal= Utils.collectionToDoubleArray(previousSetYVal.values(),0);
                    double []previousSetYVal1= Utils.collectionToDoubleArray(previousSetYVal.values(),1);
                    unionTwoArray(oldPreviousSetXVal,previousSetXVal,previousSetYVal1,outXList,outYList);
                    double [] finalDouble=new double[outXList.size()];
                    double [] finalDouble1=new double[outXList.size()];
                    for(int j=0;j<outXList.size();j++){
                        finalDouble[j]=outXList.get(j);
                        finalDouble1[j]=outYList.get(j);
                    }
                    unionTwoArray(finalDouble,addedSetXVal,addedSetYVal1,outXList,outYList);
                    double[]finalDoubleXVal=new double[outXList.size()];
                    double[]finalDoubleYVal=new double[outXList.size()];
                    for(int j=0;j<outXList.size();j++){
                        finalDoubleXVal[j]=outXList.get(j);
                        finalDoubleYVal[j]=outYList.get(j);
                    }
                    afterPathObject.listOfPath = RadarPlotShapeGenerator.generate(chart,addedSet,finalDoubleXVal,finalDoubleYVal).listOfPath;
                    DataPathShape fillPathObjectForShape= LineAreaHelper.getFillShapeFromDataPathShape(afterPathObject);
                    if(fillPathObjectForShape!=null){
                        // Builds the fill's inner edge by padding the added set against the old
                        // neighbour, then the nearer set against that result.
                        unionTwoArray(oldPreviousSetXVal,addedSetXVal,addedSetYVal1,outXList,outYList);
                        double [] finalDouble2=new double[outXList.size()];
                        double [] finalDouble3=new double[outXList.size()];
                        for(int j=0;j<outXList.size();j++){
                            finalDouble2[j]=outXList.get(j);
                            finalDouble3[j]=outYList.get(j);
                        }
                        unionTwoArray(finalDouble2,previousSetXVal,previousSetYVal1,outXList,outYList);
                        double [] finalDoubleXVal2=new double[outXList.size()];
                        double [] finalDoubleYVal2=new double[outXList.size()];
                        for(int j=0;j<outXList.size();j++){
                            finalDoubleXVal2[j]=outXList.get(j);
                            finalDoubleYVal2[j]=outYList.get(j);
                        }
                        fillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(finalDoubleXVal,finalDoubleXVal2,finalDoubleYVal,finalDoubleYVal2,chart, addedSet,((AreaRadarDataSetOption)addedSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                    }
                }
                // Every branch ends here: the rebuilt shape animates from the temporary start
                // path, and its fill from the temporary fill when both fills exist.
                animatorSet.play(ObjectAnimator.ofObject(afterPathObject, "listOfPath", new MyDataPathShapeEvaluator(), existingShape.listOfPath, afterPathObject.listOfPath));
                LineAreaHelper.setEnableForSubShapeExceptFill(afterPathObject.getSubShapes(), false);
                DataPathShape fillPathObjectOfOld=LineAreaHelper.getFillShapeFromDataPathShape(existingShape);
                DataPathShape fillPathObjectOfNew=LineAreaHelper.getFillShapeFromDataPathShape(afterPathObject);
                if(fillPathObjectOfOld!=null&&fillPathObjectOfNew!=null){
                    animatorSet.play(ObjectAnimator.ofObject(fillPathObjectOfNew, "listOfPath", new MyDataPathShapeEvaluator(), fillPathObjectOfOld.listOfPath, fillPathObjectOfNew.listOfPath));

                }
            }

        }catch (Exception e){
            Log.e("merge anim","error in creating merge anim for added set");
        }
        return animatorSet;
    }
    /**
     * For each removed set, finds the nearest visible sets below and above it in the rebuilt
     * state. It then animates the set above from its old shape to a path regenerated from its new
     * values, padded against the removed set and the set below. The list passed in holds removed
     * sets, the values of the next-set map, so the set above is found again here from their index.
     * Sets with no visible set above, or with no old shape for it, are skipped.
     */
    public static AnimatorSet mergeStackAnimForNextOfRemovedSet(ZChart chart, List changingSets, List oldShapes,  HashMap oldYValues, HashMap yValueAfterNotify){
        AnimatorSet animator = new AnimatorSet();
        try {
            RadarPlotObject radarPlotObject = (RadarPlotObject) (chart.getPlotObjects().get(ZChart.ChartType.RADAR));
            if(radarPlotObject==null) return animator;
            if (radarPlotObject.getRadarSeries() == null) return animator;
            if (radarPlotObject.getRadarSeries().getShapeList() == null) return animator;

            for (Object aFinalSet : changingSets) {
                DataSet finalSet = (DataSet) aFinalSet;

                // find the previous visible DataSet.
                int finalSetIndex = chart.getData().getIndexOfDataSet(finalSet);
                DataSet previousDataSet = null;
                int i;
                for (i = finalSetIndex - 1; i >= 0; i--) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if (dataSet.isVisible()) {
                        previousDataSet = dataSet;
                        break;
                    }
                }

                // find the next visible DataSet.
                DataSet nextToFinalDataSet = null;
                int j;
                for (j = finalSetIndex + 1; j < chart.getData().getDataSetCount(); j++) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(j);
                    if (dataSet.isVisible()) {
                        nextToFinalDataSet = dataSet;
                        break;
                    }
                }

                // Takes the old shape of the set above from the pre-rebuild list; its paths are
                // the animation's start state.
                DataPathShape oFinalSet = (DataPathShape)getShapeForObject(oldShapes, nextToFinalDataSet);

                //check changed shape available or not
                if (oFinalSet == null) continue;

                //check the previous set is available or not
                if (previousDataSet == null) {
                    // With nothing visible below, the line keeps its rebuilt path. Its fill is
                    // regenerated only when the removed set's old component 0 array is longer than
                    // that of the set above.
                    DataPathShape newDatSet = (DataPathShape) radarPlotObject.getShapeForObject(nextToFinalDataSet);
                    HashMap oldYValue = (HashMap) ((HashMap) oldYValues.get(finalSet.getAxisIndex())).get(finalSetIndex);
                    HashMap nextYValue = (HashMap) ((HashMap) yValueAfterNotify.get(nextToFinalDataSet.getAxisIndex())).get(j);

                    double[] previousSetValue = Utils.collectionToDoubleArray(oldYValue.values(), 0);
                    double[] nextSetValue = Utils.collectionToDoubleArray(nextYValue.values(), 0);
                    DataPathShape fillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(newDatSet);
                    if(fillPathObject!=null && previousSetValue.length>nextSetValue.length) {
                        // Zeroes component 1 of the removed set's old values, then generates the
                        // fill from the set above's arrays together with the removed set's
                        // component 0 and those zeros.
                        double[] previousBaseValue=Utils.collectionToDoubleArray(oldYValue.values(),1);
                        double[] nextBaseValue=Utils.collectionToDoubleArray(nextYValue.values(),1);
                        for (int k = 0; k < previousSetValue.length; k++) {
                            previousBaseValue[k] = 0.0;
                        }
                        fillPathObject.listOfPath = RadarPlotShapeGenerator.generateStackFill(nextSetValue,previousSetValue,nextBaseValue,previousBaseValue,chart, nextToFinalDataSet,((AreaRadarDataSetOption)nextToFinalDataSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                    }
                    animator.play(ObjectAnimator.ofObject(newDatSet, "listOfPath", new MyDataPathShapeEvaluator(), oFinalSet.listOfPath, newDatSet.listOfPath));
                    LineAreaHelper.setEnableForSubShapeExceptFill(newDatSet.getSubShapes(), false);
                    DataPathShape fillPathObjectOfOld=LineAreaHelper.getFillShapeFromDataPathShape(oFinalSet);
                    if(fillPathObject!=null&&fillPathObjectOfOld!=null){
                        animator.play(ObjectAnimator.ofObject(fillPathObject, "listOfPath", new MyDataPathShapeEvaluator(), fillPathObjectOfOld.listOfPath, fillPathObject.listOfPath));
                    }

                    continue;
                }

                // With a visible set below, the target path is built in two unions: the removed
                // set's old values padded against the set below, then the set above's values
                // padded against that result.
                DataPathShape lineShape = (DataPathShape) radarPlotObject.getShapeForObject(nextToFinalDataSet);
                DataPathShape fillPathObjectForLine =LineAreaHelper.getFillShapeFromDataPathShape(lineShape);
                // The removed set's values come from the pre-rebuild copy; its neighbours' come
                // from the rebuilt values at indexes i and j.
                HashMap finalSetYValue = (HashMap) ((HashMap) oldYValues.get(finalSet.getAxisIndex())).get(finalSetIndex);
                HashMap firstSetYValue = (HashMap) ((HashMap) yValueAfterNotify.get(previousDataSet.getAxisIndex())).get(i);
                HashMap secondSetYValue = (HashMap) ((HashMap) yValueAfterNotify.get(nextToFinalDataSet.getAxisIndex())).get(j);

                double[] thirdSetXVal = Utils.collectionToDoubleArray(finalSetYValue.values(), 0);
                double[] secondSetXVal = Utils.collectionToDoubleArray(secondSetYValue.values(), 0);
                double[] firstSetXVal = Utils.collectionToDoubleArray(firstSetYValue.values(), 0);
                double[] thirdSetYVal = Utils.collectionToDoubleArray(finalSetYValue.values(), 1);
                double[] secondSetYVal = Utils.collectionToDoubleArray(secondSetYValue.values(), 1);
                double[] firstSetYVal = Utils.collectionToDoubleArray(firstSetYValue.values(), 1);

                List<Double> outXList = new ArrayList<>();
                List<Double> outYList = new ArrayList<>();
                unionTwoArray(firstSetXVal, thirdSetXVal, thirdSetYVal, outXList, outYList);

                double[] firstUnionXVal = new double[outXList.size()];
                double[] firstUnionYVal = new double[outXList.size()];
                for (int k = 0; k < outXList.size(); k++) {
                    firstUnionXVal[k] = outXList.get(k);
                    firstUnionYVal[k] = outYList.get(k);
                }
                unionTwoArray(firstUnionXVal, secondSetXVal, secondSetYVal, outXList, outYList);
                double[] finalDoubleXVal = new double[outXList.size()];
                double[] finalDoubleYVal = new double[outXList.size()];
                for (int k = 0; k < outXList.size(); k++) {
                    finalDoubleXVal[k] = outXList.get(k);
                    finalDoubleYVal[k] = outYList.get(k);
                }
                lineShape.listOfPath = RadarPlotShapeGenerator.generate(chart,nextToFinalDataSet, finalDoubleXVal, finalDoubleYVal).listOfPath;

                if(fillPathObjectForLine!=null) {
                    // Builds the fill's inner edge by padding the set above against the removed
                    // set, then the set below against that result.
                    unionTwoArray(thirdSetXVal, secondSetXVal, secondSetYVal, outXList, outYList);
                    double[] finalDoubleNewXVal = new double[outXList.size()];
                    double[] finalDoubleNewYVal = new double[outXList.size()];
                    for (int k = 0; k < outXList.size(); k++) {
                        finalDoubleNewXVal[k] = outXList.get(k);
                        finalDoubleNewYVal[k] = outYList.get(k);
                    }
                    unionTwoArray(finalDoubleNewXVal, firstSetXVal, firstSetYVal, outXList, outYList);
                    double[] fillBaseXVal = new double[outXList.size()];
                    double[] fillBaseYVal = new double[outXList.size()];
                    for (int k = 0; k < outXList.size(); k++) {
                        fillBaseXVal[k] = outXList.get(k);
                        fillBaseYVal[k] = outYList.get(k);
                    }
                    fillPathObjectForLine.listOfPath = RadarPlotShapeGenerator.generateStackFill(finalDoubleXVal,fillBaseXVal,finalDoubleYVal,fillBaseYVal,chart,nextToFinalDataSet,((AreaRadarDataSetOption)nextToFinalDataSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                }
                // Animates from the old shape of the set above, as padded earlier by
                // updateNextOldShape, to the regenerated path.
                animator.play(ObjectAnimator.ofObject(lineShape, "listOfPath", new MyDataPathShapeEvaluator(), oFinalSet.listOfPath, lineShape.listOfPath));
                LineAreaHelper.setEnableForSubShapeExceptFill(lineShape.getSubShapes(), false);

                DataPathShape newFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(lineShape);
                DataPathShape oldFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(oFinalSet);
                if (newFillPathObject != null&&oldFillPathObject!=null){
                    animator.play(ObjectAnimator.ofObject(newFillPathObject, "listOfPath", new MyDataPathShapeEvaluator(), oldFillPathObject.listOfPath, newFillPathObject.listOfPath));
                }
                continue;
            }

        }catch (Exception e){
            Log.e("merge anim","error in creating merge anim for next dataSet in deletion");
        }
        return animator;
    }
    /**
     * For each added set with a visible set above it in the rebuilt state, animates that set from
     * its shape in oldShapes to a path built from its rebuilt values. If the added set had a
     * visible set below before the addition, both line and fill are regenerated from arrays padded
     * across the old neighbour, the added set and the set above. Otherwise only the fill is
     * regenerated, with the added set's values as its inner edge. Any exception is logged and the
     * partial set returned.
     */
    public static AnimatorSet mergeStackAnimForNextOfAddedSet(ZChart chart, List nextSetList, List oldShapes, HashMap addAndOldPreviousDatSetMap, HashMap afterNotify){
        AnimatorSet animator = new AnimatorSet();
        try {
            RadarPlotObject radarPlotObject = (RadarPlotObject) (chart.getPlotObjects().get(ZChart.ChartType.RADAR));
            if(radarPlotObject==null) return animator;
            if (radarPlotObject.getRadarSeries() == null) return animator;
            if (radarPlotObject.getRadarSeries().getShapeList() == null) return animator;

            for (Object aAddedSet : nextSetList) {
                DataSet addedSet = (DataSet) aAddedSet;
                int addedSetIndex = chart.getData().getIndexOfDataSet(addedSet);
                // Gets the visible set below before the addition, or null when the added set had
                // none.
                DataSet oldPreviousDataSet = (DataSet) addAndOldPreviousDatSetMap.get(addedSet);
                int oldPreviousIndex = chart.getData().getIndexOfDataSet(oldPreviousDataSet);

                // find the next visible DataSet.
                DataSet nextDataSet = null;
                int j;
                for (j = addedSetIndex + 1; j < chart.getData().getDataSetCount(); j++) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(j);
                    if (dataSet.isVisible()) {
                        nextDataSet = dataSet;
                        break;
                    }
                }

                DataPathShape oldNextShape = (DataPathShape) getShapeForObject(oldShapes, nextDataSet);
                // oldShapes here is the layout without the added sets, so a set above that had no
                // shape there is skipped.
                if (oldNextShape == null) continue;

                if (oldPreviousDataSet != null) {
                    DataPathShape newNextShape = (DataPathShape) radarPlotObject.getShapeForObject(nextDataSet);
                    HashMap addedSetYValue = (HashMap) ((HashMap) afterNotify.get(addedSet.getAxisIndex())).get(addedSetIndex);
                    HashMap oldPreviousSetYValue = (HashMap) ((HashMap) afterNotify.get(oldPreviousDataSet.getAxisIndex())).get(oldPreviousIndex);
                    HashMap nextSetYValue = (HashMap) ((HashMap) afterNotify.get(nextDataSet.getAxisIndex())).get(j);
                    double[] addedSetXVal = Utils.collectionToDoubleArray(addedSetYValue.values(), 0);
                    double[] nextSetXVal = Utils.collectionToDoubleArray(nextSetYValue.values(), 0);
                    double[] oldPreviousSetXVal = Utils.collectionToDoubleArray(oldPreviousSetYValue.values(), 0);
                    double[] addedSetYVal = Utils.collectionToDoubleArray(addedSetYValue.values(), 1);
                    double[] nextSetYVal = Utils.collectionToDoubleArray(nextSetYValue.values(), 1);
                    List<Double> outXList = new ArrayList<>();
                    List<Double> outYList = new ArrayList<>();
                    // Pads the added values against the old neighbour, then the set above's values
                    // against that result. Only the padded component 0 of the first union is kept,
                    // as the master of the second.
                    unionTwoArray(oldPreviousSetXVal, addedSetXVal, addedSetYVal, outXList, outYList);
                    double[] firstUnionXVal = new double[outXList.size()];
                    for (int k = 0; k < outXList.size(); k++) {
                        firstUnionXVal[k] = outXList.get(k);
                    }
                    unionTwoArray(firstUnionXVal, nextSetXVal, nextSetYVal, outXList, outYList);
                    double[] finalDoubleXVal = new double[outXList.size()];
                    double[] finalDoubleYVal = new double[outXList.size()];
                    for (int k = 0; k < outXList.size(); k++) {
                        finalDoubleXVal[k] = outXList.get(k);
                        finalDoubleYVal[k] = outYList.get(k);
                    }
                    newNextShape.listOfPath = RadarPlotShapeGenerator.generate(chart, nextDataSet, finalDoubleXVal, finalDoubleYVal).listOfPath;
                    DataPathShape newFillPathObject = LineAreaHelper.getFillShapeFromDataPathShape(newNextShape);
                    if (newFillPathObject != null) {
                        // Builds the fill's inner edge by padding the set above against the old
                        // neighbour, then the added set against that result.
                        unionTwoArray(oldPreviousSetXVal, nextSetXVal, nextSetYVal, outXList, outYList);
                        double[] fillUnionXVal = new double[outXList.size()];
                        for (int k = 0; k < outXList.size(); k++) {
                            fillUnionXVal[k] = outXList.get(k);
                        }
                        unionTwoArray(fillUnionXVal, addedSetXVal, addedSetYVal, outXList, outYList);
                        double[] fillBaseXVal = new double[outXList.size()];
                        double[] fillBaseYVal = new double[outXList.size()];
                        for (int k = 0; k < outXList.size(); k++) {
                            fillBaseXVal[k] = outXList.get(k);
                            fillBaseYVal[k] = outYList.get(k);
                        }
                        newFillPathObject.listOfPath = RadarPlotShapeGenerator.generateStackFill(finalDoubleXVal, fillBaseXVal, finalDoubleYVal, fillBaseYVal, chart, nextDataSet, ((AreaRadarDataSetOption) nextDataSet.getDataSetOption()).mode, chart.getCenterOffsets()).listOfPath;
                    }
                    animator.play(ObjectAnimator.ofObject(newNextShape, "listOfPath", new MyDataPathShapeEvaluator(), oldNextShape.listOfPath, newNextShape.listOfPath));
                    LineAreaHelper.setEnableForSubShapeExceptFill(newNextShape.getSubShapes(), false);
                    DataPathShape oldFillPathObject = LineAreaHelper.getFillShapeFromDataPathShape(oldNextShape);
                    if (newFillPathObject != null && oldFillPathObject != null) {
                        animator.play(ObjectAnimator.ofObject(newFillPathObject, "listOfPath", new MyDataPathShapeEvaluator(), oldFillPathObject.listOfPath, newFillPathObject.listOfPath));
                    }
                    continue;
                }

                DataPathShape newNextShape = (DataPathShape) radarPlotObject.getShapeForObject(nextDataSet);
                HashMap addedSetYValue = (HashMap) ((HashMap) afterNotify.get(addedSet.getAxisIndex())).get(addedSetIndex);
                HashMap nextSetYValue = (HashMap) ((HashMap) afterNotify.get(nextDataSet.getAxisIndex())).get(j);
                double[] addedSetXVal = Utils.collectionToDoubleArray(addedSetYValue.values(), 0);
                double[] nextSetXVal = Utils.collectionToDoubleArray(nextSetYValue.values(), 0);
                DataPathShape newFillPathObject = LineAreaHelper.getFillShapeFromDataPathShape(newNextShape);
                if (newFillPathObject != null) {
                    List<Double> outXList = new ArrayList<>();
                    List<Double> outYList = new ArrayList<>();
                    double[] addedSetYVal = Utils.collectionToDoubleArray(addedSetYValue.values(), 1);
                    double[] nextSetYVal = Utils.collectionToDoubleArray(nextSetYValue.values(), 1);
                    // Without an old neighbour, the line path stays as rebuilt and the fill's
                    // inner edge is the added set's values padded against the set above.
                    unionTwoArray(nextSetXVal, addedSetXVal, addedSetYVal, outXList, outYList);
                    double[] baseXVal = new double[outXList.size()];
                    double[] baseYVal = new double[outYList.size()];
                    for (int k = 0; k < outXList.size(); k++) {
                        baseXVal[k] = outXList.get(k);
                        baseYVal[k] = outYList.get(k);
                    }
                    newFillPathObject.listOfPath = RadarPlotShapeGenerator.generateStackFill(nextSetXVal, baseXVal, nextSetYVal, baseYVal, chart, nextDataSet, ((AreaRadarDataSetOption) nextDataSet.getDataSetOption()).mode, chart.getCenterOffsets()).listOfPath;
                }
                animator.play(ObjectAnimator.ofObject(newNextShape, "listOfPath", new MyDataPathShapeEvaluator(), oldNextShape.listOfPath, newNextShape.listOfPath));
                LineAreaHelper.setEnableForSubShapeExceptFill(newNextShape.getSubShapes(), false);
                DataPathShape oldFillPathObject = LineAreaHelper.getFillShapeFromDataPathShape(oldNextShape);
                if (newFillPathObject != null && oldFillPathObject != null) {
                    animator.play(ObjectAnimator.ofObject(newFillPathObject, "listOfPath", new MyDataPathShapeEvaluator(), oldFillPathObject.listOfPath, newFillPathObject.listOfPath));
                }
            }

        }catch (Exception e){
            Log.e("merge anim","error in creating merge anim for next dataSet in addition");
        }
        return animator;
    }
    /**
     * Before the rebuild, regenerates each removed set's current shape from its old values padded
     * against the set it will merge onto. Its start path then has the repeated points that the
     * target in mergeStackAnimForRemovedSet is padded against. Sets with no visible set below keep
     * their shape. All values come from the pre-rebuild copy, and any exception is logged and ends
     * the loop.
     */
    private static void updateRemovedOldShape(ZChart chart, LinkedHashMap removedOldPreviousDatSetMap, RadarPlotObject radarPlotObject, HashMap oldYValues) {
        try {
            ArrayList changingSets=new ArrayList(removedOldPreviousDatSetMap.keySet());
            for(Object oChangingSet:changingSets){
                DataSet changingSet=(DataSet)oChangingSet;
                int changingSetIndex =chart.getData().getIndexOfDataSet(changingSet);
                DataSet previousDataSet = null;
                int i;
                for (i = changingSetIndex - 1; i >= 0; i--) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if (dataSet.isVisible()) {
                        previousDataSet = dataSet;
                        break;
                    }
                }
                if(previousDataSet!=null){
                    DataSet futureSetAfterDeletion=(DataSet)removedOldPreviousDatSetMap.get(changingSet);
                    List<Double> outXList=new ArrayList<>();
                    List<Double> outYList=new ArrayList<>();
                    HashMap set1Yval= (HashMap) ((HashMap)oldYValues.get(changingSet.getAxisIndex())).get(changingSetIndex);
                    HashMap set2Yval=(HashMap) ((HashMap)oldYValues.get(previousDataSet.getAxisIndex())).get(i);
                    double [] set1Xval=Utils.collectionToDoubleArray(set1Yval.values(),0);
                    double [] set2Xval=Utils.collectionToDoubleArray(set2Yval.values(),0);
                    double [] set1Yval2=Utils.collectionToDoubleArray(set1Yval.values(),1);
                    double [] set2Yval2=Utils.collectionToDoubleArray(set2Yval.values(),1);
                    // The old preceding set is still visible, so one union pads the removed set
                    // against the set below.
                    if(previousDataSet.equals(futureSetAfterDeletion)) {
                        unionTwoArray(set2Xval,set1Xval,set1Yval2,outXList,outYList);

                        double[] outXDoubleArray = new double[outXList.size()];
                        double[] outYDoubleArray = new double[outXList.size()];
                        for (int j = 0; j < outXList.size(); j++) {
                            outXDoubleArray[j] = outXList.get(j);
                            outYDoubleArray[j] = outYList.get(j);
                        }
                        DataPathShape newShape = (DataPathShape) radarPlotObject.getShapeForObject(changingSet);
                        newShape.listOfPath = RadarPlotShapeGenerator.generate(chart, changingSet, outXDoubleArray, outYDoubleArray).listOfPath;
                        DataPathShape newFillPathObjectForShape=LineAreaHelper.getFillShapeFromDataPathShape(newShape);
                        if(newFillPathObjectForShape!=null){
                            // Builds the fill's inner edge by padding the set below against the
                            // padded removed values.
                            unionTwoArray(outXDoubleArray,set2Xval,set2Yval2,outXList,outYList);
                            double[]newSetXVal=new double[outXList.size()];
                            double[]newSetYVal=new double[outXList.size()];
                            for(int j=0;j<outXList.size();j++){
                                newSetXVal[j]=outXList.get(j);
                                newSetYVal[j]=outYList.get(j);
                            }
                            newFillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(outXDoubleArray,newSetXVal,outYDoubleArray,newSetYVal,chart, changingSet,((AreaRadarDataSetOption)changingSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                        }

                    }else {
                        // The old preceding set is itself removed. Its values are padded against
                        // the visible set below, then the removed set's values against that
                        // result.
                        int previousDatasSetIndex=chart.getData().getIndexOfDataSet(futureSetAfterDeletion);
                        HashMap fistSetYval=(HashMap) ((HashMap)oldYValues.get(futureSetAfterDeletion.getAxisIndex())).get(previousDatasSetIndex);
                        double[]fistSetXval=Utils.collectionToDoubleArray(fistSetYval.values(),0);
                        double[]fistSetYval2=Utils.collectionToDoubleArray(fistSetYval.values(),1);
                        unionTwoArray(set2Xval,fistSetXval,fistSetYval2,outXList,outYList);
                        double[] set2XvalDouble=new double[outXList.size()];
                        for(int j=0;j<set2XvalDouble.length;j++){
                            set2XvalDouble[j]=outXList.get(j);
                        }
                        unionTwoArray(set2XvalDouble,set1Xval,set1Yval2,outXList,outYList);

                        double[] outXDoubleArray = new double[outXList.size()];
                        double[] outYDoubleArray = new double[outXList.size()];
                        for (int j = 0; j < outXList.size(); j++) {
                            outXDoubleArray[j] = outXList.get(j);
                            outYDoubleArray[j] = outYList.get(j);
                        }
                        DataPathShape newShape = (DataPathShape) radarPlotObject.getShapeForObject(changingSet);
                        newShape.listOfPath = RadarPlotShapeGenerator.generate(chart, changingSet, outXDoubleArray, outYDoubleArray).listOfPath;

                        DataPathShape newFillPathObjectForShape=LineAreaHelper.getFillShapeFromDataPathShape(newShape);
                        if(newFillPathObjectForShape!=null){
                            // Builds the fill's inner edge by padding the set below against the
                            // removed set, then the old preceding set against that result.
                            unionTwoArray(set1Xval,set2Xval,set2Yval2,outXList,outYList);

                            double[]newSetXVal=new double[outXList.size()];
                            for(int j=0;j<outXList.size();j++){
                                newSetXVal[j]=outXList.get(j);
                            }
                            unionTwoArray(newSetXVal,fistSetXval,fistSetYval2,outXList,outYList);

                            double[]baseXVal=new double[outXList.size()];
                            double[]baseYVal=new double[outXList.size()];
                            for(int j=0;j<outXList.size();j++){
                                baseXVal[j]=outXList.get(j);
                                baseYVal[j]=outYList.get(j);
                            }
                            newFillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(outXDoubleArray,baseXVal,outYDoubleArray,baseYVal,chart, changingSet,((AreaRadarDataSetOption)changingSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                        }
                    }

                }
            }
        }catch (Exception e){
            Log.e("merge anim","error in update removed shape");
        }
    }
    /**
     * Before the rebuild, regenerates the shape of the visible set above each removed set from old
     * values padded across the removed set and the set below. This gives
     * mergeStackAnimForNextOfRemovedSet a padded start path. With no visible set below, only the
     * fill of the set above is regenerated, and only when that set has more values than the
     * removed set. Removed sets are already hidden when neighbours are searched.
     */
    private static void updateNextOldShape(ZChart chart,List nextSetList, RadarPlotObject radarPlotObject, HashMap yValuesMap){
        try {
            for(Object oNextSet:nextSetList){
                DataSet nextSet=(DataSet)oNextSet;
                int changingSetIndex =chart.getData().getIndexOfDataSet(nextSet);
                DataSet previousDataSet = null;
                int i;
                for (i = changingSetIndex - 1; i >= 0; i--) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if (dataSet.isVisible()) {
                        previousDataSet = dataSet;
                        break;
                    }
                }
                DataSet nextToNextSet=null;
                int j;
                for(j=changingSetIndex+1;j<chart.getData().getDataSetCount();j++){
                    DataSet dataSet=chart.getData().getDataSetByIndex(j);
                    if(dataSet.isVisible()) {
                        nextToNextSet=dataSet;
                        break;
                    }
                }
                if(previousDataSet!=null&&nextToNextSet!=null){
                    HashMap set1Yval= (HashMap) ((HashMap)yValuesMap.get(nextSet.getAxisIndex())).get(changingSetIndex);
                    HashMap set2Yval=(HashMap) ((HashMap)yValuesMap.get(previousDataSet.getAxisIndex())).get(i);
                    HashMap set3Yval=(HashMap) ((HashMap)yValuesMap.get(nextToNextSet.getAxisIndex())).get(j);
                    double [] set1Xval=Utils.collectionToDoubleArray(set1Yval.values(),0);
                    double [] set1Yval2=Utils.collectionToDoubleArray(set1Yval.values(),1);
                    double [] set2Xval=Utils.collectionToDoubleArray(set2Yval.values(),0);
                    double [] set2Yval2=Utils.collectionToDoubleArray(set2Yval.values(),1);
                    double [] set3Xval=Utils.collectionToDoubleArray(set3Yval.values(),0);
                    double [] set3Yval2=Utils.collectionToDoubleArray(set3Yval.values(),1);
                    List<Double> outXList=new ArrayList<>();
                    List<Double> outYList=new ArrayList<>();
                    // Pads the removed values against the set below, then the set above's values
                    // against that result.
                    unionTwoArray(set2Xval,set1Xval,set1Yval2,outXList,outYList);
                    double[] set3XVal=new double[outXList.size()];
                    for(int k=0;k<outXList.size();k++){
                        set3XVal[k]=outXList.get(k);
                    }
                    unionTwoArray(set3XVal,set3Xval,set3Yval2,outXList,outYList);
                    double[] outXDoubleArray = new double[outXList.size()];
                    double[] outYDoubleArray = new double[outXList.size()];
                    for (int k = 0; k < outXList.size(); k++) {
                        outXDoubleArray[k] = outXList.get(k);
                        outYDoubleArray[k] = outYList.get(k);
                    }
                    DataPathShape newShape = (DataPathShape) radarPlotObject.getShapeForObject(nextToNextSet);

                    newShape.listOfPath = RadarPlotShapeGenerator.generate(chart, nextToNextSet, outXDoubleArray, outYDoubleArray).listOfPath;
                    DataPathShape newFillPathObjectForShape=LineAreaHelper.getFillShapeFromDataPathShape(newShape);
                    if(newFillPathObjectForShape!=null){
                        // Builds the fill's inner edge by padding the set below against the set
                        // above, then the removed set against that result. The array named
                        // baseYVal holds the padded component 0 values.
                        unionTwoArray(set3Xval,set2Xval,set2Yval2,outXList,outYList);
                       double[]set2Xval1=new double[outXList.size()];
                       for(int k=0;k<outXList.size();k++){
                           set2Xval1[k]=outXList.get(k);
                       }
                        unionTwoArray(set2Xval1,set1Xval,set1Yval2,outXList,outYList);
                        double[] baseYVal=new double[outXList.size()];
                        double[] nextSetYValue=new double[outXList.size()];
                        for(int k=0;k<outXList.size();k++){
                            baseYVal[k]=outXList.get(k);
                            nextSetYValue[k]=outYList.get(k);

                        }
                        newFillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(outXDoubleArray,baseYVal,outYDoubleArray,nextSetYValue,chart, nextToNextSet,((AreaRadarDataSetOption)nextToNextSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                    }

                }else if(nextToNextSet!=null){
                    HashMap set1Yval= (HashMap) ((HashMap)yValuesMap.get(nextSet.getAxisIndex())).get(changingSetIndex);
                    HashMap set3Yval=(HashMap) ((HashMap)yValuesMap.get(nextToNextSet.getAxisIndex())).get(j);
                    double [] set1Xval=Utils.collectionToDoubleArray(set1Yval.values(),0);
                    double [] set1Yval2=Utils.collectionToDoubleArray(set1Yval.values(),1);
                    double [] set3Xval=Utils.collectionToDoubleArray(set3Yval.values(),0);
                    double [] set3Yval2=Utils.collectionToDoubleArray(set3Yval.values(),1);
                    final DataPathShape newFillPathObjectForShape=LineAreaHelper.getFillShapeFromDataPathShape((DataPathShape) radarPlotObject.getShapeForObject(nextToNextSet));
                    // Only the fill is regenerated here, with the removed set's values padded
                    // against the set above as its inner edge.
                    if(newFillPathObjectForShape!=null && set3Xval.length>set1Xval.length){
                        List<Double> outXList=new ArrayList<>();
                        List<Double> outYList=new ArrayList<>();
                        unionTwoArray(set3Xval,set1Xval,set1Yval2,outXList,outYList);
                        double[] set1XVal=new double[outXList.size()];
                        double[] set1YVal=new double[outXList.size()];
                        for(int k=0;k<outXList.size();k++){
                            set1XVal[k]=outXList.get(k);
                            set1YVal[k]=outYList.get(k);
                        }

                        newFillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(set3Xval,set1XVal,set3Yval2,set1YVal,chart, nextToNextSet,((AreaRadarDataSetOption)nextToNextSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                    }


                }
            }

        }catch (Exception e){
            Log.e("merge anim","error in updating old next anim");
        }
    }
    /**
     * Runs while the added sets are hidden and the chart is laid out without them. It regenerates
     * the shape of each visible set above an added set so it starts from a path padded against the
     * added set's values. Added values come from afterNotify, the layout with the added sets
     * shown; neighbour values come from yValuesMap, the values captured earlier. Without a visible
     * set below, only the fill is regenerated, with an inner edge whose component 1 values are all
     * zero.
     */
    private static void updateNextOldShapeForAddition(ZChart chart,List nextSetList, RadarPlotObject radarPlotObject, HashMap yValuesMap, HashMap afterNotify){
        try {
            for(Object oNextSet:nextSetList){
                DataSet nextSet=(DataSet)oNextSet;
                int changingSetIndex =chart.getData().getIndexOfDataSet(nextSet);
                DataSet previousDataSet = null;
                int i;
                for (i = changingSetIndex - 1; i >= 0; i--) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if (dataSet.isVisible()) {
                        previousDataSet = dataSet;
                        break;
                    }
                }
                DataSet nextToNextSet=null;
                int j;
                for(j=changingSetIndex+1;j<chart.getData().getDataSetCount();j++){
                    DataSet dataSet=chart.getData().getDataSetByIndex(j);
                    if(dataSet.isVisible()) {
                        nextToNextSet=dataSet;
                        break;
                    }
                }
                if(previousDataSet!=null&&nextToNextSet!=null){
                    HashMap set1Yval= (HashMap) ((HashMap)afterNotify.get(nextSet.getAxisIndex())).get(changingSetIndex);
                    HashMap set2Yval=(HashMap) ((HashMap)yValuesMap.get(previousDataSet.getAxisIndex())).get(i);
                    HashMap set3Yval=(HashMap) ((HashMap)yValuesMap.get(nextToNextSet.getAxisIndex())).get(j);
                    double [] set1Xval=Utils.collectionToDoubleArray(set1Yval.values(),0);
                    double [] set2Xval=Utils.collectionToDoubleArray(set2Yval.values(),0);
                    double [] set2Yval2=Utils.collectionToDoubleArray(set2Yval.values(),1);
                    double [] set3Xval=Utils.collectionToDoubleArray(set3Yval.values(),0);
                    double [] set3Yval2=Utils.collectionToDoubleArray(set3Yval.values(),1);
                    List<Double> outXList=new ArrayList<>();
                    List<Double> outYList=new ArrayList<>();
                    // Pads the set below against the added set, then the set above against that
                    // result.
                    unionTwoArray(set1Xval,set2Xval,set2Yval2,outXList,outYList);
                    double[] set3XVal=new double[outXList.size()];
                    for(int k=0;k<outXList.size();k++){
                        set3XVal[k]=outXList.get(k);
                    }
                    unionTwoArray(set3XVal,set3Xval,set3Yval2,outXList,outYList);
                    double[] outXDoubleArray = new double[outXList.size()];
                    double[] outYDoubleArray = new double[outXList.size()];
                    for (int k = 0; k < outXList.size(); k++) {
                        outXDoubleArray[k] = outXList.get(k);
                        outYDoubleArray[k] = outYList.get(k);
                    }
                    DataPathShape newShape = (DataPathShape) radarPlotObject.getShapeForObject(nextToNextSet);

                    newShape.listOfPath = RadarPlotShapeGenerator.generate(chart, nextToNextSet, outXDoubleArray, outYDoubleArray).listOfPath;
                    DataPathShape newFillPathObjectForShape=LineAreaHelper.getFillShapeFromDataPathShape(newShape);
                    if(newFillPathObjectForShape!=null){
                        // Builds the fill's inner edge by padding the set above against the added
                        // set, then the set below against that result.
                        unionTwoArray(set1Xval,set3Xval,set3Yval2,outXList,outYList);
                        double[]set2Xval1=new double[outXList.size()];
                        for(int k=0;k<outXList.size();k++){
                            set2Xval1[k]=outXList.get(k);
                        }
                        unionTwoArray(set2Xval1,set2Xval,set2Yval2,outXList,outYList);
                        double[] baseYVal=new double[outXList.size()];
                        double[] nextSetYValue=new double[outXList.size()];
                        for(int k=0;k<outXList.size();k++){
                            baseYVal[k]=outXList.get(k);
                            nextSetYValue[k]=outYList.get(k);

                        }
                        newFillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(outXDoubleArray,baseYVal,outYDoubleArray,nextSetYValue,chart, nextToNextSet,((AreaRadarDataSetOption)nextToNextSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                    }
                }else if(nextToNextSet!=null){
                    HashMap set1Yval= (HashMap) ((HashMap)afterNotify.get(nextSet.getAxisIndex())).get(changingSetIndex);
                    HashMap set3Yval=(HashMap) ((HashMap)yValuesMap.get(nextToNextSet.getAxisIndex())).get(j);
                    double [] set1Xval=Utils.collectionToDoubleArray(set1Yval.values(),0);
                    double [] set3Xval=Utils.collectionToDoubleArray(set3Yval.values(),0);

                    final DataPathShape newFillPathObjectForShape=LineAreaHelper.getFillShapeFromDataPathShape((DataPathShape) radarPlotObject.getShapeForObject(nextToNextSet));
                    if(newFillPathObjectForShape!=null){
                        double[] baseValues=Utils.collectionToDoubleArray(set3Yval.values(),1);
                        List<Double> outXList=new ArrayList<>();
                        // Pads the set above's component 0 against the added set. The component 1
                        // output goes to a throwaway list, since the inner edge uses zeros for
                        // component 1.
                        unionTwoArray(set1Xval,set3Xval,baseValues,outXList,new ArrayList<>());
                        double[] zeroBaseValues=new double[outXList.size()];
                        // Reuses set1Xval to hold the padded values of the set above, reallocating
                        // it when it is shorter than them.
                        if(set1Xval.length<outXList.size()){
                            set1Xval=new double[outXList.size()];
                        }
                        for(int k=0;k<outXList.size();k++){
                            set1Xval[k]=outXList.get(k);
                            zeroBaseValues[k]=0.0;
                        }

                        newFillPathObjectForShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(set3Xval,set1Xval,baseValues,zeroBaseValues,chart, nextToNextSet,((AreaRadarDataSetOption)nextToNextSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;


                    }


                }
            }

        }catch (Exception e){
            Log.e("merge anim","error in updating next anim for addition");
        }
    }
    /**
     * Animates stacked sets into view by toggling the added sets' visibility to capture three
     * states in order. First come neighbour maps and old y values with the sets hidden, then the y
     * values of the layout with them shown. Last is the shape list of the layout without them, in
     * which the shapes above added sets are padded. With the sets shown again, it builds temporary
     * start shapes, rebuilds the final layout and combines the merge animations with a height
     * animation for the other shapes.
     */
    public static void addDataSetForStack(final ZChart chart, List changedDataSets, long duration) {


        chart.setTouchEnabled(false);
        // Clears the chart's last selected data set before the layout changes.
        chart.updateLastSelectedDataSet(null);
        // Hides the sets first so the neighbour maps look past them: each added set's previous
        // visible set is one that was already visible, and the next map keys the visible set above
        // it.
        for (DataSet dataSet : (List<DataSet>)changedDataSets) {
            dataSet.setVisible(false);
        }
        final LinkedHashMap nextDataSetMap = getNextDatSetMap(chart.getData().getDataSets(), changedDataSets);
        final LinkedHashMap addAndOldPreviousDatSetMap = getAddAndOldPreviousDatSetMap(chart.getData().getDataSets(), changedDataSets);
        ArrayList nextChangingSets = new ArrayList(nextDataSetMap.keySet());
        ArrayList nextSetList = new ArrayList(nextDataSetMap.values());
        // Copied before any rebuild in this method, so it holds the final y values as they stand
        // when the method is called.
        HashMap oldYValuesMap=new HashMap<>(chart.getFinalYDataValues());
        for (DataSet dataSet : (List<DataSet>)changedDataSets) {
            dataSet.setVisible(true);
        }
        // First rebuild, with the added sets shown, only to read their stacked y values.
        chart.notifyDataSetChanged(false);

        HashMap yValuesMap=new HashMap<>(chart.getFinalYDataValues());
        for (DataSet dataSet : (List<DataSet>)changedDataSets) {
            dataSet.setVisible(false);
        }
        // Second rebuild, with the sets hidden again. This layout's shape list is the start state
        // of the height and next-set animations.
        chart.notifyDataSetChanged(false);
        RadarPlotObject radarPlotObject=(RadarPlotObject) chart.getPlotObjects().get(ZChart.ChartType.RADAR);
        List oldShapeList=radarPlotObject.getRadarSeries().getShapeList();
        // Pads the shapes of the sets above the added ones in this hidden layout, using
        // oldYValuesMap for the neighbours and yValuesMap for the added sets.
        updateNextOldShapeForAddition(chart,nextSetList,radarPlotObject,oldYValuesMap,yValuesMap);
        for (DataSet dataSet : (List<DataSet>)changedDataSets) {
            dataSet.setVisible(true);
        }
        // Builds the temporary start shapes with the added sets visible, so the nearest visible
        // set each one sees below it can be another added set.
        HashMap tempShapePathMap = generateStartingShapeForAddedSets(chart, addAndOldPreviousDatSetMap, oldYValuesMap, yValuesMap);
        // Final rebuild; the variable named oldShapes holds this rebuilt list.
        chart.notifyDataSetChanged(false);
        HashMap yValuesMapAfterNotify=chart.getFinalYDataValues();
        final List oldShapes=((RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR)).getRadarSeries().getShapeList();

        AnimatorSet animatorSet = mergeStackAnimForAddedSet(chart,addAndOldPreviousDatSetMap,tempShapePathMap,yValuesMapAfterNotify);
        // The plain height animation skips the sets above added ones, which
        // mergeStackAnimForNextOfAddedSet reshapes.
        animatorSet.play(getHeightAnimationForExistingShape(oldShapeList,oldShapes,nextChangingSets));
        animatorSet.play(mergeStackAnimForNextOfAddedSet(chart,nextSetList,oldShapeList,addAndOldPreviousDatSetMap,yValuesMapAfterNotify));
        animatorSet.play(CommonHelper.getInvalidateAnimator(chart));
        animatorSet.setDuration(duration);
        // On end, a last rebuild replaces the animated paths with ones generated from the data,
        // touch comes back and onEntryAdded reports the added sets. Cancel and repeat have no
        // handling.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                chart.setTouchEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                chart.notifyDataSetChanged(false);
                chart.setTouchEnabled(true);
                if(chart.getChartActionListener()!=null){
                    chart.getChartActionListener().onEntryAdded(chart,null,changedDataSets,true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }
    /**
     * Builds a start shape for each added set, carrying a fill sub-shape labelled "fill", and
     * returns them keyed by data set. A set that had a visible set below before the addition
     * starts on that set's old outline, padded against the added values. If another added set now
     * sits in between, the nearer set's rebuilt values are folded in first. A set with nothing
     * below starts from its own component 0 with component 1 zeroed.
     */
    private static HashMap generateStartingShapeForAddedSets(ZChart chart, LinkedHashMap addAndOldPreviousDatSetMap, HashMap yValuesMap, HashMap afterNotify) {
        HashMap tempShapePathMap = new HashMap<>();
        try {
            ArrayList addedSets=new ArrayList(addAndOldPreviousDatSetMap.keySet());
            for (Object aAddedSet : addedSets) {
                DataSet addedSet = (DataSet) aAddedSet;
                DataSet oldPreviousDataSet = (DataSet) addAndOldPreviousDatSetMap.get(addedSet);
                int addedDataSetIndex = chart.getData().getIndexOfDataSet(addedSet);
                // The added set's values come from afterNotify, the layout with the added sets
                // shown, whereas the old neighbour's values come from yValuesMap.
                HashMap currentPathYValue=(HashMap) ((HashMap)afterNotify.get(addedSet.getAxisIndex())).get(addedDataSetIndex);
                double[] currentSetXVal=Utils.collectionToDoubleArray(currentPathYValue.values(),0);
                double[] currentSetYVal=Utils.collectionToDoubleArray(currentPathYValue.values(),1);
                DataSet previousDataSet=null;
                int i;
                for (i = addedDataSetIndex - 1; i >= 0; i--) {
                    DataSet dataSet = chart.getData().getDataSetByIndex(i);
                    if (dataSet.isVisible()) {
                        previousDataSet = dataSet;
                        break;
                    }
                }
                // oldPreviousDataSet was found with the added sets hidden and previousDataSet with
                // them shown; the branches depend on whether the two agree.
                if (oldPreviousDataSet != null) {
                    int oldPreviousIndex = chart.getData().getIndexOfDataSet(oldPreviousDataSet);
                    List<Double> outXList = new ArrayList<>();
                    List<Double> outYList = new ArrayList<>();
                    HashMap previousDataSetValue = (HashMap) ((HashMap) yValuesMap.get(oldPreviousDataSet.getAxisIndex())).get(oldPreviousIndex);
                    double[] previousSetXVal = Utils.collectionToDoubleArray(previousDataSetValue.values(), 0);
                    double[] previousSetYVal = Utils.collectionToDoubleArray(previousDataSetValue.values(), 1);
                    if (oldPreviousDataSet.equals(previousDataSet)) {
                        unionTwoArray(currentSetXVal, previousSetXVal, previousSetYVal, outXList, outYList);
                        // The union never shrinks the attached arrays. The arrays are reallocated
                        // only when points were inserted; otherwise they are overwritten in place
                        // with the same values.
                        if (previousSetXVal.length < outXList.size()) {
                            previousSetXVal = new double[outXList.size()];
                            previousSetYVal = new double[outXList.size()];
                        }
                        for (int j = 0; j < outXList.size(); j++) {
                            previousSetXVal[j] = outXList.get(j);
                            previousSetYVal[j] = outYList.get(j);
                        }
                        DataPathShape afterDataPathShape=new DataPathShape();
                        DataPathShape fillDataPathShape=new DataPathShape();
                        fillDataPathShape.setLabel("fill");
                        afterDataPathShape.addSubShape(fillDataPathShape);
                        // The start line follows the old neighbour's padded outline but uses the
                        // added set's settings. The fill passes the same arrays as both of its
                        // edges.
                        afterDataPathShape.listOfPath = RadarPlotShapeGenerator.generate(chart,addedSet,previousSetXVal,previousSetYVal).listOfPath;
                        fillDataPathShape.listOfPath = RadarPlotShapeGenerator.generateStackFill(previousSetXVal,previousSetXVal,previousSetYVal,previousSetYVal,chart,addedSet,((AreaRadarDataSetOption)addedSet.getDataSetOption()).mode,chart.getCenterOffsets()).listOfPath;
                        tempShapePathMap.put(addedSet, afterDataPathShape);
                    } else {
                        // Another added set sits in between. The nearer set's rebuilt values are
                        // padded against the added set, then the old neighbour's values against
                        // that result.
                        HashMap previousPathValue = (HashMap) ((HashMap) afterNotify.get(previousDataSet.getAxisIndex())).get(i);
                        unionTwoArray(currentSetXVal, Utils.collectionToDoubleArray(previousPathValue.values(), 0), Utils.collectionToDoubleArray(previousPathValue.values(), 1), outXList, outYList);
                        double[] newXValue = new double[outXList.size()];
                        for (int j = 0; j < outXList.size(); j++) {
                            newXValue[j] = outXList.get(j);
                        }
                        unionTwoArray(newXValue, previousSetXVal, previousSetYVal, outXList, outYList);
                        double[] addedSetXval1 = new double[outXList.size()];
                        double[] addedSetYVal1 = new double[outXList.size()];
                        for (int j = 0; j < outXList.size(); j++) {
                            addedSetXval1[j] = outXList.get(j);
                            addedSetYVal1[j] = outYList.get(j);
                        }
                        DataPathShape afterPathObject = new DataPathShape();
                        afterPathObject.listOfPath = RadarPlotShapeGenerator.generate(chart, addedSet, addedSetXval1, addedSetYVal1).listOfPath;
                        DataPathShape pathObjectForFill = RadarPlotShapeGenerator.generateStackFill(addedSetXval1, addedSetXval1, addedSetYVal1, addedSetYVal1, chart, addedSet,((AreaRadarDataSetOption)addedSet.getDataSetOption()).mode, chart.getCenterOffsets());
                        DataPathShape endPathObjectForFill = new DataPathShape();
                        endPathObjectForFill.setLabel("fill");
                        endPathObjectForFill.listOfPath = pathObjectForFill.listOfPath;
                        afterPathObject.addSubShape(endPathObjectForFill);
                        tempShapePathMap.put(addedSet, afterPathObject);
                    }
                } else if (previousDataSet == null) {
                    // With nothing visible below, the line and both fill edges use the added set's
                    // component 0 with component 1 set to zero.
                    for(int k=0;k<currentSetXVal.length;k++){
                        currentSetYVal[k]=0;
                    }
                    final DataPathShape afterPathShape=new DataPathShape();
                    afterPathShape.listOfPath = RadarPlotShapeGenerator.generate(chart,addedSet,currentSetXVal,currentSetYVal).listOfPath;
                    final DataPathShape pathObjectNewFill=RadarPlotShapeGenerator.generateStackFill(currentSetXVal, currentSetXVal,currentSetYVal,currentSetYVal,chart, addedSet,((AreaRadarDataSetOption)addedSet.getDataSetOption()).mode,chart.getCenterOffsets());
                    final DataPathShape fillPathObject=new DataPathShape();
                    fillPathObject.setLabel("fill");
                    fillPathObject.listOfPath = pathObjectNewFill.listOfPath;
                    afterPathShape.addSubShape(fillPathObject);
                    tempShapePathMap.put(addedSet,afterPathShape);
                } else {
                    List<Double> outXList=new ArrayList<>();
                    List<Double> outYList=new ArrayList<>();
                    HashMap previousPathValue=(HashMap) ((HashMap)afterNotify.get(previousDataSet.getAxisIndex())).get(i);
                    double[] previousSetXVal=Utils.collectionToDoubleArray(previousPathValue.values(),0);
                    double[] previousSetYVal=Utils.collectionToDoubleArray(previousPathValue.values(),1);
                    unionTwoArray(currentSetXVal,previousSetXVal,previousSetYVal,outXList,outYList);
                    double [] outXDouble=new double[outXList.size()];
                    double [] outYDouble=new double[outXList.size()];
                    for(int k=0;k<outXList.size();k++){
                        outXDouble[k]=outXList.get(k);
                        outYDouble[k]=0.0;
                    }
                    // Zeroes component 1 of both the added set and the set below. In
                    // addDataSetForStack's sequence, that set below can only be another added set.
                    // The line and the fill then start from the component 0 arrays with zero
                    // component 1.
                    Arrays.fill(currentSetYVal, 0.0);
                    Arrays.fill(previousSetYVal, 0.0);
                    final DataPathShape afterPathShape=new DataPathShape();
                    afterPathShape.listOfPath = RadarPlotShapeGenerator.generate(chart,addedSet,currentSetXVal,currentSetYVal).listOfPath;

                    DataPathShape pathObjectNewFill= RadarPlotShapeGenerator.generateStackFill(currentSetXVal, previousSetXVal,currentSetYVal, previousSetYVal,chart,addedSet,((AreaRadarDataSetOption)addedSet.getDataSetOption()).mode,chart.getCenterOffsets());
                    final DataPathShape fillPathObject=new DataPathShape();
                    fillPathObject.setLabel("fill");
                    fillPathObject.listOfPath = pathObjectNewFill.listOfPath;
                    afterPathShape.addSubShape(fillPathObject);
                    tempShapePathMap.put(addedSet,afterPathShape);
                }
            }
        }catch (Exception e){
            // A failure ends the loop. Sets not yet reached get no start shape and are skipped by
            // mergeStackAnimForAddedSet.
            Log.e("merge anim","error in update removed shape");
        }
        return tempShapePathMap;
    }

    /**
     * Returns the first shape in the list whose data is this exact data set object, compared with
     * ==. Returns null for a null set or when nothing matches. Every element must be an
     * AbstractShape.
     */
    private static IShape getShapeForObject(List shapes, DataSet dataSet) {
        if(dataSet==null)return null;
        for (Object shape:shapes){
            AbstractShape abstractShape=(AbstractShape)shape;
            if(abstractShape.getData()==dataSet){
                return abstractShape;
            }
        }
        return null;
    }
    /**
     * Pairs each new shape with the old shapes whose data equals its data. It animates the shape's
     * path, and its fill's path when both shapes have fills, from old to new, skipping data sets
     * in changingSetSkipSet. The shorter path of each pair is padded with
     * LineAreaHelper.addPathObjectForLinear before animating. Every shape must be a DataPathShape
     * whose data set carries an AreaRadarDataSetOption, because the casts run for every old shape
     * before the data comparison.
     */
    public static AnimatorSet getHeightAnimationForExistingShape(List oldShapes, List newShapes, List changingSetSkipSet) {
        AnimatorSet animator = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>(newShapes.size());

        for (IShape shape : (List<IShape>) newShapes) {
            AbstractShape newShape = (AbstractShape) shape;

            // Sets in the skip list are animated by the merge animations.
            if (changingSetSkipSet.contains(newShape.getData())) continue;

            for (IShape shape1 : (List<IShape>) oldShapes) {
                DataPathShape oldShape = (DataPathShape) shape1;
                final DataPathShape change = (DataPathShape) newShape;
                // Casts to AreaRadarDataSetOption and reads the option through its
                // LineDatasetOption type for the mode used in padding.
                LineDatasetOption datasetoptions = (AreaRadarDataSetOption) ((DataSet) change.getData()).getDataSetOption();
                if (change.getData().equals(oldShape.getData())) {
                    // Keeps a copy of the unpadded target, which is put back on the shape when its
                    // animation ends.
                    final ArrayList afterPathObject = LineAreaHelper.copy(change.listOfPath);
                    // Pads whichever path is shorter and leaves equal lengths alone; no
                    // stepped-mode check is made here.
                    if (change.listOfPath.size() < oldShape.listOfPath.size()) {
                        LineAreaHelper.addPathObjectForLinear(change, oldShape, datasetoptions.mode);

                    } else if (oldShape.listOfPath.size() < change.listOfPath.size()) {
                        LineAreaHelper.addPathObjectForLinear(oldShape, change, datasetoptions.mode);

                    }
                    // Animates the listOfPath property from the old list to the padded new list
                    // through MyDataPathShapeEvaluator.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofObject(change, "listOfPath", new MyDataPathShapeEvaluator(), oldShape.listOfPath, change.listOfPath);
                    // Add the finish listeners.
                    animatorList.add(objectAnimator);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // On end, the sub-shapes come back and the shape gets its unpadded
                            // path again.
                            LineAreaHelper.setEnableForSubShapeExceptFill(change.getSubShapes(), true);
                            change.listOfPath = afterPathObject;
                        }
                    });


                    // Non-fill sub-shapes stay off during the move and are switched back on by the
                    // listener above.
                    LineAreaHelper.setEnableForSubShapeExceptFill(change.getSubShapes(), false);


                    // Takes the fills from both shapes; a fill pair is animated only when both
                    // exist.
                    final DataPathShape fillPathObject = LineAreaHelper.getFillShapeFromDataPathShape(oldShape);
                    final DataPathShape changedFillPathObject = LineAreaHelper.getFillShapeFromDataPathShape(change);
                    if (changedFillPathObject != null && fillPathObject != null) {
                        final ArrayList afterFillPathObject = LineAreaHelper.copy(changedFillPathObject.listOfPath);
                        if (changedFillPathObject.listOfPath.size() < fillPathObject.listOfPath.size()) {
                            LineAreaHelper.addPathObjectForLinear(changedFillPathObject, fillPathObject, datasetoptions.mode);
                            // After padding the fill, calls LineAreaHelper.setTopOfFillToLine with
                            // the padded shape's line path and both fill lists.
                            LineAreaHelper.setTopOfFillToLine(change.listOfPath, changedFillPathObject.listOfPath, fillPathObject.listOfPath);
                        } else if (fillPathObject.listOfPath.size() < changedFillPathObject.listOfPath.size()) {
                            LineAreaHelper.addPathObjectForLinear(fillPathObject, changedFillPathObject, datasetoptions.mode);
                            LineAreaHelper.setTopOfFillToLine(oldShape.listOfPath, fillPathObject.listOfPath, changedFillPathObject.listOfPath);

                        }
                        Animator fillPathObjectAnimator = ObjectAnimator.ofObject(changedFillPathObject, "listOfPath", new MyDataPathShapeEvaluator(), fillPathObject.listOfPath, changedFillPathObject.listOfPath);
                        fillPathObjectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Restores the fill the same way: the unpadded copy replaces the
                                // padded list.
                                changedFillPathObject.listOfPath = afterFillPathObject;
                            }
                        });
                        animatorList.add(fillPathObjectAnimator);
                    }

                }

            }

        }
        // Plays all pairs together; with no pairs the set is empty.
        animator.playTogether(animatorList);
        return animator;
    }

    /**
     * Shows the sets, rebuilds the chart and animates existing shapes to their new paths while the
     * added shapes grow out of the center. The old shape list is read before notifyDataSetChanged,
     * which gives the height animation its start paths.
     */
    public static void addDataSetsForNonStack(ZChart chart, List changedDataSets, long duration) {
        chart.setTouchEnabled(false);
        chart.updateLastSelectedDataSet(null);

        for (DataSet dataSet : (List<DataSet>)changedDataSets) {
            dataSet.setVisible(true);
        }

        List radarObjects = ((RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR)).getRadarSeries().getShapeList();
        // Rebuilds after the sets are visible; the list read just before stays as the old state.
        chart.notifyDataSetChanged(false);

        // Reads the new shape list from the plot object after the rebuild.
        AnimatorSet animatorSet = addAnimByHeightMultiple(chart, changedDataSets, radarObjects, ((RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR)).getRadarSeries().getShapeList(), duration);
        CommonHelper.addAnimationNotificationListener(chart, animatorSet, changedDataSets, false);
        animatorSet.start();

    }
    /**
     * Plays together LineAreaHelper's height animation for shapes in both lists, one
     * grow-from-center animation per added set, and FunnelHelper's dummy animator, all with the
     * given duration.
     */
    private static AnimatorSet addAnimByHeightMultiple(ZChart chart, List changedDataSets, List existingShapes, List newShapes, long duration) {
        List<Animator> animatorList= new ArrayList<>(2);

        Animator animator = LineAreaHelper.getHeightAnimationForExistingShape(existingShapes, newShapes);
        animatorList.add(animator);

        List<Animator> addObjectByHeightAnimatorList=getIncludeAnimationsByHeight(chart,changedDataSets);
        if(!addObjectByHeightAnimatorList.isEmpty()){
            animatorList.addAll(addObjectByHeightAnimatorList);
        }

        animatorList.add(FunnelHelper.getDummyAnimator(chart));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(duration);
        return animatorSet;
    }

    /**
     * Creates one animation per added set, looking up its shape through chart.getShapeForObject; a
     * set without a shape contributes an empty AnimatorSet.
     */
    private static List  getIncludeAnimationsByHeight(ZChart chart, List changedDataSets) {
        List addDataSetsAnimatorList=new ArrayList();
        for(DataSet dataSet:(List<DataSet>)changedDataSets){
            final DataPathShape addedDataSet=(DataPathShape) chart.getShapeForObject(dataSet);
            Animator animator=getHeightAnimForIncludedShape(addedDataSet,chart);
            addDataSetsAnimatorList.add(animator);
        }
        return addDataSetsAnimatorList;

    }
    /**
     * Builds a start path with the same sequence of line, cubic, move and close elements as the
     * shape, with every point at the chart center. It then animates the shape's path, and its
     * fill's path if it has one, from there to the real path. Elements of any other kind get no
     * counterpart. Non-fill sub-shapes stay off until the whole set ends, and a null shape gives
     * an empty AnimatorSet.
     */
    public static AnimatorSet getHeightAnimForIncludedShape(final DataPathShape addedDataSet,ZChart chart){
        if(addedDataSet!=null){
            List<Animator> animatorList=new ArrayList<>(2);
            MPPointF centerOffset=chart.getCenterOffsets();
            DataPathShape beforePathObject=new DataPathShape();
            for(int i=0;i<addedDataSet.listOfPath.size();i++){
                // Mirrors each element kind with every coordinate at the center.
                if(addedDataSet.listOfPath.get(i) instanceof DataPathShape.LinePathObject){
                    beforePathObject.lineTo(centerOffset.x,centerOffset.y);
                }else if(addedDataSet.listOfPath.get(i) instanceof DataPathShape.CubicPathObject){
                    beforePathObject.cubicTo(centerOffset.x,centerOffset.y,centerOffset.x,centerOffset.y,centerOffset.x,centerOffset.y);

                } else if(addedDataSet.listOfPath.get(i) instanceof DataPathShape.MovePathObject){
                    beforePathObject.moveTo(centerOffset.x,centerOffset.y);
                }else if(addedDataSet.listOfPath.get(i) instanceof DataPathShape.ClosePathObject){
                    beforePathObject.close();
                }
            }


            // The start is the collapsed path and the end is the shape's own list.
            Animator dataSetAnimator=ObjectAnimator.ofObject(addedDataSet,"listOfPath",new MyDataPathShapeEvaluator(),beforePathObject.listOfPath,addedDataSet.listOfPath);
            animatorList.add(dataSetAnimator);
            LineAreaHelper.setEnableForSubShapeExceptFill(addedDataSet.getSubShapes(),false);
            final DataPathShape changedDataSetFill = LineAreaHelper.getFillShapeFromDataPathShape(addedDataSet);
            if(changedDataSetFill!=null){
                DataPathShape fillBeforePathObject=new DataPathShape();
                for(int i=0;i<changedDataSetFill.listOfPath.size();i++){
                    if(changedDataSetFill.listOfPath.get(i) instanceof DataPathShape.LinePathObject){
                        fillBeforePathObject.lineTo(centerOffset.x,centerOffset.y);
                    }else if(changedDataSetFill.listOfPath.get(i) instanceof DataPathShape.CubicPathObject){
                        fillBeforePathObject.cubicTo(centerOffset.x,centerOffset.y,centerOffset.x,centerOffset.y,centerOffset.x,centerOffset.y);

                    } else if(changedDataSetFill.listOfPath.get(i) instanceof DataPathShape.MovePathObject){
                        fillBeforePathObject.moveTo(centerOffset.x,centerOffset.y);
                    }else if(changedDataSetFill.listOfPath.get(i) instanceof DataPathShape.ClosePathObject){
                        fillBeforePathObject.close();
                    }
                }

                final Animator fillPathObjectAnimator=ObjectAnimator.ofObject(changedDataSetFill,"listOfPath",new MyDataPathShapeEvaluator(),fillBeforePathObject.listOfPath,changedDataSetFill.listOfPath);
                animatorList.add(fillPathObjectAnimator);
            }
            AnimatorSet animatorSet=new AnimatorSet();
            // The listener sits on the set, so sub-shapes reappear only after the path and fill
            // animations have both finished.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LineAreaHelper.setEnableForSubShapeExceptFill(addedDataSet.getSubShapes(),true);
                }
            });
            animatorSet.playTogether(animatorList);
            return  animatorSet;
        }
        return new AnimatorSet();
    }

    /**
     * Maps each removed set to the data set of the shape just before it in the old shape list. For
     * example, shapes for A, B, C with B and C removed give B to A and C to B. An index below 1,
     * meaning first in the list or not found, maps to null.
     */
    private static LinkedHashMap getRemovedOldPreviousDataSetMapDatSetMap(List oldShapes, List removedSets) {
        List<DataSet> oldShapesDatSet=new ArrayList<>();
        for(IShape shape:(List<IShape>)oldShapes){
            AbstractShape abstractShape=(AbstractShape)shape;
            DataSet oldDataSet=(DataSet)abstractShape.getData();
            oldShapesDatSet.add(oldDataSet);
        }
        // The LinkedHashMap keeps the removed list's order for the loops in the merge code.
        LinkedHashMap removedDataSetMap=new LinkedHashMap();
        for(DataSet removedSet:(List<DataSet>)removedSets){

            int removedSetOldIndex=oldShapesDatSet.indexOf(removedSet);
            if(removedSetOldIndex<1){
                removedDataSetMap.put(removedSet,null);
                continue;
            }
            removedDataSetMap.put(removedSet,oldShapesDatSet.get(removedSetOldIndex-1));

        }
        return removedDataSetMap;
    }
    /**
     * Maps each set in changeSet to the nearest visible set before it in the full data set list,
     * or to null. addDataSetForStack calls it while the added sets are hidden, so the result skips
     * them. A set missing from the list gets index -1 from indexOf and maps to null.
     */
    private static LinkedHashMap getAddAndOldPreviousDatSetMap(List changedDataSets, List changeSet) {
        LinkedHashMap addAndOldPreviousDatSetMap=new LinkedHashMap();
        for(DataSet dataSet:(List<DataSet>)changeSet){
            DataSet previousVisibleDataSet=null;
            int changedDataSetIndex=changedDataSets.indexOf(dataSet);
            for(int oldPreviousIndex=changedDataSetIndex-1;oldPreviousIndex>=0;oldPreviousIndex--){
                DataSet baseDataSet=(DataSet)changedDataSets.get(oldPreviousIndex);
                if(baseDataSet.isVisible()){
                    previousVisibleDataSet=baseDataSet;
                    break;
                }
            }
            addAndOldPreviousDatSetMap.put(dataSet,previousVisibleDataSet);
        }
        return  addAndOldPreviousDatSetMap;
    }
    /**
     * Maps the nearest visible set after each changed set to that changed set, the reverse
     * direction of getAddAndOldPreviousDatSetMap. Changed sets with nothing visible after them are
     * left out. When two share the same next set, the later one overwrites the value while the key
     * keeps its first position. A set missing from the list has index -1, so its search starts at
     * index 0.
     */
    private static LinkedHashMap getNextDatSetMap(List changedDataSets, List changeSet) {
        LinkedHashMap nextDataSetMap=new LinkedHashMap();
        for(DataSet changedDataSet:(List<DataSet>)changeSet){
            BaseDataSet baseDataSet;
            int changedDataSetIndex=changedDataSets.indexOf(changedDataSet);
            for(int i=changedDataSetIndex+1;i<changedDataSets.size();i++){
                baseDataSet=(DataSet)changedDataSets.get(i);
                if(baseDataSet.isVisible()){
                    // Keyed by the next set, with the changed set below it as the value.
                    nextDataSetMap.put(baseDataSet,changedDataSet);
                    break;
                }
            }
        }
        return nextDataSetMap;
    }
    /**
     * Copies attachedSet1 into list1 and attachedSet2 into list2, then pads them so every value
     * shared with masterSet occurs at least as often as in masterSet. Missing copies, paired with
     * the same attachedSet2 value, go just before the first occurrence in attachedSet1, and values
     * found only in masterSet are not added. For example, masterSet [1,2,2,3], attachedSet1
     * [1,2,4] and attachedSet2 [10,20,40] give [1,2,2,4] and [10,20,20,40]. attachedSet2 must be
     * at least as long as attachedSet1.
     */
    public static void unionTwoArray(double[] masterSet, double[] attachedSet1, double[] attachedSet2, List list1, List list2) {
        list1.clear();
        for (double anAttachedSet1 : attachedSet1) {
            list1.add(anAttachedSet1);
        }
        list2.clear();
        for (double anAttachedSet2 : attachedSet2) {
            list2.add(anAttachedSet2);
        }
        // Counts live in the shared static X_COUNT_MAP, cleared on entry so nothing carries over.
        // Because every call uses the same map, calls must not overlap.
        HashMap<Double, Integer> xRANGECOUNTMAP = X_COUNT_MAP;

        xRANGECOUNTMAP.clear();

        // Counts each value in masterSet. Keys are boxed doubles, so values must be exactly equal
        // to match.
        for (double aMasterSet : masterSet) {
            if (!xRANGECOUNTMAP.containsKey(aMasterSet)) {
                xRANGECOUNTMAP.put(aMasterSet, 0);
            }
            xRANGECOUNTMAP.put(aMasterSet, xRANGECOUNTMAP.get(aMasterSet) + 1);
        }

        // Subtracts attachedSet1's occurrences and drops a key when it reaches zero. Occurrences
        // beyond masterSet's count are ignored, and what remains is how many copies attachedSet1
        // lacks.
        for (double anAttachedSet : attachedSet1) {
            if (xRANGECOUNTMAP.containsKey(anAttachedSet)) {
                xRANGECOUNTMAP.put(anAttachedSet, xRANGECOUNTMAP.get(anAttachedSet) - 1);
                if(xRANGECOUNTMAP.get(anAttachedSet) == 0){
                    xRANGECOUNTMAP.remove(anAttachedSet);
                }
            }
        }

        // Insert the x values missing from attachedSet1, repeated as often as they are missing.
        int insertedCount = 0;
        for (int i = 0; i < attachedSet1.length; i++) {

            double xValue = attachedSet1[i];
            double yValue = attachedSet2[i];


            if (xRANGECOUNTMAP.containsKey(xValue)) {
                int repetitionCount = xRANGECOUNTMAP.get(xValue);
                for (int repetitionCounter = 0; repetitionCounter < repetitionCount; repetitionCounter++) {
                    // Inserting at i plus the earlier insertions places the copies directly before
                    // attachedSet1[i] in the growing lists.
                    list1.add(i +insertedCount, xValue);
                    list2.add(i +insertedCount, yValue);
                }
                insertedCount += repetitionCount;
                // Removes the key so only the first occurrence of a value receives copies.
                X_COUNT_MAP.remove(xValue);
            }
        }

    }
    /**
     * Scratch map of counts for unionTwoArray, shared by every call.
     */
    private final static HashMap X_COUNT_MAP = new HashMap<>();

    /**
     * Animates entries out by first moving each one onto a neighbour. It hides the entries to find
     * the nearest visible entries with higher and lower x in the same set, then shows them at the
     * x and y of the neighbour whose y is closer. After regenerating the shapes, it animates each
     * shape from its old path to that layout. On end or cancel the entries get their original x
     * and y back, stay hidden, and values and shapes are recomputed.
     */
    public static List getLineEntriesRemovalAnimatorList(ZChart chart, List entryList){
        List animatorList = new ArrayList();
        if(entryList==null || entryList.isEmpty()) return animatorList;
        RadarPlotObject radarPlotObject=(RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR);
        if(radarPlotObject==null|| radarPlotObject.getRadarSeries()==null|| radarPlotObject.getRadarSeries().getShapeList()==null){
            return animatorList;
        }
        final List oldShapes = radarPlotObject.getRadarSeries().getShapeList();
        HashMap<Entry,AnimSupportClass> oldEntryMap = new HashMap<>();

        // Hides all of them first so the neighbour lookups skip every entry being removed, not
        // just the current one.
        for(Entry entry:(List<Entry>)entryList){
            entry.isVisible =false;
        }

        for(Entry entry:(List<Entry>)entryList){
            DataSet dataSet = chart.getData().getDataSetForEntry(entry);
            // Finds the visible entries above and below this entry's x in its data set; either may
            // be null.
            Entry nextVisibleEntry = chart.getNextVisibleHighestXEntry(dataSet,entry.getX());
            Entry prevVisibleEntry = chart.getNextVisibleLowestXEntry(dataSet,entry.getX());

            // Keeps the neighbours and the original coordinates for the placement below and for
            // restoring in the listeners.
            AnimSupportClass animSupportClass = new AnimSupportClass(prevVisibleEntry,nextVisibleEntry,entry.getX(),entry.getY());
            oldEntryMap.put(entry,animSupportClass);
        }
        for(Entry entry:(List<Entry>)entryList){
            entry.isVisible = true;
            Entry nextEntry = oldEntryMap.get(entry).nextEntry;
            Entry prevEntry = oldEntryMap.get(entry).prevEntry;

            // Picks the neighbour whose y is closer, with ties going to the lower-x one; for
            // example, y 5 with neighbours at y 3 and 10 moves to the one at 3. With one usable
            // neighbour, that one is used. With none, or with NaN y values, the entry keeps its
            // coordinates.
            if(nextEntry!=null && prevEntry!=null && !Double.isNaN(nextEntry.getY()) && !Double.isNaN(prevEntry.getY())){
                if(Math.abs(nextEntry.getY()-entry.getY())<Math.abs(prevEntry.getY()-entry.getY())){
                    entry.setY(nextEntry.getY());
                    entry.setX(nextEntry.getX());
                }else {
                    entry.setY(prevEntry.getY());
                    entry.setX(prevEntry.getX());
                }
            }else if(nextEntry!=null && !Double.isNaN(nextEntry.getY())){
                entry.setY(nextEntry.getY());
                entry.setX(nextEntry.getX());
            }else if(prevEntry!=null && !Double.isNaN(prevEntry.getY())){
                entry.setY(prevEntry.getY());
                entry.setX(prevEntry.getX());
            }
        }

        // Recomputes the final y values and regenerates the shapes with the entries parked on
        // their neighbours; the radar series is then read again for the new list.
        chart.prepareFinalYValuesForChartData();
        RadarPlotShapeGenerator.generatePlotShapes(chart);

        List newShapes = radarPlotObject.getRadarSeries().getShapeList();
        List<Animator> uniqueAnimatorList = new ArrayList<>(newShapes.size());

        for(IShape iShape:(List<IShape>)newShapes){
            final DataPathShape currentShape = (DataPathShape) iShape;
            // Gets the matching shape from the list captured before regeneration, as chosen by
            // chart.getEquivalentOldShape.
            DataPathShape pathObject=(DataPathShape) chart.getEquivalentOldShape(oldShapes,currentShape);

            LineDatasetOption datasetoptions = (AreaRadarDataSetOption)((DataSet) currentShape.getData()).getDataSetOption();
            // Paths are never padded in stepped mode; other modes pad the shorter path with
            // LineAreaHelper.addPathObjectForLinear.
            if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                if(currentShape.listOfPath.size()<pathObject.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(currentShape,pathObject, datasetoptions.mode);
                }else if(pathObject.listOfPath.size()<currentShape.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(pathObject,currentShape, datasetoptions.mode);
                }
            }
            ObjectAnimator objectAnimator=ObjectAnimator.ofObject(currentShape,"listOfPath",new MyDataPathShapeEvaluator(),pathObject.listOfPath,currentShape.listOfPath);

            uniqueAnimatorList.add(objectAnimator);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LineAreaHelper.setEnableForSubShapeExceptFill(currentShape.getSubShapes(),true);
                }
            });
            // Non-fill sub-shapes stay off until this shape's animator ends.
            LineAreaHelper.setEnableForSubShapeExceptFill(currentShape.getSubShapes(),false);

            final DataPathShape fillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(pathObject);
            final DataPathShape newFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(currentShape);
            if(newFillPathObject !=null && fillPathObject!=null){
                if(newFillPathObject.listOfPath.size()< fillPathObject.listOfPath.size()){

                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(newFillPathObject,fillPathObject, datasetoptions.mode);
                    }
                    // setTopOfFillToLine runs even in stepped mode, after the optional padding.
                    LineAreaHelper.setTopOfFillToLine(currentShape.listOfPath,newFillPathObject.listOfPath,fillPathObject.listOfPath);
                }else if(fillPathObject.listOfPath.size()<newFillPathObject.listOfPath.size()){
                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(fillPathObject,newFillPathObject, datasetoptions.mode);
                    }
                    LineAreaHelper.setTopOfFillToLine(pathObject.listOfPath,fillPathObject.listOfPath,newFillPathObject.listOfPath);
                }
                ObjectAnimator fillObjectAnimator=ObjectAnimator.ofObject(newFillPathObject,"listOfPath",new MyDataPathShapeEvaluator(),fillPathObject.listOfPath,newFillPathObject.listOfPath);
                fillObjectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LineAreaHelper.setEnableForSubShapeExceptFill(newFillPathObject.getSubShapes(),true);
                    }
                });
                uniqueAnimatorList.add(fillObjectAnimator);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(uniqueAnimatorList);
        // End and cancel do the same work: restore original coordinates, hide the entries,
        // recompute final y values and axis, and regenerate the shapes.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {

                for(Entry entry:(List<Entry>)entryList) {

                    entry.setY(oldEntryMap.get(entry).origY);
                    entry.setX(oldEntryMap.get(entry).origX);
                    entry.isVisible = false;
                }

                dataCalculationForAddAnimHelper(chart);

                RadarPlotShapeGenerator.generatePlotShapes(chart);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for(Entry entry:(List<Entry>)entryList) {

                    entry.setY(oldEntryMap.get(entry).origY);
                    entry.setX(oldEntryMap.get(entry).origX);
                    entry.isVisible = false;
                }
                dataCalculationForAddAnimHelper(chart);
                RadarPlotShapeGenerator.generatePlotShapes(chart);
            }
        });

        animatorList.add(animatorSet);
        return animatorList;
    }

    /**
     * Animates every current radar shape from its equivalent in oldDataSetList, the old shape
     * list. It uses the same stepped-mode rule, padding and sub-shape toggling as the entry
     * removal animation but adds no listener to the set itself. The end paths are whatever the
     * radar series holds when this is called. Returns an empty list for empty input or a missing
     * radar series, otherwise one AnimatorSet.
     */
    public static List getLineSeriesAlignAnimatorListForEntry(ZChart chart, List newDataSetList, List oldDataSetList, long duration){
        List animatorList= new ArrayList();
        if(newDataSetList==null || newDataSetList.isEmpty()) return animatorList;

        RadarPlotObject radarPlotObject=(RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR);
        if(radarPlotObject==null|| radarPlotObject.getRadarSeries()==null|| radarPlotObject.getRadarSeries().getShapeList()==null){
            return animatorList;
        }

        List newShapes = radarPlotObject.getRadarSeries().getShapeList();
        List<Animator> uniqueAnimatorList = new ArrayList<>(newShapes.size());

        for(IShape iShape:(List<IShape>)newShapes){
            final DataPathShape currentShape = (DataPathShape) iShape;
            DataPathShape pathObject=(DataPathShape) chart.getEquivalentOldShape(oldDataSetList,currentShape);

            LineDatasetOption datasetoptions = (AreaRadarDataSetOption)((DataSet) currentShape.getData()).getDataSetOption();
            if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                if(currentShape.listOfPath.size()<pathObject.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(currentShape,pathObject, datasetoptions.mode);
                }else if(pathObject.listOfPath.size()<currentShape.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(pathObject,currentShape, datasetoptions.mode);
                }
            }
            ObjectAnimator objectAnimator=ObjectAnimator.ofObject(currentShape,"listOfPath",new MyDataPathShapeEvaluator(),pathObject.listOfPath,currentShape.listOfPath);

            uniqueAnimatorList.add(objectAnimator);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LineAreaHelper.setEnableForSubShapeExceptFill(currentShape.getSubShapes(),true);
                }
            });
            LineAreaHelper.setEnableForSubShapeExceptFill(currentShape.getSubShapes(),false);

            final DataPathShape fillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(pathObject);
            final DataPathShape newFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(currentShape);
            if(newFillPathObject !=null && fillPathObject!=null){
                if(newFillPathObject.listOfPath.size()< fillPathObject.listOfPath.size()){

                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(newFillPathObject,fillPathObject, datasetoptions.mode);
                    }
                    LineAreaHelper.setTopOfFillToLine(currentShape.listOfPath,newFillPathObject.listOfPath,fillPathObject.listOfPath);
                }else if(fillPathObject.listOfPath.size()<newFillPathObject.listOfPath.size()){
                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(fillPathObject,newFillPathObject, datasetoptions.mode);
                    }
                    LineAreaHelper.setTopOfFillToLine(pathObject.listOfPath,fillPathObject.listOfPath,newFillPathObject.listOfPath);
                }
                ObjectAnimator fillObjectAnimator=ObjectAnimator.ofObject(newFillPathObject,"listOfPath",new MyDataPathShapeEvaluator(),fillPathObject.listOfPath,newFillPathObject.listOfPath);
                fillObjectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LineAreaHelper.setEnableForSubShapeExceptFill(newFillPathObject.getSubShapes(),true);
                    }
                });
                uniqueAnimatorList.add(fillObjectAnimator);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(uniqueAnimatorList);

        animatorList.add(animatorSet);

        return animatorList;
    }

    /**
     * Hides the added entries, recomputes the values and axis, regenerates the shapes and animates
     * each from its counterpart in the caller's oldShapes to this layout, together with an
     * invalidate animator. On end or cancel, the entries are shown again and x, y and final values
     * are prepared for the radar data sets. Then the shapes are regenerated, the chart is
     * invalidated and touch is enabled.
     */
    public static List getLineEntriesAdditionAnimatorList(ZChart chart, List entryList, List oldShapes, long duration){
        List animatorList= new ArrayList();
        if(entryList==null || entryList.isEmpty()) return animatorList;
        RadarPlotObject radarPlotObject=(RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR);
        if(radarPlotObject==null|| radarPlotObject.getRadarSeries()==null|| radarPlotObject.getRadarSeries().getShapeList()==null){
            return animatorList;
        }

        // Captures the radar data sets now for the recomputation in the listeners.
        List dataSetList = chart.getData().getDataSetByType(ZChart.ChartType.RADAR);

        // FALSE ALL THE ENTRY VISIBLE PROPERTIES
        for(Entry entry:(List<Entry>)entryList){
            entry.isVisible=false;
        }

        // Recomputes without prepareXYValues; the listeners use the variant that also prepares x
        // and y values.
        dataCalculationForAddAnimHelper(chart);

        RadarPlotShapeGenerator.generatePlotShapes(chart);
        // ANIMATE EVERY SHAPE FROM ITS OLD SHAPE TO THE NEW SHAPE
        List newShapes = ((RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR)).getRadarSeries().getShapeList();

        List<Animator> uniqueAnimatorList = new ArrayList<>(newShapes.size());
        for(IShape iShape:(List<IShape>)newShapes){
            DataPathShape newShape = (DataPathShape) iShape;
            final DataPathShape equivalentOldShape  = (DataPathShape) chart.getEquivalentOldShape(oldShapes, newShape);
            LineDatasetOption datasetoptions = (AreaRadarDataSetOption)((DataSet) newShape.getData()).getDataSetOption();


            // MAKE EQUALS PATHS
            if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                if(newShape.listOfPath.size()<equivalentOldShape.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(newShape,equivalentOldShape, datasetoptions.mode);
                }else if(equivalentOldShape.listOfPath.size()<newShape.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(equivalentOldShape,newShape, datasetoptions.mode);
                }
            }

            // The start is the caller's old path and the end is the path regenerated with the
            // added entries hidden.
            ObjectAnimator mainObjectAnimator=ObjectAnimator.ofObject(newShape,"listOfPath",new MyDataPathShapeEvaluator(),equivalentOldShape.listOfPath,newShape.listOfPath);
            uniqueAnimatorList.add(mainObjectAnimator);
            // Turn off the unnecessary sub shapes.
            LineAreaHelper.setEnableForSubShapeExceptFill(newShape.getSubShapes(),false);

            final DataPathShape oldFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(equivalentOldShape);
            final DataPathShape newFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(newShape);



            // Make equal paths.
            if(newFillPathObject!=null && oldFillPathObject!=null){
                // Matches fill lengths the same way, calling setTopOfFillToLine after the optional
                // padding.
                if(newFillPathObject.listOfPath.size()<oldFillPathObject.listOfPath.size()){

                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(newFillPathObject,oldFillPathObject, datasetoptions.mode);
                    }
                    LineAreaHelper.setTopOfFillToLine(newShape.listOfPath,newFillPathObject.listOfPath,oldFillPathObject.listOfPath);
                }else if(oldFillPathObject.listOfPath.size()<newFillPathObject.listOfPath.size()){
                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(oldFillPathObject,newFillPathObject, datasetoptions.mode);
                    }
                    LineAreaHelper.setTopOfFillToLine(equivalentOldShape.listOfPath,oldFillPathObject.listOfPath,newFillPathObject.listOfPath);
                }

                ObjectAnimator fillObjectAnimator=ObjectAnimator.ofObject(newFillPathObject,"listOfPath",new MyDataPathShapeEvaluator(),oldFillPathObject.listOfPath,newFillPathObject.listOfPath);

                uniqueAnimatorList.add(fillObjectAnimator);

            }
        }


        AnimatorSet animatorSet = new AnimatorSet();

        // ADD INVALIDATE ANIMATION
        uniqueAnimatorList.add(CommonHelper.getInvalidateAnimator(chart));

        animatorSet.playTogether(uniqueAnimatorList);
        // End and cancel share the same steps: show the entries again, prepare x, y and final
        // values for the radar sets, regenerate the shapes, redraw and enable touch.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (Entry entry : (List<Entry>) entryList) {
                    entry.isVisible = true;
                }

                RadarHelper.dataCalculationForRemoveAnimHelper(chart, dataSetList);

                RadarPlotShapeGenerator.generatePlotShapes(chart);
                chart.invalidate();
                chart.setTouchEnabled(true);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (Entry entry : (List<Entry>) entryList) {
                    entry.isVisible = true;
                }

                RadarHelper.dataCalculationForRemoveAnimHelper(chart, dataSetList);
                RadarPlotShapeGenerator.generatePlotShapes(chart);
                chart.invalidate();
                chart.setTouchEnabled(true);
            }
        });

        animatorList.add(animatorSet);
        return animatorList;
    }


    /**
     * Animates newly added entries in. Each one starts parked on its nearer neighbour, chosen as
     * in the removal animation, and moves to its own position. The start shapes come from
     * RadarPlotShapeGenerator.generatePlotSeries on the parked data, while the end shapes are the
     * ones the radar plot object holds. On end or cancel the entries get their coordinates back
     * and stay visible, and the data, shapes, drawing and touch are refreshed.
     */
    public static List getLineEntriesAdditionAnimatorList(ZChart chart, List addedEntryList){
        List animatorList= new ArrayList();
        if(addedEntryList==null || addedEntryList.isEmpty()) return animatorList;
        RadarPlotObject radarPlotObject=(RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR);
        if(radarPlotObject==null|| radarPlotObject.getRadarSeries()==null|| radarPlotObject.getRadarSeries().getShapeList()==null){
            return animatorList;
        }

        HashMap<Entry,AnimSupportClass> oldEntryMap = new HashMap<>();

        List dataSetList = chart.getData().getDataSetByType(ZChart.ChartType.RADAR);

        // FALSE ALL THE ENTRY VISIBLE PROPERTIES
        for(Entry entry:(List<Entry>)addedEntryList){
            entry.isVisible =false;
        }

        // Neighbours are looked up while every added entry is hidden, so an entry never parks on
        // another added entry.
        for(Entry entry:(List<Entry>)addedEntryList){
            DataSet dataSet = chart.getData().getDataSetForEntry(entry);
            Entry nextVisibleEntry = chart.getNextVisibleHighestXEntry(dataSet,entry.getX());
            Entry prevVisibleEntry = chart.getNextVisibleLowestXEntry(dataSet,entry.getX());

            AnimSupportClass animSupportClass = new AnimSupportClass(prevVisibleEntry,nextVisibleEntry,entry.getX(),entry.getY());
            oldEntryMap.put(entry,animSupportClass);
        }

        for(Entry entry:(List<Entry>)addedEntryList){
            entry.isVisible = true;
            Entry nextEntry = oldEntryMap.get(entry).nextEntry;
            Entry prevEntry = oldEntryMap.get(entry).prevEntry;

            if(nextEntry!=null && prevEntry!=null && !Double.isNaN(nextEntry.getY()) && !Double.isNaN(prevEntry.getY())){
                if(Math.abs(nextEntry.getY()-entry.getY())<Math.abs(prevEntry.getY()-entry.getY())){
                    entry.setY(nextEntry.getY());
                    entry.setX(nextEntry.getX());
                }else{
                    entry.setY(prevEntry.getY());
                    entry.setX(prevEntry.getX());
                }
            }else if(nextEntry!=null && !Double.isNaN(nextEntry.getY())){
                entry.setY(nextEntry.getY());
                entry.setX(nextEntry.getX());
            }else if(prevEntry!=null && !Double.isNaN(prevEntry.getY())){
                entry.setY(prevEntry.getY());
                entry.setX(prevEntry.getX());
            }
        }

        dataCalculationForAddAnimHelper(chart);
        // Generates the start shapes from the parked data; the returned series' shapes are used
        // here only as animation start paths.
        List oldShapes = RadarPlotShapeGenerator.generatePlotSeries(chart).getShapeList();

        // ANIMATE EVERY SHAPE FROM ITS OLD SHAPE TO THE NEW SHAPE
        List newShapes = ((RadarPlotObject)chart.getPlotObjects().get(ZChart.ChartType.RADAR)).getRadarSeries().getShapeList();

        List<Animator> uniqueAnimatorList = new ArrayList<>(newShapes.size());

        for(IShape iShape:(List<IShape>)newShapes){
            DataPathShape newShape = (DataPathShape) iShape;
            final DataPathShape equivalentOldShape  = (DataPathShape) chart.getEquivalentOldShape(oldShapes, newShape);
            LineDatasetOption datasetoptions = (AreaRadarDataSetOption)((DataSet) newShape.getData()).getDataSetOption();


            // MAKE EQUALS PATHS
            if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                // Uses the same padding rule: stepped mode is left unpadded.
                if(newShape.listOfPath.size()<equivalentOldShape.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(newShape,equivalentOldShape, datasetoptions.mode);
                }else if(equivalentOldShape.listOfPath.size()<newShape.listOfPath.size()){
                    LineAreaHelper.addPathObjectForLinear(equivalentOldShape,newShape, datasetoptions.mode);
                }
            }

            ObjectAnimator mainObjectAnimator=ObjectAnimator.ofObject(newShape,"listOfPath",new MyDataPathShapeEvaluator(),equivalentOldShape.listOfPath,newShape.listOfPath);
            uniqueAnimatorList.add(mainObjectAnimator);
            // Turns non-fill sub-shapes back on when this shape's path animation ends.
            mainObjectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Turn on the sub shapes.
                    LineAreaHelper.setEnableForSubShapeExceptFill(newShape.getSubShapes(),true);
                }
            });
            // Turn off the unnecessary sub shapes.
            LineAreaHelper.setEnableForSubShapeExceptFill(newShape.getSubShapes(),false);

            final DataPathShape oldFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(equivalentOldShape);
            final DataPathShape newFillPathObject=LineAreaHelper.getFillShapeFromDataPathShape(newShape);

            // Make equal paths.
            if(newFillPathObject!=null && oldFillPathObject!=null){
                if(newFillPathObject.listOfPath.size()<oldFillPathObject.listOfPath.size()){

                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(newFillPathObject,oldFillPathObject, datasetoptions.mode);
                    }

                    LineAreaHelper.setTopOfFillToLine(newShape.listOfPath,newFillPathObject.listOfPath,oldFillPathObject.listOfPath);
                }else if(oldFillPathObject.listOfPath.size()<newFillPathObject.listOfPath.size()){
                    if(datasetoptions.mode!= LineDatasetOption.Mode.STEPPED){
                        LineAreaHelper.addPathObjectForLinear(oldFillPathObject,newFillPathObject, datasetoptions.mode);
                    }
                    LineAreaHelper.setTopOfFillToLine(equivalentOldShape.listOfPath,oldFillPathObject.listOfPath,newFillPathObject.listOfPath);
                }

                ObjectAnimator fillObjectAnimator=ObjectAnimator.ofObject(newFillPathObject,"listOfPath",new MyDataPathShapeEvaluator(),oldFillPathObject.listOfPath,newFillPathObject.listOfPath);
                fillObjectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Turn on the sub shapes.
                        LineAreaHelper.setEnableForSubShapeExceptFill(newFillPathObject.getSubShapes(),true);

                    }
                });
                uniqueAnimatorList.add(fillObjectAnimator);

            }
        }

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(uniqueAnimatorList);
        // Turns touch off when the set starts and back on in both end and cancel.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                chart.setTouchEnabled(false);
            }

            // Cancel and end both restore original coordinates and visibility, then prepare x, y
            // and final values, regenerate shapes and redraw.
            @Override
            public void onAnimationCancel(Animator animation) {
                for(Entry entry:(List<Entry>)addedEntryList) {

                    entry.setY(oldEntryMap.get(entry).origY);
                    entry.setX(oldEntryMap.get(entry).origX);
                    entry.isVisible = true;
                }
                RadarHelper.dataCalculationForRemoveAnimHelper(chart,dataSetList);
                RadarPlotShapeGenerator.generatePlotShapes(chart);
                chart.invalidate();
                chart.setTouchEnabled(true);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for(Entry entry:(List<Entry>)addedEntryList) {

                    entry.setY(oldEntryMap.get(entry).origY);
                    entry.setX(oldEntryMap.get(entry).origX);
                    entry.isVisible = true;
                }

                RadarHelper.dataCalculationForRemoveAnimHelper(chart,dataSetList);
                RadarPlotShapeGenerator.generatePlotShapes(chart);
                chart.invalidate();
                chart.setTouchEnabled(true);


            }
        });

        animatorList.add(animatorSet);
        return animatorList;
    }
    /**
     * Recomputes the chart's final y values and then runs axis correction, without calling
     * prepareXYValues.
     */
    private static void dataCalculationForAddAnimHelper(ZChart chart) {

        chart.prepareFinalYValuesForChartData();
        // check whether the axis needs to be corrected
        chart.axisCorrection();

    }

    /**
     * Prepares x and y values for the given data sets first, then recomputes final y values and
     * runs axis correction.
     */
    private static void dataCalculationForRemoveAnimHelper(ZChart chart,List dataSetList) {

        // prepare X and Y values data
        chart.getData().prepareXYValues(dataSetList);

        chart.prepareFinalYValuesForChartData();

        // check whether the axis needs to be corrected
        chart.axisCorrection();

    }

    /**
     * Per-entry record kept while an entry is parked: the neighbours found while it was hidden,
     * either of which may be null, and its original x and y for restoring in the listeners.
     */
    private static class AnimSupportClass {
        public Entry prevEntry;
        public Entry nextEntry;
        public double origX;
        public double origY;

        public AnimSupportClass(Entry prevEntry,  Entry nextEntry, double origX, double origY) {
            this.prevEntry = prevEntry;
            this.nextEntry = nextEntry;
            this.origX = origX;
            this.origY = origY;
        }
    }



}
