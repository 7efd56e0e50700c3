/*
 * Builds full-screen detail lists reached from the navigation graph: a monitor's outage entries,
 * SLA response-time targets and SLA availability summaries, plus a shared row that shows an SLA
 * entry's monitor group. All three screens use the same top bar: tapping the title switches
 * between a one-line ellipsized title and a one-pass marquee, and the navigation icon pops the
 * back stack. Left, top and right insets come from zGeneralUtils and are applied to the bar.
 * ListView also reads a one-shot flag on NavigationViewModel to build an outage PDF for the shown
 * monitor, clearing the flag first. The SLA screens draw every entry in a scrolling card and end
 * each entry with SLARowMonitorGroupListingScreen.
 */
package com.adventnet.webmon.android.ui.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.Overalltarget
import com.adventnet.webmon.android.data.model.SLAList
import com.adventnet.webmon.android.data.model.SLAResponseTimeList
import com.adventnet.webmon.android.ui.composables.BottomSheetDivider
import com.adventnet.webmon.android.ui.composables.DividerComposable
import com.adventnet.webmon.android.ui.composables.SLARow
import com.adventnet.webmon.android.ui.composables.SLARowResponseTime
import com.adventnet.webmon.android.ui.composables.SlaSpacer
import com.adventnet.webmon.android.ui.composables.achievedValue
import com.adventnet.webmon.android.ui.composables.slaStatusColor
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.UserList
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.getFilterTypeFromId
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.outagesPdfBySpaceSize
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shows one monitor's outage entries in a lazy list, with a row linking to the monitor details
 * screen. Each row is drawn by OutageItemContent, which gets the whole list and its own index
 * rather than the item. zPreferenceUtils is passed through to each row. filterTypeFromId is only
 * used to build the PDF's filter label.
 */
