// Stand-in for com.zoho.charts.plot.handlers.AxisScrollEventListener (chart library class missing from the tree): holds the handler the chart runs when an axis is scrolled.
package com.zoho.charts.plot.handlers;

public class AxisScrollEventListener extends ChartEventListener {
}
