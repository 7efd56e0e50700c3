/*
 * Renders the web-monitor widgets on the monitor details screen: page load time by location, block
 * list status, brand reputation, current page stats and domain details. Each public widget wraps
 * its content in a 5dp rounded card. Most card contents show up to three entries followed by a
 * view-more link, or every entry in a LazyColumn when shown expanded. Three card contents store
 * their list in model.bottomSheetData under a string key, and their view-more link passes that
 * same key to showViewMoreBottomSheetAction from a coroutine in the caller's scope. The
 * page-load-time widget parses raw JSON into a per-location map of step weights and draws each
 * map, sorted by weight, through PageLoadTimeLocationWidget.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.text.style.TextAlign
import com.adventnet.webmon.android.data.model.BlockListStatus
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.adventnet.webmon.android.util.getStatusIconFromCode
import androidx.compose.foundation.lazy.itemsIndexed
import com.adventnet.webmon.android.data.model.CurrentPageStats
import android.text.Html
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListScope
import com.adventnet.webmon.android.data.model.DomainDetails
import androidx.compose.ui.graphics.painter.Painter
import java.util.HashMap
import com.adventnet.webmon.android.data.model.BrandReputation
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ripple
import com.adventnet.webmon.android.util.getDateFromLong
import kotlinx.coroutines.launch

/**
 * Draws one location block: the key as a bold header, then one name/value row per step. With null
 * or empty weights, every step name in stepNames gets a row with an empty value. Otherwise only
 * weight keys also present in stepNames are kept, mapped from step name to integer weight, and the
 * rows are sorted by weight, highest first. Example: stepNames {"1":"DNS","2":"Connect"} and
 * weights {"1":"30","2":"120","3":"5"} give Connect 120, then DNS 30; key "3" is dropped. A weight
 * that is not an integer string counts as 0.
 */
@Composable
fun PageLoadTimeLocationWidget(compact: Boolean = false, stepNames: JSONObject, key: String, weights: JSONObject?)
{
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
            .padding(start = if (compact) 30.dp else 20.dp, end = if (compact) 30.dp else 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        //Key
        Text(key, color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 3)

        //Value
        if (weights == null || weights.length() == 0)
        {
            stepNames.keys().forEach {
                PageLoadTimeByLocationKeyValueRow(stepNames.optString(it), "")
            }
        }
        else
        {

            // The map is keyed by display name rather than step id. Two ids that share a name
            // collapse into one row, and the weight read last in key order wins.
            val weightsMap = mutableMapOf<String, Int>()
            weights.keys().forEach {
                if (stepNames.has(it)) { weightsMap[stepNames.optString(it)] = weights.optString(it).toIntOrNull() ?: 0 }
            }

            // toMap on the sorted pairs keeps their order, so the forEach below runs highest
            // weight first. Equal weights keep their insertion order because the sort is stable.
            val sortedMap = weightsMap.toList().sortedByDescending { it.second }.toMap()

            sortedMap.forEach {
                PageLoadTimeByLocationKeyValueRow(it.key, it.value.toString())
            }
        }
    }
}

