/*
 * Builds Android property animators that morph line, area and area-range series when entries or
 * data sets are added or removed, and builds the highlight line and markers for selected entries.
 * Three of the entry animators first hide the affected entries or move them onto a neighbour, then
 * recompute the chart's values and regenerate its shapes. Each entry animator pairs every new
 * DataPathShape with its old counterpart through getEquivalentOldShape, pads the shorter
 * listOfPath with addPathObjectForLinear, and animates listOfPath with MyDataPathShapeEvaluator,
 * with setTopOfFillToLine keeping the fill's top edge on the line. Their end and cancel handlers
 * write the entries' coordinates and visibility back, recompute and regenerate again. Entry
 * fields, shape path lists and the static MEASURE_PATH and DUMMY_SHAPE are changed in place.
 */
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.os.Handler;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.AreaRadarDataSetOption;
import com.zoho.charts.model.datasetoption.LineDatasetOption;
import com.zoho.charts.plot.ShapeGenerator.AreaRangeShapeGenerator;
import com.zoho.charts.plot.ShapeGenerator.LineShapeGenerator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MyDataPathShapeEvaluator;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.AreaRangePlotObject;
import com.zoho.charts.shape.DataAbstractShape;
import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.IPlotObject;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineAreaPlotObject;
import com.zoho.charts.shape.MarkerShape;
import com.zoho.charts.shape.PlotSeries;
import com.zoho.charts.shape.SimplePathShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds only static members and a private nested class; being abstract, it cannot be instantiated
 * directly.
 */
public abstract class LineAreaHelper {

	/**
	 * Shared Path that getIncludeAnimationsByLength fills from each added shape for measuring; it
	 * is reset before each use so segments from an earlier shape do not add to the measured
	 * length.
	 */
	private static final Path MEASURE_PATH = new Path();

    /**
     * Rebuilds x/y values for the given data sets, then the final y values, then corrects the
     * axes; the addition animators run it in their end and cancel handlers after the added entries
     * are visible again, so the axes take them into account.
     */
    private static void dataCalculationForRemoveAnimHelper(ZChart chart, List dataSets) {
		chart.getData().prepareXYValues(dataSets);
		chart.prepareFinalYValuesForChartData();
		chart.axisCorrection();
	}

	/**
	 * Recomputes only the final y values and the axes, without rebuilding x/y values; it runs
	 * after entry visibility or coordinates change so the shapes regenerated next use the new
	 * values.
	 */
	private static void dataCalculationForAddAnimHelper(ZChart chart) {
		chart.prepareFinalYValuesForChartData();
		chart.axisCorrection();
	}

	/**
	 * Its path list is cleared at the start of both copy methods.
	 */
	private static final DataPathShape DUMMY_SHAPE = new DataPathShape(0, 0);

