// Stand-in for com.zoho.charts.plot.handlers.SingleMultiBarLongPressHandler (chart library class missing from the tree): long press on a bar chart: selects the entries at the pressed x.
package com.zoho.charts.plot.handlers;

public class SingleMultiBarLongPressHandler extends LineLongPressHandler {
}
