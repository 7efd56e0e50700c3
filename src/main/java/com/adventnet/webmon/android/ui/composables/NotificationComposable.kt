/*
 * Shows a screen of alert notifications with pull-to-refresh, a header with back, mark-all-read
 * and settings actions, and snackbar errors. The view model's notificationResponseState decides
 * which branch renders. The list and the failure text are read from the notificationListState
 * argument, and the spinner follows the isRefreshing argument. Any non-null String emitted on the
 * view model's errorMessage flow appears as a snackbar, including the no-internet text that
 * offline taps emit. Tapping a row reports it to the caller, logs an analytics event, stores that
 * notification's zaaid and navigates to the monitor details route.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChecklistRtl
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.Notifications
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.relativeTimeFromDate
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.launch

/**
 * onItemClick receives one of the action strings "BACK_PRESSED", "markAllNotificationAsRead" or
 * "notificationSettings". onNotificationClick receives a monitor id and a timestamp.
 * isFromDashboard is inserted into the details route built on row click.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationComposable(
    mainNavController: NavHostController, notificationListState: ResponseState, isRefreshing: State<Boolean>,
    notificationViewModel: NotificationViewModel, onItemClick: (String) -> Unit, onNotificationClick: (String, String) -> Unit, networkStatus: ConnectivityObserver.Status,isFromDashboard: Boolean
) {
    // This is the composition's context. It is used for string lookups, for the IAM SDK call and
    // as the argument to the encrypted zaaid setter.
    val context = LocalContext.current
    val applicationContext = ApplicationClass.instance.applicationContext
    // InstanceClass is not wrapped in remember, so a new one is constructed from the application
    // context on every recomposition of this function.
    val ic = InstanceClass(applicationContext)

    // The same state object drives both the pullRefresh modifier on the Box and the
    // PullRefreshIndicator at the bottom. The spinner therefore shows exactly while isRefreshing
    // is true, and a pull triggers fetchNotificationFromServer.
    val state: PullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value, onRefresh = { notificationViewModel.fetchNotificationFromServer() }
    )
    // This is shared between the snackbar collector below and the Scaffold, so snackbars shown by
    // the collector appear in this Scaffold's host.
    val scaffoldState = rememberScaffoldState()

    // The key is the view model, so collection restarts only when a different view model instance
    // is passed in. showSnackbar suspends until the current snackbar is dismissed, so messages
    // emitted meanwhile are shown one after another rather than replacing each other.
    LaunchedEffect(key1 = notificationViewModel) {
        notificationViewModel.errorMessage.collect {
            if (it != null) {
                scaffoldState.snackbarHostState.showSnackbar(it)
            }
        }
    }

    // The Box layers the indicator over the Scaffold. pullRefresh here catches the nested scroll
    // from the LazyColumn inside, so pulling the list down past its top starts a refresh.
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.secondaryContainer).pullRefresh(state)
    ) {
        // This runs every time this Box content recomposes and clears system notifications for the
        // signed-in user. With no current user the zuid is null and nothing is cancelled.
        val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
        zuid?.let { notificationViewModel.instances.fcmHelper.cancelNotificationsForSpecificUser(it) }
        // The Scaffold's content padding parameter is ignored. Insets come instead from
        // edgeToEdgeInsetsBoth on the Column below.
        Scaffold(
            scaffoldState = scaffoldState,
            backgroundColor = MaterialTheme.colorScheme.secondaryContainer,
            content = { _ ->
                Column(
                    modifier = Modifier.fillMaxSize(1f).background(MaterialTheme.colorScheme.secondaryContainer).padding(ic.zGeneralUtils.edgeToEdgeInsetsBoth()),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                        // This is the title row: a back button followed by the screen title,
                        // centred vertically.
                        Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            // The stored zaaid is cleared in both its plain and encrypted forms
                            // before the caller is told about the back press.
                            IconButton(onClick = {
                                ic.zPreferenceUtils.setzaaid(null)
                                ic.zPreferenceUtils.setEncryptedZaaid(context,null)
                                onItemClick("BACK_PRESSED")
                            }, modifier = Modifier.align(Alignment.CenterVertically)) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_back_arrow), modifier = Modifier.align(Alignment.CenterVertically), contentDescription = "Back", tint = MaterialTheme.colorScheme.onPrimary
                                )
                            }
                            Text(
                                text = stringResource(id = R.string.alert_notifications), fontSize = 20.sp, textAlign = TextAlign.Center, modifier = Modifier.align(Alignment.CenterVertically), fontWeight = FontWeight.ExtraBold, color = MaterialTheme.colorScheme.onPrimary
                            )
                        }
                        // The action row is pushed to the end edge. It holds mark-all-read and,
                        // for qualifying users, settings.
                        Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {


                            // Marking all as read is delegated only when online. Offline, the
                            // no-internet text is emitted into errorMessage, which the
                            // LaunchedEffect collector turns into a snackbar. emit is a suspend
                            // call, so it is launched in viewModelScope from this non-suspend
                            // click lambda.
                            IconButton(onClick = {
                                if (networkStatus == ConnectivityObserver.Status.Available) {
                                    onItemClick("markAllNotificationAsRead")
                                } else {
                                    notificationViewModel.viewModelScope.launch {
                                        notificationViewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
                                    }
                                }
                            }) {
                                Icon(imageVector = Icons.Filled.ChecklistRtl, contentDescription = "content", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onPrimary
                                )
                            }

                            // Settings are shown to plain users, and to MSP or BU users only when opened from the dashboard
                            if (!ic.zPreferenceUtils.isMSPUser() && !ic.zPreferenceUtils.isBuUser()||(ic.zPreferenceUtils.isMSPUser()|| ic.zPreferenceUtils.isBuUser())&& ic.zPreferenceUtils.isFromDashboard ) {
                                // Because && binds tighter than ||, the condition reads (neither
                                // MSP nor BU) or ((MSP or BU) and isFromDashboard). For example,
                                // an MSP user with the preference isFromDashboard false gets no
                                // settings button. The check uses the preference value, not this
                                // function's isFromDashboard parameter.
                                IconButton(
                                    onClick = {
                                        if (networkStatus == ConnectivityObserver.Status.Available) {
                                            // This follows the same online check as mark-all-read.
                                            // Offline, the no-internet snackbar is shown instead
                                            // of opening settings.
                                            onItemClick("notificationSettings")
                                        } else {
                                            notificationViewModel.viewModelScope.launch {
                                                notificationViewModel.errorMessage.emit(context.getString(R.string.s247_common_no_internet_connection))
                                            }
                                        }
                                    }, modifier = Modifier.padding(end = 8.dp, top = 8.dp, bottom = 8.dp, start = 0.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.Settings, contentDescription = "content", modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onPrimary
                                    )
                                }
                            }
                        }
                        // When offline, the no-internet message replaces the whole list area
                        // whatever the response state is. The pull-to-refresh gesture stays
                        // active.
                        if (networkStatus == ConnectivityObserver.Status.Available) {
                            // The branch comes from the view model's flow, but FAILURE text and
                            // SUCCESS items are taken from the notificationListState argument.
                            // Keep both in step when changing either one.
                            when (notificationViewModel.notificationResponseState.collectAsState().value) {
                                is ResponseState.FAILURE -> {
                                    ErrorMessageComposable(notificationListState.message)
                                }

                                is ResponseState.SUCCESS -> {
                                    // This shadows the outer context with the same LocalContext
                                    // value. Later reads inside SUCCESS, such as
                                    // relativeTimeFromDate, use this one.
                                    val context = LocalContext.current

                                    val list = notificationListState.list
                                    // A SUCCESS state with a null list renders nothing below the
                                    // header.
                                    if (list != null) {
                                        BackHandler(enabled = false) {

                                            ic.zPreferenceUtils.setzaaid(null)
                                            ic.zPreferenceUtils.setEncryptedZaaid(context, null)
                                            if (mainNavController.previousBackStackEntry != null) {
                                                mainNavController.popBackStack()
                                            } else {
                                                (context as Activity).moveTaskToBack(true)
                                            }
                                        }

                                        LazyColumn(
                                            modifier = Modifier
                                                .fillMaxWidth(1f)
                                                .background(MaterialTheme.colorScheme.secondaryContainer)
                                        ) {
                                            // filterIsInstance keeps only Notifications elements,
                                            // and the index counts positions in that filtered
                                            // list. A divider therefore precedes every shown item
                                            // except the first, with no divider at the top.
                                            itemsIndexed(
                                                list.filterIsInstance<Notifications>()
                                            ) { index: Int, notifications: Notifications ->
                                                if (index != 0) {
                                                    DividerComposable()
                                                }

                                                // The Spacer has no size of its own, so its height
                                                // is the 20dp bottom padding. Because background is
                                                // applied before padding, that whole 20dp band is
                                                // tinted. status false marks an unread item, which
                                                // gets the unread colour at 0.25 alpha in light
                                                // theme or 0.1 in dark. Read items stay transparent.
                                                Spacer(
                                                    modifier = Modifier
                                                        .fillMaxWidth(1f)
                                                        .background(if (!notifications.status) {
                                                            if (isLightTheme())
                                                                colorResource(id = R.color.notification_unread_light).copy(alpha = 0.25f
                                                                )
                                                            else colorResource(id = R.color.notification_unread_light).copy(alpha = 0.1f
                                                                )
                                                        } else Color.Transparent)
                                                        .padding(bottom = 20.dp))
                                                // The row repeats the Spacer's tint rule so the band
                                                // above and the row read as one highlighted block
                                                // for unread items.
                                                Row(
                                                    modifier = Modifier
                                                        .fillMaxWidth(1f)
                                                        .background(if (!notifications.status) {
                                                            if (isLightTheme())
                                                                colorResource(id = R.color.notification_unread_light).copy(
                                                                    alpha = 0.25f
                                                                )
                                                            else colorResource(id = R.color.notification_unread_light).copy(
                                                                alpha = 0.1f
                                                            )
                                                        } else Color.Transparent)
                                                        .clickable {
                                                            // The caller is notified and the analytics event is
                                                            // sent on every tap, even when navigation is skipped
                                                            // below.
                                                            onNotificationClick(
                                                                notifications.mid,
                                                                notifications.timeStamp
                                                            )
                                                            AppticsEventDetails.sendEventToApptics(
                                                                AppticsEventDetails
                                                                    .Viewed_Monitor_Details_From_Notifications_Page
                                                            )
                                                            // Navigation is skipped when the current destination
                                                            // already uses the details route template, so
                                                            // repeated taps do not stack copies. This string
                                                            // must match the registered route pattern exactly
                                                            // for the check to work.
                                                            if (mainNavController.currentDestination?.route != "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}/{isFromDashboard}/{isFromNotification}") {
                                                                ic.zPreferenceUtils.setzaaid(null)
                                                                // Only the plain zaaid is set to the notification's
                                                                // value. The encrypted copy is not touched in this
                                                                // click path.
                                                                ic.zPreferenceUtils.setzaaid(
                                                                    notifications.zaaid)
                                                                // For mid "123" and isFromDashboard true, this
                                                                // builds
                                                                // "monitorDetailsMainComposable/123/false/true/false".
                                                                // That is deep-link false, the dashboard flag, and
                                                                // notification false, in the route's order.
                                                                mainNavController.navigate("monitorDetailsMainComposable/${notifications.mid}/false/"+isFromDashboard+"/false")
                                                            }

                                                        },
                                                    horizontalArrangement = Arrangement.Start,
                                                    verticalAlignment = Alignment.Top
                                                ) {
                                                        // The status icon is chosen from the string form of
                                                        // the notification's state code. Its width and
                                                        // height both come from one dimension resource, so
                                                        // it stays square.
                                                        Image(
                                                            painter = painterResource(
                                                                id = getStatusIconFromCode(
                                                                    notifications.state.toString()
                                                                )
                                                            ),
                                                            contentDescription = notifications.monitorName,
                                                            modifier = Modifier
                                                                .padding(
                                                                    start = 20.dp, end = 20.dp, top = 4.dp
                                                                )
                                                                .width(dimensionResource(R.dimen.notification_status_icon_size))
                                                                .height(dimensionResource(R.dimen.notification_status_icon_size))
                                                                .align(
                                                                    alignment = Alignment.Top
                                                                )
                                                        )
                                                        // The text column takes the row's remaining width,
                                                        // with end and bottom padding matching the icon's
                                                        // 20dp side inset.
                                                        Column(
                                                            verticalArrangement = Arrangement.Center,
                                                            horizontalAlignment = Alignment.Start,
                                                            modifier = Modifier
                                                                .fillMaxHeight(1f)
                                                                .padding(end = 20.dp, bottom = 16.dp)
                                                        ) {

                                                            // Unread messages are bold and read ones normal,
                                                            // matching the tint rule above.
                                                            Text(
                                                                text = notifications.message,
                                                                fontSize = 16.sp,
                                                                fontWeight = if (notifications.status) FontWeight.Normal else FontWeight.Bold,
                                                                color = MaterialTheme.colorScheme.onPrimary
                                                            )
                                                            Row(
                                                                modifier = Modifier.padding(
                                                                    top = 6.dp, bottom = 4.dp
                                                                ),
                                                                horizontalArrangement = Arrangement.Start,
                                                                verticalAlignment = Alignment.Top
                                                            ) {
                                                                // The absolute date appears only when
                                                                // parseDateTimeString returns non-null. Otherwise
                                                                // the row begins directly with the divider and the
                                                                // relative time.
                                                                val date =
                                                                    parseDateTimeString(notifications.isoTimeStamp)
                                                                date?.let {
                                                                    Text(
                                                                        text = it,
                                                                        color = MaterialTheme.colorScheme.onPrimary,
                                                                        fontSize = 14.sp
                                                                    )
                                                                }
                                                                // In light theme the divider is black at 0.1 alpha,
                                                                // in dark theme the vertical_spacer colour. Both are
                                                                // then faded further by alpha(0.4f) below.
                                                                val dividerColor = if (isLightTheme()) {
                                                                    colorResource(id = R.color.black).copy(
                                                                        alpha = 0.1f
                                                                    )
                                                                } else {
                                                                    colorResource(id = R.color.vertical_spacer)
                                                                }
                                                                // This is a 1dp by 14dp vertical line separating the
                                                                // absolute date from the relative time.
                                                                VerticalDivider(
                                                                    color = dividerColor,
                                                                    modifier = Modifier
                                                                        .padding(
                                                                            start = 20.dp, end = 20.dp, top = 4.dp
                                                                        )
                                                                        .height(14.dp)
                                                                        .width(1.dp)
                                                                        .alpha(0.4f)
                                                                )
                                                                // The relative time and the "ago" resource are
                                                                // joined directly with no separator added here, so
                                                                // any spacing must come from one of those two
                                                                // strings.
                                                                Text(
                                                                    text = relativeTimeFromDate(
                                                                        context, notifications.isoTimeStamp
                                                                    ) + stringResource(
                                                                        id = R.string.s247_common_ago
                                                                    ),
                                                                    color = MaterialTheme.colorScheme.onPrimary,
                                                                    fontSize = 14.sp
                                                                )
                                                            }
                                                        }
                                                }
                                            }
                                        }
                                    }
                                }

                                is ResponseState.LOADING -> {
                                    // While loading, the list area shows only the loader. START
                                    // renders nothing below the header.
                                    Loader()
                                }

                                is ResponseState.START -> {

                                }
                            }
                        } else {
                            // This is the offline counterpart of the check above. It shows the
                            // same no-internet string used by the header buttons' snackbars, but
                            // inline.
                            ErrorMessageComposable(context.getString(R.string.s247_common_no_internet_connection))
                        }

                }
            }
        )
        // The indicator is declared after the Scaffold inside the Box, so it draws on top of it,
        // anchored at the top centre.
        PullRefreshIndicator(refreshing = isRefreshing.value, state, Modifier.align(Alignment.TopCenter))
    }
}
