// Stand-in for com.zoho.charts.plot.components.ITickProvider (chart library class missing from the tree): supplies tick values for an axis.
package com.zoho.charts.plot.components;

public interface ITickProvider {
    double[] getTicks(double min, double max, int count);
}
