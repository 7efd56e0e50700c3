package com.adventnet.webmon.android.ui.composables

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.launch

/**
 * Draws the tabs as rounded pill segments inside one bordered row; each tab gets the same weight,
 * so they always split the width equally.
 */
@Composable
private fun SwitchFilter(
    selectedTabIndex: Int,
    tabList: List<String>,
    onTabSelect: (tabIndex: Int) -> Unit
) {
    // Seeded once from selectedTabIndex and not re-keyed, so a later change to the parameter does
    // not reset it; a click overwrites it before it is reported.
    var tabIndex by remember { mutableIntStateOf(selectedTabIndex) }
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = 30.dp,
                top = 30.dp,
                end = 30.dp,
                bottom = 20.dp
            )
            .border(
                BorderStroke(
                    1.dp,
                    color = if (isLightTheme())
                        colorResource(id = R.color.black).copy(alpha = 0.1f) else
                        colorResource(id = R.color.backgroundColorDark)
                ),
                RoundedCornerShape(30.dp)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The highlight follows the index passed in; the caller updates it through onTabSelect
            tabList.forEachIndexed { index, item ->
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .background(
                            color = if (index == selectedTabIndex) colorResource(id = R.color.on_boarding_title_green) else MaterialTheme.colorScheme.background,
                            shape = RoundedCornerShape(30.dp)
                        )
                        .weight(0.5f)
                        .siteTestTag(if (item == stringResource(id = R.string.s247_alarms_current)) "ALARMS_FILTER_CURRENT_ALARMS" else "ALARMS_FILTER_LAST_24_HOURS")
                        .clickable(
                            interactionSource = remember {
                                // With indication set to null, taps show no ripple.
                                MutableInteractionSource()
                            },
                            indication = null,
                            onClick = {
                                tabIndex = index
                                onTabSelect(tabIndex)
                            }
                        )
                ) {
                    Text(
                        text = item,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = 10.dp, bottom = 10.dp),
                        color = if (index == selectedTabIndex) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = if (index == selectedTabIndex) FontWeight.ExtraBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Row that navigates to "routeName/routeId", so the string resource id labels the row and also
 * travels in the route as a plain integer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("ResourceType")
@Composable
private fun AlarmsFilterAdminRow(
    @StringRes routeId: Int,
    routeName: String,
    additionalLabel: String,
    navController: NavHostController,
    sheetState: SheetState
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                onClick = {
                    val route = "$routeName/$routeId"
                    coroutineScope.launch {
                        navController.navigate(route)
                        sheetState.hide()
                    }
                })
            .padding(start = 20.dp, end = 16.dp)
            .animateContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = routeId),
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        // Takes the leftover width, pushing the label and arrow to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = additionalLabel,
            modifier = if (routeName == "openIncident") Modifier.padding(end = 6.dp) else Modifier,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        // Rows for "openIncident" show no arrow, and their label gets 6dp end padding in place of
        // the spacer and icon.
        if (routeName != "openIncident") {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_sla_right_arrow),
                contentDescription = stringResource(id = R.string.s247_common_expand),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
    // This spacer sits outside the Row, so it adds an 18dp gap after each row in the caller's
    // layout and is not part of the clickable area.
    Spacer(modifier = Modifier.size(18.dp))
}
