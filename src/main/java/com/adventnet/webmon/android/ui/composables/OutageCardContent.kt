/*
 * Renders one monitor's outage card and stands in for a card body through the composable
 * ColumnScope function type it implements. A tappable header shows the monitor name and an arrow
 * that opens the monitor's details. The outage list is then filtered to the entries whose monitor
 * id matches this card's monitor, and up to three of them are drawn as blocks. Each block shows
 * the duration, the start and end times, and an optional reason that expands when tapped. A fourth
 * match adds a centred "view more" link, which hands the collected matches, the navigation
 * controller and the filter type to NavigateToViewMore.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.OutageUserList
import com.adventnet.webmon.android.ui.navigation.UserList
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * This is a composable function that vertically lays out some composable on top of each other.
 * @param navigationViewModel This viewModel is used for navigation Control
 * @param zPreferenceUtils Preference utilities passed to the time rows.
 * @param mainNavController Navigation controller used when viewing more outages
 * @param instance user data instance
 * @param filterTypeFromId Filter type passed on when viewing more outages
 * @param outage This is a data class which holds the data for the Outage list
 **/
class OutageCardContent(
    private val navigationViewModel: NavigationViewModel,
    private val outage: UserList,
    private val zPreferenceUtils: ZPreferenceUtils,
    private val mainNavController: NavHostController,
    private val instance: InstanceClass,
    private val filterTypeFromId: String
) : @Composable (ColumnScope) -> Unit {
    /**
     * Compose calls this each time the card recomposes, so the filtering and counting below run
     * again on every pass.
     */
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        // The card uses the surface colour in the light theme and the background colour otherwise,
        // with 12dp of padding above and 10dp below.
        Column(modifier = Modifier
            .background(
                color = if (isLightTheme())
                    MaterialTheme.colorScheme.surface else
                    MaterialTheme.colorScheme.background
            )
            .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The whole header row is clickable, and a MonitorDetailsClick built from the view
            // model and this outage is its click handler.
            Row(modifier = Modifier
                .fillMaxWidth(1f)
                .clickable(onClick = MonitorDetailsClick(navigationViewModel, outage))
                .padding(start = 20.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // When the monitor name is null, no text is drawn and the header holds only the
                // arrow.
                outage.monitorName?.let {
                    // This text is the row's only weighted child, so it takes all the width the
                    // arrow leaves, and a long name is cut to one ellipsised line.
                    Text(text = it, modifier = Modifier
                        .weight(80F)
                        .siteTestTag("OUTAGES_LIST_MONITOR_NAME")
                        .align(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
                // The monitor id, which may be null, serves as the arrow's content description.
                Icon(painter = painterResource(id = R.drawable.ic_sla_right_arrow),
                    contentDescription = outage.monitorId, modifier = Modifier
                        .siteTestTag("OUTAGES_LIST_ARROW_ICON")
                        .align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onPrimary)

            }

            OutagesSpacer()

            // A null monitor id becomes an empty string, so the card then matches only entries
            // whose own monitor id equals that empty string.
            val monitorId : String = outage.monitorId.orEmpty()
            val monitorName = outage.monitorName
            // This list collects a fresh OutageUserList, copied field by field, for every matching
            // entry and not just the ones drawn. It is the list handed to the view-more action.
            var list = arrayListOf<OutageUserList>()
            // This saveable text starts empty and is set to the tapped outage's id when a reason
            // is toggled.
            var selectedOutageId by rememberSaveable { mutableStateOf("") }
            // Only the first three outages of this monitor are shown; a fourth adds the "view more" link
            var shownCount = 0
            // Both checks below run for every entry, so collecting matches continues after the
            // drawing stops.
            outage.outageUserList.forEach {
                if(monitorId == it.monitorId){
                    list.add(OutageUserList(it.monitorId,it.outageId,it.duration,
                        it.startTime,it.endTime,it.reason,it.latestComment))
                }
                // The counter stops at 4. With matching ids A, A, B, A, A, A, the counter reads 1,
                // 2, skips B, then 3 and 4. The fifth A shows the link, and the sixth A is only
                // added to the list.
                if(monitorId == it.monitorId && shownCount < 4){
                    shownCount++
                    if (shownCount <= 3) {
                        // The 40dp gap goes before the second and third blocks, never above the
                        // first.
                        if(shownCount > 1){
                            Spacer(Modifier.size(40.dp))
                        }

                        // The duration row splits its width 40/5/55 between the label, the colon
                        // and the value, and the value is right-aligned.
                        Row(modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(text = stringResource(id = R.string.s247_mute_alert_duration),
                                modifier = Modifier.weight(40F),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 14.sp
                            )
                            // ":"
                            Text(text = stringResource(id = R.string.colon),
                                modifier = Modifier.weight(5F),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 14.sp
                            )
                            Text(text = it.duration,
                                modifier = Modifier
                                    .weight(55F)
                                    .siteTestTag("OUTAGES_LIST_DURATION"),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 14.sp,
                                textAlign = TextAlign.End
                            )
                        }
                        // The spacer separates the duration row from the start-time row.
                        OutagesSpacer()
                        // Start Time Row

                        OutagesRowTime(labelRes = R.string.s247_common_start_time,
                            dateTime = it.startTime,
                            zPreferenceUtils = zPreferenceUtils,
                            testTag = "OUTAGES_LIST_START_TIME")
                        // The spacer separates the start-time row from the end-time row.
                        OutagesSpacer()

                        // End Time Row
                        OutagesRowTime(labelRes = R.string.s247_outages_end_time,
                            dateTime = it.endTime,
                            zPreferenceUtils = zPreferenceUtils,
                            testTag = "OUTAGES_LIST_END_TIME")
                        // The expand flag is created inside the loop, so each drawn block keeps
                        // its own saved flag, tied to its position among the calls made here.
                        var showMore by rememberSaveable { mutableStateOf(false) }
                        // The reason row appears only when the reason has visible characters and
                        // is not a single "-".
                        if(it.reason.isNotEmpty() && it.reason.isNotBlank() && it.reason!="-") {
                            // This spacer is drawn only with a reason, so blocks without one end
                            // directly after the end time.
                            OutagesSpacer()
                            // The reason row uses the same start and end padding as the header.
                            Row(modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(start = 20.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top) {
                                // The trimmed reason shows on one ellipsised line until tapped,
                                // then on unlimited lines. animateContentSize animates the height
                                // change between the two.
                                Text(text = it.reason.trim(),
                                    modifier = Modifier.weight(0.9f)
                                        .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                                        .fillMaxWidth(1f)
                                        .animateContentSize()
                                        .clickable(
                                            interactionSource = remember {
                                                // The interaction source is remembered so the same
                                                // instance survives recomposition. With a null
                                                // indication, the tap shows no ripple.
                                                MutableInteractionSource()
                                            },
                                            indication = null
                                        ) {
                                            // The click lambda takes no parameter, so `it` here is
                                            // still the loop's current outage entry.
                                            selectedOutageId = it.outageId
                                            // Each tap flips between the collapsed and expanded
                                            // reason.
                                            showMore = !showMore

                                        },
                                    color = colorResource(id = R.color.down_reason),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = if (showMore) Int.MAX_VALUE else 1,
                                    fontSize = 14.sp)
                            }
                        }
                    }
                    // Because the counter never passes 4, this is true only on the fourth matching
                    // entry, so the link is drawn at most once.
                    if (shownCount > 3) {
                        // The link row is centred with 24dp above it.
                        Row(modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 0.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top) {
                            // The action receives the fourth matching entry as its outage and the
                            // list as it stands then. The same list object keeps receiving later
                            // matches after this line. The monitor name passed along may be null.
                            Text(text = stringResource(id = R.string.s247_common_view_more),
                                modifier = Modifier
                                    .siteTestTag("OUTAGES_VIEW_MORE")
                                    .align(Alignment.CenterVertically)
                                    .clickable(
                                        indication = ripple(bounded = true),
                                        interactionSource = remember { MutableInteractionSource() },
                                        onClick = NavigateToViewMore(
                                            navigationViewModel = navigationViewModel,
                                            viewMoreList = list,
                                            mainNavController = mainNavController,
                                            outage = it,
                                            instance = instance,
                                            outageMonitorName = monitorName,
                                            filterTypeFromId = filterTypeFromId
                                        )
                                    )
                                    .padding(5.dp),
                                color = colorResource(id = R.color.alarmBlue),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
