/*
 * Draws the alarm detail screen in Jetpack Compose. The screen has a top bar with the monitor
 * name, a pull-to-refresh list of the alarm's details and comments, and a bottom row of permitted
 * action icons. It also has one modal bottom sheet whose content is chosen by the view model's
 * bottomSheetType string. AlarmDetailComposable collects the view model's response flows and
 * reacts with progress dialogs, sheet hiding, analytics events and navigation. The action icons in
 * AlarmDetailCardContent write bottomSheetType or dialog state, which the outer composable reads
 * back. Comment cards share mutable holders with their dropdown menu and inline editor, so the
 * more icon, then Edit, then Done must run in that order for the right id and text to reach
 * editComment.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmComment
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.relativeTimeFromDate
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.adventnet.webmon.android.util.testtag.siteTestTagWithText
import kotlin.jvm.internal.Ref
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.model.AlarmDetails
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.SheetValue
import androidx.compose.ui.text.style.TextOverflow
import com.adventnet.webmon.android.util.OperationChatResponseState
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalFocusManager
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.launch
import androidx.compose.material3.IconButton
import android.content.ClipboardManager
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

// Card content of a single alarm comment: author, date, edited marker, more menu and inline editor.
@Composable
internal fun ColumnScope.alarmCommentCardContent(
    responseState: State<ResponseState>,
    position: Int,
    comment: AlarmComment,
    instanceClass: InstanceClass,
    showMoreMenu: MutableState<Boolean>,
    model: AlarmDetailViewModel,
    editedComment: Ref.ObjectRef<String>,
    isEditing: MutableState<Boolean>,
    feedback: HapticFeedback,
    context: Context,
    canEdit: Boolean,
    canDelete: Boolean,
    deleteConfirm: MutableState<Boolean>,
    commentsExpanded: MutableState<Boolean>,
    requester: FocusRequester,
    searchVisible: State<Boolean>,
    searchQuery: Ref.ObjectRef<String>,
    first: String,
    second: String,
    menuOpen: State<Boolean>,
    deleteOpen: State<Boolean>,
) {
            // White in the light theme and the theme's background colour in the dark one.
            // isLightTheme is read on each recomposition, so a theme switch repaints the card.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .background(if (isLightTheme()) Color.White else MaterialTheme.colorScheme.background),
                contentAlignment = Alignment.TopStart
            ) {
                // Every card tags the full comment count from responseState rather than its own
                // index. A list of 4 comments gives each card the length 4, and a null list gives
                // 0. The item's own position goes on the inner column through
                // lazyListItemPosition, so tests can pair count and position.
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .lazyListLength(responseState.value.list?.size ?: 0)
                        .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_LIST")
                        .padding(
                            start = 14.dp,
                            top = 14.dp,
                            end = 10.dp,
                            bottom = 14.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Comment item
                    Column(
                        modifier = Modifier.lazyListItemPosition(position),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Author, date and more icon
                        androidx.compose.foundation.layout.Row(
                            modifier = Modifier.fillMaxWidth(1f),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Weight 0.9 gives this author-and-date column all the row space left
                            // after the unweighted more-icon column is measured. This keeps the
                            // icon pushed to the end of the row.
                            androidx.compose.foundation.layout.Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.weight(0.9f)
                            ) {
                                // A comment whose name is null or empty is shown under the
                                // monitoring service string, so every card still has an author
                                // line.
                                Text(
                                    text = if (!comment.name.isNullOrEmpty()) comment.name else stringResource(
                                        R.string.S247_Monitoring_Service
                                    ),

                                    modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_TITLE"),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Justify,
                                )

                                androidx.compose.foundation.layout.Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The date line appears only when the comment has a date and
                                    // parseDateTimeString turns it into a non-null display string.
                                    // If either step gives null, both the date and the edited
                                    // marker are left out. The divider and relative time after
                                    // them are still drawn.
                                    comment.date?.let {
                                        parseDateTimeString(it)?.let {
                                            Row(
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.Top
                                            ) {
                                                Text(
                                                    text = it,
                                                    modifier = Modifier
                                                        .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_DATE")
                                                        .padding(top = 2.dp),
                                                    color = MaterialTheme.colorScheme.onPrimary,
                                                    fontSize = 12.sp
                                                )
                                                // The edited marker appears whenever the raw date
                                                // string differs from updatedTime. The two are
                                                // compared as stored strings, not as parsed times. A
                                                // comment with a date but a null updatedTime
                                                // therefore also shows the marker.
                                                if (comment.date != comment.updatedTime) {
                                                    Text(
                                                        text = stringResource(R.string.s247_edited_tag),
                                                        modifier = Modifier
                                                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_EDITED")
                                                            .padding(top = 2.dp),
                                                        color = MaterialTheme.colorScheme.onPrimary.copy(
                                                            alpha = 0.5f
                                                        ),
                                                        fontSize = 12.sp
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // A divider 1 dp wide and 14 dp tall draws a short vertical
                                    // bar between the absolute date and the relative time. It is
                                    // faded to 40 percent opacity.
                                    HorizontalDivider(
                                        modifier = Modifier
                                            .padding(start = 10.dp, top = 6.dp, end = 20.dp)
                                            .height(14.dp)
                                            .width(1.dp)
                                            .alpha(0.4f),
                                        color = Color.Gray
                                    )

                                    // relativeTimeFromDate takes the composition's context from
                                    // LocalContext. The result stays null when the comment has no
                                    // date.
                                    val daysAgo =
                                        comment.date?.let {
                                            relativeTimeFromDate(
                                                LocalContext.current, it
                                            )
                                        }

                                    // The relative value is joined directly to the localized ago
                                    // suffix, so any spacing between them must come from the
                                    // strings themselves.
                                    Text(
                                        text = daysAgo + stringResource(R.string.s247_common_ago),
                                        modifier = Modifier
                                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_DAYS_AGO")
                                            .padding(top = 2.dp),
                                        fontSize = 12.sp,
                                    )
                                }
                            }

                            // More icon, shown only for certain roles
                            when (instanceClass.zPreferenceUtils.getRoleId()) {
                                in listOf("1", "2", "3", "5", "7", "8") -> {
                                    // Only users whose role id is one of the six listed strings
                                    // get this column. For any other role id the when has no
                                    // branch, so nothing is drawn and the comment's menu cannot be
                                    // opened from this card.
                                    androidx.compose.foundation.layout.Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.End,
                                        modifier = Modifier,
                                    ) {
                                        // The icon is clickable without a ripple because
                                        // indication is null. The interaction source is remembered
                                        // so it survives recomposition.
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_navigation_settings_outline),
                                            contentDescription = "More icon",
                                            modifier = Modifier
                                                .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_ICON")
                                                .size(24.dp)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    // The tap opens the menu and records which comment
                                                    // it is for. The id is stored as a string in the
                                                    // view model, the text is copied into editedComment
                                                    // for the Edit option, and isEditing is cleared.
                                                    // Clearing isEditing closes any inline editor driven
                                                    // by that state before the menu is used.
                                                    showMoreMenu.value = true
                                                    model.alarmEditCommentId.value =
                                                        comment.id.toString()
                                                    editedComment.element = comment.comment.toString()
                                                    isEditing.value = false
                                                },
                                            colorFilter = ColorFilter.tint(
                                                MaterialTheme.colorScheme.onPrimary
                                            )
                                        )
                                    }

                                }
                            }

                            // Overflow menu for the comment
                            if (showMoreMenu.value) {
                                // The box wraps its content and aligns it bottom-end. This anchors
                                // the DropdownMenu at the end of the author row.
                                Box(
                                    modifier = Modifier.wrapContentSize(Alignment.BottomEnd)
                                ) {
                                    // The menu is composed only while showMoreMenu is true, and
                                    // tapping outside clears that flag. The arguments are
                                    // positional: canEdit and canDelete fill the two custom-role
                                    // permission flags, and deleteConfirm becomes the demo-dialog
                                    // flag. isEditing is the flag that Edit sets, and
                                    // commentsExpanded is the flag that Delete sets.
                                    DropdownMenu(
                                        expanded = showMoreMenu.value,
                                        onDismissRequest = {
                                            showMoreMenu.value = false
                                        },
                                        modifier = Modifier.background(
                                            if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(
                                                R.color.second_background
                                            )
                                        ),
                                        content = {
                                            CommentMoreOptionsMenu(
                                                feedback,
                                                context,
                                                comment,
                                                instanceClass,
                                                model,
                                                canEdit,
                                                canDelete,
                                                showMoreMenu,
                                                deleteConfirm,
                                                isEditing,
                                                editedComment,
                                                commentsExpanded,
                                            )
                                        }
                                    )
                                }
                            }
                        }

                        // Read before the branch so that the editor can compare the edited text
                        // against it and the read-only view can display it.
                        val commentText = comment.comment
                        // The inline editor opens only for the comment whose id matches
                        // alarmEditCommentId, which the more icon stored. While isEditing is true,
                        // every other card keeps showing its plain text.
                        if (isEditing.value && comment.id == model.alarmEditCommentId.value) {
                            // The border is transparent in the dark theme and 10 percent black in
                            // the light one. The fixed 160 dp height keeps the editor the same
                            // size whatever the comment's length.
                            Column(
                                modifier = Modifier
                                    .border(
                                        width = 1.dp,
                                        color = if (!isLightTheme()) Color.Transparent else Color.Black.copy(alpha = 0.1f)
                                    )
                                    .padding(top = 10.dp)
                                    .height(160.dp)
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Keyed on the constant true, this effect runs once each time the
                                // editor enters composition. Effects run after the composition is
                                // applied, when the focusRequester modifier on the text field is
                                // already attached. Focus therefore moves into the field as soon
                                // as the editor appears.
                                LaunchedEffect(true) {
                                    requester.requestFocus()
                                }
                                androidx.compose.foundation.layout.Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {

                                    // The custom selection handle and highlight colours apply only
                                    // to the edit field inside this provider.
                                    CompositionLocalProvider(
                                        LocalTextSelectionColors provides customTextSelectionColors()
                                    ) {
                                        // this@Row hands the enclosing row's scope to the editor,
                                        // so the field can use weight(7f) next to the close
                                        // button's weight(1.5f). With no other weighted children,
                                        // the field gets 7 of 8.5 parts, about 82 percent of the
                                        // row width, and the button gets the rest.
                                        AlarmCommentEditField(
                                            searchVisible,
                                            this@Row,
                                            requester,
                                            searchQuery,
                                            isEditing,
                                            model,
                                            first,
                                            second,
                                            comment,
                                            editedComment,
                                            menuOpen,
                                            deleteOpen,
                                            commentText
                                        )
                                    }

                                    // The close button's background depends on the theme. A tap
                                    // only clears isEditing: editComment is not called, and the
                                    // view model's edit text is left as it is, so the stored
                                    // comment is unchanged.
                                    androidx.compose.foundation.layout.Row(
                                        modifier = Modifier
                                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_EDIT_Text_Clear")
                                            .fillMaxHeight()
                                            .weight(1.5f)
                                            .height(40.dp)
                                            .align(Alignment.CenterVertically)
                                            .background(
                                                if (!isLightTheme()) {
                                                    colorResource(R.color.second_background)
                                                } else
                                                    colorResource(R.color.monitor_list_count_bg)
                                            )
                                            .clickable {
                                                isEditing.value = false
                                            },
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_search_close),
                                            contentDescription = "close search",
                                            modifier = Modifier.align(Alignment.CenterVertically),
                                            tint = MaterialTheme.colorScheme.onPrimary
                                        )
                                    }

                                }
                            }
                        } else {
                            // Outside edit mode the stored text is shown trimmed, and the same
                            // trimmed text goes into the test tag. A null comment text draws
                            // nothing here.
                            commentText?.let { text ->
                                Text(
                                    text = text.trim(),
                                    modifier = Modifier
                                        .siteTestTagWithText(
                                            "ALARM_DETAILS_SCREEN_COMMENTS_TEXT",
                                            text.trim()
                                        )
                                        .padding(top = dimensionResource(R.dimen.margin_medium_plus)),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 16.sp,
                                    lineHeight = 25.sp,
                                )
                            }
                        }
                    }
                }
            }
}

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
    visitedBy: State<ResponseState>,
    alarmDetailNetworkData: State<ResponseState>,
    assignTechnicianResponse: State<ResponseState>,
    techniciansResponse: State<ResponseState>,
    navController: NavHostController,
    isFromDeepLink: Boolean,
    activity: Activity
) {
    // The sheet draws nothing unless the connectivity status is Available. Without a network, an
    // open sheet therefore appears empty.
    if (status == ConnectivityObserver.Status.Available) {
        // The branch follows the exact string in bottomSheetName, which the action icons and close
        // paths write. "none" and any unknown name fall through to else and draw nothing.
        when (bottomSheetName.value) {
            "comment" -> {
                // The key is the comparison result, which is true whenever this branch runs. Focus
                // is therefore requested once each time the comment sheet enters composition,
                // targeting the new-comment field that carries the same requester.
                LaunchedEffect(bottomSheetName.value == "comment") {
                    focusRequester.requestFocus()
                }
                // The sheet content fills 90 percent of the available height. This leaves room for
                // the weighted spacer to push the Done button to the bottom.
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
                        // Each keystroke goes to onCommentChanged together with the view model,
                        // and the field re-reads commentText. The displayed text is therefore
                        // whatever that state holds. The keyboard's Done action calls
                        // onCommentDone with the focus manager, scope, sheet state, view model and
                        // this KeyboardActionScope.
                        TextField(
                            value = commentText.value,
                            onValueChange = {
                                onCommentChanged(alarmModel, it)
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
                                    onCommentDone(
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
                        // The weighted spacer takes all remaining height in the column, pushing
                        // the Done button to the bottom of the sheet.
                        Spacer(modifier = Modifier.weight(1f))
                        // The button calls onCommentFieldAction with only the text state, scope,
                        // posting callback and context. The keyboard path also passes the focus
                        // manager, the sheet state and the view model.
                        Button(
                            onClick = {
                                onCommentFieldAction(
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
                // Keyed on the navigation view model, so the technician list is fetched once when
                // this sheet enters composition. It is fetched again only if a different navModel
                // is passed in.
                LaunchedEffect(navModel) {
                    alarmModel.fetchTechnicianList()
                }
                Column(
                    modifier = Modifier
                        .fillMaxHeight(0.9f)
                ) {
                    // The monitor id and monitor group ids come from the first entry of the alarm
                    // detail list. If that list is null or empty, or its first item is not
                    // AlarmDetails, both are passed as null. The two-argument callback routes
                    // technician events to assignTechnicianSubmit, and the last lambda refetches
                    // the alarm list.
                    AlarmAssignTechnician(
                        status,
                        techniciansResponse,
                        assignTechnicianResponse,
                        alarmModel,
                        (alarmDetailNetworkData.value.list?.firstOrNull() as? AlarmDetails)?.monitorId,
                        assignedTechnicianZuid.value,
                        (alarmDetailNetworkData.value.list?.firstOrNull() as? AlarmDetails)?.monitor_group_id_array,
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
                            // isFromDeepLink is the caller's showDialog flag, passed on unchanged.
                            navModel.fetchAlarmsDataFromServer(isFromDeepLink)
                        }
                    )
                }
            }
            "Alarm Visited By" -> {
                LaunchedEffect(navModel) {
                }
                // The token and contacts url are read on every recomposition of this branch and
                // handed to each technicianRow below.
                val authToken = alarmModel.getAuthToken()
                val contactsUrl = alarmModel.getContactsUrl()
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
                    // LOADING shows the loader, SUCCESS lists the visitors, and FAILURE shows the
                    // state's message. Any other state leaves the area blank.
                    when (visitedBy.value) {
                        is ResponseState.LOADING -> {
                            Loader()
                        }

                        is ResponseState.SUCCESS -> {
                            // Every entry of the list is cast to AssignTechnician, so the
                            // visited-by state must hold only AssignTechnician items, or the cast
                            // throws ClassCastException. A null list draws nothing.
                            visitedBy.value.list?.let {
                                for (item in it) {
                                    LazyColumn(
                                        modifier = Modifier.siteTestTag(
                                            "ALARM_DETAILS_SCREEN_VISITED_BY_LIST"
                                        )
                                    ) {
                                        item {
                                            technicianRow(
                                                item as AssignTechnician,
                                                contactsUrl,
                                                authToken
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        is ResponseState.FAILURE -> {
                            ErrorMessageComposable(
                                visitedBy.value.message
                            )
                        }

                        else -> {}
                    }
                }
            }
            "home/operations/scheduled-maintenance" -> {
                // The role id is read from preferences on each recomposition of this branch. It
                // then decides whether the mark-as-maintenance row is offered.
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
                        // Worked cases of the guard above: role "3" with assignedTechnicianZuid
                        // equal to the user's zuid and maintenance allowed shows this row. Role
                        // "3" with a different zuid, or with maintenance not allowed, hides it.
                        // Any other role id shows it regardless of zuid.
                        ScheduleMaintenanceRow(
                            stringResource(R.string.s247_alarm_detail_mark_as_maintenance),
                            painterResource(R.drawable.ic_maintanance_line),
                            {
                                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_MARK_AS_MAINTENANCE")
                                // isMarkedAsMaintenance is the newReport state of
                                // AlarmDetailComposable, so setting it true opens that screen's
                                // confirmation dialog. The selected time string "Mark as
                                // maintenance" makes the dialog pick the maintenance title and
                                // message.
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
                    // This row only toggles maintenanceExpanded in the view model. The
                    // AnimatedVisibility below reads the same flag to show or hide the duration
                    // options.
                    ScheduleMaintenanceRow(
                        stringResource(R.string.s247_common_schedule_maintenance),
                        painterResource(R.drawable.ic_schedule_maintenance),
                        {
                            alarmModel.maintenanceExpanded.value =
                                !alarmModel.maintenanceExpanded.value
                        },
                        true,
                        alarmModel,
                        14.dp,
                        12.dp
                    )
                    // scheduleMaintenanceOptions receives the same newReport state that the
                    // mark-as-maintenance row sets.
                    AnimatedVisibility(
                        visible = alarmModel.maintenanceExpanded.value
                    ) {
                        scheduleMaintenanceOptions(
                            model = alarmModel, state = isMarkedAsMaintenance
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}

/**
 * Full alarm detail screen. Several inputs are passed on under other names: canScheduleMaintenance
 * feeds both the sheet's maintenance permission and two flags of the action row, and showDialog
 * becomes the deep-link flag. onItemClick receives route and action strings such as
 * "BACK_PRESSED", "Delete Alarm" and the scheduled-maintenance route.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun AlarmDetailComposable(
    showTitle: Boolean,
    networkStatus: ConnectivityObserver.Status,
    mainNavController: NavHostController,
    alarmDetailsState: State<ResponseState>,
    alarmCommentState: State<ResponseState>,
    pullToRefreshState: PullRefreshState,
    isRefreshing: State<Boolean?>,
    incidentChatResponseState: State<OperationChatResponseState>,
    alarmVisitedBy: State<ResponseState>,
    technicianResponseState: State<ResponseState>,
    assignTechnicianResponseState: State<ResponseState>,
    alarmDetailViewModel: AlarmDetailViewModel,
    techId: String,
    onItemClick: (String) -> Unit,
    monitorId: String,
    zPreferenceUtils: ZPreferenceUtils,
    category: String,
    navigationViewModel: NavigationViewModel,
    canScheduleMaintenance: Boolean,
    alarmTitle: String?,
    isBottomSheetEnabled: Boolean = false,
    showDialog: Boolean = false,
) {
    // The composition's context must be an Activity, or this cast throws. The activity is used to
    // finish the screen on back and to show toasts from the technician sheet.
    val context = LocalContext.current
    val activity = (context as Activity)
    // InstanceClass is built from the application context rather than from the activity context
    // above.
    val ic = InstanceClass(context = ApplicationClass.getInstance().applicationContext)
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetType by alarmDetailViewModel.bottomSheetType.collectAsState()
    // Holds the action-row dialog. MonitorActionDialogState(null, false) means no dialog. The
    // delete icon sets it visible with the action "Delete Alarm", which the dialog check further
    // down reads.
    val actionDialogData: MutableState<MonitorActionDialogState> = remember {
        mutableStateOf(MonitorActionDialogState(null, false))
    }
    val enteredComment = remember { mutableStateOf("") }
    val alarmMonitorDetails by alarmDetailViewModel.alarmMonitorDetailsState.collectAsState()
    // Assigned by the scaffold content before it is read there
    var monitorDetailsMap: MutableMap<String, String>
    val editCommentState = alarmDetailViewModel.alarmEditComment.collectAsState()
    // Set true by the mark-as-maintenance row in the sheet. While it is true, the sheet is hidden
    // and the maintenance confirmation dialog below is shown.
    val newReport = remember { mutableStateOf(false) }
    val scaffoldState = remember { SnackbarHostState() }
    val alarmCommentPostLiveData =
        alarmDetailViewModel.alarmAddCommentsResponseState.collectAsState()
    val alarmCommentDeleteLiveData =
        alarmDetailViewModel.alarmDeleteCommentResponseState.collectAsState()
    val alarmCommentUpdateLiveDta =
        alarmDetailViewModel.alarmEditCommentResponseState.collectAsState()
    // Flag for the demo-mode dialog, passed to the action row and to the monitor item, which can
    // set it. Dismissing the dialog clears it.
    val showDemoAlert = remember { mutableStateOf(false) }
    DemoActionDeniedDialog(showDemoAlert.value) {
        showDemoAlert.value = false
    }
    val scheduleMaintenanceResponseState =
        alarmDetailViewModel.scheduleMaintenanceResponseState
    val response = scheduleMaintenanceResponseState.collectAsState()
    val deleteAlarmResponse = alarmDetailViewModel.deleteAlarmResponseState.collectAsState()

    // Keyed on the view model, so this starts once for the screen. The viewed event is sent first,
    // and then the error flow is collected for as long as the effect lives. showSnackbar suspends
    // until its snackbar is dismissed, so the next error is not taken until the current snackbar
    // is gone.
    LaunchedEffect(key1 = alarmDetailViewModel) {
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarm_Details)
        alarmDetailViewModel.errorMessage
            .collect {
                scaffoldState.showSnackbar(it)
            }
    }

    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val bottomSheetScaffold = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val alarmNewComment by alarmDetailViewModel.alarmNewComment.collectAsState()
    val alarmEditComment by alarmDetailViewModel.alarmEditComment.collectAsState()
    // Back goes to the most specific owner. A visible sheet is closed first; otherwise a screen
    // opened with isBottomSheetEnabled finishes its activity; otherwise the navigation stack is
    // popped. Setting the type to "none" before hide() removes the ModalBottomSheet from
    // composition at once, because it is only composed while the type is not "none".
    BackHandler {
        if (bottomSheetScaffold.isVisible) {
            coroutineScope.launch {
                alarmDetailViewModel.bottomSheetType.value = "none"
                bottomSheetScaffold.hide()
            }
        } else if (isBottomSheetEnabled) {
            activity.finish()
        } else {
            mainNavController.popBackStack()
        }
    }
    // Once the sheet is hidden again its type goes back to "none", so the next time the sheet
    // opens it starts from "none" and not from the last sheet type.
    LaunchedEffect(bottomSheetScaffold.isVisible) {
        // The target check keeps the current type when, by the time the effect runs, the sheet has
        // already been asked to open again.
        if (!bottomSheetScaffold.isVisible && bottomSheetScaffold.targetValue == SheetValue.Hidden) {
            alarmDetailViewModel.bottomSheetType.value = "none"
        }
    }
    // Response states are acted on only while the network is Available. Each state below reacts
    // during composition according to its current value.
    when (networkStatus) {
        ConnectivityObserver.Status.Available -> {
            // A comment post in progress shows a blocking progress dialog. The success case is
            // handled separately below.
            alarmCommentPostLiveData.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(text = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {}

                    else -> {}
                }
            }
            // When a comment is posted, the sheet is closed. hide() suspends until the sheet has
            // animated out, and only then is the type set to "none", which removes the
            // ModalBottomSheet. The effect is keyed on the view model, so it runs each time the
            // SUCCESS branch enters composition, not on every recomposition.
            alarmCommentPostLiveData.let { it ->
                when (it.value) {
                    is ResponseState.SUCCESS -> {
                        LaunchedEffect(key1 = alarmDetailViewModel) {
                            coroutineScope.launch {
                                bottomSheetScaffold.hide()
                                alarmDetailViewModel.bottomSheetType.value = "none"
                            }
                        }
                    }

                    else -> {}
                }
            }
            // An edit in progress shows the progress dialog, and a successful edit reports the
            // edited-comment analytics event.
            alarmCommentUpdateLiveDta.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(text = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Edited)
                    }

                    else -> {}
                }
            }
            // A delete in progress shows the progress dialog, and a successful delete reports the
            // deleted-comment analytics event.
            alarmCommentDeleteLiveData.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(text = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarm_Comment_Deleted)
                    }

                    else -> {}
                }
            }
            // A successful maintenance request resets the view model and leaves the screen. The
            // state is checked again inside the coroutine, so if it has moved on before the
            // coroutine runs, no reset or pop happens.
            response.let { it ->
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(text = stringResource(id = R.string.s247_common_loading)) {}

                    is ResponseState.SUCCESS -> {
                        LaunchedEffect(key1 = alarmDetailViewModel) {
                            coroutineScope.launch {
                                if (response.value is ResponseState.SUCCESS) {
                                    alarmDetailViewModel.reset()
                                    mainNavController.popBackStack()
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
            // A deleted alarm only hides the sheet here. The type then goes back to "none" through
            // the visibility effect above, because the sheet ends up hidden with a Hidden target.
            deleteAlarmResponse.let {
                when (it.value) {
                    is ResponseState.LOADING ->
                        ProgressDialog(text = stringResource(id = R.string.s247_common_loading)) {}
                    is ResponseState.SUCCESS -> {
                        LaunchedEffect(key1 = true) {
                            coroutineScope.launch { bottomSheetScaffold.hide() }
                        }
                    }
                    else -> {}
                }
            }
        }

        else -> {
            // Away from the network, the view model's reset() is called on each recomposition in
            // this state.
            alarmDetailViewModel.reset()
        }
    }
    // One requester is attached to the comment icon in the action row and to the new-comment field
    // in the sheet, and it is also passed to the monitor item.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalFocusManager.current
    val isInitialFocusHandled = remember { mutableStateOf(false) }
    // Runs once on first composition. It requests focus only if the sheet is already visible at
    // that moment.
    LaunchedEffect(key1 = true) {
        if (bottomSheetScaffold.isVisible) {
            focusRequester.requestFocus()
        }
    }
    // While newReport is true, the sheet is hidden once and a confirmation dialog is shown, with
    // text that follows the selected maintenance option. For example, "15 Mins" gives the
    // schedule-maintenance title with the 15-minute message, and "Mark as maintenance" gives the
    // maintenance title and message. An unlisted value gives the schedule title with an empty
    // message.
    if (newReport.value) {
        LaunchedEffect(key1 = true) {
            coroutineScope.launch { bottomSheetScaffold.hide() }
        }
        val scheduleMaintenanceText by alarmDetailViewModel.scheduleMaintenanceSelectedTime.collectAsState()
        // Confirming clears the flag and hands the scheduled-maintenance route string to
        // onItemClick. Dismissing or declining only clears the flag.
        AlertDialogComposable(
            title = if (scheduleMaintenanceText == "Mark as maintenance") {
                stringResource(id = R.string.s247_common_maintenance)
            } else {
                stringResource(
                    id = R.string.s247_common_schedule_maintenance
                )
            },
            description = when (scheduleMaintenanceText) {
                "5 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_5mins_confirmation)
                "15 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_15mins_confirmation)
                "30 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_30mins_confirmation)
                "60 Mins" -> stringResource(id = R.string.s247_schedule_maintenance_60mins_confirmation)

                "Mark as maintenance" -> stringResource(id = R.string.s247_mark_as_maintenance_message)
                else -> ""
            },
            onDismiss = { newReport.value = false },
            onPositiveButtonClicked = {
                newReport.value = false
                onItemClick.invoke("home/operations/scheduled-maintenance")
            },
            onNegativeButtonClicked = { newReport.value = false }
        )
    }
    // Captured here so that the top bar and the scaffold container use the same colour. The sheet
    // below defines its own theme-dependent value under the same name.
    val defaultBackground = MaterialTheme.colorScheme.secondaryContainer
    // The assigned technician, shared by the action row and the sheet.
    val alarmTechnicianId = remember { mutableStateOf(techId) }
    // The delete icon of the action row asks for confirmation before "Delete Alarm" is handed on.
    if (actionDialogData.value.isVisible && actionDialogData.value.action == "Delete Alarm") {
        // Only Yes hands "Delete Alarm" to onItemClick. Every button and every dismissal first
        // resets the dialog state to its closed value.
        RedOutlinedAlertDialog(
            title = stringResource(R.string.s247_delete_alarm),
            description = stringResource(R.string.s247_delete_alarm_confirmation),
            positiveButtonText = stringResource(R.string.s247_common_yes),
            negativeButtonText = stringResource(R.string.s247_common_no),
            onDismissed = { actionDialogData.value = MonitorActionDialogState(null, false) },
            onPositiveButtonClicked = {
                actionDialogData.value = MonitorActionDialogState(null, false)
                onItemClick("Delete Alarm")
            },
            onNegativeButtonClicked = { actionDialogData.value = MonitorActionDialogState(null, false) }
        )
    }
    // The scaffold places the top bar, the action row as a bottom bar, and the snackbar host
    // around the detail content. The content receives the bars' paddings and applies them before
    // filling the screen.
    Scaffold(
        topBar = {
            // Back, the monitor name and the options of the alarm.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(defaultBackground)
                    .padding(ic.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo())
                    .padding(start = 8.dp, end = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The top-bar back arrow reports "BACK_PRESSED" through onItemClick rather than
                // through the BackHandler above, so the caller decides what that tap does.
                ModuleBackButton({ onItemClick("BACK_PRESSED") })
                Text(
                    text = alarmDetailViewModel.monname,
                    modifier = Modifier
                        .siteTestTag("HEADER")
                        .weight(1f),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        bottomBar = {
            // The action row is drawn only after the alarm details have loaded.
            if (alarmDetailsState.value is ResponseState.SUCCESS) {
                // Several parameters receive values under other names. isUpgradedPlanSubscription
                // gets isBottomSheetEnabled, and siteName gets the view model's status. isEuDc and
                // isCheckMaintenanceIntervalDone both get canScheduleMaintenance, and alertText
                // gets techId.
                AlarmDetailCardContent(
                    alarmDetailViewModel = alarmDetailViewModel,
                    alarmID = monitorId,
                    navigationViewModel = navigationViewModel,
                    isUpgradedPlanSubscription = isBottomSheetEnabled,
                    context = context,
                    zPreferenceUtils = zPreferenceUtils,
                    siteName = alarmDetailViewModel.status,
                    isEuDc = canScheduleMaintenance,
                    instanceClass = ic,
                    alertText = techId,
                    resState = alarmVisitedBy,
                    scope = coroutineScope,
                    sheetState = bottomSheetScaffold,
                    isCheckMaintenanceIntervalDone = canScheduleMaintenance,
                    focusRequester = focusRequester,
                    alarmTechnicianId = alarmTechnicianId,
                    technicianActionState = showDemoAlert,
                    actionDialogState = actionDialogData
                )
            }
        },
        snackbarHost =
            { SnackbarHost(scaffoldState) },
        containerColor = defaultBackground,
        content = {
            monitorDetailsMap = remember { mutableMapOf() }
            val focusManager = LocalFocusManager.current
            // The monitor item: details card, RCA row and the comments.
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .pullRefresh(pullToRefreshState)
            ) {
                // Only SUCCESS with at least one AlarmDetails in its list draws the detail list.
                // FAILURE shows its message, and every other state shows the loader.
                when (val details = alarmDetailsState.value) {
                    is ResponseState.SUCCESS -> {
                        details.list?.filterIsInstance<AlarmDetails>()?.firstOrNull()?.let { alarmDetails ->
                            val deleteComment = remember { Ref.ObjectRef<String>().apply { element = "" } }
                            LazyColumn(modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_LIST")) {
                                item {
                                    // The monitor item gets the shared view model, navigation and
                                    // focus objects, plus the current edit-comment id, or an empty
                                    // string when none is stored. It also gets several remembered
                                    // flags that start false, each kept across recompositions at
                                    // its own call site.
                                    alarmDetailMonitorItem(
                                        ic,
                                        alarmCommentState,
                                        alarmDetailViewModel,
                                        mainNavController,
                                        monitorId,
                                        showDialog,
                                        isBottomSheetEnabled,
                                        alarmDetails,
                                        onItemClick,
                                        zPreferenceUtils,
                                        category,
                                        remember { mutableStateOf(false) },
                                        remember { mutableStateOf(false) },
                                        context,
                                        deleteComment,
                                        alarmDetailViewModel.alarmEditCommentId.collectAsState().value.orEmpty(),
                                        remember { mutableStateOf(false) },
                                        showDemoAlert,
                                        focusRequester,
                                        remember { mutableStateOf(false) },
                                        remember { mutableStateOf(false) },
                                        remember { mutableStateOf(false) },
                                    )
                                }
                            }
                        }
                    }
                    is ResponseState.FAILURE -> ErrorMessageComposable(message = details.message)
                    else -> Loader()
                }
                // Drawn after the list so that it sits on top of it. A null refreshing value
                // counts as not refreshing.
                PullRefreshIndicator(
                    refreshing = isRefreshing.value == true,
                    state = pullToRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    )
    // Assigning a technician shows a blocking progress dialog over the whole screen, whether or
    // not the sheet is open.
    if (assignTechnicianResponseState.value is ResponseState.LOADING) {
        ProgressDialog(text = stringResource(id = R.string.s247_common_loading)) {}
    }
    // The sheet is composed only while the type is not "none", so writing "none" anywhere removes
    // it on the next recomposition.
    if (bottomSheetType != "none") {
        val sheetState = bottomSheetScaffold
        val isLight = isLightTheme()
        val defaultBackground = if (isLight) MaterialTheme.colorScheme.secondaryContainer
        else MaterialTheme.colorScheme.background
        // The dark theme uses a heavier scrim: 80 percent black, against 60 percent in the light
        // theme.
        val scrimColor = Color.Black.copy(
            alpha = if (isLightTheme()) {
                0.6f
            } else {
                0.80f
            }
        )
        val dialogShape = RoundedCornerShape(topEnd = 20.dp, topStart = 20.dp)
        // Dismissing by scrim tap or swipe sets the type to "none" first, then hides the sheet.
        // dragHandle null removes the handle bar, and the top corners are rounded to 20 dp.
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch {
                    alarmDetailViewModel.bottomSheetType.value = "none"
                    bottomSheetScaffold.hide()
                }
            },
            content = {
                // The sheet named by the view model's bottomSheetType: comment, assign technician,
                // visited by or maintenance.
                alarmDetailSheetContent(
                    status = networkStatus,
                    bottomSheetName = alarmDetailViewModel.bottomSheetType.collectAsState(),
                    instanceClass = ic,
                    navModel = navigationViewModel,
                    alarmModel = alarmDetailViewModel,
                    focusRequester = focusRequester,
                    commentText = alarmDetailViewModel.alarmNewComment.collectAsState(),
                    focusManager = keyboard,
                    scope = coroutineScope,
                    sheetState = bottomSheetScaffold,
                    context = context,
                    onPostComment = onItemClick,
                    utils = zPreferenceUtils,
                    isMaintenanceAllowed = canScheduleMaintenance,
                    assignedTechnicianZuid = alarmTechnicianId,
                    isMarkedAsMaintenance = newReport,
                    visitedBy = alarmVisitedBy,
                    alarmDetailNetworkData = alarmDetailsState,
                    assignTechnicianResponse = assignTechnicianResponseState,
                    techniciansResponse = technicianResponseState,
                    navController = mainNavController,
                    isFromDeepLink = showDialog,
                    activity = activity
                )
            },
            sheetState = sheetState,
            shape = dialogShape,
            containerColor = defaultBackground,
            scrimColor = scrimColor,
            dragHandle = null
        )
    }
}

// The card's row of action icons and the alert dialogs they open, for the alarm detail screen.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AlarmDetailCardContent(
    alarmDetailViewModel: AlarmDetailViewModel,
    alarmID:String,
    navigationViewModel: NavigationViewModel,
    isUpgradedPlanSubscription:Boolean,
    context:Context,
    zPreferenceUtils:ZPreferenceUtils,
    siteName:String,
    isEuDc:Boolean,
    instanceClass: InstanceClass,
    alertText:String,
    resState:State<ResponseState>,
    scope: CoroutineScope,
    sheetState: SheetState,
    isCheckMaintenanceIntervalDone:Boolean,
    focusRequester: FocusRequester,
    alarmTechnicianId:MutableState<String>,
    technicianActionState:MutableState<Boolean>,
    actionDialogState:MutableState<MonitorActionDialogState>
)
{

    // The action row uses the primary colour in the light theme and the theme background
    // otherwise. Each icon below has weight 2, so the visible icons share the width equally; with
    // four icons, each gets a quarter.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = when {
                    isLightTheme() -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.background
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // During composition, the shared technician state is overwritten with the latest
        // technician_id from the view model. The sheet's role check therefore reads the same value
        // that this row draws.
        alarmTechnicianId.value = alarmDetailViewModel.technician_id.collectAsState().value

        // Local state for the pick and unpick confirmations and the snackbar collector. An empty
        // string means none of them is active.
        val actionPerformed = remember { mutableStateOf("") }

        when (actionPerformed.value) {

            "Pick" -> {
                // Positional arguments: title, message, yes label, no label, then the dismiss,
                // positive and negative actions. Dismiss and No only clear actionPerformed.
                AlertDialogComposable(
                    stringResource(R.string.s247_alarm_assign_technician),
                    stringResource(R.string.s247_alarms_pick_alert_message),
                    stringResource(R.string.s247_common_yes),
                    stringResource(R.string.s247_common_no),
                    { actionPerformed.value = "" },
                    {
                        pickConfirmed(
                            alarmDetailViewModel,
                            actionPerformed,
                            zPreferenceUtils,
                            alarmID,
                            navigationViewModel,
                            isUpgradedPlanSubscription
                        )
                    },
                    { actionPerformed.value = "" }
                )
            }

            "Unpick" -> {
                // Unpick keeps the default button labels of AlertDialogComposable and confirms
                // through unpickConfirmed.
                AlertDialogComposable(
                    stringResource(R.string.s247_alarm_assign_technician),
                    stringResource(R.string.s247_alarms_unpick_alert_message),
                    onDismiss = {actionPerformed.value = ""},
                    onPositiveButtonClicked = {
                        unpickConfirmed(
                            alarmDetailViewModel,
                            actionPerformed,
                            alarmID,
                            navigationViewModel,
                            isUpgradedPlanSubscription
                        )
                    },
                    onNegativeButtonClicked = { actionPerformed.value = "" }
                )
            }

            "snackbar" -> {
                // While actionPerformed is "snackbar", the effect keeps collecting result messages
                // and shows them as toasts. Leaving that state cancels the collection.
                LaunchedEffect(alarmDetailViewModel) {
                    showSnackbarEffect(
                        alarmDetailViewModel,
                        context
                    )
                }
            }
        }

        // The permitted action keys decide which icons appear. Each check below looks for one key,
        // and some icons add a condition of their own.
        val n = getThePermittedActions(
            siteName,
            navigationViewModel,
            alarmDetailViewModel.motype,
            isUpgradedPlanSubscription,
            isEuDc,
            instanceClass,
            alertText
        )

        //List visited by popup
        if(n.contains("visited_By")) {
            // The button is enabled whenever the visited-by list exists. A null list becomes the
            // string "null" and disables the button, while an empty list gives "0" and still
            // enables it.
            val isEnable : Boolean = resState.value.list?.size.toString() != "null"
            // A tap passes the scope, view model and sheet state to onSheetRequested.
            // VisitedByCount inside draws from the same state.
            IconButton(
                onClick = {
                    onSheetRequested(
                        scope,
                        alarmDetailViewModel,
                        sheetState
                    )
                },
                modifier = Modifier
                    .weight(2f)
                    .siteTestTag("ALARM_DETAILS_SCREEN_VISITED_BY_ICON"),enabled = isEnable
            ) {
                VisitedByCount(resState)
            }
        }

        //Assign technician
        if(n.contains("assign_action")) {

            alarmTechnicianId.value = alarmDetailViewModel.technician_id.collectAsState().value
            // Falls back to alertText, which the caller fills with techId, when the view model has
            // no technician id. For example, an empty technician_id with techId "abc" gives "abc".
            var oldTechnicianId = alarmTechnicianId.value.ifEmpty { alertText }

            // The assign icon is drawn only when isCheckMaintenanceIntervalDone is true, which the
            // caller sets from canScheduleMaintenance.
            if(isCheckMaintenanceIntervalDone){
                IconButton(
                    onClick = {
                        onAssignTechnicianClick(
                            instanceClass,
                            technicianActionState,
                            alarmDetailViewModel,
                            scope,
                            sheetState
                        )
                    },
                    modifier = Modifier
                        .weight(2f)
                        .siteTestTag("ALARM_DETAILS_SCREEN_ASSIGN_TECHNICIAN_ICON")
                ) {
                    TechnicianAvatar(alarmDetailViewModel, oldTechnicianId)
                }
            }
        }

        // We don't need to show view tech action when technician id is empty
        if(n.contains("view_technician_action")) {

            alarmTechnicianId.value = alarmDetailViewModel.technician_id.collectAsState().value
            // Read again here, so this branch sees the latest value even when the assign branch
            // did not run.
            var oldTechnicianId = alarmTechnicianId.value.ifEmpty { alertText }

            // With neither a view-model technician id nor a fallback id there is nothing to show,
            // so the icon is left out. For role id "10" the button is drawn but disabled.
            if(oldTechnicianId.isNotEmpty())
            {
                // The tap also passes isCheckMaintenanceIntervalDone to
                // onAssignTechnicianCustomRoleClick, which the plain assign handler does not
                // receive.
                IconButton(
                    onClick = {
                        onAssignTechnicianCustomRoleClick(instanceClass,
                            technicianActionState,
                            isCheckMaintenanceIntervalDone,
                            alarmDetailViewModel,
                            scope,
                            sheetState)
                    },
                    modifier = Modifier
                        .weight(2f)
                        .siteTestTag("ALARM_DETAILS_SCREEN_VIEW_ASSIGN_TECHNICIAN_ICON"),
                    enabled = instanceClass.zPreferenceUtils.getRoleId() != "10"
                ){
                    TechnicianAvatarIfPresent(oldTechnicianId,alarmDetailViewModel)
                }
            }
        }

        // Maintenance icon for alarm detail screen
        if(n.contains("maintenance_action")) {
            // Like the assign icon, the maintenance icon also requires
            // isCheckMaintenanceIntervalDone.
            if (isCheckMaintenanceIntervalDone){
                IconButton(
                    onClick = {
                        onScheduleMaintenanceClick(
                            alarmDetailViewModel,
                            scope,
                            sheetState
                        )
                    },
                    modifier = Modifier
                        .weight(2f)
                        .siteTestTag("ALARM_DETAILS_SCREEN_MAINTENANCE_ICON")
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_maintanance_line),
                        contentDescription = "Maintenance",
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }

        }

        // Delete icon for alarm detail screen
        if(n.contains("delete_action"))
        {
            // Delete does not act directly. It sets the dialog state visible with the action
            // "Delete Alarm", which opens the confirmation dialog in AlarmDetailComposable.
            IconButton(
                onClick = {
                    actionDialogState.value = MonitorActionDialogState(
                        null,
                        true,
                        "Delete Alarm"
                    )
                },
                modifier = Modifier
                    .weight(2f)
                    .siteTestTag("ALARM_DETAILS_SCREEN_DELETE_ICON")
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = "Delete Alarm",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }

        // Comments icon for alarm detail screen.
        if(n.contains("comment_action")) {
            // The comment icon carries the shared focusRequester and passes the view model, scope
            // and sheet state to onCommentClick.
            IconButton(
                onClick = {
                    onCommentClick(
                        alarmDetailViewModel,
                        scope,
                        sheetState
                    )
                },
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_ICON")
                    .focusRequester(focusRequester)
                    .weight(2f)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_zia_chat_plus_comment_fill),
                    contentDescription = "Comments",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}

/*
 * Items of a comment's "more options" dropdown menu: copy, edit and delete.
 */
