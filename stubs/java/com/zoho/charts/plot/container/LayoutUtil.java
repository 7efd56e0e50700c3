// Stand-in for com.zoho.charts.plot.container.LayoutUtil (chart library class missing from the tree):
// RelativeLayout rules that place the chart beside the legend (view id 2) and the tooltip (view id 3),
// the legend on the given side and the tooltip on the opposite side, as ChartContainer lays them out.
package com.zoho.charts.plot.container;

import android.widget.RelativeLayout;

import com.zoho.charts.plot.legend.LegendView;

final class LayoutUtil {
    private static final int LEGEND_ID = 2;
    private static final int TOOLTIP_ID = 3;

    private LayoutUtil() {
    }

    private static void besideLegend(RelativeLayout.LayoutParams params, LegendView.Position position) {
        switch (position) {
            case TOP:
                params.addRule(RelativeLayout.BELOW, LEGEND_ID);
                break;
            case BOTTOM:
                params.addRule(RelativeLayout.ABOVE, LEGEND_ID);
                break;
            case LEFT:
                params.addRule(RelativeLayout.RIGHT_OF, LEGEND_ID);
                break;
            default:
                params.addRule(RelativeLayout.LEFT_OF, LEGEND_ID);
                break;
        }
    }

    private static void besideTooltip(RelativeLayout.LayoutParams params, LegendView.Position legendPosition) {
        // the tooltip takes the side opposite the legend
        switch (legendPosition) {
            case TOP:
                params.addRule(RelativeLayout.ABOVE, TOOLTIP_ID);
                break;
            case BOTTOM:
                params.addRule(RelativeLayout.BELOW, TOOLTIP_ID);
                break;
            case LEFT:
                params.addRule(RelativeLayout.LEFT_OF, TOOLTIP_ID);
                break;
            default:
                params.addRule(RelativeLayout.RIGHT_OF, TOOLTIP_ID);
                break;
        }
    }

    private static void apply(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview,
                              LegendView.Position position, boolean legend, boolean tooltip) {
        if (chart == null) {
            return;
        }
        if (legend) {
            besideLegend(chart, position);
        }
        if (tooltip) {
            besideTooltip(chart, position);
        }
        if (!legend && !tooltip) {
            chart.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }

    static void onBothEnabledPortrait(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, true, true);
    }

    static void onLegendEnabledPortrait(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, true, false);
    }

    static void onTooltipEnabledPortrait(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, false, true);
    }

    static void onBothDisabledPortrait(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, false, false);
    }

    static void onBothEnabledLandscape(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, true, false);
    }

    static void onLegendEnabledLandscape(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, true, false);
    }

    static void onTooltipEnabledLandscape(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, false, true);
    }

    static void onBothDisabledLandscape(RelativeLayout.LayoutParams chart, RelativeLayout.LayoutParams overview, LegendView.Position position, boolean vertical) {
        apply(chart, overview, position, false, false);
    }
}
