package com.zoho.charts.plot.utils;

import com.google.gson.reflect.TypeToken;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.IPlotOptions;

import java.util.HashMap;

/**
 * Same map type as PlotOptionMapTypeToken, held as a separate subclass.
 */
final class PlotOptionMapTypeToken2 extends TypeToken<HashMap<ZChart.ChartType, IPlotOptions>> {}
