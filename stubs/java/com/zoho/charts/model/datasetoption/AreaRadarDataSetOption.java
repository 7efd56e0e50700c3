// Stand-in for com.zoho.charts.model.datasetoption.AreaRadarDataSetOption (chart library class missing from the tree): line/area/radar data set options (filled or not).
package com.zoho.charts.model.datasetoption;

public class AreaRadarDataSetOption extends LineDatasetOption {
    public boolean drawFilled = false;
}
