/*
 * Holds funnel-chart settings in private fields that are exposed only through getters. The spacing
 * strategy is created on first request: getFunnelInterSpaceGenerator caches a
 * DefaultFunnelInterSpace if none was set. That default divides the funnel size evenly by the item
 * count and caps the gap at 5dp.
 */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorDeserializer;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class FunnelPlotOption extends IPlotOptions {

	public enum FunnelType {
		Height, Width, None
	}

	public enum FunnelDataToShow {
		showValue, showLabel, showPercent
	}

	/**
	 * A raw, final map; its getter returns this same instance, so callers share and can change its
	 * contents.
	 */
	private final Map funnelDataMap = new HashMap();
	private float outerPadding = 50;
	private float interSliceSpacing = 20;
	private float stemWidth = 200;
	private float stemHeight = 500;
	private float maxSliceHeight = 200;
	/**
	 * Gson reads this color through ColorDeserializer.
	 */
	@JsonAdapter(ColorDeserializer.class)
	private int strokeColor = Color.BLACK;
	private float strokeWidth = 1;
	private FunnelType funnelType = FunnelType.Height;
	private FunnelDataToShow dataToShow = FunnelDataToShow.showLabel;
	private boolean autoInterSliceSpacing = false;
	private boolean reversed = false;
	private IFunnelInterSpaceGenerator funnelInterSpaceGenerator;

	public interface IFunnelInterSpaceGenerator {
		/**
		 * Get the funnel inter space
		 * @param zChart the chart
		 * @param count data item count
		 * @param size Height or Width of the funnel
		 * @return space between slices
		 */
		float getInterSpace(ZChart zChart, int count, float size);
	}

	/**
	 * An inner, non-static class, so each instance is tied to an enclosing FunnelPlotOption.
	 */
	public class DefaultFunnelInterSpace implements IFunnelInterSpaceGenerator {
		float spacePercent = 10;
		@Override
		public float getInterSpace(ZChart zChart, int count, float size) {
			// Takes 10% of one slice's share of the size, capped at 5dp in pixels. For size 600
			// and count 4, the share is 150 and 10% is 15, and the smaller of 15 and 5dp is
			// returned. A count of 0 with a positive size makes the share Infinity, so the 5dp cap
			// wins. A size of 0 with a count of 0 gives NaN, which Math.min passes on.
			return Math.min(Utils.convertDpToPixel(5), (size / count) * (spacePercent / 100));
		}
	}

	public Map getFunnelDataMap() {
		return funnelDataMap;
	}

	public float getOuterPadding() {
		return outerPadding;
	}

	public float getInterSliceSpacing() {
		return interSliceSpacing;
	}

	public float getStemWidth() {
		return stemWidth;
	}

	public float getStemHeight() {
		return stemHeight;
	}

	public float getMaxSliceHeight() {
		return maxSliceHeight;
	}

	public FunnelType getFunnelType() {
		return funnelType;
	}

	public FunnelDataToShow getDataToShow() {
		return dataToShow;
	}

	public boolean isAutoInterSliceSpacing() {
		return autoInterSliceSpacing;
	}

	public IFunnelInterSpaceGenerator getFunnelInterSpaceGenerator() {
		// Lazy creation without synchronization; the first call stores the default and later calls
		// return that same object.
		if(funnelInterSpaceGenerator == null) {
			funnelInterSpaceGenerator = new DefaultFunnelInterSpace();
		}
		return funnelInterSpaceGenerator;
	}

	public boolean isReversed() {
		return reversed;
	}
}
