/*
 * Handles a tap on one APM monitor action. "Create Shortcut" clears the confirmation dialog and
 * asks the launcher to pin a home-screen shortcut, whose intent reopens MainScreenActivity with
 * the monitor's ids and account values. Any other action shows the confirmation dialog for this
 * monitor and action. The monitor actions dialog is hidden in every case.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.ApmData
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class CreateShortcutAction(private val confirmationDialogState: MutableState<APMMonitorActionDialogState>,
    private val action: String,
    private val monitor: ApmData,
    private val context: Context,
    private val isFromApplication: Boolean,
    private val apmData: ApmData,
    private val instance: InstanceClass,
    private val type: String,
    private val monitorsActionsDialogState: MutableState<APMMonitorActionDialogState>): () -> Unit{

    override fun invoke() {
        // The shortcut needs no confirmation, so its branch clears the dialog. Every other action
        // is stored, so the confirmation dialog can act on it.
        confirmationDialogState.value =
            when (action) {
                "Create Shortcut" -> APMMonitorActionDialogState(monitor = null, isVisible = false)
                else -> APMMonitorActionDialogState(
                    monitor = monitor,
                    isVisible = true,
                    action = action
                )
            }
        monitorsActionsDialogState.value = APMMonitorActionDialogState(monitor = null, isVisible = false)
        if(action == "Create Shortcut"){
            val shortcutIntent = Intent(context, MainScreenActivity::class.java)

            // The id is applicationId when isFromApplication is true and instanceId otherwise. The
            // same choice is reused as the shortcut id below.
            shortcutIntent.putExtra("monitor_id", if(isFromApplication) apmData.applicationId else apmData.instanceId)
            shortcutIntent.action = "Create Shortcut"
            shortcutIntent.putExtra("isFromApmShortcut", true)
            shortcutIntent.putExtra("zaaid", instance.zPreferenceUtils.getzaaid())
            shortcutIntent.putExtra("apmMonitorName", apmData.appName)
            shortcutIntent.putExtra("isFromApplication", isFromApplication)
            shortcutIntent.putExtra("apmType", type)

            // This must come after the plain zaaid extra: putExtra with the same key replaces it,
            // so MSP users with a non-null mspZaaid carry that value instead.
            if (instance.zPreferenceUtils.isMSPUser() && instance.zPreferenceUtils.mspZaaid != null) {
                shortcutIntent.putExtra("zaaid", instance.zPreferenceUtils.mspZaaid)
            }

            // zuid is null when the SDK has no current user, and the extra is then stored as null.
            val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
            shortcutIntent.putExtra("zuid", zuid)
            // CLEAR_TASK with NEW_TASK makes the shortcut start a fresh task and drop any existing
            // activities of the app.
            shortcutIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

            val shortcut = ShortcutInfoCompat.Builder(context, if(isFromApplication) apmData.applicationId else apmData.instanceId)
                .setShortLabel(apmData.appName)
                .setIntent(shortcutIntent)

            var icon = IconCompat.createWithResource(context, R.drawable.ic_monitors_shortcut_icon)

            // Only Xiaomi devices whose model contains "Redmi" and that run API level 30 (R) or
            // lower get the alternate drawable.
            if (Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
                if (Build.MODEL.contains("Redmi", ignoreCase = true) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    icon = IconCompat.createWithResource(context, R.drawable.ic_monitors_shortcut)
                }
            }

            shortcut.setIcon(icon)

            // The launcher may refuse or not support pinning; with a null callback, no result of
            // the user's choice comes back here.
            ShortcutManagerCompat.requestPinShortcut(context, shortcut.build(), null)

            // Sent right after the request, whether or not the shortcut is actually pinned.
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_ShortCut_Created)
        }
    }

}