/**
 * Parses the string form of data as a JSON object. It reads a "sequence_location_data" array of
 * {label, values} objects and a "step_names" object, and builds one JSONObject per label from that
 * label's values. The card is drawn only when model.pageLoadTimeWidgetContainsValues is true. The
 * parsing loop sets that flag once any label has a value entry. The JSONObject constructor throws
 * JSONException if data.toString() is not a JSON object.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PageLoadTimeByLocationWidgetComposable(data: Any, model: MonitorDetailViewModel, compact: Boolean, scope: CoroutineScope, state: SheetState)
{
    val jsonObject = JSONObject(data.toString())
    val sequenceList = jsonObject.optJSONArray("sequence_location_data")
    val stepNames = jsonObject.optJSONObject("step_names")
    // A HashMap has no fixed order, so location blocks render in hash order rather than in the
    // order of the array.
    val pageLoadTimeMap = HashMap<String, JSONObject>()
    // A missing array passes this check, but total is then 0, so nothing is parsed. An empty array
    // skips parsing and the card, leaving only the trailing spacer.
    if (sequenceList == null || sequenceList.length() != 0)
    {
        val total = sequenceList?.length() ?: 0
        for (i in 0 until total)
        {
            val item = sequenceList?.getJSONObject(i)
            val values = item?.optJSONArray("values")
            val label = item?.optString("label")
            // A label with an explicitly empty values array still gets an entry: an empty
            // JSONObject. Its block then lists the step names with blank values. A label with no
            // values array at all goes to the else branch, where the loop runs zero times and adds
            // no entry.
            if (values != null && values.length() == 0)
            {
                pageLoadTimeMap[label.toString()] = JSONObject()
                continue
            }
            else
            {
                val obj = JSONObject()
                val totalValues = values?.length() ?: 0
                for (j in 0 until totalValues)
                {
                    // Each element is a single-key object such as {"32": 2}, and only its first
                    // key is read. For values [{"32":2},{"33":5}], obj becomes {"32":2,"33":5},
                    // step id to weight. keys().next() throws NoSuchElementException on an empty
                    // element.
                    val valueObj = values?.getJSONObject(j) //[{ "32": 2 }]
                    val key = valueObj?.keys()?.next()
                    obj.put(key.toString(), valueObj?.get(key.toString()))
                    // The label is reassigned the same obj on every pass, so it ends up holding
                    // all pairs. The model flag turns true at the first pair found.
                    pageLoadTimeMap[label.toString()] = obj
                    model.pageLoadTimeWidgetContainsValues = true
                }
            }
        }

        // The flag is read from the model after the loop. Nothing in this function sets it to
        // false.
        if (model.pageLoadTimeWidgetContainsValues)
        {
        Card(shape = RoundedCornerShape(5.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface), modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(.9f)
            .siteTestTag("MONITOR_DETAILS_PAGE_LOAD_TIME_BY_LOCATION_WIDGET")
            .border(width = 1.dp, color = if (isLightTheme()) { if (compact) Color.Transparent else colorResource(R.color.black).copy(.1f) } else { Color.Transparent }, shape = RoundedCornerShape(5.dp)))
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                //Title Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                )
                {
                    //Left
                    Text(
                        stringResource(id = R.string.page_load_time_by_location),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )

                    //Right
                    Row(
                        modifier = Modifier.wrapContentWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {

                        //ZOOM
                        Icon(painter = painterResource(id = R.drawable.ic_baseline_zoom_out_map_24), tint = quaternaryColorStyle(), contentDescription = null, modifier = Modifier
                            .padding(end = 8.dp)
                            .size(18.dp)
                            .recompositeOnClick {
                                // The zoom icon hands the model a composable that renders this
                                // same widget inside BottomSheetModal. It passes compact = false,
                                // so the sheet gets the 20dp insets and, in light theme, the
                                // border, using the same data, model, scope and sheet state.
                                model.setToShowBottomSheet {

                                    BottomSheetModal(scope = scope, state = state) {
                                        PageLoadTimeByLocationWidgetComposable(data, model, false, scope, state)
                                    }
                                }
                            })

                        //REFRESH
                        Icon(
                            painter = painterResource(id = R.drawable.ic_refresh_arrows),
                        tint = quaternaryColorStyle(),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(18.dp)
                    )
                }
            }
            }

            // The header block lists every step name with an empty value, because the empty
            // JSONObject sent as weights takes PageLoadTimeLocationWidget down its no-weights
            // branch. Without "step_names", neither this block nor the per-location blocks render.
            stepNames?.let { PageLoadTimeLocationWidget(compact, it, stringResource(id = R.string.round_trip_locations), JSONObject()) }

            // One block per location, values sorted by step
            pageLoadTimeMap.forEach { (label, values) ->
                stepNames?.let { PageLoadTimeLocationWidget(compact, it, label, values) }
            }

            //View Legend
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 15.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // The legend label is followed by an info icon that opens the legend dialog.
                Text(stringResource(id = R.string.large_wefail), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight())

                if (model.showPageLoadTimeLegend.value)
                {
                    // The dialog choice re-parses data and compares "ipv6" with the exact string
                    // "True". A missing key gives an empty string and takes the else branch.
                    if (JSONObject(data.toString()).optString("ipv6") == "True")
                    {
                        DialogText(confirmTitleResId = R.string.page_load_time, confirmVal = 0, trialTitleResId = R.string.page_load_time, trialVal = 1, closeModal = { model.showPageLoadTimeLegend.value = false })
                    }
                    else
                    {
                        DialogText(confirmTitleResId = R.string.ipv4, confirmVal = 0, trialTitleResId = R.string.ipv4, trialVal = 0, closeModal = { model.showPageLoadTimeLegend.value = false })
                    }
                }

                Column(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(14.dp)
                        .recompositeOnClick {
                            // Tapping the info icon sets the shared flag that shows the legend
                            // dialog, and each dialog's closeModal clears it again.
                            model.showPageLoadTimeLegend.value = true
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally)
                {
                    Icon(imageVector = Icons.Outlined.Info, stringResource(id = R.string.info), tint = MaterialTheme.colorScheme.primary, modifier = Modifier
                        .size(14.dp))
                }
            }
        }
        }
        }

        // The spacer sits outside both checks above, so a non-compact call adds it even when no
        // card was drawn.
        if (!compact) SpaceBetweenWidgets()
    }

// Card content of the block list status widget: up to three entries with a "view more" entry,
// or every entry in a lazy list when expanded.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.blockListStatusCardContent(
	expanded: Boolean,
	model: MonitorDetailViewModel,
	list: List<BlockListStatus>,
	title: String,
	scope: CoroutineScope,
	state: SheetState,
) {
	// Top padding and side insets grow from 20dp to 30dp when expanded.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
			.padding(top = if (expanded) 30.dp else 20.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Stores the list during composition under "Blocklist Status", the same key the view-more
		// link below sends. The entry is rewritten on every recomposition.
		model.bottomSheetData["Blocklist Status"] = list

		Text(
			text = title,
			color = MaterialTheme.colorScheme.onPrimary,
			fontSize = 20.sp,
			fontWeight = headerFont,
			textAlign = TextAlign.Start,
			modifier = Modifier.padding(start = if (expanded) 30.dp else 20.dp, end = if (expanded) 30.dp else 20.dp)
		)
		// The subtitle joins three string resources with a comma and an ampersand.
		Text(
			text = "${stringResource(R.string.s247_common_status)}," +
					"${stringResource(R.string.hostname)} &" +
					" ${stringResource(R.string.s247_monitor_detail_ip_address)}",
			modifier = Modifier
				.padding(start = if (expanded) 30.dp else 20.dp, end = if (expanded) 30.dp else 20.dp, bottom = if (expanded) 0.dp else 11.dp),
			color = MaterialTheme.colorScheme.onPrimary
		)


                                                // Collapsed mode uses the divider's default
                                                // arguments; expanded mode passes 30dp and 12dp.
                                                if (!expanded)
                                                    BottomSheetDividerComposable()
                                                else
                                                    BottomSheetDividerComposable(30.dp, 12.dp)

						// dynamic items
						if (!expanded) {
							// Collapsed mode finds each entry's position with indexOf. Positions 0
							// to 2 render a row; position 3 renders the view-more link and breaks.
							// With five entries, rows 0, 1 and 2 show with dividers after 0 and 1,
							// then the link appears. With exactly three entries, the same rows
							// show and there is no link.
							for (item in list) {
								// limit three
								if (list.indexOf(item) != 3) {
									// Each entry renders its status row and, when present, its
									// tappable reason line.
									BlockListStatusWidgetView(item)
									// divider between entries, not after the last shown one
									if (list.indexOf(item) != list.size - 1 && list.indexOf(item) + 1 != 3) {
										BottomSheetDividerComposable(8.dp, 8.dp)
									}
								} else {
									Column(
										verticalArrangement = Arrangement.Top,
										horizontalAlignment = Alignment.Start
									) {
										// view more
										showViewMoreBottomSheet(
											model,
											scope,
											state,
											"Blocklist Status"
										)
									}
									break
								}
							}
						} else {
							// Expanded mode adds one lazy item for every entry, with no limit of
							// three and no dividers between items.
							LazyColumn(
								modifier = Modifier
									.fillMaxHeight()
									.fillMaxWidth()
									.background(if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background),
							) {
								for (status in list) {
									item {
										BlockListStatusWidgetView(status)
									}
								}
							}
						}

						Spacer(Modifier.height(20.dp))
					}
}

// Block-list status widget: a row with a status icon, the domain and IP
// address, and an optional reason line that expands when tapped.

@Composable
fun BlockListStatusWidgetView(
    data: BlockListStatus,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    verticalPadding: Dp = 8.dp,
    textSize: TextUnit = 15.sp
) {
    // The status row places the icon to the left of a column holding domain name and IP address.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = verticalPadding)
    ) {
        // Status "1" maps to the icon code "false", and any other value maps to "true".
        // getStatusIconFromCode then picks the drawable from that code.
        val icon = getStatusIconFromCode("${if (data.status == "1") "false" else "true"}")
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 20.dp, top = verticalPadding)
                .align(Alignment.CenterVertically)
                .width(24.dp)
                .height(24.dp),
            alignment = Alignment.CenterEnd
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // A null domain name or IP address renders as empty text.
            Text(
                text = (data.domainName ?: ""),
                color = textColor,
                fontSize = textSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = (data.ipAddress ?: ""),
                color = textColor,
                fontSize = textSize
            )
        }
    }
    // The reason row is added only for a non-null reason. Its expanded flag is remembered at this
    // call site, so each entry keeps its own toggle across recompositions.
    if (data.reason != null) {
        var isExpanded by remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .animateContentSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // A tap flips between one ellipsized line and the full reason. indication =
                    // null draws no ripple, and animateContentSize animates the height change.
                    isExpanded = !isExpanded
                }
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .padding(start = 20.dp, bottom = 18.dp, end = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = data.reason.toString().trim(),
                modifier = Modifier
                    .weight(.8f)
                    .padding(end = 10.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(R.color.down_reason),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpanded) Int.MAX_VALUE else 1
            )
        }
    }
}

// Card content of the current page stats widget: the first three stats followed by a
// "view more" entry, or the whole list in a lazy column when expanded.
@Composable
fun ColumnScope.currentPageStatsWidgetComposable(
    isExpanded: Boolean,
    model: MonitorDetailViewModel,
    pageStats: List<CurrentPageStats>,
    title: String,
    scope: CoroutineScope,
    state: SheetState,
)
{
    // Top padding and side insets grow from 20dp to 30dp when expanded, matching the other card
    // contents.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(
            if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background
        )
        .padding(top = if (isExpanded) 30.dp else 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Store in ViewModel
        model.bottomSheetData["Current Page Stats"] = pageStats
        // In collapsed mode the title carries an 11dp bottom gap. Expanded mode uses the divider
        // below it instead.
        Text(text = title, modifier = Modifier.padding(start = if (isExpanded) 30.dp else 20.dp, end = if (isExpanded) 30.dp else 20.dp, bottom = if(isExpanded)0.dp else 11.dp), color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start
        )
        // Example: with four stats, rows 0, 1 and 2 show with dividers after 0 and 1. Position 3
        // then renders the view-more link and the loop breaks, so the fourth stat appears only in
        // the sheet.
        if(!isExpanded) {
            for (item in pageStats) {
                if (pageStats.indexOf(item) == 3) {
                    Column(
                        modifier = Modifier
                            .padding(bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        showViewMoreBottomSheet(model, scope, state, "Current Page Stats")
                    }
                    break
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CurrentPageStatsWidgetView(item, fullScreen = false)
                }
                // This is the same divider rule as the block list: none after the last entry and
                // none after index 2. A two-entry list gets one divider, after index 0.
                if(!(pageStats.indexOf(item) == pageStats.size-1 || pageStats.indexOf(item)+1 == 3)) {
                    BottomSheetDividerComposable(horizontal = 12.dp, bottom = 18.dp)
                }
            }
        }
        else
        {
            // Expanded mode draws a header divider before the lazy list, while the collapsed
            // branch draws none.
            BottomSheetDividerComposable(horizontal = 30.dp, bottom = 12.dp)
            LazyColumn(modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(
                    if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background
                )) {
                // itemsIndexed supplies the index directly, so the last-item check uses index
                // rather than indexOf. Every stat renders with fullScreen = true.
                itemsIndexed(pageStats){index, item ->
                    Column(
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
                            .fillParentMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CurrentPageStatsWidgetView(item = item, fullScreen = true)
                    }
                    if (index != pageStats.size - 1) {
                        BottomSheetDividerComposable(horizontal = 30.dp, bottom = 18.dp)
                    }
                }
            }
        }
    }
}

@Composable
fun CurrentPageStatsWidgetView(item: CurrentPageStats, fullScreen: Boolean) {
    // fullScreen widens the side insets from 20dp to 30dp and adds 10dp on top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (fullScreen) 30.dp else 20.dp,
                top = if (fullScreen) 10.dp else 0.dp,
                end = if (fullScreen) 30.dp else 20.dp
            )
    ) {
        // The link row receives both the page name and the URL, with nulls turned into empty
        // strings.
        WebsiteDefacementKeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_link),
            item.pageName.orEmpty(),
            item.url.orEmpty()
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_page_size_in_kb),
            item.pageSize
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_element_defacement_status),
            item.elementDefacementStatus
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_script_percentage_modified),
            item.scriptPercentageModified
        )

        // Text defacement status shows as an icon chosen by getStatusIconFromCode from the raw
        // status string, unlike the plain text values around it.
        KeyValueRowWithImage(
            stringResource(id = R.string.s247_monitor_detail_text_defacement_status),
            getStatusIconFromCode(item.textDefacementStatus)
        )
        KeyValueRow(
            stringResource(id = R.string.s247_monitor_detail_text_percentage_modified),
            item.textPercentageModified
        )
        // A reason of exactly "-", or a null reason, adds no row.
        if (item.reason != "-") {
            item.reason?.let {
                // The remembered flag sits inside these conditions. If the reason becomes "-" or
                // null, the state is dropped, and a returning reason starts collapsed.
                val isReasonExpanded = remember { mutableStateOf(false) }
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(1f)
                        .padding(top = (if (isReasonExpanded.value) 5.dp else 0.dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The reason may contain HTML. FROM_HTML_MODE_LEGACY turns it into styled
                    // text, toString keeps only the characters, and trim removes the surrounding
                    // whitespace, such as newlines added for block tags.
                    val reason = Html.fromHtml(
                        item.reason, Html.FROM_HTML_MODE_LEGACY
                    ).toString().trim()
                    // Tapping the reason toggles between one ellipsized line and the full text
                    Text(
                        text = reason, modifier = Modifier
                            .weight(0.8f)
                            .animateContentSize(
                                animationSpec = spring(
                                    dampingRatio = Spring.DampingRatioLowBouncy,
                                    stiffness = Spring.StiffnessMedium
                                )
                            )
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null
                            ) {
                                isReasonExpanded.value = !isReasonExpanded.value
                            }
                            .align(Alignment.CenterVertically)
                            .padding(
                                start = 0.dp, top = 10.dp, end = 10.dp, bottom = 20.dp
                            ),
                        color = colorResource(id = R.color.down_reason),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isReasonExpanded.value) Int.MAX_VALUE else 1
                    )
                }
            }
        }
    }
}

/**
 * Card content for domain details, following the same three-then-view-more rule as the other
 * contents. Unlike them, it stores nothing in model.bottomSheetData, and its view-more link sends
 * the key "Brand Reputation".
 */
