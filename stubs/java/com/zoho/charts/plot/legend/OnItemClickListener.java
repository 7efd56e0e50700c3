// Stand-in for com.zoho.charts.plot.legend.OnItemClickListener (chart library class missing from the tree): tap on a legend cell.
package com.zoho.charts.plot.legend;

import android.view.View;

public interface OnItemClickListener {
    void OnItemClick(View view);
}
