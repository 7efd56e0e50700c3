package com.adventnet.webmon.android.Interfaces;

import android.view.View;

/**
 * Told which row of a list was tapped: the tapped view and the row's adapter position.
 */
public interface ClickListener {
    void itemClicked(View view, int position);
}