@Composable
private fun ColumnScope.DomainDetailsWidgetContent(
    fullScreen: Boolean,
    title: String,
    list: List<DomainDetails>,
    model: MonitorDetailViewModel,
    scope: CoroutineScope,
    state: SheetState
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            .padding(top = if (fullScreen) 30.dp else 20.dp),
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = if (fullScreen) 30.dp else 20.dp,
                end = if (fullScreen) 30.dp else 20.dp,
                bottom = if (fullScreen) 0.dp else 11.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = headerFont,
            textAlign = TextAlign.Start,
        )

        if (!fullScreen) {
            // Only the first three entries are listed; the rest are reached through the view-more sheet
            for (details in list) {
                // Position 3 renders the link instead of an entry and ends the loop, so at most
                // three entries appear here.
                if (list.indexOf(details) == 3) {
                    showViewMoreBottomSheet(
                        model,
                        scope,
                        state,
                        "Brand Reputation"
                    )
                    break
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
                ) {
                    // The second argument goes to isLastItem and the third to isSnapShotScreen.
                    // The third is true only for the first entry, so only that entry gets
                    // DomainDetailsView's 8dp top padding.
                    DomainDetailsView(
                        details,
                        true,
                        list.indexOf(details) == 0
                    )
                }
                // A divider follows each shown entry except the last entry of the list and the
                // third one.
                if (list.indexOf(details) != list.size - 1 && list.indexOf(details) + 1 != 3)
                    BottomSheetDividerComposable(12.dp, 18.dp)
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(color = if (isLightTheme()) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background)
            ) {
                // The function receives its own LazyListScope twice, as receiver and as argument,
                // and domainDetailsItems adds every item through the argument.
                domainDetailsItems(list, this)
            }
        }
    }
}