@Composable
fun ListView(
    mainNavController: NavHostController,
    monitorId: String,
    monitorName: String,
    monitorList: MutableList<MonitorListData>,
    navigationViewModel: NavigationViewModel,
    zPreferenceUtils: ZPreferenceUtils,
    filterTypeFromId: String,
    networkStatus: ConnectivityObserver.Status,
) {

    // Title state. false shows the ellipsized title and true shows the marquee. A tap on either
    // title flips it. Plain remember keeps the value across recompositions but not when the
    // activity is recreated, so the title returns to the ellipsized form.
    val isOpen = remember {
        mutableStateOf(false)
    }
    // The insets come from zGeneralUtils on an InstanceClass built from the application context,
    // not from LocalContext. They are used only for the top bar's left, top and right edges.
    val instance = ApplicationClass.instance.applicationContext
    val edgeToEdgeInsetsBoth = InstanceClass(instance).zGeneralUtils.edgeToEdgeInsetsBoth()

    // Needed because the inset padding is start/end based. calculateLeftPadding and
    // calculateRightPadding pick start or end by direction, so in a right-to-left layout the start
    // inset lands on the right edge.
    val layoutDirection = LocalLayoutDirection.current

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // Only the top bar consumes window insets here. The Scaffold's content padding parameter
        // is received but not passed to the content column.
        Scaffold(
            topBar = {
                TopAppBar(title = {
                    // Tapping the title toggles between an ellipsized and a scrolling title
                    if (!isOpen.value){
                        // Collapsed form: one line, no wrapping, cut with an ellipsis. Tapping it
                        // sets isOpen to true.
                        Text(
                            text = monitorName,
                            fontSize = 20.sp,
                            modifier = Modifier
                                .padding(end = 20.dp)
                                .clickable { isOpen.value = true },
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onPrimary,
                            maxLines = 1,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis
                        )
                    } else
                    {
                        // Expanded form: basicMarquee with iterations = 1 scrolls the full name
                        // once and then stops. The title stays in this form until tapped again.
                        // Ellipsis overflow is left out so the marquee has the whole text to
                        // scroll.
                        Text(
                            text = monitorName,
                            fontSize = 20.sp,
                            modifier = Modifier
                                .padding(end = 20.dp)
                                .basicMarquee(iterations = 1)
                                .clickable { isOpen.value = false },
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onPrimary,
                            maxLines = 1,
                            softWrap = false,
                        )
                    }

                },
                    navigationIcon = {
                        IconButton(onClick = { mainNavController.popBackStack() }) {
                            // Back arrow. It has no content description, so accessibility services
                            // get no label for it.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back_24px_vector),
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                        }
                    },
                    windowInsets = WindowInsets(
                        left = edgeToEdgeInsetsBoth.calculateLeftPadding(layoutDirection),
                        top = edgeToEdgeInsetsBoth.calculateTopPadding(),
                        right = edgeToEdgeInsetsBoth.calculateRightPadding(layoutDirection)
                    ),
                    backgroundColor = MaterialTheme.colorScheme.secondaryContainer,
                    elevation = dimensionResource(id = R.dimen.elevation_for_topBar)
                )
            },
            content = { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.secondaryContainer)
                ) {
                    // A thin divider separates the top bar from the content.
                    DividerComposable()
                    // The whole row is the tap target and carries a test tag for UI tests. The
                    // click compares the current route with the details route template, so tapping
                    // again while the details screen is already current does not push a second
                    // copy.
                    Row(
                        modifier = Modifier
                            .siteTestTag("VIEW_MORE_VIEW_DETAILS")
                            .clickable {
                                // Skip navigating when the details screen is already on top
                                if (mainNavController.currentDestination?.route != "monitorDetailsMainComposable/{monitorId}/{isFromDeepLink}") {
                                    // Fills the monitorId argument with this monitor and the
                                    // isFromDeepLink argument with the literal false.
                                    mainNavController.navigate("monitorDetailsMainComposable/$monitorId/false")
                                }
                            }
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 12.dp, end = 32.dp)
                    ) {
                        // Weight 80f only matters relative to other weighted children, and the
                        // Icon has none. The text therefore takes all width left after the icon,
                        // and long translations are ellipsized instead of pushing the arrow out.
                        Text(
                            text = stringResource(id = R.string.s247_common_view_details),
                            modifier = Modifier
                                .weight(80f)
                                .align(Alignment.CenterVertically),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.onPrimary,
                            maxLines = 1,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis
                        )
                        // The arrow reuses the label string as its description, so screen readers
                        // announce the row's action.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_more_right_arrow),
                            contentDescription = stringResource(id = R.string.s247_common_view_details),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                    // The card holds the outage list. Its border is black at 10% alpha in both
                    // themes.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(id = R.dimen.text_large),
                                end = dimensionResource(id = R.dimen.text_large) ,
                                bottom = dimensionResource(id = R.dimen.text_large),
                                top = 20.dp
                            ),
                        shape = RoundedCornerShape(5.dp),
                        border = BorderStroke(
                            1.dp,
                            colorResource(id = R.color.black).copy(alpha = 0.1f)
                        )
                    ) {
                        // isOutagesPdfClicked acts as a one-shot request set elsewhere. It is
                        // cleared before the PDF is built, and clearing it triggers a
                        // recomposition in which this branch is skipped. Without the reset, every
                        // recomposition would produce another PDF.
                        if (navigationViewModel.isOutagesPdfClicked.value) {
                            navigationViewModel.isOutagesPdfClicked.value = false
                            // One Calendar snapshot feeds both strings, so the time and date
                            // always describe the same instant. The "h-mm a" pattern uses a hyphen
                            // instead of a colon, so 3:05 PM is rendered as "3-05 PM". Both
                            // patterns use the device's default locale.
                            val cal = Calendar.getInstance()
                            val dateFormatTime: DateFormat =
                                SimpleDateFormat("h-mm a", Locale.getDefault())
                            val dateTime = dateFormatTime.format(cal.time)
                            val downloadDate: DateFormat =
                                SimpleDateFormat("MMM dd yyyy", Locale.getDefault())
                            val currentDate = downloadDate.format(cal.time)
                            // Wraps this monitor's id, name and full outage list into a
                            // single-element list, because outagesPdfBySpaceSize takes a list of
                            // UserList entries.
                            val monitorDetailsForPdf =
                                UserList(monitorId, monitorName, monitorList)
                            val monitorListForPdf = arrayListOf(monitorDetailsForPdf)
                            // This is called from inside composition, which is why
                            // LocalContext.current can be read directly as an argument.
                            outagesPdfBySpaceSize(
                                monitorListForPdf,
                                LocalContext.current,
                                getFilterTypeFromId(
                                    filterTypeFromId,
                                    LocalContext.current
                                ),
                                currentDate,
                                dateTime,
                                "view_more_list"
                            )
                        }
                        // A single saveable string is shared by every row, so a value written by
                        // one row is seen by all of them. It starts as an empty string and
                        // survives activity recreation, unlike the title state above.
                        val selectedItemedEvent = rememberSaveable {
                            (mutableStateOf(""))
                        }
                        // Keeps the scroll position across recompositions of this screen.
                        val lazyListState: LazyListState = rememberLazyListState()
                        // The list background is the surface color in a light theme and the
                        // background color in a dark theme. The same choice is repeated in the SLA
                        // screens.
                        val bg_color = if (isLightTheme()) {
                            MaterialTheme.colorScheme.surface
                        } else {
                            MaterialTheme.colorScheme.background
                        }
                        // The list is lazy, so only the visible rows are composed even when a
                        // monitor has many outages.
                        LazyColumn(
                            state = lazyListState,
                            modifier = Modifier
                                .background(color = bg_color)
                                .padding(top = 10.dp, bottom = 20.dp)
                        ) {
                            // Only the index is used. The list is passed twice, once for each of
                            // the two list parameters of OutageItemContent, so each row looks up
                            // its own entry by position.
                            itemsIndexed(monitorList) { index, _ ->
                                OutageItemContent(
                                    monitorList, monitorList, zPreferenceUtils, selectedItemedEvent, index
                                )
                            }
                        }
                    }
                }
            })
    }
}

