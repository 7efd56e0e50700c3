/*
 * On each connectivity broadcast, reads the active network once and passes the result to every
 * registered listener, calling networkAvailable when connected and networkUnavailable otherwise;
 * listeners join and leave through addListener and removeListener.
 */
package com.adventnet.webmon.android.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Written from its callers (G2 list pages): told of connectivity changes, it tells its listeners
 * whether the network is now available.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * A set, so adding the same listener twice still gives it one call per broadcast, and the
     * order listeners are called in is not fixed.
     */
    private final Set<NetworkStateReceiverListener> listeners = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected, so
        // listeners hear networkUnavailable.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