/**
 * Adds one lazy item per entry plus a default divider item after every entry but the last. A list
 * of n entries therefore yields 2n - 1 items; three entries give entry, divider, entry, divider,
 * entry.
 */
private fun LazyListScope.domainDetailsItems(
    list: List<DomainDetails>,
    lazyListScope: LazyListScope
) {
    list.forEach { domainDetails ->
        lazyListScope.item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
            ) {
                // Here too the third argument is true only for the first entry, which gets the
                // extra top padding.
                DomainDetailsView(
                    domainDetails,
                    false,
                    list.indexOf(domainDetails) == 0
                )
            }
        }

        if (list.indexOf(domainDetails) != list.size - 1) {
            lazyListScope.item {
                BottomSheetDividerComposable()
            }
        }
    }
}

// Card content of PageLoadTimeByLocationWidgetComposable.
@Composable
private fun ColumnScope.PageLoadTimeByLocationCardContent(
    isBottomSheet: Boolean,
    model: MonitorDetailViewModel,
    bottomSheetData: Any?,
    locations: HashMap<String, JSONObject>,
    location: JSONObject?,
    scope: CoroutineScope,
    state: SheetState
) {
    // Top padding is 30dp in the bottom sheet and 20dp on the card, with a fixed 10dp at the
    // bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isLightTheme()) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.background
            )
            .padding(top = if (isBottomSheet) 30.dp else 20.dp, bottom = 10.dp)
    ) {
        Text(
            text = stringResource(R.string.s247_monitor_detail_pageLoad_time_loc),
            modifier = Modifier.padding(
                start = if (isBottomSheet) 30.dp else 20.dp,
                end = if (isBottomSheet) 30.dp else 20.dp,
                bottom = if (isBottomSheet) 0.dp else 20.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // Only the sheet layout draws a divider under the title; the card layout uses the title's
        // 20dp bottom padding instead.
        if (isBottomSheet) {
            BottomSheetDividerComposable(30.dp, 12.dp)
        }
        // bottomSheetData must not be null, because the !! throws NullPointerException. It is
        // stored under "PageLoadTimeByLocation", the key the view-more link below sends.
        model.bottomSheetData["PageLoadTimeByLocation"] = bottomSheetData!!
        if (!isBottomSheet) {
            // The card lists at most three locations; the rest are reached through "view more".
            for (index in 0 until locations.size) {
                if (index == 3) {
                    Column(modifier = Modifier.padding(bottom = 12.dp)) {
                        showViewMoreBottomSheet(model, scope, state, "PageLoadTimeByLocation")
                    }
                    break
                }
                val locationName = locations.keys.elementAt(index)
                val locationDetail = locations[locationName]
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, end = 0.dp, bottom = 8.dp)
                ) {
                    // location holds the step names. When it is null, an empty JSONObject is
                    // passed and PageLoadTimeLocationWidget renders only the location header, with
                    // no step rows.
                    location?.let {
                        PageLoadTimeLocationWidget(isBottomSheet, it, locationName, locationDetail)
                    } ?: PageLoadTimeLocationWidget(isBottomSheet, JSONObject(), locationName, locationDetail)
                }
                // Same divider rule as the other lists: none after the last key and none after
                // index 2.
                if (index != locations.keys.toList().size - 1 && index + 1 != 3) {
                    BottomSheetDividerComposable(12.dp, 18.dp)
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
            ) {
                // The sheet lists every location, with no dividers and an empty JSONObject in
                // place of null step names.
                items(locations.keys.toList()) { locationName ->
                    PageLoadTimeLocationWidget(isBottomSheet, location ?: JSONObject(), locationName, locations[locationName])
                }
            }
        }
    }
}

