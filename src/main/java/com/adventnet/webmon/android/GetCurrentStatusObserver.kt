/*
 * Observes a completable status load: completion clears the shared AppDelegate loading flag and
 * refreshes the open drawer activity's monitor list, while errors are only logged.
 */
package com.adventnet.webmon.android

import android.util.Log

import com.adventnet.webmon.android.activity.NavigationDrawerBaseActivity

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class GetCurrentStatusObserver(private val delegate: AppDelegate) : CompletableObserver {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        AppDelegate.loadingData = false
        // The refresh runs only while the static activity reference is set; otherwise only the
        // flag changes.
        if (NavigationDrawerBaseActivity.activity != null) {
            NavigationDrawerBaseActivity.activity.updateMonitorListDetails()
        }
    }

    override fun onError(e: Throwable) {
        Log.e(delegate.constants.exception, e.message ?: e.toString())
    }
}
