package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.AlarmDetails
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

// Bottom-sheet content of the alarm detail screen: switches on the selected sheet name and draws
// the technician assignment, visited-by list, comment entry and maintenance rows.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun alarmDetailSheetContent(
    status: ConnectivityObserver.Status,
    bottomSheetName: State<String>,
    instanceClass: InstanceClass,
    navModel: NavigationViewModel,
    alarmModel: AlarmDetailViewModel,
    focusRequester: FocusRequester,
    commentText: State<String>,
    focusManager: FocusManager,
    scope: CoroutineScope,
    sheetState: SheetState,
    context: Context,
    onPostComment: (String) -> Unit,
    utils: ZPreferenceUtils,
    isMaintenanceAllowed: Boolean,
    assignedTechnicianZuid: MutableState<String>,
    isMarkedAsMaintenance: MutableState<Boolean>,
    visitedBy: State<ResponseState<AssignTechnician>>,
    alarmDetailNetworkData: State<ResponseState<AlarmDetails>>,
    assignTechnicianResponse: State<ResponseState<*>>,
    techniciansResponse: State<ResponseState<*>>,
    navController: NavHostController,
    isFromDeepLink: Boolean,
    activity: Activity
) {
    // Nothing is drawn while connectivity is anything other than Available, so an open sheet shows
    // empty content when offline.
    if (status == ConnectivityObserver.Status.Available) {
        // Sheet names are matched as exact literal strings, and any other name falls through to
        // the else branch and draws nothing.
        when (bottomSheetName.value) {
            "comment" -> {
                // The key is always true inside this branch, so focus is requested once each time
                // the comment sheet enters composition, not on every recomposition.
                LaunchedEffect(bottomSheetName.value == "comment") {
                    focusRequester.requestFocus()
                }
                // The sheet takes 90% of the available height, so the weighted spacer below has
                // room to push the Done button to the bottom.
                Box(
                    modifier = Modifier.fillMaxHeight(0.9f),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Text(
                            text = stringResource(id = R.string.s247_new_comment),
                            modifier = Modifier.padding(start = 29.dp, top = 26.dp, bottom = 30.dp),
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 20.sp,
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                        BottomSheetDivider()
                        // The field shows commentText, and edits go only through
                        // onCommentValueChange, so a keystroke appears only after that call
                        // updates the state behind commentText.
                        TextField(
                            value = commentText.value,
                            onValueChange = {
                                onCommentValueChange(alarmModel, it)
                            },
                            modifier = Modifier
                                .siteTestTag("ALARM_DETAILS_SCREEN_NEW_COMMENT")
                                .fillMaxWidth(1f)
                                .fillMaxHeight(0.35f)
                                .padding(
                                    start = 12.dp,
                                    top = dimensionResource(R.dimen.margin_medium_),
                                    bottom = dimensionResource(R.dimen.margin_medium_)
                                )
                                .focusRequester(focusRequester)
                            ,
                            placeholder = { Text(stringResource(id = R.string.s247_enter_comment)) },
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    onCommentKeyboardAction(
                                        focusManager,
                                        scope,
                                        commentText,
                                        onPostComment,
                                        sheetState,
                                        alarmModel,
                                        context,
                                        this
                                    )
                                }
                            ),
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = MaterialTheme.colorScheme.onPrimary,
                                unfocusedTextColor = MaterialTheme.colorScheme.onPrimary,
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                cursorColor = colorResource(id = R.color.navigation_green),
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            )
                        )
                        // This spacer takes the leftover height, pinning the Done button to the
                        // bottom of the 90% box below the 35% text field.
                        Spacer(modifier = Modifier.weight(1f))
                        // The button passes only the text, scope, callback and context, while the
                        // keyboard Done action also receives the focus manager, sheet state and
                        // view model.
                        Button(
                            onClick = {
                                onCommentDone(
                                    commentText,
                                    scope,
                                    onPostComment,
                                    context
                                )
                            },
                            modifier = Modifier
                                .siteTestTag("ALARM_DETAILS_SCREEN_COMMENT_DONE")
                                .padding(
                                    vertical = dimensionResource(R.dimen.horizontal_margin),
                                    horizontal = 26.dp
                                )
                                .fillMaxWidth(1f),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(id = R.color.navigation_green),
                                contentColor = MaterialTheme.colorScheme.primary
                            )
                        ) {
                            Text(text = stringResource(id = R.string.s247_common_done))
                        }
                    }
                }
            }

            "Assign Technician" -> {
                // Keyed on navModel, so technicians are fetched once when this branch enters
                // composition and not again on each recomposition.
                LaunchedEffect(navModel) {
                    alarmModel.fetchTechnicians()
                }
                Column(
                    modifier = Modifier
                        .fillMaxHeight(0.9f)
                ) {
                    // The monitor id and group ids come from the first alarm detail entry and are
                    // null when that list is null or empty.
                    AlarmAssignTechnician(
                        status,
                        assignTechnicianResponse,
                        techniciansResponse,
                        alarmModel,
                        alarmDetailNetworkData.value.list?.firstOrNull()?.monitorId,
                        assignedTechnicianZuid.value,
                        alarmDetailNetworkData.value.list?.firstOrNull()?.monitor_group_id_array,
                        { technicianId, isAssigned ->
                            assignTechnicianSubmit(
                                alarmModel,
                                sheetState,
                                scope,
                                navController,
                                isFromDeepLink,
                                activity,
                                technicianId,
                                isAssigned
                            )
                        },
                        true,
                        {
                            // Passed as the refresh callback, this reloads alarm data, honouring
                            // whether the screen was opened from a deep link.
                            navModel.fetchAlarmsDataFromServer(isFromDeepLink)
                        }
                    )
                }
            }
            "Alarm Visited By" -> {
                LaunchedEffect(navModel) {
                }
                // The token and contacts URL are read on each recomposition and handed to every
                // visited-by entry.
                val authToken = alarmModel.authToken
                val contactsUrl = alarmModel.contactsUrl
                Column(
                    modifier = Modifier
                ) {

                    Text(
                        text = stringResource(id = R.string.s247_alarms_visited_by),
                        modifier = Modifier
                            .padding(
                                start = 29.dp,
                                top = 26.dp,
                                bottom = 26.dp
                            ),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 20.sp,
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                    BottomSheetDivider()
                }
                Column(
                    modifier = Modifier
                        .padding(bottom = 20.dp, top = 20.dp)
                ) {
                    // States other than loading, success and failure draw an empty column.
                    when (visitedBy.value) {
                        is ResponseState.LOADING -> {
                            Loader()
                        }

                        is ResponseState.SUCCESS -> {
                            // A null list in a successful response draws nothing, and each entry
                            // in the list gets its own LazyColumn.
                            visitedBy.value.list?.let {
                                for (item in it) {
                                    LazyColumn(
                                        modifier = Modifier.siteTestTag(
                                            "ALARM_DETAILS_SCREEN_VISITED_BY_LIST"
                                        )
                                    ) {
                                        visitedByList(
                                            item,
                                            contactsUrl,
                                            authToken
                                        )
                                    }
                                }
                            }
                        }

                        is ResponseState.FAILURE -> {
                            // The failure message comes straight from the response state.
                            ErrorMessageComposable(
                                visitedBy.value.message
                            )
                        }

                        else -> {}
                    }
                }
            }
            "home/operations/scheduled-maintenance" -> {
                // The role id is read from preferences on every recomposition of this branch and
                // compared below as the string "3".
                val roleId = instanceClass.zPreferenceUtils.getRoleId()
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .padding(top = 30.dp, bottom = 20.dp)
                ) {

                    Text(
                        text = stringResource(id = R.string.s247_common_maintenance),
                        modifier = Modifier
                            .padding(
                                start = 30.dp,
                                bottom = 28.dp
                            ),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 20.sp,
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                    BottomSheetDivider()
                    // Role "3" may mark as maintenance only for its own alarms and when allowed.
                    if (!(roleId == "3" && (assignedTechnicianZuid.value != utils.zuid || !isMaintenanceAllowed))) {
                        // Every role other than "3" always sees this row, while role "3" sees it
                        // only when the assigned technician's zuid equals utils.zuid and
                        // isMaintenanceAllowed is true.
                        ScheduleMaintenanceRow(
                            stringResource(R.string.s247_alarm_detail_mark_as_maintenance),
                            painterResource(R.drawable.ic_maintanance_line),
                            {
                                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_MARK_AS_MAINTENANCE")
                                // The flag is set before the selected-time text, and both are
                                // written to shared state that other composables read.
                                isMarkedAsMaintenance.value = true
                                alarmModel.scheduleMaintenanceSelectedTime.value =
                                    "Mark as maintenance"
                            },
                            false,
                            alarmModel,
                            28.dp,
                            14.dp
                        )
                    }
                    ScheduleMaintenanceRow(
                        stringResource(R.string.s247_common_schedule_maintenance),
                        painterResource(R.drawable.ic_schedule_maintenance),
                        {
                            // This toggles the same flag that drives the AnimatedVisibility below,
                            // so tapping the row opens or closes the schedule options.
                            alarmModel.maintenanceExpanded.value =
                                !alarmModel.maintenanceExpanded.value
                        },
                        true,
                        alarmModel,
                        14.dp,
                        12.dp
                    )
                    // Only the expanded schedule content animates, while the two rows above stay
                    // fixed.
                    AnimatedVisibility(
                        visible = alarmModel.maintenanceExpanded.value
                    ) {
                        // This passes the AnimatedVisibilityScope so the expanded content can use
                        // animation modifiers tied to this visibility.
                        alarmDetailScheduleExpandedContent(
                            alarmModel = alarmModel, isMarkedAsMaintenance = isMarkedAsMaintenance,
                            scope = this
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}