/**
 * Draws a 16dp icon beside a text label. hasStartPadding selects start-aligned text followed by a
 * 16dp spacer; without it the text is centered and nothing follows.
 */
@Composable
fun PageStatsLegendView(
    drawableResource: Painter,
    elementBottomPadding: Dp,
    elementFontSize: TextUnit,
    elementFontColor: Color,
    text: String,
    hasStartPadding: Boolean
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = drawableResource,
            "",
            modifier = Modifier
                .align(Alignment.Top)
                .padding(top = 2.dp, end = 6.dp)
                .width(16.dp)
                .height(16.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(vertical = elementBottomPadding),
            color = elementFontColor,
            fontSize = elementFontSize,
            textAlign = if (hasStartPadding) TextAlign.Start else TextAlign.Center
        )
        if (hasStartPadding) {
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Wraps the block list content in a 5dp rounded card that fills 90% of the available height. In
 * light theme the border is 10% black unless compact; in dark theme it is always transparent.
 */
@Composable
fun BlockListStatusWidgetComposable(
    data: List<*>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isCompactView: Boolean = false
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_BLOCK_LIST_STATUS_WIDGET")
            .border(
                1.dp, if (isLightTheme()) {
                    if (isCompactView) Color.Transparent else colorResource(id = R.color.black).copy(alpha = 0.10f)
                }
                else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        // data is cast to List<BlockListStatus> without a check, because generic types are erased,
        // so a wrong element type fails only when an element is read. isCompactView is passed as
        // the content's expanded flag, so compact mode lists every entry lazily.
        blockListStatusCardContent(isCompactView, detailViewModel, data as List<BlockListStatus>, displayName, scope, modalBottomSheetState)
    }

    // The spacer follows the card on every call, compact or not.
    SpaceBetweenWidgets()
}

/**
 * Uses the same card, height and border rule as the block list widget, under its own test tag, and
 * hands rendering to brandReputationCardContent.
 */
@Composable
fun BrandReputationWidgetComposable(
    data: List<*>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isCompactView: Boolean = false
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_BRAND_REPUTATION_WIDGET")
            .border(
                1.dp, if (isLightTheme()) {
                    if (isCompactView) Color.Transparent else colorResource(id = R.color.black).copy(alpha = 0.10f)
                }
                else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        // The cast to List<BrandReputation> is unchecked in the same way as the block list cast.
        brandReputationCardContent(isCompactView, detailViewModel, data as List<BrandReputation>, displayName, scope, modalBottomSheetState)
    }

    SpaceBetweenWidgets()
}

/**
 * Shows the URL, then one icon row for each of three threat categories read from gsmThreatDetails,
 * a JSON string. A non-null string that is not a JSON object makes the JSONObject constructor
 * throw JSONException.
 */
@Composable
fun BrandReputationWidgetView(
    item: BrandReputation,
    isCompactView: Boolean
) {
    val pad8 = 8
    val pad3 = 3

    val detailsObj = item.gsmThreatDetails?.let { json -> JSONObject(json) }

    val properties = listOf(
        "MALWARE",
        "SOCIAL_ENGINEERING",
        "UNWANTED_SOFTWARE"
    )

    // optString returns an empty string for a missing key, so a state is null only when
    // gsmThreatDetails itself is null. Both cases are shown as "false" below. Example:
    // {"MALWARE":"true"} gives MALWARE "true" and the other two "".
    val parsedStates: Map<String, String?> = properties.associateWith { key ->
        detailsObj?.optString(key)
    }

    // Top URL text
    Text(
        text = item.url.toString(),
        modifier = Modifier.padding(
            start = if (isCompactView) 30.dp else 20.dp,
            top = 0.dp,
            end = if (isCompactView) 30.dp else 20.dp,
            bottom = pad8.dp
        ),
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.Bold
    )

    // Missing or empty states are shown as "false"
    KeyValueRowWithImage(
        key = stringResource(R.string.s247_monitor_detail_malware),
        imageRes = parsedStates.get("MALWARE").let { getStatusIconFromCode(if (it.isNullOrEmpty()) "false" else it) },
        padding = if (isCompactView) 30.dp else 20.dp,
    )

    // SOCIAL_ENGINEERING feeds the phishing/deceptive row.
    KeyValueRowWithImage(
        key = stringResource(R.string.s247_monitor_detail_phishing_deceptive),
        imageRes = parsedStates.get("SOCIAL_ENGINEERING").let { getStatusIconFromCode(if (it.isNullOrEmpty()) "false" else it) },
        padding = if (isCompactView) 30.dp else 20.dp,
    )

    KeyValueRowWithImage(
        key = stringResource(R.string.s247_monitor_detail_unwanted_software),
        imageRes = parsedStates.get("UNWANTED_SOFTWARE").let { getStatusIconFromCode(if (it.isNullOrEmpty()) "false" else it) },
        padding = if (isCompactView) 30.dp else 20.dp,
    )
}

/**
 * Uses the same card, height and border rule as the block list widget, tagged for current page
 * stats.
 */
@Composable
fun CurrentPageStatsWidgetComposable(
    data: List<*>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isCompactView: Boolean = false
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_CURRENT_PAGE_STATS_WIDGET")
            .border(
                1.dp, if (isLightTheme()) {
                    if (isCompactView) Color.Transparent else colorResource(id = R.color.black).copy(alpha = 0.10f)
                }
                else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        // The cast to List<CurrentPageStats> is unchecked. isCompactView becomes isExpanded, so
        // compact mode shows the full lazy list.
        currentPageStatsWidgetComposable(isCompactView, detailViewModel, data as List<CurrentPageStats>, displayName, scope, modalBottomSheetState)
    }

    SpaceBetweenWidgets()
}

/**
 * Renders one registration record: a validity header, three dates, the days left, a divider, then
 * registrant and registrar. Side insets are fixed at 20dp.
 */
@Composable
fun DomainDetailsView(data: DomainDetails, isLastItem: Boolean, isSnapShotScreen: Boolean) {
    val color = MaterialTheme.colorScheme.onPrimary
    Text(
        text = stringResource(id = R.string.validity),
        // Extra top spacing when shown on the snapshot screen
        modifier = Modifier
            .padding(start = 20.dp, top = if (isSnapShotScreen) 8.dp else 0.dp, end = 20.dp),
        color = color,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        textAlign = TextAlign.Start
    )
    // Each date is passed to getDateFromLong as a string, and a null result shows "-".
    KeyValueRow(
        key = "Registration Date",
        value = getDateFromLong(data.creationDate.toString()) ?: "-",
        padding = 20.dp
    )
    KeyValueRow(
        key = stringResource(id = R.string.s247_monitor_detail_expiry_date),
        value = getDateFromLong(data.expiryDate.toString()) ?: "-",
        padding = 20.dp
    )
    KeyValueRow(
        key = "Last Modified Date",
        value = getDateFromLong(data.modifiedDate.toString()) ?: "-",
        padding = 20.dp
    )
    // The day count and the unit string are joined with no separator, so any spacing comes from
    // the resource text.
    val daysLeft = "${data.noOfDaysToExpire}${stringResource(id = R.string.s247_common_days)}"
    KeyValueRow(
        key = stringResource(id = R.string.s247_common_daysLeftforExpiry),
        value = daysLeft,
        padding = 20.dp
    )
    BottomSheetDividerComposable(18.dp, 18.dp)
    // A null registrant or registrar shows "-".
    KeyValueRow(
        key = "Registered To",
        value = data.registrantOrg ?: "-",
        padding = 20.dp
    )
    KeyValueRow(
        key = "Registered By",
        value = data.registrarInfo ?: "-",
        padding = 20.dp
    )
}

@Composable
fun DomainDetailsWidgetComposable(
    list: List<DomainDetails>,
    displayName: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope,
    isSnapShotScreen : Boolean = false
) {
    // Unlike the other cards, this border ignores compact mode: light theme always gets the 10%
    // black border.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .siteTestTag("MONITOR_DETAILS_DOMAIN_DETAILS_WIDGET")
            .border(
                width = 1.dp, //thickness
                color = if (isLightTheme()) colorResource(id = R.color.black).copy(
                    alpha = 0.1f
                ) else Color.Transparent,
                shape = RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        ) {
            WidgetTitleBlockView(
                displayName = displayName,
                showSubText = false,
                fontWeight = FontWeight.Bold
            )
            LazyColumn {
                // list.last() runs only inside the item lambda, so an empty list never reaches it.
                // Every entry renders in the lazy list with no cap of three.
                items(list) { item ->
                    DomainDetailsView(
                        data = item,
                        isLastItem = item == list.last(),
                        isSnapShotScreen = isSnapShotScreen
                    )
                }
            }
            // On the snapshot screen the view-more link is omitted. Otherwise it sends displayName
            // as its key.
            if (!isSnapShotScreen) {
                showViewMoreBottomSheet(
                    detailViewModel = detailViewModel,
                    scope = scope,
                    modalBottomSheetState = modalBottomSheetState,
                    bottomSheetTabStateValue = displayName
                )
            }
        }
    }
    SpaceBetweenWidgets()
}

/**
 * Draws a full-width, centered, blue text with a bounded ripple. A click starts a coroutine in
 * scope and calls showViewMoreBottomSheetAction with the key, the model and the sheet state. The
 * key is the same string the card contents use when storing their lists.
 */
@Composable
fun showViewMoreBottomSheet(
    detailViewModel: MonitorDetailViewModel,
    scope: CoroutineScope,
    modalBottomSheetState: SheetState,
    bottomSheetTabStateValue: String,
    text: String = stringResource(id = R.string.s247_common_view_more)
) {
    Text(modifier = Modifier
        .fillMaxWidth()
        .clickable(interactionSource = remember {
            MutableInteractionSource()

        }, indication = ripple(bounded = true), onClick = {
            scope.launch {
                showViewMoreBottomSheetAction(
                    bottomSheetTabStateValue,
                    detailViewModel,
                    modalBottomSheetState
                )
            }
        })
        .padding(5.dp),
        text = text, color = colorResource(id = R.color.alarmBlue), fontSize = 14.sp, textAlign = TextAlign.Center
    )
}

// Rethrows a throwable without a checked-exception declaration.
private fun <T : Throwable> Throwable.rethrow(): Nothing {
    // T is erased, so the cast is not checked at run time and the receiver is thrown unchanged.
    // The Nothing return type lets callers use the call where an expression is expected.
    @Suppress("UNCHECKED_CAST")
    throw this as T
}
