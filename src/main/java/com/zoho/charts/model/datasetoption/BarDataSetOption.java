/*
 * Abstract bar option type that adds nothing beyond the inherited axis-chart options.
 */
package com.zoho.charts.model.datasetoption;

public abstract class BarDataSetOption extends AxisChartDataSetOption {
}
