/*
 * Renders the monitor-groups screen inside a pull-to-refresh box and first checks the network
 * status, then branches on the response state. On success, an optional search bar writes its text
 * into the view model's searchString, and that text filters the Customer list by name. The
 * filtered list is sorted by name and then by status rank, and each group is drawn as a card.
 * Tapping a card hides the bottom bar, logs an event and navigates to the monitor listing route
 * built from the group's name, id and status. Pulling down calls fetchMonitorGroupDataFromServer,
 * whose results arrive back through isRefreshing and monitorGroupsResponseState.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.data.model.Customer
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.BottomBarVisibility
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag

import java.util.Locale

/**
 * Stateless screen: the caller supplies the response state, the refresh flag and the network
 * status as inputs, and the only outputs are writes to navigationViewModel, calls to
 * bottomBarVisibility and navigation through navHostController.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MonitorGroupsComposable(
    bottomBarVisibility: (BottomBarVisibility) -> Unit,
    monitorGroupsResponseState: State<ResponseState>,
    navigationViewModel: NavigationViewModel,
    isRefreshing: State<Boolean>,
    navHostController: NavHostController,
    networkStatus: ConnectivityObserver.Status
) {
    // This Compose context is used only to look up the no-internet string in the offline branch.
    val context = LocalContext.current
    // The application context feeds InstanceClass, whose zGeneralUtils supplies the horizontal
    // edge-to-edge inset padding applied to the content box.
    val contextApplication = ApplicationClass.instance.applicationContext
    val instancel = InstanceClass(contextApplication)

    // The refreshing flag mirrors isRefreshing, and a pull gesture calls
    // fetchMonitorGroupDataFromServer; the same state object drives the PullRefreshIndicator at
    // the bottom of the box, so both stay in step.
    val pullRefreshState = rememberPullRefreshState(isRefreshing.value, {
        navigationViewModel.fetchMonitorGroupDataFromServer()
    })
    Column(
        Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.secondaryContainer),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
     // The pullRefresh modifier sits on this outer Box, so the pull gesture works over whichever
     // branch is showing, including the error, loader and offline messages.
     Box(
         modifier = Modifier
             .fillMaxSize()
             .pullRefresh(pullRefreshState)
             .padding(instancel.zGeneralUtils.edgeToEdgeInsetsHorizontal()),
         contentAlignment = Alignment.TopStart) {

         // The network check comes before the response state, so when offline the no-internet
         // message replaces even a successful list that is already loaded.
         if (networkStatus == ConnectivityObserver.Status.Available) {
             // START renders nothing, so only the refresh indicator can appear until the state
             // moves to LOADING, SUCCESS or FAILURE.
             when (monitorGroupsResponseState.value) {
             is ResponseState.FAILURE -> {
                 ErrorMessageComposable(monitorGroupsResponseState.value.message)
             }
             is ResponseState.LOADING -> {
                 Loader()
             }
             is ResponseState.SUCCESS -> {
                 // collectAsState subscribes to the view model flag, so when the hide button sets
                 // it to false the bar animates out on the next recomposition.
                 val isSearchOpen = navigationViewModel.isSearchOpen.collectAsState()
                 Column {
                     val searchString = navigationViewModel.searchString.collectAsState()
                     // The search bar is composed only while isSearchOpen is true; the list below
                     // is filtered by searchString whether the bar is visible or not.
                     AnimatedVisibility(isSearchOpen.value) {
                         // The FocusRequester lives inside the AnimatedVisibility content, so a
                         // new one is remembered each time the bar re-enters composition.
                         val focusRequester = remember { FocusRequester() }
                         // With a constant key the effect runs once per appearance of the bar,
                         // moving focus into the text field each time search opens.
                         LaunchedEffect(key1 = true) { focusRequester.requestFocus() }
                         Row(
                             modifier = Modifier
                                 .background(MaterialTheme.colorScheme.secondaryContainer)
                                 .padding(start = 18.dp, end = 18.dp, bottom = 10.dp)
                                 .border(
                                     1.dp,
                                     if (!isLightTheme()) colorResource(R.color.backgroundColorDark)
                                     else colorResource(R.color.searchBorder),
                                     RoundedCornerShape(20.dp)
                                 )
                                 .height(40.dp)
                                 .fillMaxWidth()
                         ) {
                             // The custom selection colours are provided only to this text field,
                             // so the rest of the screen keeps the theme defaults.
                             CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors()) {
                                 // The field is controlled by the view model: typing writes the
                                 // whole TextFieldValue into searchString, and the collected state
                                 // feeds it back as value, which also re-runs the filter below.
                                 BasicTextField(
                                     value = searchString.value,
                                     onValueChange = { navigationViewModel.searchString.value = it },
                                     modifier = Modifier
                                         .focusRequester(focusRequester)
                                         .weight(7f)
                                         .siteTestTag("MONITOR_GROUP_SEARCH_TEXTVIEW")
                                         .background(MaterialTheme.colorScheme.secondaryContainer)
                                         .padding(start = 18.dp)
                                         .align(Alignment.CenterVertically),
                                     textStyle = TextStyle.Default.copy(
                                         color = MaterialTheme.colorScheme.onPrimary,
                                         fontSize = 15.sp
                                     ),
                                     keyboardOptions = KeyboardOptions(
                                         keyboardType = KeyboardType.Text,
                                         imeAction = ImeAction.Done
                                     ),
                                     maxLines = 1,
                                     cursorBrush = SolidColor(colorResource(R.color.navigation_green)),
                                     decorationBox = { innerTextField ->
                                         // Placeholder while the query is empty
                                         if (searchString.value.text.isEmpty()) {
                                             // The placeholder is drawn in the same decoration box
                                             // before innerTextField, so the typed text replaces
                                             // it as soon as the query is non-empty.
                                             Text(
                                                 text = stringResource(R.string.s247_common_search),
                                                 modifier = Modifier.align(Alignment.CenterVertically),
                                                 color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.5f),
                                                 fontSize = 15.sp,
                                                 fontWeight = FontWeight.Normal
                                             )
                                         }
                                         innerTextField()
                                     }
                                 )
                             }
                             // The clear button exists only while there is text, and it takes 1.5
                             // of the row's weight beside the field's 7 and the hide button's 1.
                             if (searchString.value.text.isNotEmpty()) {
                                 Row(
                                     modifier = Modifier
                                         .siteTestTag("MONITOR_GROUP_SEARCH_VIEW_CLOSE")
                                         .weight(1.5f)
                                         .align(Alignment.CenterVertically)
                                         .background(MaterialTheme.colorScheme.secondaryContainer)
                                         .clickable {
                                             // Assigning an empty TextFieldValue clears the text
                                             // and resets the cursor and selection, while the
                                             // search bar stays open.
                                             navigationViewModel.searchString.value = TextFieldValue()
                                         },
                                     horizontalArrangement = Arrangement.Center
                                 ) {
                                     Icon(
                                         painter = painterResource(R.drawable.ic_search_close),
                                         contentDescription = "clear"
                                     )
                                 }
                             }
                             // The hide button sits at the rounded right end of the bordered row,
                             // and its background colour follows the theme.
                             Row(
                                 modifier = Modifier
                                     .siteTestTag("MONITOR_GROUP_SEARCH_HIDE")
                                     .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                                     .weight(1f)
                                     .height(40.dp)
                                     .align(Alignment.CenterVertically)
                                     .background(
                                         if (!isLightTheme()) colorResource(R.color.backgroundColorDark)
                                         else colorResource(R.color.monitor_list_count_bg)
                                     )
                                     .clickable {
                                         // Closing the bar and clearing the query go together; if
                                         // the query were left set, the list would stay filtered
                                         // with no visible search field.
                                         navigationViewModel.isSearchOpen.value = false
                                         navigationViewModel.searchString.value = TextFieldValue()
                                     },
                                 horizontalArrangement = Arrangement.Center
                             ) {
                                 Icon(
                                     painter = painterResource(R.drawable.ic_uparrow),
                                     contentDescription = "close search",
                                     modifier = Modifier.align(Alignment.CenterVertically)
                                 )
                             }
                         }
                     }

                     // filterIsInstance keeps only Customer entries and drops anything else in the
                     // response list; a null list stays null and leads to nothing being drawn
                     // below.
                     var list = monitorGroupsResponseState.value.list?.filterIsInstance<Customer>()
                     // The match is a case-insensitive substring test, with both sides lower-cased
                     // in the default locale; for example the query "Prod" matches a group named
                     // "my production".
                     if (searchString.value.text.isNotEmpty()) {
                         list = list?.filter {
                             it.name.lowercase(Locale.getDefault())
                                 .contains(searchString.value.text.lowercase(Locale.getDefault()))
                         }
                     }
                     // Lower value sorts first
                     val statusOrderValue = mapOf(
                         "Down" to 1,
                         "Critical" to 2,
                         "Trouble" to 3,
                         "Up" to 4,
                         "Suspend" to 5,
                         "Maintenance" to 6,
                         "Discovery" to 7
                     )
                     // The list is sorted by name, ignoring case, and then by status rank;
                     // sortedBy is stable, so groups keep alphabetical order within each status.
                     // For example, b/Up, A/Down and c/Down become A/Down, c/Down, b/Up. A status
                     // missing from the map gives a null rank, which compareBy orders before every
                     // mapped value.
                     val sortedList = list
                         ?.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                         ?.sortedBy { statusOrderValue[it.status] }

                     // The empty-list cases differ by query: with no query the screen says there
                     // are no monitor groups, and with a query it shows the default message from
                     // ErrorMessageComposable. A null list skips both this branch and the let
                     // below, so nothing is drawn.
                     if (sortedList != null && sortedList.isEmpty()) {
                         if (searchString.value.text.isEmpty()) {
                             ErrorMessageComposable(stringResource(R.string.s247_no_monitor_groups))
                         } else {
                             ErrorMessageComposable()
                         }
                     } else {
                         // The bottom content padding comes from LocalBottomBarPadding, so the
                         // last card can scroll clear of the bottom bar.
                         sortedList?.let { groups ->
                             LazyColumn(
                                 modifier = Modifier
                                     .siteTestTag("MONITOR_GROUP_LIST_LAZY_COLUMN")
                                     .lazyListLength(groups.size)
                                     .fillMaxWidth()
                                     .background(MaterialTheme.colorScheme.secondaryContainer)
                                     .padding(top = 10.dp),
                                 contentPadding = PaddingValues(bottom = LocalBottomBarPadding.current)
                             ) {
                                 // The index is used only for the lazyListItemPosition test tag;
                                 // lazyListLength on the column records the total number of rows
                                 // for the same tests.
                                 itemsIndexed(groups) { index, group ->
                                     Card(
                                         modifier = Modifier
                                             .siteTestTag("MONITORS_GROUP_LIST_ROW_ITEM")
                                             .lazyListItemPosition(index)
                                             .fillMaxWidth()
                                             .padding(start = 19.dp, top = 0.dp, end = 19.dp, bottom = 16.dp)
                                             .clickable {
                                                 // Every tap hides the bottom bar and logs the
                                                 // analytics event, including a tap that skips
                                                 // navigation because the listing route is already
                                                 // the current destination.
                                                 bottomBarVisibility(BottomBarVisibility.HIDDEN)
                                                 AppticsEventDetails.sendEventToApptics(
                                                     AppticsEventDetails.Monitor_Groups_Sublist_Viewed
                                                 )
                                                 // Skip navigation if the listing screen is already shown
                                                 if (navHostController.currentDestination?.route !=
                                                     "monitor_listing_composable/{monitorName}/{type}/{category}/{isFromDeepLink}/{screenType}/{status}"
                                                 ) {
                                                     // isFromMonitorDetails is cleared before navigating,
                                                     // so the listing screen is marked as opened from the
                                                     // group list rather than from monitor details.
                                                     navigationViewModel.isFromMonitorDetails = false
                                                     // Slashes in the group name become "$" so the name
                                                     // fills a single path segment. For example, name
                                                     // "Web/API", id "123" and status "Down" give
                                                     // "monitor_listing_composable/Web$API/123/monitor_Category_Group/false/monitor_groups/Down",
                                                     // which fills monitorName, type, category,
                                                     // isFromDeepLink, screenType and status in that
                                                     // order.
                                                     navHostController.navigate(
                                                         "monitor_listing_composable/" +
                                                             group.name.replace("/", "\$") + "/" + group.id +
                                                             "/monitor_Category_Group/false/monitor_groups/" +
                                                             group.status
                                                     )
                                                 }
                                             },
                                         shape = RoundedCornerShape(5.dp),
                                         border = BorderStroke(
                                             1.dp,
                                             if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.1f)
                                             else Color.Transparent
                                         )
                                     ) {
                                         Row(
                                             modifier = Modifier
                                                 .fillMaxWidth()
                                                 .background(
                                                     if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer
                                                     else MaterialTheme.colorScheme.background
                                                 )
                                                 .padding(start = 19.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
                                         ) {
                                             // The status icon comes from getStatusIconFromCode on
                                             // the raw status string, and the group id serves as
                                             // the image's content description.
                                             Image(
                                                 painter = painterResource(getStatusIconFromCode(group.status)),
                                                 contentDescription = group.id,
                                                 modifier = Modifier
                                                     .siteTestTag("MONITORS_GROUP_STATUS")
                                                     .align(Alignment.CenterVertically)
                                                     .width(30.dp)
                                                     .height(30.dp),
                                                 alignment = Alignment.Center
                                             )
                                             Column(
                                                 modifier = Modifier
                                                     .align(Alignment.CenterVertically)
                                                     .padding(horizontal = 18.dp)
                                             ) {
                                                 // The group name is shown in full, with no line
                                                 // limit or ellipsis, so a long name wraps onto more
                                                 // lines and makes the card taller.
                                                 Text(
                                                     text = group.name,
                                                     modifier = Modifier.siteTestTag("MONITOR_GROUP_NAME"),
                                                     color = MaterialTheme.colorScheme.onPrimary,
                                                     fontSize = 16.sp,
                                                     fontWeight = FontWeight.Bold
                                                 )
                                                 Row(
                                                     modifier = Modifier
                                                         .fillMaxHeight()
                                                         .padding(vertical = 4.dp)
                                                 ) {
                                                     // The label and its value are two separate Text
                                                     // items, so "Total - " and the count can be located
                                                     // and checked apart by their own test tags.
                                                     Text(
                                                         text = stringResource(R.string.s247_common_total) + " - ",
                                                         modifier = Modifier.siteTestTag("MONITOR_GROUP_ITEM_TOTAL_TEXT"),
                                                         color = MaterialTheme.colorScheme.onPrimary,
                                                         fontSize = 12.sp
                                                     )
                                                     // totalCount is shown as the string it arrives as,
                                                     // with no formatting, and the end padding spaces it
                                                     // from the divider that follows.
                                                     Text(
                                                         text = group.totalCount,
                                                         modifier = Modifier
                                                             .siteTestTag("MONITOR_GROUP_ITEM_TOTAL_COUNT")
                                                             .padding(end = 24.dp),
                                                         color = MaterialTheme.colorScheme.onPrimary,
                                                         fontSize = 12.sp,
                                                         fontWeight = FontWeight.Bold
                                                     )
                                                     // Separator
                                                     VerticalDivider(
                                                         modifier = Modifier
                                                             .padding(top = 6.dp)
                                                             .height(14.dp)
                                                             .width(1.dp)
                                                             .alpha(0.4f),
                                                         color = if (!isLightTheme()) Color.LightGray else Color.Gray
                                                     )
                                                     // Count of monitors in the group's own status
                                                     val errorCount = when (group.status) {
                                                         "0", "Down" -> group.downCount
                                                         "1", "Up" -> group.upCount
                                                         "2", "Trouble" -> group.troubleCount
                                                         "3", "Critical" -> group.criticalCount
                                                         else -> "0"
                                                     }
                                                     // errorCount accepts either a numeric code or a
                                                     // status name: "2" or "Trouble" shows troubleCount,
                                                     // and "0" or "Down" shows downCount. Any other
                                                     // status, such as Suspend or Maintenance, shows "0".
                                                     Text(
                                                         text = stringResource(R.string.s247_error_monitors) + " - ",
                                                         modifier = Modifier
                                                             .siteTestTag("MONITOR_GROUP_ITEM_ERROR_TEXT")
                                                             .padding(start = 20.dp),
                                                         color = MaterialTheme.colorScheme.onPrimary,
                                                         fontSize = 12.sp
                                                     )
                                                     // The count is kept to one line with an ellipsis, so
                                                     // a long value cannot push the row onto a second
                                                     // line.
                                                     Text(
                                                         text = errorCount,
                                                         modifier = Modifier.siteTestTag("MONITOR_GROUP_ITEM_ERROR_COUNT"),
                                                         color = MaterialTheme.colorScheme.onPrimary,
                                                         fontSize = 12.sp,
                                                         fontWeight = FontWeight.Bold,
                                                         overflow = TextOverflow.Ellipsis,
                                                         maxLines = 1
                                                     )
                                                 }
                                             }
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
             is ResponseState.START -> {
             }
             }

        } else {
            // The offline message is built with context.getString, not stringResource, and it
            // fills the box beneath the refresh indicator.
            ErrorMessageComposable(context.getString(R.string.s247_common_no_internet_connection))
        }

        // The indicator is composed last, so it draws over any branch at the top centre; it shows
        // whenever isRefreshing is true, whatever the network or response state.
        PullRefreshIndicator(
             refreshing = isRefreshing.value,
             state = pullRefreshState,
             modifier = Modifier.align(Alignment.TopCenter)
        )
     }
    }
}