/**
 * Shows SLA response-time entries. Each entry's responseDetails is a JSON string that is parsed
 * into Overalltarget rows, followed by the entry's monitor group.
 */
@Composable
fun SlaListResponseView(
    mainNavController: NavHostController,
    monitorName: String,
    monitorList: MutableList<SLAResponseTimeList>
) {

    // Same title toggle as in ListView, also reset when the activity is recreated.
    val isOpen = remember {
        mutableStateOf(false)
    }
    val instance = ApplicationClass.instance.applicationContext
    // Kept in a variable because it supplies both the top-bar insets and the bottom inset padding
    // of the content column.
    val instanceClass = InstanceClass(instance)
    val edgeToEdgeInsetsBoth = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    // Needed for the same start/end conversion as in ListView.
    val layoutDirection = LocalLayoutDirection.current
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        if (!isOpen.value){
                            // Collapsed title. textAlign Center has little visible effect on a
                            // single-line title that fits its width.
                            Text(
                                text = monitorName,
                                fontSize = 20.sp,
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .clickable { isOpen.value = true },
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                softWrap = false,
                                textAlign = TextAlign.Center
                            )
                        } else
                        {
                            // Expanded title scrolls once and keeps the marquee until tapped
                            // again.
                            Text(
                                text = monitorName,
                                fontSize = 20.sp,
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .basicMarquee(iterations = 1)
                                    .clickable { isOpen.value = false },
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onPrimary,
                                maxLines = 1,
                                softWrap = false,
                                textAlign = TextAlign.Center
                            )
                        }

                    },navigationIcon = {
                        IconButton(onClick = { mainNavController.popBackStack() }) {
                            // The back arrow pops the back stack.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back_24px_vector),
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                        }
                    },
                    windowInsets = WindowInsets(
                        left = edgeToEdgeInsetsBoth.calculateLeftPadding(layoutDirection),
                        top = edgeToEdgeInsetsBoth.calculateTopPadding(),
                        right = edgeToEdgeInsetsBoth.calculateRightPadding(layoutDirection)
                    ),
                    backgroundColor = MaterialTheme.colorScheme.secondaryContainer,
                    elevation = dimensionResource(id = R.dimen.elevation_for_topBar)
                )
            },content = {it->
                       Column(
                           modifier = Modifier
                               .fillMaxSize()
                               .fillMaxWidth()
                               .background(color = MaterialTheme.colorScheme.secondaryContainer)
                               .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom())
                       ) {
                           // The bottom inset is applied as padding on the content column, unlike
                           // ListView, so the last entry clears the system navigation area.
                           DividerComposable()
                           // Uses a plain scrolling Column, not a lazy list, so every entry is
                           // composed and its JSON parsed on each recomposition of this block.
                           Column(
                               modifier = Modifier
                                   .verticalScroll(rememberScrollState())
                                   .padding(top = 12.dp),
                           ) {
                           // The border is black at 10% alpha in a light theme and transparent in
                           // a dark theme.
                           Card(
                               modifier = Modifier
                                   .fillMaxWidth()
                                   .padding(
                                       start = dimensionResource(id = R.dimen.text_large),
                                       end = dimensionResource(id = R.dimen.text_large),
                                       top = 0.dp,
                                       bottom = dimensionResource(id = R.dimen.text_large)
                                   ),
                               shape = RoundedCornerShape(5.dp),
                               border = BorderStroke(
                                   1.dp,
                                   if (isLightTheme()) colorResource(id = R.color.black)
                                       .copy(alpha = 0.1f) else Color.Transparent
                               )
                           ) {
                       // Paints the card content with the same theme-dependent background as
                       // ListView's list.
                       Column (
                           modifier = Modifier
                               .background(
                                   color = if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background
                               )
                       ){
                                // A new Gson instance and TypeToken are created for each entry.
                                monitorList.forEachIndexed { index, _ ->
                                    val gson = Gson()
                                    // The anonymous TypeToken subclass keeps the generic type
                                    // List<Overalltarget>, which would otherwise be lost to
                                    // erasure. This lets Gson build Overalltarget objects instead
                                    // of maps.
                                    val typeToken = object : TypeToken<List<Overalltarget>>() {}.type
                                    val dataResponse = monitorList[index].responseDetails
                                    // Gson's fromJson throws on malformed JSON, and here that
                                    // would happen during composition. An empty JSON array yields
                                    // no target rows, but the group row still shows.
                                    val list: List<Overalltarget> = gson.fromJson(dataResponse, typeToken)
                                    Column(modifier = Modifier.padding(top = 20.dp)) {
                                        // A divider and spacer are drawn only before the second
                                        // and later entries. For three entries that gives two
                                        // separators and none above the first.
                                        if (index != 0) {
                                            DividerComposable()
                                                Spacer(Modifier.padding(16.dp))
                                        }
                                         // Each parsed target becomes one row. achieved is shown
                                         // through toString with no percent sign, and the row
                                         // color is chosen by slaStatusColor from the target's
                                         // name.
                                         list.forEach {
                                                 SLARowResponseTime(
                                                     name = it.name,
                                                     value = it.achieved.toString(),
                                                     color = slaStatusColor(it.name),
                                                 )
                                         }
                                        // The spacer keeps the same gap before the group row as
                                        // SlaListView uses between its rows.
                                        SlaSpacer()
                                        // Shows the entry's monitorGroup string as-is.
                                        SLARowMonitorGroupListingScreen(monitorGroupList = monitorList[index].monitorGroup)
                                    }
                                }

                            }
                        }
                           }
                    }
            })
    }
}

