// Stand-in for com.zoho.charts.plot.handlers.AxisEventListener (chart library class missing from the tree): holds the handler an axis runs when it is tapped.
package com.zoho.charts.plot.handlers;

public class AxisEventListener extends ChartEventListener {
}
