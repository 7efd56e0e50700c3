/*
 * Lets the user pick which monitor status an app widget shows, works out the count for that status
 * and then triggers a widget refresh. onCreate reads the widget id from the launching intent. The
 * Compose UI then shows a status chooser, a message-only screen or a sign-in prompt. Pressing Done
 * runs onDone, which logs an analytics event, stores the choice and gets a count either from the
 * server or from the local database through offlineUpdate. Progress goes out on statusWidgetFlow
 * as Start, Loading and Success, and the Success branch of the UI calls updateAllWidget once the
 * shared monitor field holds the result. All background work runs in coroutineScope, which
 * onDestroy cancels.
 */
package com.adventnet.webmon.android.widget

import androidx.activity.ComponentActivity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.DividerComposable
import com.adventnet.webmon.android.ui.composables.Loader
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.ui.theme.Site24x7Theme
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt injects the annotated fields through the generated Hilt_StatusWidgetActivity base class, so
 * themeSettings is ready by the time onCreate reaches setContent.
 */
@AndroidEntryPoint(ComponentActivity::class)
class StatusWidgetActivity : Hilt_StatusWidgetActivity() {

    /**
     * Id of the widget being configured. It stays INVALID_APPWIDGET_ID until onCreate reads the
     * intent, and onCreate finishes at once if it is still invalid after that.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    @Inject
    lateinit var themeSettings: UserSettings
    /**
     * Passed as the count for isBuUser users, who skip all counting in onDone.
     */
    private val empty = ""
    /**
     * Result of the last count: the chosen status key plus its count as a string. onDone,
     * offlineUpdate and updateCountFromServer set it before Success is emitted, and it is null
     * until one of them runs.
     */
    var monitor: StatusWidgetDataClass? = null
    /**
     * Drives the main content of Widget. It starts at Start so the chooser shows, moves to Loading
     * while a count is fetched and to Success once monitor is set. Nothing in this class emits
     * Start again.
     */
    private val statusWidgetFlow =
        MutableStateFlow<StatusWidgetResponseState>(StatusWidgetResponseState.Start)
    /**
     * Scope for every background job here. The IO dispatcher suits the database and network calls,
     * and SupervisorJob keeps one failing child from cancelling the others.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Gives access to the preference utilities, the database DAO, URL values and the remote data
     * source used below. It is built with this activity as its argument.
     */
    val instance: InstanceClass =
        InstanceClass(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any early return, so backing out or finishing here reports a cancelled
        // configuration to the widget host, which then drops the widget being added.
        setResult(RESULT_CANCELED)
        val extras = intent?.extras
        // A missing intent, missing extras or missing key all fall back to INVALID_APPWIDGET_ID.
        appWidgetId = extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        // Touches are dropped while another visible window covers this one, so a covering window
        // cannot pass taps through to the Done button.
        window.decorView.filterTouchesWhenObscured = true

        setContent {
            // Collected as state so the whole screen recomposes with the new theme when the user
            // setting changes.
            val theme by themeSettings.getThemeStream().collectAsState()

            Site24x7Theme(theme) {
                // Checked on each composition of this block. A signed-out user sees the sign-in
                // prompt instead of the chooser.
                if (IAMOAuth2SDK.getInstance(this).isUserSignedIn()) {
                    Widget(context = this)
                } else {
                    SignOutState(context = this)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops any counting, network or widget-update job still running, so none of
        // them emits or touches widgets after the activity is gone.
        coroutineScope.cancel()
        super.onDestroy()
    }

    /**
     * Builds the configuration screen. When isBuUser is false it shows a four-option status
     * chooser whose body follows statusWidgetFlow; otherwise it shows only a back button and the
     * s247_noAlarmWidgetFeature text. The chosen key lives in remembered state and is handed to
     * onDone by the Done button. Its local monitor value shadows the field of the same name.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Widget(context: Context) {
        // Internal keys used by onDone and the count code. Index i here matches index i of
        // statusesName, and the chooser loops over indices 0 to 3, so both lists need exactly four
        // entries in the same order.
        val statuses = listOf(
            "Down",
            "Critical",
            "Trouble",
            "Up"
        )

        // Localised labels shown beside each radio button. Only the text changes with locale; the
        // stored key always comes from statuses.
        val statusesName = listOf(
            context.getString(R.string.s247_common_down),
            context.getString(R.string.s247_common_critical),
            context.getString(R.string.s247_common_trouble),
            context.getString(R.string.s247_common_up)
        )
        // Destructured into the current key and its setter. It starts at Down, the first entry,
        // and survives recomposition but not recreation of the activity.
        val (monitor: String, setMonitorType: (String) -> Unit) = remember {
            mutableStateOf(
                statuses[0]
            )
        }

        // Re-read on each emission, so the content switches between the chooser, the loader and
        // the Success action.
        val uiState by statusWidgetFlow.collectAsState()

        // Picks the full chooser or the message-only screen. The same isBuUser check in onDone
        // skips counting.
        if(!instance!!.zPreferenceUtils.isBuUser()) {
            Scaffold(
                topBar = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TopAppBar(title = {
                            Text(
                                AnnotatedString(context.getString(R.string.s247_status_widget_title)),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }, modifier = Modifier.fillMaxWidth(), navigationIcon = {
                            IconButton(onClick = {
                                finish()
                            }) {

                            }
                        }, colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        )
                        )
                        DividerComposable()
                    }
                },
                bottomBar = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Done passes the selected key to onDone only when a connection is
                        // present. When offline it shows a toast and does nothing else, so the
                        // offline branch in onDone runs only if connectivity drops between the two
                        // checks.
                        Button(
                            onClick = {
                                if (context.isConnected()) {
                                    onDone(monitor, context = context)
                                } else {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.s247_common_no_internet_connection),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            },

                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(
                                    id = R.color.navigation_green
                                ), contentColor = MaterialTheme.colorScheme.primary
                            )

                        ) {
                            Text(context.getString(R.string.s247_common_done))
                        }

                    }
                },
                content = { innerPadding ->
                    when (uiState) {

                        is StatusWidgetResponseState.Start -> {
                            // Padding derived by zGeneralUtils from the scaffold's inner padding
                            // and applied to the list column below.
                            val padding = instance!!.zGeneralUtils.edgeToEdgeInsetsTop(innerPadding)
                            //Status Widget List
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(MaterialTheme.colorScheme.secondaryContainer)
                                    .padding(padding),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                (0..3).forEach { index ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 4.dp)
                                            .selectable(
                                                selected = statuses[index] == monitor,
                                                role = Role.RadioButton,
                                                onClick = { setMonitorType(statuses[index]) }
                                            ),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Start
                                    ) {

                                        // The row and the radio button both call setMonitorType
                                        // with the same key, so tapping the label or the button
                                        // selects the same option. Selection is exclusive because
                                        // every row compares against the single remembered key.
                                        RadioButton(
                                            selected = statuses[index] == monitor,
                                            modifier = Modifier,
                                            onClick = { setMonitorType(statuses[index]) },
                                            colors = RadioButtonDefaults.colors(
                                                selectedColor = colorResource(R.color.navigation_green),
                                                unselectedColor = MaterialTheme.colorScheme.onPrimary
                                            )
                                        )
                                        // Label from statusesName at the same index as the key;
                                        // for example, index 3 shows the localised Up text while
                                        // Up is the key stored.
                                        Text(
                                            text = statusesName.get(index),
                                            modifier = Modifier.padding(start = 18.dp),
                                            color = MaterialTheme.colorScheme.onPrimary
                                        )
                                    }
                                }
                            }
                        }

                        is StatusWidgetResponseState.Loading -> {
                            // Shown from the first Loading emission until Success. There is no
                            // error state because failed server responses are handed to
                            // offlineUpdate, which ends in Success.
                            Loader()
                        }

                        is StatusWidgetResponseState.Success -> {
                            // Runs when this branch composes, after whichever path emitted Success
                            // has set the monitor field.
                            updateAllWidget(context = context)
                        }
                    }
                })
        } else  {
            // Screen for users where isBuUser is true: a back button and a fixed message, with no
            // chooser and no Done button.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {}, modifier = Modifier.fillMaxWidth(),
                        navigationIcon = {
                            IconButton(onClick = {
                                finish()
                            }) {

                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        )
                    )
                },
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                            .padding(top = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = context.getString(R.string.s247_noAlarmWidgetFeature),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 18.sp
                        )
                    }
                })
        }
    }

    //SignOutState
    @Composable
    fun SignOutState(context: Context) {
        // Prompt for signed-out users, centred on screen, with a title and a button that opens the
        // app's main screen when a connection is present.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = context.getString(R.string.s247_status_widget_configure_title),
                color = MaterialTheme.colorScheme.onPrimary
            )
            Button(
                onClick = {
                    if (context.isConnected()) {
                        // Opens MainScreenActivity in a new task. The action ends up as
                        // from_widget because it is assigned after ACTION_VIEW. The extras carry
                        // the current monitor field and a from_widget flag of false.
                        val intent = Intent(context, MainScreenActivity::class.java)
                        intent.action = Intent.ACTION_VIEW
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.action = "from_widget"
                        intent.putExtra("monitorType", monitor)
                        intent.putExtra("from_widget", false)
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.s247_common_no_internet_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                modifier = Modifier.padding(top = 8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(
                        id = R.color.on_boarding_title_green
                    ), contentColor = colorResource(id = R.color.white)
                )
            ) {
            }
        }
    }

    /**
     * Handles a confirmed choice. It logs the analytics event for the key, stores the key as a
     * true preference and then chooses how to get the count. isBuUser users get the empty count
     * and an immediate widget update with no Loading or Success state, online users go through
     * updateCountFromServer and offline users through offlineUpdate. The parameter shadows the
     * monitor field, so the field is written as this.monitor.
     */
    private fun onDone(monitor: String, context: Context) {
        // Matches are exact, case included. A key not listed logs no event but is still stored and
        // counted.
        when (monitor) {

            "Up" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OnexOne_Up_Widget_Created)
            }

            "Down" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OnexOne_Down_Widget_Created)
            }

            "Trouble" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OnexOne_Trouble_Widget_Created)
            }

            "Maintenance" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OnexOne_Maintenance_Widget_Created)
            }

            "Critical" -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OnexOne_Critical_Widget_Created)
            }
        }
        // Records the chosen key with the value true through zPreferenceUtils before any counting
        // starts.
        instance!!.zPreferenceUtils.writeValueToPreferences(
            monitor,
            true
        )

        if(instance!!.zPreferenceUtils.isBuUser())
        {
            // Sets the result directly and updates the widgets, then returns so that no count is
            // fetched.
            this.monitor = StatusWidgetDataClass(monitor, empty)
            updateAllWidget(context = context)
            return
        }

        // updateCountFromServer checks the connection again itself and falls back to offlineUpdate
        // when it is gone.
        if (context.isConnected()) {
            updateCountFromServer(
                IsMSPUser = instance!!.zPreferenceUtils.isMSPUser(), monitor = monitor, context = context
            )
        } else {
            offlineUpdate(monitor = monitor)
        }
    }

    /**
     * Counts monitors by status from the local database and stores the count for the chosen key in
     * the monitor field. MSP users read getMSPWidgets and others read getMonitorsWidget. Both
     * branches then run the same counting in a new coroutine, emitting Loading first and Success
     * last. The call returns at once, before the counting ends.
     */
    private fun offlineUpdate(monitor: String) {
        val isMSPUser = instance!!.zPreferenceUtils.isMSPUser()

        if (isMSPUser) {
            coroutineScope.launch {
                // Callers may already have emitted Loading. A StateFlow ignores a value equal to
                // its current one, so the UI does not recompose again.
                statusWidgetFlow.emit(StatusWidgetResponseState.Loading)
                val monitors =
                    instance!!.appDatabase.appDao().getMSPWidgets()
                var up = 0
                var down = 0
                var trouble = 0
                var maintenance = 0
                var critical = 0

                // The selected count is reassigned on every item from the running totals, so only
                // after the last item does it hold the full count. Example: statuses "1", "0", "1"
                // with key "Up" leave a count of "2". With no cached monitors the count stays at
                // the zero assigned before the loop.
                this@StatusWidgetActivity.monitor = StatusWidgetDataClass(monitor, "0")
                // Status values other than the five listed are skipped by the first when, but they
                // still trigger a reassignment with unchanged totals.
                monitors.forEach { monitorsWidget ->
                    // Status codes: 0 down, 1 up, 2 trouble, 3 critical, 7 maintenance
                    when (monitorsWidget.status) {
                        "1" -> up++
                        "0" -> down++
                        "2" -> trouble++
                        "3" -> critical++
                        "7" -> maintenance++
                    }

                    // Both sides are upper-cased, so the key matches regardless of case; for
                    // example, Maintenance becomes MAINTENANCE, which equals the upper-cased
                    // maintenance literal. A key that matches no branch leaves the count at 0.
                    when (monitor.uppercase()) {
                        "Up".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, up.toString())

                        "Down".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, down.toString())

                        "Trouble".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, trouble.toString())

                        "maintenance".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(
                                monitor,
                                maintenance.toString()
                            )

                        "Critical".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, critical.toString())
                    }
                }
                // Emitted only after the loop, so the Success branch of Widget sees the final
                // count.
                statusWidgetFlow.emit(StatusWidgetResponseState.Success)
            }
        } else {
            // Same counting as the MSP branch above, but reading getMonitorsWidget.
            coroutineScope.launch {
                statusWidgetFlow.emit(StatusWidgetResponseState.Loading)
                val monitors =
                    instance!!.appDatabase.appDao()
                        .getMonitorsWidget()
                var up = 0
                var down = 0
                var trouble = 0
                var maintenance = 0
                var critical = 0

                // Starts at 0 so an empty table still gives a count; the value settles the same
                // way as in the MSP branch.
                this@StatusWidgetActivity.monitor = StatusWidgetDataClass(monitor, "0")
                monitors.forEach { monitorsWidget ->
                    // Status codes: 0 down, 1 up, 2 trouble, 3 critical, 7 maintenance
                    when (monitorsWidget.status) {
                        "1" -> up++
                        "0" -> down++
                        "2" -> trouble++
                        "3" -> critical++
                        "7" -> maintenance++
                    }

                    // Same case-insensitive match as above, using the totals counted up to the
                    // current item.
                    when (monitor.uppercase()) {
                        "Up".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, up.toString())

                        "Down".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, down.toString())

                        "Trouble".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, trouble.toString())

                        "maintenance".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(
                                monitor,
                                maintenance.toString()
                            )

                        "Critical".uppercase() -> this@StatusWidgetActivity.monitor =
                            StatusWidgetDataClass(monitor, critical.toString())
                    }
                }
                // Ends this branch the same way, after the last item has been counted.
                statusWidgetFlow.emit(StatusWidgetResponseState.Success)
            }
        }

    }

    /**
     * Switches from the IO scope to the main dispatcher to run updateAllWidgetState with the given
     * context. The job belongs to coroutineScope, so it is dropped if the activity is destroyed
     * first.
     */
    private fun updateAllWidget(context: Context) {
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                updateAllWidgetState(context)
            }
        }
    }

    /**
     * Fills the monitor field for an online user. Connected non-MSP users refresh the cached
     * monitors and then count them locally. Otherwise, when signed in, the count comes from a
     * server request: MSP counts are summed across every entry of a data array, and non-MSP counts
     * are read from a single data object. An unsuccessful response, an empty body, a parse error
     * or a lost connection hands the work to offlineUpdate.
     */
    private fun updateCountFromServer(
        IsMSPUser: Boolean, monitor: String, context: Context
    ) {
        // Connected non-MSP users take this branch, so the server branch below runs for MSP users
        // unless connectivity changes between the two checks.
        if (context.isConnected() && !IsMSPUser) {

            coroutineScope.launch {
                statusWidgetFlow.emit(StatusWidgetResponseState.Loading)
                // Called before offlineUpdate, so the local count is read after the refresh call
                // returns.
                AlarmWidgetWorManager.refreshMonitorsCache(context)
                offlineUpdate(monitor)
            }

        } else if (context.isConnected()) {
            // When the user is not signed in, nothing is emitted and the chooser stays visible.
            if (IAMOAuth2SDK.getInstance(this)
                    .isUserSignedIn()
            ) {
                coroutineScope.launch {
                    statusWidgetFlow.emit(StatusWidgetResponseState.Loading)
                    val url: String
                    // MSP users query mspCustomersDashboardApi through the call without a zaaid;
                    // others query countDetails. url is assigned in both branches, which lets it
                    // be a val.
                    val response = if (!IsMSPUser) {
                        url = instance!!.urlUtils.countDetails
                        instance!!.remoteDataSource.getResponseString(url)
                    } else {
                        url = instance!!.urlUtils.mspCustomersDashboardApi
                        instance!!.remoteDataSource.getResponseStringWithoutZaaid(url)
                    }
                    try {
                        val res = response.body()
                        val code: Int = response.code()

                        // Only a successful, non-empty body is parsed. Any other response falls
                        // back to local counts.
                        if (response.isSuccessful && !res.isNullOrEmpty()) {
                            // MSP responses hold a data array with one entry per customer, and
                            // each entry's five counts are summed. Example: two entries with up
                            // counts 2 and 3 give up = 5, so an Up key yields a count of 5. A
                            // count that is not a number, or a missing status object, throws and
                            // is handled by the catch below.
                            if (IsMSPUser) {
                                var up = 0
                                var down = 0
                                var trouble = 0
                                var critical = 0
                                var maintenance = 0
                                if (res.isNotEmpty()) {
                                    val jsonObject = JSONObject(res)
                                    val dataArray: JSONArray? =
                                        jsonObject.optJSONArray("data")
                                    if (dataArray != null) {
                                        for (i in 0 until dataArray.length()) {
                                            val countObject = dataArray.getJSONObject(i)
                                            val status_up =
                                                countObject.getJSONObject("up")
                                            val upStr: String = status_up.getString("count")
                                            up += upStr.toInt()
                                            val status_down =
                                                countObject.getJSONObject("down")
                                            val downStr: String =
                                                status_down.getString("count")
                                            down += downStr.toInt()
                                            val status_trouble = countObject.getJSONObject(
                                                "trouble"
                                            )
                                            val troubleStr: String =
                                                status_trouble.getString("count")
                                            trouble += troubleStr.toInt()
                                            val status_critical = countObject.getJSONObject(
                                                "critical"
                                            )
                                            val criticalStr: String =
                                                status_critical.getString("count")
                                            critical += criticalStr.toInt()
                                            val status_maintenance = countObject.getJSONObject(
                                                "maintenance"
                                            )
                                            val maintenanceStr: String =
                                                status_maintenance.getString("count")
                                            maintenance += maintenanceStr.toInt()
                                        }
                                    } else {
                                        // offlineUpdate launches its own coroutine and returns at
                                        // once, so this coroutine stops here and leaves the count
                                        // to it.
                                        offlineUpdate(monitor)
                                        return@launch
                                    }
                                } else {
                                    offlineUpdate(monitor)
                                    return@launch
                                }
                                // Picks the summed total for the chosen key, matched regardless of
                                // case. Any other key leaves the monitor field as it was.
                                when (monitor.uppercase()) {
                                    "Up".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, up.toString())

                                    "Down".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, down.toString())

                                    "Trouble".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, trouble.toString())

                                    "maintenance".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(
                                            monitor,
                                            maintenance.toString()
                                        )

                                    "Critical".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, critical.toString())
                                }
                            } else {
                                // Non-MSP counts stay the strings the server sends, with no
                                // summing. If data is missing they keep their initial values.
                                var up = ""
                                var down = ""
                                var trouble = ""
                                var maintenance = ""
                                var critical = ""
                                if (res.isNotEmpty()) {
                                    val jsonObject = JSONObject(res)
                                    val countObject = jsonObject.optJSONObject("data")
                                    if (countObject != null) {
                                        up =
                                            countObject.getJSONObject("up")
                                                .getString("count")
                                        down =
                                            countObject.getJSONObject("down")
                                                .getString("count")
                                        trouble = countObject.getJSONObject(
                                            "trouble"
                                        ).getString("count")
                                        maintenance = countObject.getJSONObject(
                                            "maintenance"
                                        ).getString("count")
                                        critical = countObject.getJSONObject(
                                            "critical"
                                        ).getString("count")
                                    }
                                } else {
                                    offlineUpdate(monitor)
                                }
                                // Same key match as above, using the strings as received.
                                when (monitor.uppercase()) {
                                    "Up".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, up)

                                    "Down".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, down)

                                    "Trouble".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, trouble)

                                    "maintenance".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, maintenance)

                                    "Critical".uppercase() -> this@StatusWidgetActivity.monitor =
                                        StatusWidgetDataClass(monitor, critical)
                                }
                            }
                            // Emitted only after the monitor field has been set from the parsed
                            // response.
                            statusWidgetFlow.emit(StatusWidgetResponseState.Success)
                        } else {
                            // Unsuccessful response or empty body: the counts come from the local
                            // database instead.
                            offlineUpdate(monitor)
                        }
                    } catch (e: java.lang.Exception) {
                        // Failures inside this block, such as invalid JSON, a missing key or a
                        // non-numeric count, fall back to local counts.
                        offlineUpdate(monitor)
                        e.message
                    }
                }
            }
        } else {
            // No connection: go straight to the local counts.
            offlineUpdate(monitor)
        }
    }

    /**
     * Screen states for statusWidgetFlow. There is no failure state because failed responses are
     * handed to offlineUpdate, which ends in Success.
     */
    sealed class StatusWidgetResponseState {
        object Loading : StatusWidgetResponseState()
        object Start : StatusWidgetResponseState()
        object Success : StatusWidgetResponseState()
    }
}