/**
 * Shows SLA availability entries, drawing each SLAList directly with no JSON parsing. Each entry
 * shows status, achieved value, goal, downtime and monitor group.
 */
@Composable
fun SlaListView(
    mainNavController: NavHostController,
    monitorName: String,
    monitorList: MutableList<SLAList>
) {

    // Same title toggle as the other two screens.
    val isOpen = remember {
        mutableStateOf(false)
    }
    val instance = ApplicationClass.instance.applicationContext
    val instanceClass = InstanceClass(instance)
    val edgeToEdgeInsetsBoth = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        if (!isOpen.value){
                            Text(
                                text = monitorName,
                                fontSize = 20.sp,
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .clickable { isOpen.value = true },
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onPrimary,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                softWrap = false,
                            )
                        } else
                        {
                            Text(
                                text = monitorName,
                                fontSize = 20.sp,
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .basicMarquee(iterations = 1)
                                    .clickable { isOpen.value = false },
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onPrimary,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                softWrap = false
                            )
                        }

                    },navigationIcon = {
                        IconButton(onClick = { mainNavController.popBackStack() }) {
                            // This screen shows a close icon instead of a back arrow. It still
                            // only pops the back stack.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close_vector),
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                        }

                    },
                    windowInsets = WindowInsets(
                        left = edgeToEdgeInsetsBoth.calculateLeftPadding(layoutDirection),
                        top = edgeToEdgeInsetsBoth.calculateTopPadding(),
                        right = edgeToEdgeInsetsBoth.calculateRightPadding(layoutDirection)
                    ),
                    backgroundColor = MaterialTheme.colorScheme.secondaryContainer,
                    elevation = dimensionResource(id = R.dimen.elevation_for_topBar)
                )
            },content = {it->
                Column (
                    modifier = Modifier
                        .fillMaxSize()
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.secondaryContainer)
                        .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom())
                ){
                    // As in the response-time screen, the bottom inset is applied to this column.
                    DividerComposable()
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(top = 12.dp),
                    ){
                        // This card's border stays black at 10% alpha in both themes, unlike the
                        // response-time card.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = dimensionResource(id = R.dimen.text_large),
                                    end = dimensionResource(id = R.dimen.text_large),
                                    bottom = dimensionResource(id = R.dimen.text_large),
                                    top = 10.dp
                                ),
                            shape = RoundedCornerShape(5.dp),
                            border = BorderStroke(
                                1.dp,
                                colorResource(id = R.color.black).copy(alpha = 0.1f)
                            )
                        ) {
                            Column (
                                modifier = Modifier
                                    .background(
                                        color = if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background
                                    )
                            ){
                                // All entries are composed at once inside the scrolling Column.
                                monitorList.forEachIndexed { index, _ ->
                                    Column(modifier = Modifier.padding(top = 20.dp)) {
                                    if (index != 0) {
                                        // Uses BottomSheetDivider instead of DividerComposable. It
                                        // is drawn only between entries, never above the first.
                                        BottomSheetDivider()
                                        Spacer(Modifier.padding(16.dp))
                                    }

                                        // The status row shows target_name as the status text.
                                        SLARow(R.string.s247_common_status, monitorList[index].target_name)
                                        SlaSpacer()
                                        // The achieved row is colored by slaStatusColor of the
                                        // entry's target_name, so it matches the status above. The
                                        // suffix here is " %" with a leading space.
                                        SLARow(R.string.s247_achieved, achievedValue(monitorList[index].achieved) +" %", textColor = slaStatusColor(monitorList[index].target_name))
                                        SlaSpacer()
                                        // The goal is formatted by the same achievedValue helper,
                                        // but the suffix is "%" with no space, so the two rows can
                                        // differ in spacing.
                                        SLARow(R.string.s247_sla_goal, achievedValue(monitorList[index].expected)+"%")
                                        SlaSpacer()
                                        // Downtime is shown exactly as the model provides it, with
                                        // no formatting.
                                        SLARow(R.string.s247_common_downtime, monitorList[index].TotalDownTime)
                                        SlaSpacer()
                                        // Shows this entry's MonitorGroups string.
                                        SLARowMonitorGroupListingScreen(monitorGroupList = monitorList[index].MonitorGroups)
                                    }
                                }
                            }
                        }}}
                }
            )
    }
}
/**
 * Draws a small muted "group name" label with the given string beneath it. Both SLA screens place
 * it at the end of each entry. The string is shown verbatim and is not split or parsed.
 */
@Composable
fun SLARowMonitorGroupListingScreen(
    monitorGroupList: String
) {

        // Start and top alignment keep the label and value flush left and top when the value wraps
        // to several lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 6.dp,
                    end = 10.dp,
                    bottom = 10.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier,horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                // The label is half-transparent white in a dark theme and half-transparent black
                // in a light theme, so it reads as secondary text on either background.
                Text(
                    text = stringResource(id = R.string.s247_sla_group_name),
                    fontSize = 12.sp,
                    color = if (!isLightTheme()) colorResource(id = R.color.White)
                        .copy(alpha = 0.5f) else colorResource(id = R.color.black).copy(alpha = 0.5f)
                )
                // Fixed 4dp gap between the label and the value.
                Spacer(Modifier.size(4.dp))
                // No maxLines is set, so a long group string wraps onto as many lines as it needs.
                // The 20sp line height keeps the wrapped lines evenly spaced.
                Text(
                    text = monitorGroupList,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
}