	/**
	 * Builds one AnimatorSet that collapses removed entries onto their neighbours. The entries are
	 * hidden, prepareAnimSupportClassAndEntry records their originals and moves each onto its
	 * nearer neighbour while showing it again, and the shapes are regenerated; each regenerated
	 * shape then animates from its matching old shape to this collapsed form. When the set ends or
	 * is cancelled, the entries get their original x, y and y0 back, are hidden again, and the
	 * shapes are regenerated without them. Null or empty entries give an empty list.
	 */
	public static List getLineEntriesRemovalAnimatorList(final ZChart chart, final List entries, final ZChart.ChartType chartType) {
		List animatorList = new ArrayList();
		if (entries == null || entries.isEmpty()) {
			return animatorList;
		}
		IPlotObject plot = chart.getPlotObjects().get(chartType);
		// Captured before the regeneration below, so it holds the shapes as currently drawn and
		// supplies each animation's starting points.
		List oldShapeList = getPlotSeriesShapeList(chartType, plot);

		//Prepare entry map
		final HashMap<Entry, AnimSupportClass> entryMap = new HashMap<>();

		// Hidden before the neighbour lookup, so the visible-neighbour searches in
		// prepareAnimSupportClassAndEntry do not return another entry that is being removed.
		for (Entry entry : (List<Entry>) entries) {
			entry.isVisible = false;
		}

		prepareAnimSupportClassAndEntry(chart, entries, entryMap);
		// Only the final y values are recomputed here; axisCorrection is not called until the end
		// or cancel handler.
		chart.prepareFinalYValuesForChartData();
		if (isLineOrArea(chartType)) {
			LineShapeGenerator.generatePlotShapes(chart, chartType);
		} else {
			AreaRangeShapeGenerator.generatePlotShapes(chart);
		}

		List newShapeList = getPlotSeriesShapeList(chartType, chart.getPlotObjects().get(chartType));
		List animators = new ArrayList(newShapeList.size());
		for (IShape iShape : (List<IShape>) newShapeList) {
			DataPathShape newShape = (DataPathShape) iShape;
			// The result is cast and dereferenced without a null check, so every regenerated shape
			// needs a counterpart in oldShapeList.
			final DataPathShape oldShape = (DataPathShape) chart.getEquivalentOldShape(oldShapeList, newShape);

			LineDatasetOption option = (LineDatasetOption) ((DataSet) newShape.getData()).getDataSetOption();
			// STEPPED paths are not padded here; for the other modes the shorter point list is
			// padded so the evaluator receives start and end lists of equal length.
			if (option.mode != LineDatasetOption.Mode.STEPPED) {
				if (newShape.listOfPath.size() < oldShape.listOfPath.size()) {
					addPathObjectForLinear(newShape, oldShape, option.mode);
				} else if (oldShape.listOfPath.size() < newShape.listOfPath.size()) {
					addPathObjectForLinear(oldShape, newShape, option.mode);
				}
			}

			// ObjectAnimator drives the property by name, so DataPathShape needs a listOfPath
			// setter; the start is the old shape's point list and the end the new shape's.
			Animator lengthAnim = ObjectAnimator.ofObject(newShape, "listOfPath", new MyDataPathShapeEvaluator(), oldShape.listOfPath, newShape.listOfPath);
			animators.add(lengthAnim);
			lengthAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					setEnableForSubShapeExceptFill(newShape.getSubShapes(), true);
				}
			});

			// Markers and other non-fill sub-shapes stay hidden while the path moves and are
			// enabled again by the listener above when the line animation ends.
			setEnableForSubShapeExceptFill(newShape.getSubShapes(), false);
			DataPathShape oldFillShape = getFillShapeFromDataPathShape(oldShape);
			DataPathShape newFillShape = getFillShapeFromDataPathShape(newShape);

			// Fill is animated only when both the old and the new shape have a sub-shape labelled
			// fill.
			if (oldFillShape != null && newFillShape != null) {
				if (newFillShape.listOfPath.size() < oldFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(newFillShape, oldFillShape, option.mode);
					}
					// After padding, the new fill's top edge is overwritten with the stroke's
					// points and both fill lists get the same number of inserted copies, so the
					// fill stays on the line and the two lists keep equal length.
					setTopOfFillToLine(newShape.listOfPath, newFillShape.listOfPath, oldFillShape.listOfPath);
				} else if (oldFillShape.listOfPath.size() < newFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(oldFillShape, newFillShape, option.mode);
					}
					setTopOfFillToLine(oldShape.listOfPath, oldFillShape.listOfPath, newFillShape.listOfPath);
				}
				Animator fillAnim = ObjectAnimator.ofObject(newFillShape, "listOfPath", new MyDataPathShapeEvaluator(), oldFillShape.listOfPath, newFillShape.listOfPath);
				final DataPathShape finalNewFillShape = newFillShape;
				fillAnim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						setEnableForSubShapeExceptFill(finalNewFillShape.getSubShapes(), true);
					}
				});
				animators.add(fillAnim);
			}
		}

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
        // End and cancel do the same work, so either way the chart finishes with original
        // coordinates restored, the entries hidden, values and axes recomputed and shapes
        // regenerated.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
            	super.onAnimationCancel(animation);
                for (Entry entry : (List<Entry>) entries) {
                    // entryMap holds a record for every entry in entries, filled by
                    // prepareAnimSupportClassAndEntry, so each lookup here finds one.
                    entry.setY(entryMap.get(entry).origY);
                    entry.setY0(entryMap.get(entry).origY0);
                    entry.setX(entryMap.get(entry).origX);
                    entry.isVisible = false;
                }
                dataCalculationForAddAnimHelper(chart);
                if (isLineOrArea(chartType)) {
                    LineShapeGenerator.generatePlotShapes(chart, chartType);
                } else {
                    AreaRangeShapeGenerator.generatePlotShapes(chart);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Entry entry : (List<Entry>) entries) {
                    entry.setY(entryMap.get(entry).origY);
                    entry.setY0(entryMap.get(entry).origY0);
                    entry.setX(entryMap.get(entry).origX);
                    entry.isVisible = false;
				}
                dataCalculationForAddAnimHelper(chart);
                if (isLineOrArea(chartType)) {
                    LineShapeGenerator.generatePlotShapes(chart, chartType);
                } else {
                    AreaRangeShapeGenerator.generatePlotShapes(chart);
                }
            }
        });
		animatorList.add(animatorSet);
		return animatorList;
	}

	/**
	 * Animates from the caller's oldShapeList to shapes regenerated with the added entries hidden.
	 * When the set ends or is cancelled the entries are shown, x/y values for this type's sets are
	 * rebuilt, shapes are regenerated, the view is redrawn and touch is enabled again. Null or
	 * empty entries, or no current shapes for this type, give an empty list.
	 */
	public static List getLineEntriesAdditionAnimatorList(final ZChart chart, final List addedEntries, final ZChart.ChartType chartType, final List oldShapeList, long duration) {
		List animatorList = new ArrayList();

		if (addedEntries == null || addedEntries.isEmpty()) {
			return animatorList;
		}

		IPlotObject plot = chart.getPlotObjects().get(chartType);
		List oldNewShapeList = getPlotSeriesShapeList(chartType, plot);
		if (oldNewShapeList.isEmpty()) {
			return animatorList;
		}
		// Fetched before any recomputation; the end and cancel handlers pass these sets to
		// dataCalculationForRemoveAnimHelper to rebuild their x/y values.
		List finalLineSets = chart.getData().getDataSetByType(chartType);

		for (Entry entry : (List<Entry>) addedEntries) {
			entry.isVisible = false;
		}

		dataCalculationForAddAnimHelper(chart);

		if (isLineOrArea(chartType)) {
			LineShapeGenerator.generatePlotShapes(chart, chartType);
		} else {
			AreaRangeShapeGenerator.generatePlotShapes(chart);
		}

		List newShapeList = getPlotSeriesShapeList(chartType, chart.getPlotObjects().get(chartType));
		List animators = new ArrayList(newShapeList.size());
		for (IShape iShape : (List<IShape>)newShapeList) {
			DataPathShape newShape = (DataPathShape) iShape;
			// Start shapes come from the caller's oldShapeList; the list read at the top of the
			// method is only checked for emptiness.
			DataPathShape oldShape = (DataPathShape) chart.getEquivalentOldShape(oldShapeList, newShape);

			LineDatasetOption option = (LineDatasetOption) ((DataSet) newShape.getData()).getDataSetOption();
			if (option.mode != LineDatasetOption.Mode.STEPPED) {
				if (newShape.listOfPath.size() < oldShape.listOfPath.size()) {
					addPathObjectForLinear(newShape, oldShape, option.mode);
				} else if (oldShape.listOfPath.size() < newShape.listOfPath.size()) {
					addPathObjectForLinear(oldShape, newShape, option.mode);
				}
			}

			Animator lengthAnim = ObjectAnimator.ofObject(newShape, "listOfPath", new MyDataPathShapeEvaluator(), oldShape.listOfPath, newShape.listOfPath);
			animators.add(lengthAnim);
			// No listener re-enables these sub-shapes; the set's end handler regenerates the
			// shapes instead.
			setEnableForSubShapeExceptFill(newShape.getSubShapes(), false);
			DataPathShape oldFillShape = getFillShapeFromDataPathShape(oldShape);
			DataPathShape newFillShape = getFillShapeFromDataPathShape(newShape);

			if (oldFillShape != null && newFillShape != null) {
				if (newFillShape.listOfPath.size() < oldFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(newFillShape, oldFillShape, option.mode);
					}
					setTopOfFillToLine(newShape.listOfPath, newFillShape.listOfPath, oldFillShape.listOfPath);

				} else if (oldFillShape.listOfPath.size() < newFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(oldFillShape, newFillShape, option.mode);
					}
					setTopOfFillToLine(oldShape.listOfPath, oldFillShape.listOfPath, newFillShape.listOfPath);
				}
				Animator fillAnim = ObjectAnimator.ofObject(newFillShape, "listOfPath", new MyDataPathShapeEvaluator(), oldFillShape.listOfPath, newFillShape.listOfPath);
				animators.add(fillAnim);
			}
		}

		AnimatorSet animatorSet = new AnimatorSet();
		animators.add(CommonHelper.getInvalidateAnimator(chart));
		animatorSet.playTogether(animators);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				for (Entry entry : (List<Entry>) addedEntries) {
					entry.isVisible = true;
				}
				// The entries are shown before the x/y values are rebuilt, so the regenerated
				// shapes and the corrected axes include them.
				dataCalculationForRemoveAnimHelper(chart, finalLineSets);
				if (isLineOrArea(chartType)) {
					LineShapeGenerator.generatePlotShapes(chart, chartType);
				} else {
					AreaRangeShapeGenerator.generatePlotShapes(chart);
				}
				chart.invalidate();
				chart.setTouchEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				for (Entry entry : (List<Entry>) addedEntries) {
					entry.isVisible = true;
				}
				dataCalculationForRemoveAnimHelper(chart, finalLineSets);
				if (isLineOrArea(chartType)) {
					LineShapeGenerator.generatePlotShapes(chart, chartType);
				} else {
					AreaRangeShapeGenerator.generatePlotShapes(chart);
				}
				chart.invalidate();
				chart.setTouchEnabled(true);
			}

		});
		animatorList.add(animatorSet);
		return animatorList;
	}

	/**
	 * Morphs the caller's oldShapeList into the chart's current shapes for this type without
	 * changing entries or regenerating anything; the returned set has no set-level listener, only
	 * per-animator ones that re-enable markers. Null or empty addedEntries give an empty list.
	 */
	public static List getLineSeriesAlignAnimatorListForEntry(ZChart chart, List addedEntries, ZChart.ChartType chartType, List oldShapeList, long duration) {
		List animatorList = new ArrayList();
		if (addedEntries == null || addedEntries.isEmpty()) {
			return animatorList;
		}

		IPlotObject plot = chart.getPlotObjects().get(chartType);
		List newShapeList = getPlotSeriesShapeList(chartType, plot);
		List animators = new ArrayList(newShapeList.size());
		for (IShape iShape : (List<IShape>)newShapeList) {

			DataPathShape newShape = (DataPathShape) iShape;
			final DataPathShape oldShape = (DataPathShape) chart.getEquivalentOldShape(oldShapeList, newShape);

			LineDatasetOption option = (LineDatasetOption) ((DataSet) newShape.getData()).getDataSetOption();
			if (option.mode != LineDatasetOption.Mode.STEPPED) {
				if (newShape.listOfPath.size() < oldShape.listOfPath.size()) {
					addPathObjectForLinear(newShape, oldShape, option.mode);
				} else if (oldShape.listOfPath.size() < newShape.listOfPath.size()) {
					addPathObjectForLinear(oldShape, newShape, option.mode);
				}
			}
			Animator lengthAnim = ObjectAnimator.ofObject(newShape, "listOfPath", new MyDataPathShapeEvaluator(), oldShape.listOfPath, newShape.listOfPath);
			animators.add(lengthAnim);
			lengthAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					setEnableForSubShapeExceptFill(newShape.getSubShapes(), true);
				}
			});

			setEnableForSubShapeExceptFill(newShape.getSubShapes(), false);
			DataPathShape oldFillShape = getFillShapeFromDataPathShape(oldShape);
			DataPathShape newFillShape = getFillShapeFromDataPathShape(newShape);

			if (oldFillShape != null && newFillShape != null) {
				if (newFillShape.listOfPath.size() < oldFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(newFillShape, oldFillShape, option.mode);
					}
					setTopOfFillToLine(newShape.listOfPath, newFillShape.listOfPath, oldFillShape.listOfPath);
				} else if (oldFillShape.listOfPath.size() < newFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(oldFillShape, newFillShape, option.mode);
					}
					setTopOfFillToLine(oldShape.listOfPath, oldFillShape.listOfPath, newFillShape.listOfPath);
				}
				Animator fillAnim = ObjectAnimator.ofObject(newFillShape, "listOfPath", new MyDataPathShapeEvaluator(), oldFillShape.listOfPath, newFillShape.listOfPath);
				final DataPathShape finalNewFillShape = newFillShape;
				fillAnim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						setEnableForSubShapeExceptFill(finalNewFillShape.getSubShapes(), true);
					}
				});
				animators.add(fillAnim);
			}
		}

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorList.add(animatorSet);
		return animatorList;
	}

	/**
	 * Grows added entries out of their neighbours. Each entry is placed on its nearer visible
	 * neighbour, a series generated in that state is the starting shape, and the chart's current
	 * plot shapes are the end. Touch is disabled when the set starts; end and cancel restore each
	 * entry's original coordinates, keep it visible, rebuild values for this type's sets,
	 * regenerate shapes, redraw and enable touch again.
	 */
	public static List getLineEntriesAdditionAnimatorList(final ZChart chart, final List addedEntries, final ZChart.ChartType chartType) {
		List animatorList = new ArrayList();

		if (addedEntries == null || addedEntries.isEmpty()) {
			return animatorList;
		}

		IPlotObject plot = chart.getPlotObjects().get(chartType);
		List oldShapeList = getPlotSeriesShapeList(chartType, plot);
		if (oldShapeList.isEmpty()) {
			return animatorList;
		}

		//Prepare entry map
		final HashMap<Entry, AnimSupportClass> entryMap = new HashMap<>();
		final List finalLineSets = chart.getData().getDataSetByType(chartType);

        for (Entry entry : (List<Entry>) addedEntries) {
            entry.isVisible = false;
        }
		prepareAnimSupportClassAndEntry(chart, addedEntries, entryMap);
        dataCalculationForAddAnimHelper(chart);
        // Start shapes come from this separately generated series, with the entries at their
        // neighbours' positions; LineShapeGenerator is used whatever chartType is.
        List newShapeList1 = LineShapeGenerator.generatePlotSeries(chart, chartType).getShapeList();

		// End shapes are read from the chart's current plot objects, which this method has not
		// regenerated.
		List newShapeList = getPlotSeriesShapeList(chartType, chart.getPlotObjects().get(chartType));
		List animators = new ArrayList(newShapeList.size());
		for (IShape iShape : (List<IShape>)newShapeList) {
			DataPathShape newShape = (DataPathShape) iShape;
			// Paired against newShapeList1, the collapsed series, so oldShape here is the starting
			// form rather than the shape drawn before the call.
			DataPathShape oldShape = (DataPathShape) chart.getEquivalentOldShape(newShapeList1, newShape);

			LineDatasetOption option = (LineDatasetOption) ((DataSet) newShape.getData()).getDataSetOption();
			if (option.mode != LineDatasetOption.Mode.STEPPED) {
				if (newShape.listOfPath.size() < oldShape.listOfPath.size()) {
					addPathObjectForLinear(newShape, oldShape, option.mode);
				} else if (oldShape.listOfPath.size() < newShape.listOfPath.size()) {
					addPathObjectForLinear(oldShape, newShape, option.mode);
				}
			}

			Animator lengthAnim = ObjectAnimator.ofObject(newShape, "listOfPath", new MyDataPathShapeEvaluator(), oldShape.listOfPath, newShape.listOfPath);
			animators.add(lengthAnim);
			lengthAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					setEnableForSubShapeExceptFill(newShape.getSubShapes(), true);
				}
			});

			setEnableForSubShapeExceptFill(newShape.getSubShapes(), false);
			DataPathShape oldFillShape = getFillShapeFromDataPathShape(oldShape);
			DataPathShape newFillShape = getFillShapeFromDataPathShape(newShape);

			if (oldFillShape != null && newFillShape != null) {
				if (newFillShape.listOfPath.size() < oldFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(newFillShape, oldFillShape, option.mode);
					}
					setTopOfFillToLine(newShape.listOfPath, newFillShape.listOfPath, oldFillShape.listOfPath);
				} else if (oldFillShape.listOfPath.size() < newFillShape.listOfPath.size()) {
					if (option.mode != LineDatasetOption.Mode.STEPPED) {
						addPathObjectForLinear(oldFillShape, newFillShape, option.mode);
					}
					setTopOfFillToLine(oldShape.listOfPath, oldFillShape.listOfPath, newFillShape.listOfPath);
				}
				Animator fillAnim = ObjectAnimator.ofObject(newFillShape, "listOfPath", new MyDataPathShapeEvaluator(), oldFillShape.listOfPath, newFillShape.listOfPath);
				final DataPathShape finalNewFillShape = newFillShape;
				fillAnim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						setEnableForSubShapeExceptFill(finalNewFillShape.getSubShapes(), true);

					}
				});
				animators.add(fillAnim);
			}
		}

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Disabled for the whole run; both the cancel and the end handler enable it again.
                chart.setTouchEnabled(false);
            }

			@Override
			public void onAnimationCancel(Animator animation) {
				// Cancel does the same as end, so the entries are left at their original
				// coordinates and visible.
				for (Entry entry : (List<Entry>)addedEntries) {
					entry.setY(entryMap.get(entry).origY);
					entry.setY0(entryMap.get(entry).origY0);
					entry.setX(entryMap.get(entry).origX);
					entry.isVisible = true;
				}
				dataCalculationForRemoveAnimHelper(chart, finalLineSets);
				if (isLineOrArea(chartType)) {
					LineShapeGenerator.generatePlotShapes(chart, chartType);
				} else {
					AreaRangeShapeGenerator.generatePlotShapes(chart);
				}
				chart.invalidate();
				chart.setTouchEnabled(true);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				for (Entry entry : (List<Entry>)addedEntries) {
					entry.setY(entryMap.get(entry).origY);
					entry.setY0(entryMap.get(entry).origY0);
					entry.setX(entryMap.get(entry).origX);
					entry.isVisible = true;
				}
				dataCalculationForRemoveAnimHelper(chart, finalLineSets);
				if (isLineOrArea(chartType)) {
					LineShapeGenerator.generatePlotShapes(chart, chartType);
				} else {
					AreaRangeShapeGenerator.generatePlotShapes(chart);
				}
				chart.invalidate();
				chart.setTouchEnabled(true);
			}
		});
		animatorList.add(animatorSet);
		return animatorList;
	}

	/**
	 * Pairs shapes from the two lists by equal data and animates each pair from the old path to
	 * the new one, fill included. Unlike the entry animators it pads STEPPED paths too. A shape in
	 * new1 with no match in old gets no animator, and the nested loop compares every new shape
	 * with every old one.
	 */
	public static AnimatorSet getHeightAnimationForExistingShape(List old, List new1) {
		AnimatorSet animatorSet = new AnimatorSet();
		List animators = new ArrayList(new1.size());
		for (IShape iShape1 : (List<IShape>)new1) {
			for (IShape iShape2 : (List<IShape>)old) {
				DataPathShape oldStrokeShape = (DataPathShape) iShape2;
				final DataPathShape newStrokeShape = (DataPathShape) iShape1;

				LineDatasetOption option = (LineDatasetOption) ((DataSet) newStrokeShape.getData()).getDataSetOption();

				if (newStrokeShape.getData().equals(oldStrokeShape.getData())) {

					// Copied before padding grows newStrokeShape.listOfPath; the listener below
					// puts this copy back.
					final ArrayList originalPath = copy(newStrokeShape.listOfPath);
					if (newStrokeShape.listOfPath.size() < oldStrokeShape.listOfPath.size()) {
						//newShape is smaller
						addPathObjectForLinear(newStrokeShape, oldStrokeShape, option.mode);
					} else if (oldStrokeShape.listOfPath.size() < newStrokeShape.listOfPath.size()) {
						//oldShape is smaller
						addPathObjectForLinear(oldStrokeShape, newStrokeShape, option.mode);
					}
					Animator lengthAnim = ObjectAnimator.ofObject(newStrokeShape, "listOfPath", new MyDataPathShapeEvaluator(), oldStrokeShape.listOfPath, newStrokeShape.listOfPath);
					animators.add(lengthAnim);
					lengthAnim.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							setEnableForSubShapeExceptFill(newStrokeShape.getSubShapes(), true);
							// Restores the unpadded copy, so later morphs start from the real
							// point count rather than the padded one.
							newStrokeShape.listOfPath = originalPath;
						}
					});

					setEnableForSubShapeExceptFill(newStrokeShape.getSubShapes(), false);
					DataPathShape oldFillShape = getFillShapeFromDataPathShape(oldStrokeShape);
					final DataPathShape newFillShape = getFillShapeFromDataPathShape(newStrokeShape);
					if (oldFillShape != null && newFillShape != null) {

						// Same treatment for the fill: its unpadded list is saved here and
						// restored when the fill animation ends.
						final ArrayList originalFillPath = copy(newFillShape.listOfPath);

						if (newFillShape.listOfPath.size() < oldFillShape.listOfPath.size()) {
							addPathObjectForLinear(newFillShape, oldFillShape, option.mode);
							setTopOfFillToLine(newStrokeShape.listOfPath, newFillShape.listOfPath, oldFillShape.listOfPath);

						} else if (oldFillShape.listOfPath.size() < newFillShape.listOfPath.size()) {
							addPathObjectForLinear(oldFillShape, newFillShape, option.mode);
							setTopOfFillToLine(oldStrokeShape.listOfPath, oldFillShape.listOfPath, newFillShape.listOfPath);
						}
						Animator fillAnim = ObjectAnimator.ofObject(newFillShape, "listOfPath", new MyDataPathShapeEvaluator(), oldFillShape.listOfPath, newFillShape.listOfPath);
						fillAnim.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								newFillShape.listOfPath = originalFillPath;
							}
						});
						animators.add(fillAnim);
					}
				}
			}
		}
		animatorSet.playTogether(animators);
		return animatorSet;
	}

	/**
	 * Raises an added shape from a flat baseline: each point's value coordinate is replaced by the
	 * pixel for max(0, yMin) on the set's axis, the other coordinate is kept, and the shape
	 * animates from that baseline to its real path, with the fill doing the same. For example yMin
	 * = -5 gives a baseline at value 0 and yMin = 10 one at value 10. A null shape yields an empty
	 * AnimatorSet.
	 */
	public static AnimatorSet getHeightAnimForIncludedShape(final DataPathShape addedShape, ZChart chart) {
		if (addedShape != null) {
			List animators = new ArrayList(2);
			int index = ((DataSet) addedShape.getData()).getAxisIndex();
			double value = Math.max(0, chart.getData().getYMin(index));
			final float yFixedValue = chart.getYTransformer(index).getPixelForValue(value);
			final DataPathShape defaultStrokeShape = new DataPathShape();
			// For each line, cubic, move or close object it appends one of the same kind, so the
			// baseline matches the real list object for object; on a rotated chart the value axis
			// is horizontal, so x is pinned instead of y.
			for (int i = 0; i < addedShape.listOfPath.size(); i++) {
				if (addedShape.listOfPath.get(i) instanceof DataPathShape.LinePathObject) {
					if (chart.isRotated()) {
						defaultStrokeShape.lineTo(yFixedValue, ((DataPathShape.PathObject) addedShape.listOfPath.get(i)).y);
					} else {
						defaultStrokeShape.lineTo(((DataPathShape.PathObject) addedShape.listOfPath.get(i)).x, yFixedValue);
					}
				} else if (addedShape.listOfPath.get(i) instanceof DataPathShape.CubicPathObject) {
					DataPathShape.CubicPathObject pathObject = (DataPathShape.CubicPathObject) addedShape.listOfPath.get(i);
					if (chart.isRotated()) {
						// Rotated: the end point and both control points get the baseline x while
						// keeping their own y values.
						defaultStrokeShape.cubicTo(yFixedValue, pathObject.y, yFixedValue, pathObject.controlY1, yFixedValue, pathObject.controlY2);
					} else {
						defaultStrokeShape.cubicTo(pathObject.x, yFixedValue, pathObject.controlX1, yFixedValue, pathObject.controlX2, yFixedValue);
					}
				} else if (addedShape.listOfPath.get(i) instanceof DataPathShape.MovePathObject) {
					if (chart.isRotated()) {
						defaultStrokeShape.moveTo(yFixedValue, ((DataPathShape.PathObject)addedShape.listOfPath.get(i)).y);
					} else {
						defaultStrokeShape.moveTo(((DataPathShape.PathObject)addedShape.listOfPath.get(i)).x, yFixedValue);
					}
				} else if (addedShape.listOfPath.get(i) instanceof DataPathShape.ClosePathObject) {
					defaultStrokeShape.close();
				}
			}

			Animator addAnim = ObjectAnimator.ofObject(addedShape, "listOfPath", new MyDataPathShapeEvaluator(), defaultStrokeShape.listOfPath, addedShape.listOfPath);
			animators.add(addAnim);

			// Markers stay hidden until the whole set ends, when the set's listener enables them.
			setEnableForSubShapeExceptFill(addedShape.getSubShapes(), false);
			DataPathShape fillShape = getFillShapeFromDataPathShape(addedShape);
			if (fillShape != null) {
				DataPathShape defaultFillShape = new DataPathShape();
				for (int i = 0; i < fillShape.listOfPath.size(); i++) {
					if (fillShape.listOfPath.get(i) instanceof DataPathShape.LinePathObject) {
						if (chart.isRotated()) {
							defaultFillShape.lineTo(yFixedValue, ((DataPathShape.PathObject) fillShape.listOfPath.get(i)).y);
						} else {
							defaultFillShape.lineTo(((DataPathShape.PathObject) fillShape.listOfPath.get(i)).x, yFixedValue);
						}
					} else if (fillShape.listOfPath.get(i) instanceof DataPathShape.CubicPathObject) {
						DataPathShape.CubicPathObject cubicPathObject = (DataPathShape.CubicPathObject) fillShape.listOfPath.get(i);
						if (chart.isRotated()) {
							defaultFillShape.cubicTo(yFixedValue, cubicPathObject.y, yFixedValue, cubicPathObject.controlY1, yFixedValue, cubicPathObject.controlY2);
						} else {
							defaultFillShape.cubicTo(cubicPathObject.x, yFixedValue, cubicPathObject.controlX1, yFixedValue, cubicPathObject.controlX2, yFixedValue);
						}
					} else if (fillShape.listOfPath.get(i) instanceof DataPathShape.MovePathObject) {
						if (chart.isRotated()) {
							defaultFillShape.moveTo(yFixedValue, ((DataPathShape.PathObject) fillShape.listOfPath.get(i)).y);
						} else {
							defaultFillShape.moveTo(((DataPathShape.PathObject) fillShape.listOfPath.get(i)).x, yFixedValue);
						}
					} else if (fillShape.listOfPath.get(i) instanceof DataPathShape.ClosePathObject) {
						defaultFillShape.close();
					}
				}

				// The fill rises from its own baseline copy, built the same way as the stroke's
				// above, in the same playTogether group.
				Animator fillAnim = ObjectAnimator.ofObject(fillShape, "listOfPath", new MyDataPathShapeEvaluator(), defaultFillShape.listOfPath, fillShape.listOfPath);
				animators.add(fillAnim);
			}

			final AnimatorSet set = new AnimatorSet();
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					setEnableForSubShapeExceptFill(addedShape.getSubShapes(), true);
				}
			});
			set.playTogether(animators);
			return set;
		} else {
			return new AnimatorSet();
		}
	}

	/**
	 * Enables or disables every sub-shape except those labelled fill; a null list is ignored.
	 */
	public static void setEnableForSubShapeExceptFill(List subShapes, boolean enable) {
		if (subShapes != null) {
			for (IShape subShape : (List<IShape>)subShapes) {
				DataAbstractShape shape = (AbstractShape) subShape;
				if (!shape.getLabel().equals("fill")) {
					shape.setEnabled(enable);
				}
			}
		}
	}

	/**
	 * Returns the first sub-shape labelled fill, or null when there is none, which is what makes
	 * callers skip the fill animation.
	 */
	public static DataPathShape getFillShapeFromDataPathShape(DataPathShape pathShape) {
		for (IShape subShape : pathShape.getSubShapes()) {
			DataAbstractShape shape = (AbstractShape) subShape;
			if (shape.getLabel().equals("fill")) {
				return (DataPathShape) shape;
			}
		}
		return null;
	}

	/**
	 * Makes origFill's top edge follow the stroke: at every index where both lists hold the same
	 * kind of object (line, cubic or move), the stroke's coordinates are copied into origFill in
	 * place, so origFill must be at least as long as the stroke list. Beforehand it finds
	 * closeIndex with getSecondClosePathObjectIndex; when the stroke is longer than that index,
	 * diff = stroke size − closeIndex copies are inserted at index stroke size in both fill lists.
	 * Example: an 8-object origFill whose objects at 6 and 5 differ gives closeIndex 5; a 7-object
	 * stroke gives diff 2, so two copies go in at index 7 and origFill grows to 10.
	 */
	public static void setTopOfFillToLine(List<DataPathShape.PathObject> modifiedShape, ArrayList<DataPathShape.PathObject> origFill, ArrayList<DataPathShape.PathObject> baseFill) {
		int closeIndex = getSecondClosePathObjectIndex(origFill);
		int diff = 0;
		DataPathShape.PathObject closePathObject = null;
		DataPathShape.PathObject basePathObject = null;
		if (closeIndex != -1 && modifiedShape.size() > closeIndex) {
			diff = modifiedShape.size() - closeIndex;
			// Copied before the loop below overwrites origFill, so the inserted objects keep the
			// pre-update coordinates; the same copy instance is inserted diff times.
			closePathObject = copy(getSecondClosePathObject(origFill));
			basePathObject = copy(getSecondClosePathObject(baseFill));
		}

		for (int i = 0; i < modifiedShape.size(); i++) {
			if (modifiedShape.get(i) instanceof DataPathShape.LinePathObject && origFill.get(i) instanceof DataPathShape.LinePathObject) {
				DataPathShape.LinePathObject line = (DataPathShape.LinePathObject) modifiedShape.get(i);
				DataPathShape.LinePathObject fillLine = (DataPathShape.LinePathObject) origFill.get(i);
				fillLine.x = line.x;
				fillLine.y = line.y;
			} else if (modifiedShape.get(i) instanceof DataPathShape.CubicPathObject && origFill.get(i) instanceof DataPathShape.CubicPathObject) {
				DataPathShape.CubicPathObject cubic = (DataPathShape.CubicPathObject) modifiedShape.get(i);
				DataPathShape.CubicPathObject fillCubicLine = (DataPathShape.CubicPathObject) origFill.get(i);
				fillCubicLine.x = cubic.x;
				fillCubicLine.y = cubic.y;
				fillCubicLine.controlX1 = cubic.controlX1;
				fillCubicLine.controlY1 = cubic.controlY1;
				fillCubicLine.controlX2 = cubic.controlX2;
				fillCubicLine.controlY2 = cubic.controlY2;
			} else if (modifiedShape.get(i) instanceof DataPathShape.MovePathObject && origFill.get(i) instanceof DataPathShape.MovePathObject) {
				DataPathShape.MovePathObject move = (DataPathShape.MovePathObject)modifiedShape.get(i);
				DataPathShape.MovePathObject fillMoePathObject = (DataPathShape.MovePathObject)origFill.get(i);
				fillMoePathObject.x = move.x;
				fillMoePathObject.y = move.y;
			}
		}
		if (closePathObject != null && baseFill != null) {
			for (int i = 0; i < diff; i++) {
				origFill.add(modifiedShape.size(), closePathObject);
				baseFill.add(modifiedShape.size(), basePathObject);
			}
		}
	}

	/**
	 * Inserts newPathObjectCount extra objects into listOfPath, each duplicating an existing
	 * point, spread along the list: gap is how many insertions happen at one spot and step how far
	 * index then jumps. Example, LINEAR, [M, L1, L2, L3, L4] with 3 new objects: target 8, gap =
	 * ceil(3/4) = 1, step = (int) max(1, 4/3) = 1, start index 1; copies go after L1, then index
	 * (1+1+1)%6 = 3 picks L2, then (3+2)%7 = 5 picks L3, giving [M, L1, L1, L2, L2, L3, L3, L4].
	 */
	public static void addPathObjectsForLinear(List<DataPathShape.PathObject> listOfPath, int newPathObjectCount, LineDatasetOption.Mode mode) {
		boolean isStepped = mode == LineDatasetOption.Mode.STEPPED;
		// The target size is fixed before the stepped halving below, so the loop still stops only
		// when the full count has been inserted.
		int totalNoOfPoints = listOfPath.size() + newPathObjectCount;
		// Stepped line insertions add two objects each, so the number of insertion spots is halved
		// and gap and step are doubled to keep pairs together.
		if (isStepped) {
			newPathObjectCount /= 2;
		}
		// With a single object, size − 1 is zero and the float division gives infinity, so gap
		// becomes Integer.MAX_VALUE and index never advances; that case is handled by the size-1
		// branch further down.
		int gap = (int) Math.max(1, Math.ceil(newPathObjectCount / (float) (listOfPath.size() - 1)));
		if (isStepped) {
			gap *= 2;
		}
		// Math.floor applies only to size − 1; the float division by the count is then truncated
		// by the int cast, and the result is never below 1.
		int step = (int) Math.max(1, Math.floor(listOfPath.size() - 1f) / newPathObjectCount);
		if (isStepped) {
			step *= 2;
			step %= listOfPath.size();
		}
		// Insertion begins one step into the list, not at index 0, unless step is a multiple of
		// the size.
		int index = step % listOfPath.size();
		int pointsAdded = 0;
		DataPathShape tempShape = new DataPathShape(0, 0);
		// Each pass inserts one copy (two for a stepped line) right after the current point, or
		// after the next line or cubic object when the current one is neither.
		while (listOfPath.size() < totalNoOfPoints) {

			DataPathShape.PathObject currentPoint = listOfPath.get(index);
			if (currentPoint instanceof DataPathShape.LinePathObject) { //If the point is a LinePathObject, we add a LinePathObject
				listOfPath.add(index + 1, new DataPathShape.LinePathObject(currentPoint.x, currentPoint.y));
				if (isStepped) {
					listOfPath.add(index + 2, new DataPathShape.LinePathObject(currentPoint.x, currentPoint.y));
					pointsAdded++; //incrementing for second point that is also added
				}
			} else if (currentPoint instanceof DataPathShape.CubicPathObject) { //If the point is a CubicPathObject, we add a CubicPathObject
				DataPathShape.CubicPathObject cPoint = (DataPathShape.CubicPathObject) currentPoint;
				listOfPath.add(index + 1, new DataPathShape.CubicPathObject(cPoint.x, cPoint.y, cPoint.controlX1, cPoint.controlY1, cPoint.controlX2, cPoint.controlY2));
			} else { //If it is empty or Move or Close PathObject:
				int j = (index + 1) % listOfPath.size();
				// For a one-object list, that object is cast to MovePathObject and a line (LINEAR)
				// or a cubic whose control points equal its end point (other modes) is appended at
				// the same position.
				if (listOfPath.size() == 1) {
					if (mode == LineDatasetOption.Mode.LINEAR) {
						//Length: 1 and it is Move/close pathobject.
						DataPathShape.PathObject nextPoint = (DataPathShape.MovePathObject) currentPoint;
						listOfPath.add(j + 1, new DataPathShape.LinePathObject(nextPoint.x, nextPoint.y));
					} else {
						//Length: 1 and it is Move/close pathobject.
						DataPathShape.PathObject nextPoint = (DataPathShape.MovePathObject) currentPoint;
						listOfPath.add(j + 1, new DataPathShape.CubicPathObject(nextPoint.x, nextPoint.y, nextPoint.x, nextPoint.y, nextPoint.x, nextPoint.y));
					}
				} else {
					DataPathShape.PathObject nextPoint = listOfPath.get(j); //We get the next point
					boolean isLineOrCubic;
					// Scans forward without wrapping and depends on a line or cubic object
					// existing after j.
					while (true) {
						isLineOrCubic = nextPoint instanceof DataPathShape.LinePathObject || nextPoint instanceof DataPathShape.CubicPathObject;
						if (isLineOrCubic) {
							break;
						}
						j = j + 1;
						nextPoint = listOfPath.get(j);
					}
					if (isLineOrCubic) {
						if (nextPoint instanceof DataPathShape.LinePathObject) {
							//Next point is a LinePathObject, we add a LinePathObject
							listOfPath.add(j + 1, new DataPathShape.LinePathObject(nextPoint.x, nextPoint.y));
						} else if (nextPoint instanceof DataPathShape.CubicPathObject) {
							//Next point is a CubicPathObject, we add a CubicPathObject
							DataPathShape.CubicPathObject cPoint = (DataPathShape.CubicPathObject) nextPoint;
							listOfPath.add(j + 1, new DataPathShape.CubicPathObject(cPoint.x, cPoint.y, cPoint.controlX1, cPoint.controlY1, cPoint.controlX2, cPoint.controlY2));
						}
					}
				}
			}
			pointsAdded++;
			// After gap insertions at one spot, index moves past them plus step, wraps by the new
			// size and is kept at 1 or above, so index 0 is not chosen again.
			if (pointsAdded == gap) {
				pointsAdded = 0;
				index = (index + step + gap) % listOfPath.size();
				index = Math.max(1, index);
			}
		}
		tempShape.listOfPath.clear();
	}

	/**
	 * Pads smallerSetShape contour by contour so its point count matches largerSetShape, and the
	 * animator gets start and end lists of equal length. Both shapes are walked in lockstep, and
	 * only the shorter contour of a pair is padded. smallerSetShape.listOfPath is replaced with a
	 * new list, and so is largerSetShape.listOfPath when the contour counts match, so callers that
	 * hold the old lists keep the unpadded points.
	 */
	public static void addPathObjectForLinear(DataPathShape smallerSetShape, DataPathShape largerSetShape, LineDatasetOption.Mode mode) {
		ArrayList tempShape = new ArrayList(smallerSetShape.listOfPath.size());
		ArrayList largerTempShape = new ArrayList(largerSetShape.listOfPath.size());
		int smallerCount = smallerSetShape.getContourSize();
		int largerCount = largerSetShape.getContourSize();
		// When the two shapes have different contour counts nothing is copied into tempShape, so
		// smallerSetShape ends with an empty list and largerSetShape keeps its own; resetContour
		// is still called on both.
		if (smallerCount == largerCount) {
			int contourCount = smallerCount;
			while (contourCount-- > 0) {
				ArrayList smallerContourShape = smallerSetShape.nextContour();
				ArrayList largerContourShape = largerSetShape.nextContour();
				if (smallerContourShape.size() < largerContourShape.size()) {
					addPathObjectsForLinear(smallerContourShape, Math.abs(smallerContourShape.size() - largerContourShape.size()), mode);
					tempShape.addAll(smallerContourShape);
				} else if (largerContourShape.size() < smallerContourShape.size()) {
					// Here the smaller shape's contour is the longer one, so the larger shape's
					// contour is padded instead; each list still receives its own contour.
					addPathObjectsForLinear(largerContourShape, Math.abs(smallerContourShape.size() - largerContourShape.size()), mode);
					tempShape.addAll(smallerContourShape);
				} else {
					tempShape.addAll(smallerContourShape);
				}
				// largerTempShape is rebuilt from the contours, padded or not, and replaces
				// largerSetShape.listOfPath after the loop.
				largerTempShape.addAll(largerContourShape);
			}
			largerSetShape.listOfPath = largerTempShape;
		}
		smallerSetShape.resetContour();
		largerSetShape.resetContour();
		smallerSetShape.listOfPath = tempShape;
	}

	/**
	 * Builds the highlight: a black 3-pixel line across the content area at the x pixel of the
	 * first selected entry (horizontal when the chart is rotated), carrying one filled marker per
	 * selected entry as sub-shapes. A null list returns null; the list must otherwise hold at
	 * least one entry, since element 0 is read unchecked.
	 */
	public static AbstractShape getHighLightedShapes(List<Entry> selectedEntry, ZChart chart) {
		if (selectedEntry == null) {
			return null;
		}
		DataSet data = chart.getData().getDataSetForEntry(selectedEntry.get(0));

		float[] valsForPlaceMarkerView = new float[2];
		int axisIndex = data.getAxisIndex();
		// Taken for the first entry's axis, then indexed by each entry's data-set index and entry
		// index; element [0] of each array goes through the x transformer and element [1] through
		// the set's y transformer.
		HashMap<Integer, LinkedHashMap<Integer, double[]>> yPoints = chart.getFinalYDataValues().get(axisIndex);

		valsForPlaceMarkerView[0] = chart.getXTransformer().getPixelForValue(selectedEntry.get(0).getX());

		Path path = new Path();
		if (chart.isRotated()) {
			path.moveTo(chart.getViewPortHandler().contentLeft(), valsForPlaceMarkerView[0]);
			path.lineTo(chart.getViewPortHandler().contentRight(), valsForPlaceMarkerView[0]);
		} else {
			path.moveTo(valsForPlaceMarkerView[0], chart.getViewPortHandler().contentTop());
			path.lineTo(valsForPlaceMarkerView[0], chart.getViewPortHandler().contentBottom());
		}
		SimplePathShape line = new SimplePathShape();
		line.setPath(path);
		line.setLabel("highlight");
		line.setStrokeColor(Color.BLACK);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(3f);

		List markers = new ArrayList(selectedEntry.size());

		for (Entry entry: selectedEntry) {
			DataSet entries = chart.getData().getDataSetForEntry(entry);
			int entryIndex = entries.getEntryIndex(entry);
			int dataSetIndex = chart.getData().getIndexOfDataSet(entries);
			LineDatasetOption option = (LineDatasetOption) entries.getDataSetOption();
			// Entries of hidden data sets, or of sets without shape properties, get no marker.
			if (!(entries.isVisible())) {
				continue;
			}
			if (option.getShapeProperties() == null) {
				continue;
			}
			// Marker side is the smaller of the configured width and height plus
			// Utils.convertDpToPixel(2); for example 8 by 10 gives 8 plus that converted amount,
			// and the bound is square.
			float markerSize = Math.min(option.getShapeProperties().getSize().width, option.getShapeProperties().getSize().height) + Utils.convertDpToPixel(1 +1);
			float[] marker = new float[]{chart.getXTransformer().getPixelForValue(yPoints.get(dataSetIndex).get(entryIndex)[0]), chart.getYTransformer(entries.getAxisIndex()).getPixelForValue(yPoints.get(dataSetIndex).get(entryIndex)[1])};
			MarkerShape markerShape;
			// On a rotated chart the axes swap, so the value pixel becomes x and the category
			// pixel y.
			if (chart.isRotated()) {
				markerShape = new MarkerShape();
				markerShape.setX(marker[1]);
				markerShape.setY(marker[0]);
			} else {
				markerShape = new MarkerShape();
				markerShape.setX(marker[0]);
				markerShape.setY(marker[1]);
			}
			markerShape.setBoundSize(FSize.getInstance(markerSize, markerSize));
			markerShape.setType(option.getShapeProperties().getType());
			markerShape.setStyle(Paint.Style.FILL);
			markerShape.setColor(option.getShapeProperties().getFillColor());
			markers.add(markerShape);
		}
		line.setSubShapes(markers);
		return line;
	}


	/**
	 * Replaces any current highlight with one for selectedEntries. If the first entry's x lies
	 * strictly inside the current x-axis range the highlight is drawn at once; otherwise touch is
	 * disabled, the view is animated over 300 ms to that x, and 350 ms later touch is enabled and
	 * the highlight drawn. A null list clears the selection and redraws; an empty list only clears
	 * the highlight shapes.
	 */
	public static void highlightEntries(final ZChart chart, final List selectedEntries) {
		chart.highlightShapes.clear();
		if (selectedEntries != null && selectedEntries.size() > 0) {
			final Entry selectedEntry = (Entry) selectedEntries.get(0);
			// Both comparisons are strict, so an entry exactly on the axis minimum or maximum
			// takes the scrolling branch.
			if (selectedEntry.getX() < chart.getXAxis().getCurrentAxisMax() && selectedEntry.getX() > chart.getXAxis().getCurrentAxisMin()) {
				AbstractShape highLightedShape = getHighLightedShapes(selectedEntries, chart);
				chart.highlightShapes.add(highLightedShape);
				chart.selectEntry(selectedEntries);
				chart.invalidate();
			} else {
				chart.setTouchEnabled(false);
				DataSet entries = chart.getData().getDataSetForEntry(selectedEntry);
				int axisIndex = entries.getAxisIndex();
				chart.moveViewToAnimated(selectedEntry.getX(), 0, chart.getYAxisList().get(axisIndex).getAxisIndex(), null, 300);
				// The no-argument Handler posts to the calling thread's Looper, so this branch
				// needs a thread that has one; the 350 ms delay runs 50 ms past the 300 ms move.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						chart.setTouchEnabled(true);
						AbstractShape highLightedShape = getHighLightedShapes(selectedEntries, chart);
						chart.highlightShapes.add(highLightedShape);
						chart.selectEntry(selectedEntries);
						chart.invalidate();
					}
				}, 350);
			}
		} else if (selectedEntries == null) {
			chart.selectEntry(null);
			chart.invalidate();
		}
	}

	/**
	 * Fades each current shape whose data set is among this type's sets in addedDataSets, and its
	 * fill, to alpha 0, hiding its markers at once; no shape is removed from the plot here.
	 * Returns an empty list when no sets of this type are given or no shapes exist.
	 */
	public static List getLineSeriesRemovalAnimatorList(ZChart chart, List addedDataSets, ZChart.ChartType chartType) {
		List animatorList = new ArrayList();
		List addedAreaSets = ChartData.getDataSetByType(addedDataSets, chartType);

		List oldShapeList = getPlotSeriesShapeList(chartType, chart.getPlotObjects().get(chartType));
		if (addedAreaSets == null || addedAreaSets.isEmpty() || oldShapeList.isEmpty()) {
			return animatorList;
		}


		final AnimatorSet set = new AnimatorSet();
		for (IShape iShape : (List<IShape>)oldShapeList) {
			AbstractShape shape = (AbstractShape) iShape;
			if (addedAreaSets.contains(shape.getData())) {

				// Fades from the shape's present alpha, so a shape that is already partly faded
				// continues from its current value.
				Animator disableShapeAnim = CommonHelper.getInterpolateAlphaAnimation(shape, chart, shape.getAlpha(), 0);
				setEnableForSubShapeExceptFill(shape.getSubShapes(), false);
				// Animators added with separate play calls and no ordering between them start
				// together when the set starts.
				set.play(disableShapeAnim);
				DataPathShape curFillShape = getFillShapeFromDataPathShape((DataPathShape) shape);
				if (curFillShape != null) {
					disableShapeAnim = CommonHelper.getInterpolateAlphaAnimation(curFillShape, chart, curFillShape.getAlpha(), 0);
					set.play(disableShapeAnim);
				}
			}
		}
		animatorList.add(set);
		return animatorList;
	}

	/**
	 * Wraps getHeightAnimationForExistingShape, morphing the caller-held old shapes into the
	 * current plot shapes for this chart type.
	 */
	public static List getLineSeriesAlignAnimatorListForSet(ZChart chart, List addedDataSets, ZChart.ChartType chartType, List oldShapeList, long duration) {
		List animatorList = new ArrayList();
		IPlotObject plot = chart.getPlotObjects().get(chartType);
		List shapeList = getPlotSeriesShapeList(chartType, plot);

		animatorList.add(getHeightAnimationForExistingShape(oldShapeList, shapeList));
		return animatorList;
	}

	/**
	 * Removes from the plot series, or disables, every shape whose data set is in addedDataSets.
	 * getPlotSeriesShapeList returns the series' own list when one exists, so removal changes the
	 * plot itself. Matches are collected first and removed after the loop, since removing while
	 * iterating would throw ConcurrentModificationException.
	 */
	static void removeOrDisableLineShapes(ZChart chart, List addedDataSets, ZChart.ChartType chartType, boolean toBeRemoved) {
		IPlotObject plot = chart.getPlotObjects().get(chartType);
		List shapeList = getPlotSeriesShapeList(chartType, plot);

		List addedRadarSets = addedDataSets;
		if (addedRadarSets == null || addedRadarSets.isEmpty() || shapeList.isEmpty()) {
			return;
		}

		List removedShapes = new ArrayList();
		for (IShape iShape : (List<IShape>)shapeList) {
			DataAbstractShape shape = (DataAbstractShape) ((DataPathShape)iShape);
			if ((addedRadarSets.contains((DataSet) shape.getData()))) {
				if (toBeRemoved) {
					removedShapes.add(shape);
				} else {
					shape.setEnabled(false);
				}
			}
		}
		if (toBeRemoved) {
			shapeList.removeAll(removedShapes);
		}
	}

	/**
	 * Sets with an AreaRadarDataSetOption rise from a baseline by height; every other set is drawn
	 * along its length. Line animators come before area ones in the returned list.
	 */
	public static List getLineAddAnimatorList(ZChart chart, List addedDataSets, ZChart.ChartType chartType, List oldShapeList) {
		List animatorList = new ArrayList();
		List lineSets = new ArrayList();
		List areaSets = new ArrayList();
		for (DataSet dataSet : (List<DataSet>)addedDataSets) {
			if (dataSet.getDataSetOption() instanceof AreaRadarDataSetOption) {
				areaSets.add(dataSet);
			} else {
				lineSets.add(dataSet);
			}
		}

		// Every old shape is enabled again, undoing any disabling such as
		// removeOrDisableLineShapes applies, before the include animations are built.
		for (IShape iShape : (List<IShape>)oldShapeList) {
			iShape.setEnabled(true);
		}

		if (!lineSets.isEmpty()) {
			animatorList.addAll(getIncludeAnimationsByLength(chart, lineSets));
		}
		if (!areaSets.isEmpty()) {
			animatorList.addAll(getIncludeAnimationsByHeight(chart, areaSets, chartType));
		}
		return animatorList;
	}

	/**
	 * Draws each added line on from its start with a dash effect: the path length L is summed over
	 * every contour, the dash starts as [0, L] so nothing shows, and a ValueAnimator grows the
	 * visible dash from 0 to L. With contours of 120 and 80 pixels, L = 200 and at half the run
	 * 100 pixels are drawn. Sub-shapes stay disabled until the end.
	 */
	private static List getIncludeAnimationsByLength(ZChart chart, List added) {
		List animators = new ArrayList();
		for (DataSet set : (List<DataSet>)added) {
			final DataPathShape addedShape = (DataPathShape) chart.getShapeForObject(set);
			if (addedShape != null) {

				if (addedShape.getSubShapes() != null) {
					for (IShape subShape : addedShape.getSubShapes()) {
						subShape.setEnabled(false);
					}
				}

				Path shapePath = MEASURE_PATH;
				shapePath.reset();

				// getPath fills the shared MEASURE_PATH; the first getLength covers the first
				// contour and each successful nextContour moves to the next one, whose length is
				// added.
				PathMeasure measure = new PathMeasure(addedShape.getPath(shapePath), false);
				float length = measure.getLength();
				while (measure.nextContour()) {
					length += measure.getLength();
				}

				final PathEffect originalPathEffect = addedShape.getPathEffect();
				// Set before the animator runs so the line is hidden until the first update.
				addedShape.setPathEffect(new DashPathEffect(new float[]{0, length}, 0));
				final float finalLength = length;
				final ValueAnimator animator = ValueAnimator.ofFloat(0, length);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						Float value = (Float) animation.getAnimatedValue();
						// The gap equals the whole length, so the dash pattern does not repeat
						// within the path.
						DashPathEffect dashPathEffect = new DashPathEffect(new float[]{value, finalLength}, 0);
						// An existing effect is composed with the reveal rather than replaced by
						// it.
						if (originalPathEffect != null) {
							ComposePathEffect pathEffect = new ComposePathEffect(originalPathEffect, dashPathEffect);
							addedShape.setPathEffect(pathEffect);
						} else {
							addedShape.setPathEffect(dashPathEffect);
						}
						// Restores the original effect on the final frame; the end listener does
						// it again, which also covers cancel, since Android calls onAnimationEnd
						// after onAnimationCancel.
						if (animation.getAnimatedFraction() == 1) {
							addedShape.setPathEffect(originalPathEffect);
						}
					}
				});
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						addedShape.setPathEffect(originalPathEffect);
						if (addedShape.getSubShapes() != null) {
							for (IShape subShape : addedShape.getSubShapes()) {
								subShape.setEnabled(true);
							}
						}
					}
				});
				animators.add(animator);
			}
		}
		return animators;
	}

	/**
	 * One height animation per added set, looked up by set and chart type; a set with no shape
	 * still adds an empty AnimatorSet.
	 */
	private static List getIncludeAnimationsByHeight(ZChart chart, List added, ZChart.ChartType chartType) {
		List animators = new ArrayList();
		for (DataSet set : (List<DataSet>)added) {
			DataPathShape addedShape = (DataPathShape) chart.getShapeForObject(set, chartType);
			AnimatorSet animatorSet = getHeightAnimForIncludedShape(addedShape, chart);
			animators.add(animatorSet);
		}
		return animators;
	}


	/**
	 * Per-entry record kept while an entry sits on a neighbour: the neighbours found for it and
	 * its original x, y and y0, which the end and cancel handlers write back.
	 */
	private static class AnimSupportClass {

		public Entry nextEntry;
		public Entry prevEntry;
		public double origX, origY, origY0;

		public AnimSupportClass(Entry prevEntry, Entry nextEntry, double origX, double origY, double origY0) {
			this.prevEntry = prevEntry;
			this.nextEntry = nextEntry;
			this.origX = origX;
			this.origY = origY;
			this.origY0 = origY0;
		}
	}

	//utility functions
	public static ArrayList copy(ArrayList array) {
		// Deep-copies a path list object by object, so later padding or edits leave the source
		// untouched; objects of any other class are left out of the copy.
		DUMMY_SHAPE.listOfPath.clear();
		ArrayList pathObjects = new ArrayList(array.size());
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i) instanceof DataPathShape.LinePathObject) {
				DataPathShape.LinePathObject obj = (DataPathShape.LinePathObject) array.get(i);
				pathObjects.add(new DataPathShape.LinePathObject(obj.x, obj.y));
			} else if (array.get(i) instanceof DataPathShape.CubicPathObject) {
				DataPathShape.CubicPathObject obj = (DataPathShape.CubicPathObject) array.get(i);
				pathObjects.add(new DataPathShape.CubicPathObject(obj.x, obj.y, obj.controlX1, obj.controlY1, obj.controlX2, obj.controlY2));
			} else if (array.get(i) instanceof DataPathShape.MovePathObject) {
				DataPathShape.MovePathObject obj = (DataPathShape.MovePathObject) array.get(i);
				pathObjects.add(new DataPathShape.MovePathObject(obj.x, obj.y));
			} else if (array.get(i) instanceof DataPathShape.ClosePathObject) {
				pathObjects.add(new DataPathShape.ClosePathObject());
			}
		}
		return pathObjects;
	}

	/**
	 * Copies one path object; null returns null, and any object that is not a line, cubic or move
	 * becomes a new close object.
	 */
	private static DataPathShape.PathObject copy(DataPathShape.PathObject pathObject) {
		DUMMY_SHAPE.listOfPath.clear();
		if (pathObject == null) {
			return null;
		}
		DataPathShape.PathObject object = null;
		if (pathObject instanceof DataPathShape.LinePathObject) {
			DataPathShape.LinePathObject obj = (DataPathShape.LinePathObject) pathObject;
			object = new DataPathShape.LinePathObject(obj.x, obj.y);
		} else if (pathObject instanceof DataPathShape.CubicPathObject) {
			DataPathShape.CubicPathObject obj = (DataPathShape.CubicPathObject) pathObject;
			object = new DataPathShape.CubicPathObject(obj.x, obj.y, obj.controlX1, obj.controlY1, obj.controlX2, obj.controlY2);
		} else if (pathObject instanceof DataPathShape.MovePathObject) {
			DataPathShape.MovePathObject obj = (DataPathShape.MovePathObject) pathObject;
			object = new DataPathShape.MovePathObject(obj.x, obj.y);
		} else {
			object = new DataPathShape.ClosePathObject();
		}
		return object;
	}

	/**
	 * Scans back from index size − 2 for the first object that differs from the one at size − 2
	 * and returns it; index 0 is never examined, and fewer than two objects or no difference gives
	 * null. Since isSame never matches move or close objects, a move or close at size − 2 is
	 * returned at once.
	 */
	private static DataPathShape.PathObject getSecondClosePathObject(ArrayList array) {
		if (array.size() < 2) {
			return null;
		}
		DataPathShape.PathObject base = (DataPathShape.PathObject) array.get(array.size() - 2);
		for (int i = array.size() - 2; i > 0; i--) {
			DataPathShape.PathObject pathObject = (DataPathShape.PathObject) array.get(i);
			if (!isSame(base, pathObject)) {
				return pathObject;
			}
		}
		return null;
	}

	/**
	 * Same scan as getSecondClosePathObject but returns the index, or −1; setTopOfFillToLine uses
	 * this index as the insertion threshold and the object from the other method as the inserted
	 * copy, so the two scans must stay identical.
	 */
	private static int getSecondClosePathObjectIndex(ArrayList array) {
		if (array.size() < 2) {
			return -1;
		}
		DataPathShape.PathObject base = (DataPathShape.PathObject) array.get(array.size() - 2);
		for (int i = array.size() - 2; i > 0; i--) {
			DataPathShape.PathObject pathObject = (DataPathShape.PathObject) array.get(i);
			if (!isSame(base, pathObject)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * True only for two lines with equal x and y, or two cubics with all six coordinates equal;
	 * any other pair, including a move or close compared with itself, is false.
	 */
	private static boolean isSame(DataPathShape.PathObject pathObject1, DataPathShape.PathObject pathObject2) {
		if (pathObject1 instanceof DataPathShape.LinePathObject && pathObject2 instanceof DataPathShape.LinePathObject) {
			DataPathShape.LinePathObject line1 = (DataPathShape.LinePathObject) pathObject1;
			DataPathShape.LinePathObject line2 = (DataPathShape.LinePathObject) pathObject2;
			if (line1.x != line2.x || line1.y != line2.y) {
				return false;
			}
			return true;
		} else if (pathObject1 instanceof DataPathShape.CubicPathObject && pathObject2 instanceof DataPathShape.CubicPathObject) {
			DataPathShape.CubicPathObject line1 = (DataPathShape.CubicPathObject) pathObject1;
			DataPathShape.CubicPathObject line2 = (DataPathShape.CubicPathObject) pathObject2;
			if (line1.x != line2.x || line1.y != line2.y || line1.controlX1 != line2.controlX1 || line1.controlY1 != line2.controlY1 || line1.controlX2 != line2.controlX2 || line1.controlY2 != line2.controlY2) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * LINE and AREA read the line series of a LineAreaPlotObject, other types the area-range
	 * series of an AreaRangePlotObject. The series' own list is returned when present; a null plot
	 * or missing series gives a fresh empty list that is not attached to the plot.
	 */
	private static List getPlotSeriesShapeList(ZChart.ChartType chartType, IPlotObject plot) {
		if (plot == null) {
			return new ArrayList<>();
		}
		List shapeList;
		if (isLineOrArea(chartType)) {
			LineAreaPlotObject plotObject = (LineAreaPlotObject) plot;
			PlotSeries series = plotObject.getLineSeries();
			if (series != null && series.getShapeList() != null) {
				shapeList = series.getShapeList();
			} else {
				shapeList = new ArrayList();
			}
		} else {
			AreaRangePlotObject plotObject = (AreaRangePlotObject) plot;
			PlotSeries series = plotObject.getAreaRangeSeries();
			if (series != null && series.getShapeList() != null) {
				shapeList = series.getShapeList();
			} else {
				shapeList = new ArrayList();
			}
		}
		return shapeList;
	}

	/**
	 * Two passes: the first records, for every entry, its original x, y and y0 and the neighbours
	 * the chart reports on either side in its data set; only then does the second mark entries
	 * visible and move them. Splitting the passes keeps an entry shown in pass two from being
	 * found as another entry's neighbour.
	 */
	private static void prepareAnimSupportClassAndEntry(ZChart chart, List entries, HashMap<Entry, AnimSupportClass> entryMap) {
		for (Entry entry : (List<Entry>)entries) {
			DataSet data = chart.getData().getDataSetForEntry(entry);
			Entry nextEntry = chart.getNextVisibleHighestXEntry(data, entry.getX());
			Entry prevEntry = chart.getNextVisibleLowestXEntry(data, entry.getX());
			entryMap.put(entry, new AnimSupportClass(prevEntry, nextEntry, entry.getX(), entry.getY(), entry.getY0()));
		}

		for (Entry entry : (List<Entry>)entries) {
			entry.isVisible = true;
			Entry nextEntry = entryMap.get(entry).nextEntry;
			Entry prevEntry = entryMap.get(entry).prevEntry;

			// With both neighbours present and non-NaN, the one closer in y wins and ties go to
			// the previous one; for example y 10 with previous 4 and next 13 takes next's x, y and
			// y0, since 3 < 6. With neither usable, the entry keeps its own coordinates.
			if (nextEntry != null && prevEntry != null && !Double.isNaN(nextEntry.getY()) && !Double.isNaN(prevEntry.getY())) { // There is previous and next
				if (Math.abs(nextEntry.getY() - entry.getY()) < Math.abs(prevEntry.getY() - entry.getY())) { // Entry is closer to next
					entry.setY(nextEntry.getY());
					entry.setY0(nextEntry.getY0());
					entry.setX(nextEntry.getX());
				} else { // Entry is closer to previous
					entry.setY(prevEntry.getY());
					entry.setY0(prevEntry.getY0());
					entry.setX(prevEntry.getX());
				}
			} else if (nextEntry != null && !Double.isNaN(nextEntry.getY())) {
				entry.setY(nextEntry.getY());
				entry.setY0(nextEntry.getY0());
				entry.setX(nextEntry.getX());
			} else if (prevEntry != null && !Double.isNaN(prevEntry.getY())) {
				entry.setY(prevEntry.getY());
				entry.setY0(prevEntry.getY0());
				entry.setX(prevEntry.getX());
			}
		}
	}

	/**
	 * LINE and AREA go through LineShapeGenerator and the line series; every other type goes
	 * through the area-range generator and series.
	 */
	private static boolean isLineOrArea(ZChart.ChartType chartType) {
		return chartType == ZChart.ChartType.AREA || chartType == ZChart.ChartType.LINE;
	}
}
