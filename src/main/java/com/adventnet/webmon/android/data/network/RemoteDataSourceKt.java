/*
 * Two private read-timeout constants in seconds: 60 under the default name and 180 under the AI
 * name.
 */
package com.adventnet.webmon.android.data.network;

public final class RemoteDataSourceKt {
    private static final long DEFAULT_READ_TIMEOUT_SECONDS = 60L;
    private static final long AI_READ_TIMEOUT_SECONDS = 180L;
}
