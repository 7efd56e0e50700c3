/*
 * Reacts to legend toggles by adding or removing the matching chart data with an animation. For
 * funnel and pie data sets the legend entry's data is matched by identity against individual
 * entries; for every other type it is matched against the data set itself. Both handlers return
 * early while touch is disabled, such as during the heat-map scroll. Removing an unstacked bar or
 * waterfall set runs in two stages: shrink, then delayed removal.
 */
package com.zoho.charts.plot.helper;

import android.os.Handler;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.BarPlotOptions;

import java.util.List;

public abstract class LegendHelper {
    /**
     * These static values are shared by every chart and serve both as animation durations and, for
     * bars, as the basis of the removal delay.
     */
    public static long disableDuration = 700;
    public static long enableDuration = 700;

    public static void onLegendEnabled(ZChart chart, final LegendEntry legendEntry){
        if(!chart.isTouchEnabled())
            return;
        List<DataSet> dataSets= chart.getData().getDataSets();

        // The labeled break ends the whole search at the first match; a plain break only leaves
        // the switch.
        loop: for(final DataSet dataSet : dataSets){
            switch (dataSet.chartType){
                case FUNNEL:
                case PIE:
                    List<Entry> entries = (List<Entry>) dataSet.getValues();
                    for(Entry entry : entries){
                        // Matching uses reference identity, so an equal but different Entry object
                        // is not found.
                        if(entry == legendEntry.data){
                            chart.addEntry(entry,enableDuration);
                            break loop;
                        }
                    }
                    break;
                default:
                    if(dataSet==legendEntry.data){
                        chart.addDataSet(dataSet,enableDuration);
                        break loop;
                    }
                    break;
            }

        }
    }

    public static void onLegendDisabled(final ZChart chart, LegendEntry legendEntry){
        if(!chart.isTouchEnabled())
            return;
        List<DataSet> dataSets= chart.getData().getDataSets();

            loop: for(final DataSet dataSet : dataSets){
            switch (dataSet.chartType){
                case FUNNEL:
                case PIE:
                    List<Entry> entries = (List<Entry>) dataSet.getValues();
                    for(Entry entry : entries){
                        if(entry == legendEntry.data){
                            chart.removeEntry(entry,disableDuration);
                            break loop;
                        }
                    }
                    break;
                case BAR:
                case WATERFALL:
                    if(dataSet==legendEntry.data) {
                        // Expects BarPlotOptions stored under both the BAR and WATERFALL keys.
                        boolean isStacked=((BarPlotOptions)chart.getPlotOptions().get(dataSet.chartType)).isStack;
                        if (isStacked) {
                            chart.removeDataSet(dataSet, disableDuration);
                        } else {
                            // With the default 700: the shrink runs for 350, the removal is posted
                            // at 490 and animates for 350, so it starts only after the shrink has
                            // finished.
                            BarHelper.runShrinkDataSetWidthAnimation(chart, dataSet, disableDuration / 2);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    chart.removeDataSet(dataSet, disableDuration / 2);
                                }
                            }, (long) (disableDuration * 0.7));
                        }
                        // The break sits inside the match check, so a non-matching bar set lets
                        // the search continue.
                        break loop;
                    }
                    break;
                default:
                    if(dataSet==legendEntry.data){
                            chart.removeDataSet(dataSet, disableDuration);
                        break loop;
                    }
                    break;
            }

        }
    }
}
