/*
 * Draws a card for one service on a monitor's detail view. A header row holds a status icon, the
 * name in bold and, when the user's role and context allow, start and stop icons. Below it come
 * the service name and a column of process metrics. All inputs arrive through the constructor and
 * are only read, so each recomposition renders straight from the ServiceDetails value, the role
 * string, the preference utilities in instances and the view model's monitor type. Taps are not
 * handled here: each control passes the view model and the details to ServerToggleClick or
 * StopServiceAction, whose results serve as the click handlers.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.getStatusIconFromCode
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * isFromDashboard and isFromNotification matter only for custom-role users, where they can make
 * the start/stop controls appear.
 */
internal class ServiceWidgetCardContent(
    private val details: ServiceDetails,
    private val userRole: String,
    private val instances: InstanceClass,
    private val detailViewModel: MonitorDetailViewModel,
    private val isFromDashboard: Boolean,
    private val isFromNotification: Boolean
) {
    /**
     * Because Content is an extension on ColumnScope, it can only be called inside a Column. The
     * outer Column fills that space, uses secondaryContainer as its background in light theme and
     * background otherwise, and has a smaller bottom padding than on its other sides.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = 10.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The status string picks the drawable through getStatusIconFromCode and is also
                // used as the content description, so screen readers hear the raw status code.
                Image(
                    painter = painterResource(id = getStatusIconFromCode(details.status)),
                    contentDescription = details.status,
                    modifier = Modifier
                        .padding(top = 2.dp, end = 15.dp)
                        .width(32.dp)
                        .height(32.dp),
                    alignment = Alignment.Center
                )
                // Weight 1f gives the name column whatever width the icon and any controls leave
                // free, so a long name wraps and then ellipsizes after two lines instead of
                // pushing the controls off the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = details.name.toString(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // canStart is false for the role codes "5" and "10" and for any status that
                // isStartStopSupported rejects. Only the non-custom-role branch of the check below
                // reads it.
                val canStart =
                    userRole != "5" && userRole != "10" && isStartStopSupported(resourceValue = details.status)
                // Start/stop controls, depending on role and access permissions
                if (canStart && !instances.zPreferenceUtils.isCustomRoleUser() ||
                    instances.zPreferenceUtils.isCustomRoleUser() && detailViewModel.monitorType == "SERVER" && getModuleConfigForModuleMapValue(
                        getModuleConfigForMonitorTypeMapValue(detailViewModel.monitorType)
                    )?.allowed_configs?.contains(
                        ModulesEnum.SERVER_SERVICES.code
                    ) == true ||
                    instances.zPreferenceUtils.isCustomRoleUser() && detailViewModel.monitorType != "SERVER"
                    || isFromDashboard && instances.zPreferenceUtils.isCustomRoleUser()
                    || isFromNotification && instances.zPreferenceUtils.isCustomRoleUser()
                    && (instances.zPreferenceUtils.isMSPUser() || instances.zPreferenceUtils.isBuUser())
                ) {
                    // Since && binds before ||, the controls appear when any one of these holds: a
                    // non-custom-role user with canStart; a custom-role user on a SERVER monitor
                    // whose module config lists SERVER_SERVICES (a null config or null
                    // allowed_configs counts as false); a custom-role user on any other monitor
                    // type; a custom-role user opened from the dashboard; or a custom-role user
                    // opened from a notification who is also an MSP or Bu user. For example, a
                    // custom-role user on a SERVER monitor without that code, opened from neither
                    // place, sees no controls.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Status "1" shows the stop drawable. "0" and every other status
                                // show the start drawable, and the test tag below follows the same
                                // split.
                                val icon =
                                    if (details.status == "1") R.drawable.ic_stop_service else if (details.status == "0") R.drawable.ic_start_service else R.drawable.ic_start_service
                                // Tapping this icon runs the handler that ServerToggleClick builds
                                // from the view model and the details, whichever drawable is
                                // shown.
                                Image(
                                    painter = painterResource(id = icon),
                                    contentDescription = "start_server",
                                    modifier = Modifier
                                        .padding(
                                            start = dimensionResource(id = R.dimen.horizontal_margin)
                                        )
                                        .siteTestTag(if (details.status == "1") "MONITOR_DETAILS_SERVICE_ROW_ACTION_STOP" else "MONITOR_DETAILS_SERVICE_ROW_ACTION_START")
                                        .clickable(onClick = ServerToggleClick(detailViewModel, details))
                                )
                                // For statuses "2" and "3", a second, stop icon appears next to
                                // the start icon, so both actions are offered at once. Its tap
                                // goes to StopServiceAction rather than ServerToggleClick.
                                if (details.status == "2" || details.status == "3") {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_stop_service),
                                        contentDescription = "stop_server",
                                        modifier = Modifier
                                            .padding(
                                                start = dimensionResource(id = R.dimen.horizontal_margin)
                                            )
                                            .siteTestTag("MONITOR_DETAILS_SERVICE_ROW_ACTION_STOP")
                                            .clickable(onClick = StopServiceAction(detailViewModel, details)
                                            )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The 48dp start padding indents this line past the status icon column. The label
            // comes from resources, and sname is appended after a colon.
            Text(
                text = stringResource(id = R.string.s247_monitor_detail_service_name) + " : " + details.sname,
                modifier = Modifier.padding(start = 48.dp, top = 5.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
                lineHeight = 15.sp,
                maxLines = 2
            )
            // Each metric is drawn as a label and value pair through KeyValueRow. The values go
            // through toString, so a null field is shown as the text "null".
            KeyValueRow(
                key = stringResource(id = R.string.s247_monitor_detail_associated_process),
                value = details.pname.toString()
            )
            KeyValueRow(
                key = stringResource(id = R.string.s247_monitor_detail_cpu),
                value = details.pcpu.toString()
            )

            KeyValueRow(
                key = stringResource(id = R.string.s247_monitor_detail_memory),
                value = details.pmem.toString()
            )
            KeyValueRow(
                key = stringResource(id = R.string.s247_apm_instances),
                value = details.pinstance.toString()
            )
            KeyValueRow(
                key = stringResource(id = R.string.s247_process_thread_count),
                value = details.pthread.toString()
            )
            // The handle count is the last row, and the card's layout ends here.
            KeyValueRow(
                key = stringResource(id = R.string.s247_process_handle_count),
                value = details.phandle.toString()
            )
        }
    }
}
