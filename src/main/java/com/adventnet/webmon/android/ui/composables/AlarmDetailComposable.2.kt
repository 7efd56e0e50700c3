package com.adventnet.webmon.android.ui.composables

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.AlarmDetails
import com.adventnet.webmon.android.ui.alarms.AlarmComment
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.theme.alarmBlue
import com.adventnet.webmon.android.ui.theme.backGroundColor
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlin.jvm.internal.Ref

// Monitor item of the alarm detail list: the monitor row, its details card,
// the RCA row and the comments section with one card per comment.
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
private fun LazyItemScope.alarmDetailMonitorItem(
    commonHomeAlarmsClass: InstanceClass,
    alarmCommentState: State<ResponseState<AlarmComment>>,
    viewModel: AlarmDetailViewModel,
    navHostController: NavHostController,
    monitorId: String,
    isFromDeepLink: Boolean,
    isFromDashboard: Boolean,
    details: AlarmDetails,
    onItemClick: (String) -> Unit,
    simpleDateFormat: ZPreferenceUtils,
    monitorType: String,
    showMoreOptionInDetailsMonitorSheet: State<Boolean>,
    showDeleteAlarmPopUp: MutableState<Boolean>,
    context: Context,
    deleteAlarmComment: Ref.ObjectRef<String>,
    commentId: String,
    showDeleteCommentPopUp: MutableState<Boolean>,
    showMoreOptionInAlarmDetailsSheet: MutableState<Boolean>,
    commentFocusRequest: FocusRequester,
    focusedField: State<AlarmDetailViewModel.FocusedField>,
    historyCount: State<Int?>,
    alarmDetailState: State<ResponseState<AlarmDetails?>?>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .background(
                if (isLightTheme()) {
                    MaterialTheme.colorScheme.secondaryContainer
                } else {
                    MaterialTheme.colorScheme.background
                }
            )
    ) {

        Row(
            modifier = Modifier
                .siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_VIEW")
                .fillMaxWidth(1f)
                .clickable {
                    // Logs the event, then switches the widget status and clears the bottom sheet
                    // type before leaving, so the view model holds these values when the screen is
                    // returned to.
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Monitor_Details_Viewed_From_Alarm)
                    viewModel.alarmWidgetStatus = "show_alarm_details"
                    viewModel.bottomSheetType.value = "none"

                    // Navigates only when the current destination is not already the monitor
                    // details route, so repeated taps don't stack a second copy of that screen on
                    // the back stack.
                    if (navHostController.currentDestination?.route != "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}/{isFromDashboard}/{isFromNotification}") {
                        navHostController.navigate("monitorDetailsMainComposable/$monitorId/false/$isFromDeepLink/$isFromDashboard")
                    }
                }
                .padding(vertical = 16.dp, horizontal = 10.dp),

            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(getStatusIconFromCode(details.status)),
                contentDescription = details.monname,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(8.dp)
                    .width(32.dp)
                    .height(32.dp),
                alignment = Alignment.Center
            )

            // This is the only weighted child in the row, so it takes all leftover width whatever
            // the fraction is. That keeps the trailing arrow at the end of the row.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_medium_plus)
                    )
                    .weight(0.8f), // Ensure this takes up available space
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Monitor name
                details.monname?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_NAME"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Monitor type
                details.montype?.let {
                    // The raw monitor type code is shown only after it goes through
                    // getMonitorGroupValuesCheck. A null type leaves the line out entirely.
                    Text(
                        text = simpleDateFormat.getMonitorGroupValuesCheck(it),
                        modifier = Modifier
                            .siteTestTag("ALARM_DETAILS_SCREEN_MONITOR_TYPE"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // Trailing icon inside the same Row
            Icon(
                painter = painterResource(R.drawable.ic_more_right_arrow),
                contentDescription = "",
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_ARROW")
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_small)),
            )
        }
        Card(
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(
                width = 1.dp,
                color = if (!isLightTheme()) {
                    colorResource(R.color.backgroundColorDark)
                } else {
                    Color.Black.copy(0.1f)
                }
            ),
            modifier = Modifier.padding(horizontal = 18.dp)
        ) {
            // state controls the more-options sheet for the monitor details, and state1 controls
            // the delete-alarm confirmation.
            alarmDetailCardContent(
                details = details,
                monitorType = monitorType,
                state = showMoreOptionInDetailsMonitorSheet,
                state1 = showDeleteAlarmPopUp,
                context = context,
            )
        }


        // The RCA row appears only when rcaFlag is set. Otherwise an 18dp spacer keeps the same
        // gap above the divider.
        if (details.rcaFlag) {
            Row(modifier = Modifier
                .siteTestTag("ALARM_DETAILS_SCREEN_RCA")
                .padding(horizontal = 18.dp, vertical = 18.dp)
                .border(
                    width = 1.dp, color = alarmBlue, shape = RoundedCornerShape(5.dp)
                )
                .clickable {
                    // The tap is passed up as the key "RCA", so the caller decides where it leads.
                    onItemClick("RCA")
                }, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.s247_common_root_cause_analysis),
                    modifier = Modifier
                        .padding(
                            horizontal = 20.dp,
                            vertical = dimensionResource(id = R.dimen.horizontal_margin),
                        ),
                    color = alarmBlue,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // Pushes the arrow to the end of the bordered row.
                Spacer(modifier = Modifier.weight(1f))
                Icon(

                    painter = painterResource(R.drawable.ic_more_right_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = R.dimen.margin_medium_),
                            start = 0.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        ),
                    tint = alarmBlue
                )
            }
        } else {
            Spacer(modifier = Modifier.size(18.dp))
        }
        // Marks the end of the monitor section before the comments block, which is outside this
        // Column.
        DividerComposable()
    }

    // COMMENTS
    if (commonHomeAlarmsClass.zPreferenceUtils.getRoleId() != "10") {
        // Comments are skipped for role id "10". LOADING shows a loader and SUCCESS draws the
        // header and one card per comment. Any other state draws nothing, so an error leaves no
        // comments section at all.
        when (alarmCommentState.value) {
            is ResponseState.LOADING -> {

                Loader()

            }

            is ResponseState.SUCCESS -> {

                Row(
                    modifier = Modifier
                        .background(
                            if (!isLightTheme()) {
                                colorResource(R.color.Black)
                            } else {
                                backGroundColor
                            },
                            shape = RoundedCornerShape(5.dp)
                        )
                        .padding(
                            horizontal = 10.dp,
                            vertical = dimensionResource(id = R.dimen.margin_medium_)
                        )
                        .fillMaxWidth(1f), verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.s247_comments),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 20.sp,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_medium_),
                                top = 12.dp,
                                end = dimensionResource(id = R.dimen.margin_medium_)
                            )
                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_HEADER"),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                    Row(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.margin_medium_),
                                top = 14.dp,
                                end = dimensionResource(id = R.dimen.margin_medium_)
                            )
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.onPrimary.copy(0.2f),
                                RoundedCornerShape(5.dp)
                            )
                            .align(Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // When the list is null, the badge shows the literal text "null" rather
                        // than zero.
                        Text(
                            text = alarmCommentState.value.list?.size?.toString()
                                ?: "null",
                            modifier = Modifier
                                .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_COUNT")
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 3.dp
                                ),
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onPrimary,
                            textAlign = TextAlign.Center

                        )

                    }

                }
                Column(
                    modifier = Modifier
                        .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_COLUMN"),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    if (commonHomeAlarmsClass.zPreferenceUtils.getRoleId() != "10") {
                        alarmCommentState.value.list?.let { comments ->
                            comments.forEachIndexed { index, comment ->
                                val view = LocalHapticFeedback.current
                                // The draft is read from alarmNewComment once per item position
                                // and kept by remember. Later changes to the view model value
                                // don't reach an item that is already composed.
                                val remarks = Ref.ObjectRef<String>()
                                remarks.element = remember { viewModel.alarmNewComment.value }
                                // An empty draft falls back to the comment's own text, so remarks
                                // is never left as the empty string here.
                                if (remarks.element == "") remarks.element = comment.comment.toString()
                                // These flags are remembered per comment position. Each card has
                                // its own access-denied flag and its own delete dialog, separate
                                // from the shared showDeleteCommentPopUp.
                                val isDeleteAccessDenied = remember { mutableStateOf(false) }
                                val expanded = remember { mutableStateOf(false) }
                                if (expanded.value) {
                                    // The confirm button maps to onClickTryAgain and runs
                                    // alarmCommentAction with this comment's expanded flag as the
                                    // popup state. Cancel and outside dismiss both just close the
                                    // dialog.
                                    RedOutlinedAlertDialog(
                                        titleValue = stringResource(id = R.string.s247_common_delete),
                                        textValue = stringResource(id = R.string.s247_delete_comment_confirmation),
                                        button1Value = stringResource(id = R.string.s247_common_yes),
                                        button2Value = stringResource(id = R.string.s247_common_no),
                                        onClickCancel = { expanded.value = false },
                                        onClickTryAgain = {
                                            alarmCommentAction(
                                                showDeleteCommentPopUp = expanded,
                                                deleteAlarmComment = deleteAlarmComment,
                                                viewModel = viewModel,
                                                monitorId = monitorId,
                                                commentId = commentId,
                                                comment = comment
                                            )
                                        },
                                        onDismiss = { expanded.value = false })
                                }
                                // The list length and index tags let tests find each comment card
                                // by position.
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth(1f)
                                        .lazyListLength(comments.size)
                                        .lazyListItemPosition(index)
                                        .background(
                                            if (!isLightTheme()) {
                                                colorResource(R.color.Black)
                                            } else {
                                                backGroundColor
                                            },
                                            shape = RoundedCornerShape(5.dp)
                                        )
                                        .padding(
                                            start = 18.dp,
                                            top = 14.dp,
                                            end = 18.dp,
                                            bottom = if (alarmCommentState.value.list != null && comment == alarmCommentState.value.list?.last()) {
                                                // The comment matching the list's last element gets
                                                // 60dp of bottom space and the others get 4dp. The
                                                // match uses equality, not the index, so an earlier
                                                // comment equal to the last one also gets the larger
                                                // space.
                                                60.dp
                                            } else 4.dp
                                        ),
                                ) {
                                    // The card content receives both the per-comment expanded flag
                                    // and the shared delete popup flag, along with the draft text
                                    // in remarks.
                                    alarmCommentItem(
                                        alarmCommentState,
                                        index,
                                        comment,
                                        commonHomeAlarmsClass,
                                        isDeleteAccessDenied,
                                        viewModel,
                                        remarks,
                                        showDeleteCommentPopUp,
                                        view,
                                        context,
                                        isFromDeepLink,
                                        isFromDashboard,
                                        showMoreOptionInAlarmDetailsSheet,
                                        expanded,
                                        commentFocusRequest,
                                        focusedField,
                                        deleteAlarmComment,
                                        monitorId,
                                        commentId,
                                        historyCount,
                                        alarmDetailState,
                                    )
                                }

                            }
                        }
                    }
                }
            }

            else -> {

            }
        }
    }
}
