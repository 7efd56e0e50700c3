package com.adventnet.webmon.android.util;

import kotlinx.coroutines.flow.Flow;

public interface ConnectivityObserver {

    /**
     * Returns a Flow of the connection Status.
     */
    Flow<Status> observe();

    enum Status {
        Available, Losing, Lost, Unavailable
    }
}
