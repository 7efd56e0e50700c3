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
            // With no weights, every step name is listed with a blank value. The round-trip header
            // and locations with an empty values array use this path.
            stepNames.keys().forEach {
                PageLoadTimeByLocationKeyValueRow(stepNames.optString(it), "")
            }
        }
        else
        {

            val weightsMap = mutableMapOf<String, Int>()
            weights.keys().forEach {
                // Only keys that also appear in stepNames are shown. A value that does not parse
                // as an integer counts as 0. If two keys share a display name, the later one
                // overwrites the earlier.
                if (stepNames.has(it)) { weightsMap[stepNames.optString(it)] = weights.optString(it).toIntOrNull() ?: 0 }
            }

            // Order is highest weight first, and toMap keeps that order. For example, weights
            // {"a":"3","b":"x","c":"7"} with step names a→Load, b→DNS, c→Connect give rows Connect
            // 7, Load 3, DNS 0.
            val sortedMap = weightsMap.toList().sortedByDescending { it.second }.toMap()

            sortedMap.forEach {
                PageLoadTimeByLocationKeyValueRow(it.key, it.value.toString())
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PageLoadTimeByLocationWidgetComposable(data: Any, model: MonitorDetailViewModel, compact: Boolean, scope: CoroutineScope, state: SheetState)
{
    // Throws JSONException if data's string form is not a JSON object.
    val jsonObject = JSONObject(data.toString())
    val sequenceList = jsonObject.optJSONArray("sequence_location_data")
    val stepNames = jsonObject.optJSONObject("step_names")
    val pageLoadTimeMap = HashMap<String, JSONObject>()
    // An empty sequence array skips everything below, including the spacer. A missing array enters
    // the block, but no rows are built because total is 0.
    if (sequenceList == null || sequenceList.length() != 0)
    {
        val total = sequenceList?.length() ?: 0
        for (i in 0 until total)
        {
            val item = sequenceList?.getJSONObject(i)
            val values = item?.optJSONArray("values")
            val label = item?.optString("label")
            // A location whose values array is present but empty is still listed, with blank
            // values. A location with no values array at all is never added to the map.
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
                    // Each element holds a single pair, such as {"32": 2}. Only its first key is
                    // read.
                    val valueObj = values?.getJSONObject(j) //[{ "32": 2 }]
                    val key = valueObj?.keys()?.next()
                    obj.put(key.toString(), valueObj?.get(key.toString()))
                    pageLoadTimeMap[label.toString()] = obj
                    // This function only ever sets this flag to true and never clears it, so the
                    // card stays visible once any location has had values.
                    model.pageLoadTimeWidgetContainsValues = true
                }
            }
        }

        // The card is shown only when at least one location contributed a value.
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
                                model.setToShowBottomSheet {

                                    BottomSheetModal(scope = scope, state = state) {
                                        // The sheet renders the same widget with compact false,
                                        // which gives it the narrower side padding, the
                                        // light-theme border and the trailing spacer.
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

            // The empty weights object makes this header list every step name with no values.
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

                Text(stringResource(id = R.string.large_wefail), color = MaterialTheme.colorScheme.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight())

                // The dialog stays open while this flag is true. The info icon below sets it, and
                // closeModal clears it.
                if (model.showPageLoadTimeLegend.value)
                {
                    // Only the exact string "True" selects the first dialog. A missing key or any
                    // other casing falls through to the IPv4 dialog.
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

        // Compact layouts get no trailing spacer.
        if (!compact) SpaceBetweenWidgets()
    }