@Suppress("DEPRECATION")
@Composable
internal fun ColumnScope.CommentMoreOptionsMenu(
    hapticFeedback: HapticFeedback,
    context: Context,
    comment: AlarmComment,
    ic: InstanceClass,
    viewModel: AlarmDetailViewModel,
    allowCustomRole: Boolean,
    allowMspBuCustomRole: Boolean,
    showMenu: MutableState<Boolean>,
    showDemoDialog: MutableState<Boolean>,
    showEditDialog: MutableState<Boolean>,
    editComment: Ref.ObjectRef<String>,
    showDeleteDialog: MutableState<Boolean>,
) {
    // Preferences are read once per composition, and every role and demo check below uses them.
    val prefs = ic.zPreferenceUtils
    Column(modifier = Modifier.padding(vertical = 10.dp)) {
        Row(
            modifier = Modifier
                .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_COPY")
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Copy closes the menu, plays a long-press haptic, and then writes the
                    // comment's text to the clipboard.
                    showMenu.value = false
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    // The context must be an Activity for this cast. The text setter of
                    // ClipboardManager is deprecated, which is why the function suppresses
                    // deprecation warnings.
                    val clipboard = (context as Activity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.text = comment.comment
                }
        ) {
            Icon(
                painterResource(R.drawable.ic_copy),
                "",
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Text(
                stringResource(R.string.s247_comments_copy),
                modifier = Modifier.padding(start = 10.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // Edit is offered unless a custom-role user lacks the needed access
        if (!prefs.isCustomRoleUser()
            || (prefs.isCustomRoleUser() && getWriteAccessForMonitorType(viewModel.motype))
            || (allowCustomRole && prefs.isCustomRoleUser())
            || (allowMspBuCustomRole && prefs.isCustomRoleUser() && (prefs.isMSPUser() || prefs.isBuUser()))
        ) {
            // Worked cases for the condition above: a user who is not a custom-role user always
            // sees Edit. A custom-role user sees it with write access for the view model's monitor
            // type, with allowCustomRole set, or with allowMspBuCustomRole set while also being an
            // MSP or BU user.
            Row(
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_EDIT")
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        showMenu.value = false
                        // In demo mode, Edit only raises the demo flag, and the editor is not
                        // opened.
                        if (prefs.isDemoMode()) {
                            showDemoDialog.value = true
                        } else {
                            // Opening the editor copies editComment into the view model's edit
                            // text. The more icon filled editComment with the comment's text, and
                            // the inline field shows it as its starting value.
                            showEditDialog.value = true
                            viewModel.alarmEditComment.value = editComment.element
                        }
                    }
            ) {
                Icon(
                    painterResource(R.drawable.ic_edit),
                    "",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Text(
                    stringResource(R.string.s247_comments_edit),
                    modifier = Modifier.padding(start = 10.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }

        // Delete is offered unless a custom-role user lacks the needed access
        if (!prefs.isCustomRoleUser()
            || (prefs.isCustomRoleUser() && getDeleteAccessForMonitorType(viewModel.motype))
            || (allowCustomRole && prefs.isCustomRoleUser())
            || (allowMspBuCustomRole && prefs.isCustomRoleUser() && (prefs.isMSPUser() || prefs.isBuUser()))
        ) {
            // Delete follows the same cases as Edit but checks delete access for the monitor type
            // instead of write access.
            Row(
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_DELETE")
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        showMenu.value = false
                        if (prefs.isDemoMode()) {
                            showDemoDialog.value = true
                        } else {
                            // Outside demo mode, Delete only raises the delete flag; this menu
                            // performs no deletion itself.
                            showDeleteDialog.value = true
                        }
                    }
            ) {
                Image(
                    painterResource(R.drawable.ic_delete),
                    "",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                )
                Text(
                    stringResource(R.string.s247_common_delete),
                    modifier = Modifier.padding(start = 10.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

// Inline editor of one comment: edits the view model's edit text, and Done saves it for the
// monitor and outage passed as first and second.
@Composable
private fun AlarmCommentEditField(
    searchVisible: State<Boolean>,
    rowScope: RowScope,
    requester: FocusRequester,
    searchQuery: Ref.ObjectRef<String>,
    isEditing: MutableState<Boolean>,
    model: AlarmDetailViewModel,
    first: String,
    second: String,
    comment: AlarmComment,
    editedComment: Ref.ObjectRef<String>,
    menuOpen: State<Boolean>,
    deleteOpen: State<Boolean>,
    commentText: String?
) = with(rowScope) {
    // The field is driven by the view model's edit text, so the value that the menu's Edit option
    // stored there is what the editor shows when it opens.
    val editText = model.alarmEditComment.collectAsState()
    // Each change is written both to the view model and to editedComment, so the two stay equal
    // while typing.
    BasicTextField(
        value = editText.value,
        onValueChange = {
            model.alarmEditComment.value = it
            editedComment.element = it
        },
        modifier = Modifier
            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_EDIT_Text")
            .focusRequester(requester)
            .weight(7f)
            .padding(start = 18.dp, top = 10.dp),
        textStyle = TextStyle(color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            // A blank text keeps the comment as it was.
            if (editText.value.isNotBlank() && editText.value != commentText) {
                // Done also skips text equal to the stored comment. Editing "abc" to "abc d" calls
                // editComment with first, second and the comment id, while leaving "abc" unchanged
                // makes no call. The editor closes in every case.
                model.editComment(first, second, comment.id)
            }
            isEditing.value = false
        }),
        cursorBrush = SolidColor(colorResource(R.color.navigation_green))
    )
}

// Events of the assign-technician sheet: back closes the sheet, snackbar events show a toast.
@OptIn(ExperimentalMaterial3Api::class)
private fun assignTechnicianSubmit(
    alarmModel: AlarmDetailViewModel,
    sheetState: SheetState,
    scope: CoroutineScope,
    navController: NavHostController,
    isFromDeepLink: Boolean,
    activity: Activity,
    key: String,
    value: Any?
) {
    // Only the listed keys are handled, and any other key is ignored. Snackbar keys show a short
    // toast of the value with each "::" turned into a line break, so "Assigned::Saved" shows on
    // two lines.
    when (key) {
        "BACK_PRESSED" -> scope.launch {
            // As in the back handler, the type is set to "none" before hide(), which removes the
            // sheet from composition right away.
            alarmModel.bottomSheetType.value = "none"
            sheetState.hide()
        }
        "OPEN_SNACKBAR", "OPEN_SNACKBAR_DESCRIPTION" ->
            Toast.makeText(activity, value.toString().replace("::", "\n"), Toast.LENGTH_SHORT).show()
    }
}

// Picks the alarm for the signed-in user; the alarm list is refetched after the change.
private fun pickConfirmed(
    alarmDetailViewModel: AlarmDetailViewModel,
    actionPerformed: MutableState<String>,
    zPreferenceUtils: ZPreferenceUtils,
    alarmID: String,
    navigationViewModel: NavigationViewModel,
    isFromDashboard: Boolean
) {
    // The dialog is closed before the request starts, so it does not stay open while the request
    // runs.
    actionPerformed.value = ""
    // The request runs in the view model's scope, so it is not cancelled when the dialog or this
    // row leaves composition.
    alarmDetailViewModel.viewModelScope.launch {
        // Assigns the signed-in user's zuid with the flag true. The trailing lambda refetches the
        // alarm list with isFromDashboard, which the card passes from its
        // isUpgradedPlanSubscription value.
        alarmDetailViewModel.assignTechnician(alarmID, zPreferenceUtils.zuid, true) {
            navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard = isFromDashboard)
        }
    }
}

// Clears the technician of the alarm; the alarm list is refetched after the change.
private fun unpickConfirmed(
    alarmDetailViewModel: AlarmDetailViewModel,
    actionPerformed: MutableState<String>,
    alarmID: String,
    navigationViewModel: NavigationViewModel,
    isFromDashboard: Boolean
) {
    actionPerformed.value = ""
    alarmDetailViewModel.viewModelScope.launch {
        // An empty zuid is what clears the technician here. The refetch after the change matches
        // the pick path.
        alarmDetailViewModel.assignTechnician(alarmID, "", true) {
            navigationViewModel.fetchAlarmsDataFromServer(isFromDashboard = isFromDashboard)
        }
    }
}

// Shows each assign or pick result message as a toast.
private suspend fun showSnackbarEffect(alarmDetailViewModel: AlarmDetailViewModel, context: Context) {
    // Suspends while collecting, and ends only when the calling effect is cancelled or the flow
    // completes. Each message is shown through toString(), so non-string messages appear in their
    // string form.
    alarmDetailViewModel.assignTechnicianSnackBar.collect { message ->
        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
    }
}
