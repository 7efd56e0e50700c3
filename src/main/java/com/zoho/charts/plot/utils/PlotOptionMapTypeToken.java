/*
 * Gson type token that keeps the full parameterized map type, from ZChart.ChartType to
 * IPlotOptions, available at runtime.
 */
package com.zoho.charts.plot.utils;

import com.google.gson.reflect.TypeToken;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.IPlotOptions;

import java.util.HashMap;

final class PlotOptionMapTypeToken extends TypeToken<HashMap<ZChart.ChartType, IPlotOptions>> {}
