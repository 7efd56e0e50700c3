/*
 * Lets the user add a comment to an outage from a notification or tracking action, posting it
 * through the shared TrackCommentSender and closing itself once an outcome arrives. onCreate
 * checks the intent extras, switches the account context for MSP or BU users, and checks the
 * stored tracking session for comment permission. It then marks the action window open on
 * TrackingController and composes a dialog driven by the sender's comment and outcome flows.
 * onDestroy clears that open flag using the ids saved in the fields, so both calls refer to the
 * same monitor and zuid.
 */
package com.adventnet.webmon.android.ui.tracking

import androidx.activity.ComponentActivity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.tracking.TrackingPermissions
import com.adventnet.webmon.android.data.tracking.TrackingSessionStore
import com.adventnet.webmon.android.fcm.TrackingController
import com.adventnet.webmon.android.ui.alarms.AccountScope
import com.adventnet.webmon.android.ui.composables.ProgressDialog
import com.adventnet.webmon.android.ui.composables.TrackCommentDialog
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.isConnected
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Hilt injects fields into the generated base class during super.onCreate, so themeSettings is
 * ready by the time setContent reads it.
 */
@AndroidEntryPoint(ComponentActivity::class)
class AlarmCommentActivity : Hilt_AlarmCommentActivity() {

    @Inject
    lateinit var themeSettings: UserSettings

    /**
     * These are kept in fields because onDestroy has no intent extras to read them from.
     */
    private var trackingMonitorId: String? = null
    private var trackingZuid: String? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first so the recreated instance's onCreate reads the new extras, not
        // the launch intent's. Because recreate supplies saved state, prepare is not called again
        // for the new intent.
        setIntent(intent)
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val monitorId = intent.getStringExtra("monitor_id")
        val outageId = intent.getStringExtra("outage_id")
        // Both ids are required: a null, empty or whitespace-only value closes the window before
        // anything is registered or composed.
        if (monitorId.isNullOrBlank() || outageId.isNullOrBlank()) {
            finish()
            return
        }
        val monitorName = intent.getStringExtra("tracking_monitor_name")
            ?: getString(R.string.s247_track_tracking)

        val context = ApplicationClass.instance.applicationContext
        val instanceClass = InstanceClass(context)
        val notifZuid = intent.getStringExtra("zuid")
        // The account switch happens when either the notification's zuid or the current user is
        // MSP or BU. mspZaaid is cleared only when the current user is one of them, and then zaaid
        // is taken from the intent, which may be null.
        if (instanceClass.zPreferenceUtils.isMSPUser(notifZuid)
            || instanceClass.zPreferenceUtils.isBuUser(notifZuid)
            || instanceClass.zPreferenceUtils.isMSPUser()
            || instanceClass.zPreferenceUtils.isBuUser()
        ) {
            if (instanceClass.zPreferenceUtils.isMSPUser()
                || instanceClass.zPreferenceUtils.isBuUser()
            ) {
                instanceClass.zPreferenceUtils.mspZaaid = null
            }
            instanceClass.zPreferenceUtils.setzaaid(intent.getStringExtra("zaaid"))
        }

        trackingMonitorId = monitorId
        trackingZuid = intent.getStringExtra("zuid")

        // Bail out before composing when the user may not comment on this session.
        val session = TrackingSessionStore.getInstance(applicationContext)
            .find(monitorId, trackingZuid.orEmpty())
        // A missing session (null) is not treated as a denial, so the dialog still opens when
        // nothing is stored for this monitor and zuid.
        if (session != null && !TrackingPermissions.canComment(session)) {
            Toast.makeText(this, getString(R.string.priv), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Pairs with the false call in onDestroy. The permission exit above returns before this
        // line, yet onDestroy still sends false.
        TrackingController.getInstance(applicationContext).setActionWindowOpen(
            monitorId,
            trackingZuid,
            true
        )

        if (savedInstanceState == null) {
            // prepare runs only on a fresh start. After a configuration change the sender's
            // existing comment text and outcome carry over, so an in-flight request keeps showing
            // its state.
            TrackCommentSender.prepare()
        }

        // Mitigate tapjacking: ignore touches while another window obscures this one.
        window.decorView.filterTouchesWhenObscured = true

        setContent {
            val appTheme by themeSettings.themeStream.collectAsState()
            Site24x7Theme(appTheme) {
                val comment by TrackCommentSender.comment.collectAsState()
                val outcome by TrackCommentSender.outcome.collectAsState()
                // Any state other than LOADING, SUCCESS or FAILURE falls through to the editable
                // dialog.
                when (val result = outcome) {
                    is ResponseState.LOADING -> {
                        ProgressDialog(getString(R.string.s247_common_loading)) {}
                        // Safety net: if no outcome arrives within 25s the
                        // request is hung -- stop awaiting and close the
                        // window rather than trapping the user behind it.
                        LaunchedEffect(Unit) {
                            // Keyed on Unit, this timer lives only while LOADING is composed. If
                            // the outcome changes first, the effect is cancelled and this timeout
                            // never fires.
                            delay(25_000)
                            TrackCommentSender.settled()
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.s247_track_comment_unconfirmed),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        }
                    }

                    is ResponseState.SUCCESS -> {
                        // Keying on the result makes the toast and finish run once per outcome
                        // instead of on every recomposition.
                        LaunchedEffect(result) {
                            AppticsEventDetails.sendEventToApptics(
                                AppticsEventDetails.Track_Comment_Added
                            )
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.s247_comment_added),
                                Toast.LENGTH_LONG
                            ).show()
                            TrackCommentSender.settled()
                            finish()
                        }
                    }

                    is ResponseState.FAILURE -> {
                        // settled is called before the toast, so the outcome is reset even if the
                        // window closes quickly. A null message falls back to the generic
                        // start/stop error text.
                        LaunchedEffect(result) {
                            TrackCommentSender.settled()
                            Toast.makeText(
                                applicationContext,
                                result.message
                                    ?: getString(R.string.s247_error_start_stop),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        }
                    }

                    else -> TrackCommentDialog(
                        monitorName = monitorName,
                        comment = comment,
                        onCommentChange = { TrackCommentSender.comment.value = it },
                        onOk = {
                            val text = comment.trim()
                            when {
                                // The text is trimmed first, so input made only of spaces counts
                                // as empty and is never sent.
                                text.isEmpty() -> Toast.makeText(
                                    this,
                                    getString(R.string.s247_alarms_enter_comment),
                                    Toast.LENGTH_SHORT
                                ).show()

                                // The connectivity check comes after the empty check, so an empty
                                // comment gets the enter-comment prompt even while offline.
                                !isConnected(this) -> Toast.makeText(
                                    this,
                                    getString(R.string.s247_common_no_internet_connection),
                                    Toast.LENGTH_SHORT
                                ).show()

                                else -> TrackCommentSender.send(
                                    monitorId = monitorId,
                                    outageId = outageId,
                                    scope = trackingZuid?.takeIf { it.isNotBlank() }?.let { zuid ->
                                        AccountScope(
                                            zuid,
                                            intent.getStringExtra("zaaid") ?: ""
                                        )
                                    }
                                )
                            }
                        },
                        onCancel = {
                            TrackCommentSender.settled()
                            finish()
                        }
                    )
                }
            }
        }
    }

    /**
     * This runs for every destroy, including the early finish at startup, when the fields may
     * still be null.
     */
    override fun onDestroy() {
        super.onDestroy()
        TrackingController.getInstance(applicationContext).setActionWindowOpen(
            trackingMonitorId,
            trackingZuid,
            false
        )
    }

    private companion object
}
