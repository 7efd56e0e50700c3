package com.adventnet.webmon.android.ui.composables

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APM
import com.adventnet.webmon.android.ui.apm.ApmResponse
import com.adventnet.webmon.android.util.APIList
import com.adventnet.webmon.android.util.EventController
import com.adventnet.webmon.android.util.EventsList
import com.adventnet.webmon.android.util.NoInternetConnection
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.launch

// Status card: status icon, title, filter and either the sort control or the last-communicated line.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatusCardView(
    response: ApmResponse,
    title: String,
    isLoading: Boolean,
    isError: Boolean,
    showSorting:Boolean=true,
    showTitle:Boolean=true,
    selectedId:String="",
    sortLabel:String="",
    sortKey:String="",
    onClick: (String, String) -> Unit,


) {
    val context = LocalContext.current
    // This is remembered, so the flag survives recomposition. It resets only when the card leaves
    // the composition.
    val showOnlyApmsState = remember { mutableStateOf(false) }
    // Collecting as state recomposes this card whenever the admin list changes, so the selected
    // name stays current.
    val adminListState = APM.adminApmListLiveData.collectAsState()
    val scope = rememberCoroutineScope()
    // With partial expansion skipped, show() opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Card(
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .then(
                when {
                    // Error is checked before loading, so a card that is both loading and in error
                    // takes the error branch, not the plain Modifier.
                    isError -> {
                        Modifier.clickable {
                            // Handle Error State
                        }
                    }

                    // No clickable here, so the card ignores taps while loading.
                    isLoading -> {
                        Modifier
                    }

                    else -> {
                        Modifier.clickable {
                            // Taps are ignored while offline: the user gets a short toast and
                            // onClick is never called. return@clickable leaves only this lambda,
                            // not the composable.
                            if (!NoInternetConnection.isConnected.value) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.s247_net_not_available),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@clickable
                            }
                            onClick(title, sortKey ?: "")
                        }
                    }
                }
            ),
        colors = CardDefaults.cardColors(
            containerColor = if (isLightTheme()) MaterialTheme.colorScheme.background
            else colorResource(id = R.color.backgroud_color)
        ),
        border = BorderStroke(0.dp, Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if(isLightTheme()) MaterialTheme.colorScheme.surface else colorResource(R.color.second_background))
                    .clickable {
                        // The flag is set before the sheet opens, so it is already true on the
                        // first frame of the sheet.
                        showOnlyApmsState.value = true
                        // show() is a suspend call, so it runs in the scope remembered with this
                        // composition. Both the header tap and the sort-row tap open the same
                        // sheet.
                        scope.launch { sheetState.show() }
                    }
                    .padding(start = 12.dp, top = 8.dp, end = 6.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The status is passed as a string, so the icon is looked up from its text form.
                Image(
                    painter = painterResource(getStatusIconFromCode(response.status.toString())),
                    contentDescription = "alarmDetail",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(8.dp)
                        .width(32.dp)
                        .height(32.dp),
                    alignment = Alignment.Center
                )
                // **Status Details**
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(0.8f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The list may be null, which draws no name line. Only entries whose id equals
                    // selectedId print a name. If none match, only the title shows. If several
                    // share the id, each prints its own line.
                    adminListState.value.list?.forEach {
                        if(it.id==selectedId) {
                            Text(
                                text = it.name,
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 20.sp,
                                overflow = TextOverflow.Ellipsis, maxLines = 1
                            )
                        }


                        }
                    // The title always shows below any matched name, whether or not a name was
                    // found.
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp
                    )
                }


                Icon(
                    painter = painterResource(R.drawable.ic_apm_filter_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 4.dp, end = 12.dp),
                    tint = MaterialTheme.colorScheme.onPrimary
                )

            }
            // The footer depends on the same two flags. During loading or error it can only show
            // the last-communicated line. The sorting row appears only when neither flag is set
            // and showSorting is true.
            if(isLoading || isError){
                // An empty apmDownTime hides the whole row, so no half-filled sentence is shown.
                if (response.apmDownTime != "") { // shows when the agent last communicated
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                            .padding(
                                start = 20.dp,
                                top = 10.dp,
                                end = 20.dp,
                                bottom = 10.dp
                            )
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The format string takes apmDownTime as its single argument.
                        Text(
                            text = String.format(
                                stringResource(R.string.s247_apm_agent_last_communicated),
                                response.apmDownTime
                            ),
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = TextUnit.Unspecified,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                    }
                }

            }else {
                if (showSorting) {
                    // Bottom row with sorting options
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                            .clickable {
                                showOnlyApmsState.value = true
                                // The sorting event is fired before the sheet opens, and it
                                // carries the current sortKey under the "sortKey" key.
                                EventController.fireEvent(
                                    EventsList.LOAD_API,
                                    APIList.SORTING_ALERT.name,
                                    "sortKey" to sortKey
                                )
                                scope.launch { sheetState.show() }
                            }
                            .padding(
                                start = 20.dp,
                                top = 10.dp,
                                end = 18.dp,
                                bottom = 10.dp
                            )
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The arrow icon has no weight and is measured first. The remaining width
                        // is split 10:80, so this icon gets 1/9 of it and the label gets 8/9. The
                        // label's 22dp start padding sits inside its own share.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_apm_sorting),
                            contentDescription = stringResource(R.string.s247_sorting),
                            modifier = Modifier
                                .padding(end = 0.dp)
                                .weight(10f)
                        )

                        // Ellipsis on one line keeps long sort labels from pushing the arrow out
                        // of the row.
                        Text(
                            text = sortLabel,
                            modifier = Modifier
                                .weight(80f)
                                .padding(start = 22.dp)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = TextUnit.Unspecified,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_downarrow),
                            contentDescription = stringResource(R.string.s247_sorting),
                            modifier = Modifier
                                .padding(start = 14.dp),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            }
            }
    }
}
