package com.adventnet.webmon.android.util;

import kotlinx.coroutines.flow.Flow;

public interface ConnectivityObserver {

    /**
     * Returns a raw Flow. The element type is not fixed by this interface.
     */
    Flow observe();

    enum Status {
        Available, Losing, Lost, Unavailable
    }
}
