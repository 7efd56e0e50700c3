/*
 * Turns a tap on a monitor action into dialog-state changes and, for Create Shortcut, into a
 * request to pin a launcher shortcut for that monitor. The instance is the click lambda itself.
 * Invoke sets the confirmation dialog state and closes the action list dialog before it branches
 * on the action name. The shortcut intent reopens MainScreenActivity in a fresh task and carries
 * the monitor id, whether it is an APM or a plain monitor, account ids and the current user's
 * zuid. In demo mode no shortcut is made, and a denied dialog is raised instead.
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
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

/**
 * Two MonitorsEntity values are kept apart: monitor goes into the confirmation dialog state, and
 * entity supplies every shortcut field.
 */
internal class ShortcutClickAction(
    private val confirmationDialogState: MutableState<MonitorActionDialogState>,
    private val actionName: String,
    private val monitor: MonitorsEntity,
    private val instances: InstanceClass,
    private val showCreateShortcutDeniedDialog: MutableState<Boolean>,
    private val context: Context,
    private val entity: MonitorsEntity,
    private val monitorsActionsDialogState: MutableState<MonitorActionDialogState>
) : () -> Unit {

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        // Create Shortcut clears the confirmation dialog. Every other action opens it with the
        // monitor and the action name.
        confirmationDialogState.value = if (actionName == "Create Shortcut") {
            MonitorActionDialogState(null, false)
        } else {
            MonitorActionDialogState(monitor, true, actionName)
        }
        // The action list dialog is closed on every tap, whatever the action, before any shortcut
        // work starts.
        monitorsActionsDialogState.value = MonitorActionDialogState(null, false)

        // Only Create Shortcut does more work here; any other name ends after the two state
        // changes above.
        when (actionName) {
            "Create Shortcut" -> {
                // Demo mode only raises the denied dialog; no intent or shortcut is built.
                if (instances.zPreferenceUtils.isDemoMode) {
                    showCreateShortcutDeniedDialog.value = true
                } else {
                    val intent = Intent(context, MainScreenActivity::class.java)
                    intent.putExtra("monitor_id", entity.monitorId)
                    // Pinned shortcut intents must carry an action, so one is set even though the
                    // target activity is named explicitly.
                    intent.action = "Create Shortcut"
                    intent.putExtra("alarm_widget_Status", "show_shortcut")
                    // APM-Insight-Application and APM-Insight-Instance types get isFromApmShortcut
                    // set to true; any other type gets isFromMonitorShortcut instead.
                    intent.putExtra(
                        if (entity.monitorType == "APM-Insight-Application" ||
                            entity.monitorType == "APM-Insight-Instance"
                        ) {
                            "isFromApmShortcut"
                        } else {
                            "isFromMonitorShortcut"
                        }, true
                    )

                    if (instances.zPreferenceUtils.isMSPUser()) {
                        intent.putExtra("zaaid", entity.zaaid)
                    }

                    if (entity.monitorType == "APM-Insight-Application" ||
                        entity.monitorType == "APM-Insight-Instance"
                    ) {
                        intent.putExtra("isFromApplication", true)
                        intent.putExtra("apmType", entity.monitorType)
                    }
                    // For an MSP user with a stored mspZaaid, this replaces the zaaid put above,
                    // because a second putExtra with the same key overwrites it. If mspZaaid is
                    // null, entity.zaaid stays.
                    if (instances.zPreferenceUtils.isMSPUser() && instances.zPreferenceUtils.mspZaaid != null) {
                        intent.putExtra("zaaid", instances.zPreferenceUtils.mspZaaid)
                    }
                    // currentUser can be null, and then the zuid extra is stored as null.
                    val currentuser = IAMOAuth2SDK.getInstance(context).currentUser
                    intent.putExtra("zuid", currentuser?.zuid)
                    // Starting from the shortcut clears any existing task, so the activity opens
                    // in a fresh task rather than on top of an old back stack.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // The monitor id doubles as the shortcut id, so pinning the same monitor again
                    // uses the same id. A null monitor name becomes an empty short label.
                    val pinShortcutInfo =
                        ShortcutInfoCompat.Builder(context, entity.monitorId)
                            .setShortLabel(entity.name.orEmpty())
                            .setIntent(intent).let {
                                // Redmi devices on Android 11 or lower get a separate shortcut icon
                                val iconCompat =
                                    if (Build.MANUFACTURER.equals("Xiaomi", true)
                                        && Build.MODEL.contains("Redmi", true)
                                        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
                                    ) {
                                        // Example: a Redmi on API 30 gets ic_monitors_shortcut,
                                        // while the same model on API 31 falls through to the
                                        // other icon.
                                        IconCompat.createWithResource(
                                            context,
                                            R.drawable.ic_monitors_shortcut
                                        )
                                    } else {
                                        IconCompat.createWithResource(
                                            context,
                                            R.drawable.ic_monitors_shortcut_icon
                                        )
                                    }
                                it.setIcon(iconCompat)
                            }
                            .build()
                    // The callback is null and the returned boolean is not read, so this code
                    // never learns whether the pin request was accepted.
                    ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
                    // The analytics event is sent right after the request, whether or not the
                    // shortcut ends up pinned.
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_ShortCut_Created)
                }
            }
        }
    }
}
