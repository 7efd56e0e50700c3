/*
 * Shows a dialog for assigning a technician to a monitor's alarm, opened with a monitor id in its
 * intent, in one of two forms chosen by the user's role. onCreate reads the monitor, its name and
 * the current assignee from the intent and composes either a yes/no pick-or-unpick dialog for
 * operators or a scrollable technician picker for other roles. For the picker it also fetches the
 * technician list and the monitor's groups, which filter who may be picked. Both forms call
 * assign, which runs the view model's assignment and, on success, records it through
 * WidgetTechnicianAssignment. A collector on the view model's snack-bar flow then closes the
 * activity, showing a toast unless the message is a confirmation.
 */
package com.adventnet.webmon.android.widget

import androidx.activity.ComponentActivity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.composables.AlertDialogComposable
import com.adventnet.webmon.android.ui.composables.ProgressDialog
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The superclass is generated by Hilt, which fills in themeSettings during super.onCreate, so the
 * field must not be read before that call.
 */
@AndroidEntryPoint(ComponentActivity::class)
class WidgetAssignTechnicianActivity : Hilt_WidgetAssignTechnicianActivity() {

    @Inject
    lateinit var themeSettings: UserSettings

    /**
     * Built directly and held for the activity's lifetime; its state flows drive both dialogs and
     * the closing collector.
     */
    private val viewModel = AlarmDetailViewModel()
    /**
     * Lazy because applicationContext is only usable once the activity is attached.
     */
    private val instance by lazy { InstanceClass(applicationContext) }
    /**
     * Held as Compose state because canBeAssigned reads it during composition, so the picker list
     * is filtered again when the database load finishes. Null means the groups are unknown or
     * empty.
     */
    private var monitorGroups by mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings; an empty assignedZuid means nobody is assigned yet.
        val monitorId = intent.getStringExtra("monitor_id").orEmpty()
        val monitorName = intent.getStringExtra("widgetAssignMonitorName").orEmpty()
        val assignedZuid = intent.getStringExtra("widgetAssignedTechnicianZuid").orEmpty()
        // The view model reloads the alarm after assigning; the widget names no outage.
        viewModel.outageId = intent.getStringExtra("outage_id").orEmpty()
        // Without a monitor id there is nothing to assign, so the activity closes before any UI or
        // network work starts.
        if (monitorId.isEmpty()) {
            finish()
            return
        }

        // For MSP or BU users the stored MSP account is cleared and the account id from the intent
        // is stored, so later calls read that account.
        if (instance.zPreferenceUtils.isMSPUser() || instance.zPreferenceUtils.isBuUser()) {
            instance.zPreferenceUtils.mspZaaid = null
            instance.zPreferenceUtils.setzaaid(intent.getStringExtra("zaaid"))
        }

