/*
 * Holds geographic-map settings: scope, area filtering, fill and stroke styling, the key used to
 * match areas, and the projection. The enum pairs each constant with the key string it reports
 * through getKey.
 */
package com.zoho.charts.plot.plotdata;

import android.graphics.Color;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorDeserializer;

import java.util.List;

public class GeoMapPlotOptions  extends IPlotOptions {

	private String scope;
	private boolean allAreas = true;
	/**
	 * A raw List with no initializer, so it is null until set from outside the class.
	 */
	private List excludeAreas;
	@JsonAdapter(ColorDeserializer.class)
	private int fillColor = Color.rgb(0xCC, 0xCC, 0xCC);
	private int strokeWidth = 2;
	@JsonAdapter(ColorDeserializer.class)
	private int strokeColor = Color.WHITE;
	/**
	 * Defaults to ZCKEY, whose key string is "zc-key".
	 */
	private GeoMapKey mapKey = GeoMapKey.ZCKEY;
	private String projection = null;

	public enum GeoMapKey {
		NAME("name"), ZCKEY("zc-key"), ZCA2("zc-a2"), ZCA3("zc-a3"), LATLONG("lat-long"), LONGLAT("long-lat");

		private final String key;

		GeoMapKey(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	public String getScope() {
		return scope;
	}

	public boolean isAllAreas() {
		return allAreas;
	}

	public List getExcludeAreas() {
		return excludeAreas;
	}

	public int getFillColor() {
		return fillColor;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public GeoMapKey getMapKey() {
		return mapKey;
	}

	public String getProjection() {
		return projection;
	}
}
