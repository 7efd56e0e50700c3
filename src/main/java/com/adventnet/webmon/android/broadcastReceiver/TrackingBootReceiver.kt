/*
 * Restores tracking through TrackingController after the device boots or the app package is
 * replaced. The work runs on a new thread while goAsync keeps the broadcast open.
 */
package com.adventnet.webmon.android.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.adventnet.webmon.android.fcm.TrackingController

class TrackingBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED -> restore(context , intent.action)
        }
    }

    private fun restore(context: Context, name: String?) {
        // goAsync lets onReceive return while the thread runs. finish sits in finally, so the
        // broadcast is closed even when restoreAfterBoot throws.
        val pending = goAsync()
        val appContext = context.applicationContext
        Thread {
            try {
                TrackingController.getInstance(appContext).restoreAfterBoot()
            } catch (t: Throwable) {
                // name is the intent action, so the log shows which of the two events the restore
                // failed after.
                Log.e("TrackBootReceiver", "Could not restore tracking after ${name}", t)
            } finally {
                pending.finish()
            }
        }.start()
    }

    companion object
}