        // Touches delivered while another visible window covers this one are dropped, so an
        // overlay cannot pass taps through to the assign buttons.
        window.decorView.filterTouchesWhenObscured = true

        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Resizable_Widget_Assign_Clicked)

        // Role id "3" without a custom role is treated as an operator, who may only pick or unpick
        // the alarm for themselves.
        val isOperatorRole = instance.zPreferenceUtils.getRoleId() == "3" && !instance.zPreferenceUtils.isCustomRoleUser()

        setContent {
            // collectAsState recomposes the whole dialog whenever the stored theme setting
            // changes.
            val settings = themeSettings.themeStream.collectAsState()
            Site24x7Theme(settings.value) {
                if (isOperatorRole) {
                    OperatorDialog(monitorId, assignedZuid)
                } else {
                    PickerDialog(monitorName, monitorId, assignedZuid)
                }
            }
        }

        // Only the picker needs the technician list and the monitor's groups; the two loads run in
        // separate coroutines and finish in any order.
        if (!isOperatorRole) {
            lifecycleScope.launch {
                viewModel.fetchTechnicianList()
            }
            lifecycleScope.launch {
                monitorGroups = try {
                    // Takes the first stored alarm for this monitor; an empty groups string, a
                    // missing alarm or any database exception all leave monitorGroups null.
                    instance.appDatabase.appDao().fetchAlarmsDataFromDb().firstOrNull { it.monitorId == monitorId }?.monitor_groups?.takeIf { it.isNotEmpty() }
                } catch (_: Exception) {
                    null
                }
            }
        }
        // Any emission on this flow other than the assigned/cleared confirmation means the
        // assignment was refused. The user gets a toast and the activity closes.
        lifecycleScope.launch {
            viewModel.assignTechnicianSnackBar.collect {
                // The check compares against the localized resource texts, so the view model must
                // emit exactly those strings for success to skip the toast.
                if (it != getString(R.string.s247_alarms_assigned) && it != getString(R.string.s247_alarm_technician_cleared))
                    Toast.makeText(this@WidgetAssignTechnicianActivity, getString(R.string.s247_cannot_assign_alarm), Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    /**
     * Chooses one of four views: a progress dialog while an assignment runs, an offer to pick when
     * nobody is assigned, an offer to unpick when the current user is assigned, or a toast and
     * close when someone else holds the alarm. LOADING is tested first so the yes/no dialog
     * disappears as soon as assign starts.
     */
    @Composable
    private fun OperatorDialog(monitorId: String, assignedZuid: String) {
        val technicianState = viewModel.assignTechnicianResponseState.collectAsState()
        // A null user id becomes "", so with an empty assignedZuid the pick branch wins and with
        // any other assignee the else branch closes the dialog.
        val currentZuid = instance.zPreferenceUtils.zuid ?: ""
        when {
            technicianState.value is ResponseState.LOADING -> {
                ProgressDialog(getString(R.string.s247_common_loading)) { }
            }
            assignedZuid.isEmpty() -> {
                AlertDialogComposable(
                    title = getString(R.string.s247_alarm_pick_alarm),
                    description = getString(R.string.s247_alarms_pick_alert_message),
                    positiveText = getString(R.string.s247_common_yes),
                    negativeText = getString(R.string.s247_common_no),
                    onDismiss = { finish() },
                    onPositiveButtonClicked = { assign(monitorId, currentZuid, true) },
                    onNegativeButtonClicked = { finish() },
                )
            }
            assignedZuid == currentZuid -> {
                AlertDialogComposable(
                    title = getString(R.string.s247_alarm_unpick_alarm),
                    description = getString(R.string.s247_alarms_unpick_alert_message),
                    onDismiss = { finish() },
                    onPositiveButtonClicked = { assign(monitorId, "", true) },
                    onNegativeButtonClicked = { finish() },
                )
            }
            else -> {
                // Keyed on Unit so the toast and finish run once, not on every recomposition.
                LaunchedEffect(Unit) {
                    Toast.makeText(this@WidgetAssignTechnicianActivity, getString(R.string.s247_cannot_assign_alarm), Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
    }

    /**
     * Wraps the picker in a dialog window and derives two flags for the content. noNetwork holds
     * while the list is still START and the device is offline. showLoader turns true right after
     * the first frame, so START on that frame shows the loader, while START seen after that counts
     * as failed.
     */
    @Composable
    private fun PickerDialog(monitorName: String, monitorId: String, assignedZuid: String) {
        val technicianState = viewModel.technicianResponseState.collectAsState()
        val assignResult = viewModel.assignTechnicianResponseState.collectAsState()
        var showLoader by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { showLoader = true }

        val noNetwork = technicianState.value is ResponseState.START && !isConnected(this@WidgetAssignTechnicianActivity)
        val failed = showLoader && technicianState.value is ResponseState.START

        Dialog(
            onDismissRequest = { finish() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false,
            ),
        ) {
            Surface(
                modifier = Modifier
                    .padding(24.dp, 24.dp)
                    .widthIn(max = MAX_DIALOG_WIDTH),
                shape = RoundedCornerShape(28.dp),
                color = dialogBackground,
                border = if (isLightTheme()) null else BorderStroke(1.dp, Color(0xFF3A3A3A)),
                shadowElevation = 16.dp,
            ) {
                PickerDialogContent(monitorName, monitorId, assignedZuid, noNetwork, failed, assignResult.value, technicianState.value)
            }
        }
    }

    @Composable
    private fun PickerDialogContent(
        monitorName: String,
        monitorId: String,
        assignedZuid: String,
        noNetwork: Boolean,
        failed: Boolean,
        assignResult: ResponseState,
        list: ResponseState,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = getString(R.string.s247_alarm_assign_technician),
                modifier = Modifier.padding(20.dp, 12.dp, 20.dp, if (monitorName.isEmpty()) 12.dp else 0.dp),
                color = accent.copy(alpha = 0.8f),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.SemiBold,
            )
            if (monitorName.isNotEmpty()) {
                Text(
                    text = monitorName,
                    modifier = Modifier.padding(20.dp, 0.dp, 20.dp, 12.dp),
                    color = muted,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Rule()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CONTENT_HEIGHT)
                    .background(listBackground),
                contentAlignment = Alignment.Center,
            ) {
                // Order matters: a running assignment hides everything else, then connectivity,
                // then the START-after-first-frame failure, then loading and server failures; only
                // the remaining states are read as a list.
                when {
                    assignResult is ResponseState.LOADING -> Loader()
                    noNetwork -> Message(getString(R.string.s247_common_no_internet_connection))
                    failed -> Message(getString(R.string.s247_common_error_occurred))
                    list is ResponseState.START || list is ResponseState.LOADING -> Loader()
                    list is ResponseState.FAILURE -> Message(list.message ?: getString(R.string.s247_common_error_occurred))
                    else -> {
                        // A list field that is not a List gives an empty result; technicians with
                        // a blank zuid or failing canBeAssigned are dropped.
                        val technicians = (list.list as? List<AssignTechnician>)?.filter { it.zuid.isNotEmpty() && canBeAssigned(it) }.orEmpty()
                        // Tapping a technician assigns that zuid with isOperator left false.
                        if (technicians.isEmpty()) Message(getString(R.string.s247_common_no_data_available)) else TechnicianList(technicians, assignedZuid) { zuid -> assign(monitorId, zuid) }
                    }
                }
            }
            Rule()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel closes without assigning anything.
                PillButton(getString(R.string.s247_common_cancel)) { finish() }
            }
        }
    }

    @Composable
    private fun Loader() {
        CircularProgressIndicator(color = accent, strokeWidth = 2.dp)
    }

    @Composable
    private fun Message(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(20.dp, 0.dp),
            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.7f),
            fontSize = 13.sp,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Pins the current assignee at the top with an unpick button that assigns "", and lists
     * everyone else below. Because blank zuids were filtered out, an empty assignedZuid matches
     * nobody and no row is pinned; the same holds when the assignee was filtered out by
     * canBeAssigned.
     */
    @Composable
    private fun TechnicianList(technicians: List<AssignTechnician>, assignedZuid: String, assign: (String) -> Unit) {
        val assigned = technicians.firstOrNull { it.zuid == assignedZuid }
        val others = technicians.filterNot { it.zuid == assignedZuid }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            if (assigned != null) {
                item {
                    // The pinned row's own click does nothing; only its trailing button acts.
                    TechnicianRow(
                        name = assigned.display_name,
                        email = assigned.email_address.takeIf(String::isNotBlank),
                        initials = initialsOf(assigned.display_name),
                        selected = true,
                        trailing = { PillButton(getString(R.string.s247_alarms_unpick)) { assign("") } },
                        onClick = { },
                    )
                }
            }
            itemsIndexed(others) { _, technician ->
                TechnicianRow(
                    name = technician.display_name,
                    email = technician.email_address.takeIf(String::isNotBlank),
                    initials = initialsOf(technician.display_name),
                    selected = false,
                    onClick = { assign(technician.zuid) },
                )
            }
        }
    }

    /**
     * A trailing slot takes precedence over the selected dot, so as TechnicianList calls it the
     * pinned row shows the unpick button, not the dot.
     */
    @Composable
    internal fun TechnicianRow(
        name: String,
        email: String?,
        initials: String,
        selected: Boolean,
        onClick: () -> Unit,
        trailing: @Composable (() -> Unit)? = null,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(20.dp, 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the name column shrink and ellipsize so the trailing button keeps
            // its room.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(AVATAR_SIZE)
                        .background(avatarColor(name), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = initials,
                        color = Color.White,
                        fontSize = with(LocalDensity.current) { AVATAR_INITIALS.toSp() },
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                }
                Spacer(Modifier.width(8.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = name,
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    email?.let {
                        Text(
                            text = it,
                            color = muted,
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.bodyMedium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
            if (trailing != null) {
                Spacer(Modifier.width(12.dp))
                trailing()
            } else if (selected) {
                Box(
                    modifier = Modifier.size(9.dp)
                        .background(accent, CircleShape),
                )
            }
        }
    }

    @Composable
    private fun PillButton(text: String, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .border(1.dp, accent, RoundedCornerShape(50))
                .clickable(onClick = onClick)
                .padding(12.dp, 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                color = accent,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                maxLines = 1,
            )
        }
    }

    @Composable
    private fun Rule() {
        // The divider is drawn only in the light theme; the dark theme draws nothing here.
        if (isLightTheme()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(line),
            )
        }
    }

    /**
     * Taps are ignored while an assignment is already loading. An empty zuid unassigns. The photo
     * preload starts before the request, and the callback records the assignment only when the
     * view model's state is SUCCESS when it runs.
     */
    private fun assign(monitorId: String, zuid: String, isOperator: Boolean = false) {
        if (viewModel.assignTechnicianResponseState.value is ResponseState.LOADING) return
        WidgetTechnicianAssignment.preloadPhoto(applicationContext, zuid)
        lifecycleScope.launch {
            viewModel.assignTechnician(monitorId, zuid, isOperator) {
                if (viewModel.assignTechnicianResponseState.value is ResponseState.SUCCESS) {
                    WidgetTechnicianAssignment.apply(applicationContext, monitorId, zuid)
                }
            }
        }
    }

    /**
     * These colors are getters, so each read follows the current theme instead of the one at
     * creation.
     */
    private val accent: Color get() = Color(getColor(R.color.widget_dialog_accent))

    private val dialogBackground: Color get() = Color(if (isLightTheme()) 0xFFFFFFFF else 0xFF262626)

    private val listBackground: Color get() = Color(if (isLightTheme()) 0xFFFFFFFF else 0xFF1A1A1A)

    private val line: Color get() = Color(if (isLightTheme()) 0xFFE7E7E7 else 0xFF303030)

    private val muted: Color get() = Color(if (isLightTheme()) 0xFF666666 else 0xFF8D8D8D)

    // Role "1" can always be picked; roles "2", "3" and "100" only when unrestricted or sharing a group with the monitor.
    private fun canBeAssigned(technician: AssignTechnician): Boolean {
        // The role is compared as text, so "1" accepts any technician and other roles outside the
        // listed ones are never assignable.
        return when (technician.user_role.toString()) {
            "1" -> true
            "2", "3", "100" -> {
                // A technician with no group list cannot be picked, while an empty list means the
                // technician is not limited to groups.
                val techGroups = technician.monitorGroups ?: return false
                if (techGroups.isEmpty()) return true
                // While the monitor's groups are unknown or empty, group-limited technicians are
                // excluded.
                val current = monitorGroups ?: return false
                // monitorGroups is a single string, so it is split into whole ids and each group
                // id is tested against those.
                val currentIds = current.split(Regex("[^A-Za-z0-9_]+")).filter { it.isNotEmpty() }
                // For example, monitorGroups "[12, 34]" splits into ids 12 and 34; a technician
                // whose groups include id 34 passes, one with only 123 does not.
                techGroups.any { group -> currentIds.contains(group.group_id.toString()) }
            }
            else -> false
        }
    }

    companion object {
        private val CONTENT_HEIGHT = 320.dp
        private val AVATAR_SIZE = 40.dp
        private val AVATAR_INITIALS = AVATAR_SIZE * 0.4f
        private val MAX_DIALOG_WIDTH = 480.dp
    }

    /**
     * Multiple spaces are tolerated because blank pieces are removed. Examples: "  " gives "?",
     * "alice" gives "AL", "Mary Ann Lee" gives "ML".
     */
    internal fun initialsOf(name: String): String {
        val parts = name.trim().split(" ").filter { it.isNotBlank() }
        return when {
            parts.isEmpty() -> "?"
            parts.size == 1 -> parts[0].take(2).uppercase()
            else -> "${parts.first().first()}${parts.last().first()}".uppercase()
        }
    }

    /**
     * The color index is the name's hash modulo the five palette entries, so a given name gets the
     * same color on every run.
     */
    private fun avatarColor(seed: String): Color {
        val palette = listOf(
            R.color.widget_avatar_1,
            R.color.widget_avatar_2,
            R.color.widget_avatar_3,
            R.color.widget_avatar_4,
            R.color.widget_avatar_5,
        )
        return Color(getColor(palette[abs(seed.hashCode()) % palette.size]))
    }
}
