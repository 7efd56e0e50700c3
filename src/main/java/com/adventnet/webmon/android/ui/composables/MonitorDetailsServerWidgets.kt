/*
 * Lays out the server-monitor sections of the monitor detail screen as Compose widgets. These
 * cover inventory attributes, lists of network interfaces, checks, plugins, processes, disks and
 * services, a resource snapshot, top processes and disk partitions. The services list reads the
 * user's role and starts a status worker; every other widget only lays out the model objects it
 * receives, through row composables such as KeyValueRow, InventoryKeyValueRow and
 * ErrorMessageComposable. User actions go back to MonitorDetailViewModel: service start and stop
 * requests, opening a snapshot resource through the pager, and the sheet state and scope handed to
 * some inventory rows. The card widgets share one border, shape and theme-dependent background and
 * are followed by SpaceBetweenWidgets, while the plain list widgets draw nothing for an empty
 * list.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Application

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.SheetState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.Checks
import com.adventnet.webmon.android.data.model.Cpu
import com.adventnet.webmon.android.data.model.DiskDetails
import com.adventnet.webmon.android.data.model.Inventory
import com.adventnet.webmon.android.data.model.Memory
import com.adventnet.webmon.android.data.model.NetworkDetails
import com.adventnet.webmon.android.data.model.Plugins
import com.adventnet.webmon.android.data.model.ProcessDetails
import com.adventnet.webmon.android.data.model.ServiceDetails
import com.adventnet.webmon.android.data.model.SnapshotDetails
import com.adventnet.webmon.android.data.model.TopProcess
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.getIconFromName
import com.adventnet.webmon.android.util.getTextFromName
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the "used of total" label; falls back to the raw used size (or a hyphen) when the values are not numeric.
 */
fun getSize(diskUsedSize: String, diskFreeSize: String): String? {
    // Both strings must parse as floats. The total is the Float sum printed with Kotlin's Float
    // formatting, while the used part is echoed exactly as given. So "12.5" and "87.5" give "12.5
    // MB of 100.0 MB", and "40" and "60" give "40 MB of 100.0 MB".
    return try {
        val diskUsed = diskUsedSize.toFloat()
        val diskFree = diskFreeSize.toFloat()
        "$diskUsedSize MB of ${diskFree + diskUsed} MB"
    } catch (e: Exception) {
        // Reached when either value fails to parse. An empty used value shows the hyphen resource.
        // Any other used value, such as "40" with a free value of "n/a", gives "40 MB " with its
        // trailing space and no total.
        if (diskUsedSize == "") ApplicationClass.instance.getString(R.string.s247_hyphen) else {
            "$diskUsedSize MB "
        }
    }
}


/**
 * Shows each inventory attribute that is present as a key and value row inside one bordered card
 * that scrolls vertically; absent attributes are skipped rather than shown blank. The view model,
 * bottom sheet state and coroutine scope are forwarded only to the monitor-group and
 * monitoring-location rows that list more than one entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InventoryWidgetComposable(
    inventory: Inventory,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState,
    scope: CoroutineScope
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 20.dp)
            .verticalScroll(rememberScrollState())
            .siteTestTag("MONITOR_DETAILS_INVENTORY_WIDGET")
    ) {
        // The 1dp border is only visible in light theme, at 10 percent black. In dark theme it is
        // transparent, so the card edge comes from the background contrast alone. The same border
        // pattern is repeated on the other cards below.
        Card(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .border(
                    1.dp,
                    if (isLightTheme()) colorResource(R.color.black).copy(alpha = .1f) else Color.Transparent,
                    RoundedCornerShape(5.dp),
                )
                , shape = RoundedCornerShape(5.dp),
            colors=CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        ) {
            // The inner background paints over the card's surface colour: secondaryContainer in
            // light theme, background in dark theme.
            Column(
                modifier = Modifier
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                    .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp)
            ) {
                // Every primary attribute must carry a non-null label and value, since both are
                // force-unwrapped; a single missing field throws while composing.
                if(!inventory.primaryAttributes.isNullOrEmpty()) {
                    for (i in 0 until inventory.primaryAttributes.size) {
                        val primaryAttribute = inventory.primaryAttributes[i]
                        InventoryKeyValueRow(key = primaryAttribute.label!!, value = primaryAttribute.value!!)
                    }
                }

                // License and check frequency only need to be non-null, so an empty string still
                // produces a row with an empty value.
                if(inventory.license != null) InventoryKeyValueRow(
                    key = stringResource(R.string.s247_inventory_details_license),
                    value = inventory.license!!,
                )

                if(inventory.checkFrequency != null) InventoryKeyValueRow(
                    key = stringResource(R.string.s247_inventory_details_check_frequency),
                    value = inventory.checkFrequency!!
                )

                // A single group uses the singular heading and a plain row. Two or more groups use
                // the plural heading with names joined by ", ", in a row that also gets the accent
                // colour, view model, sheet state and scope.
                if (!inventory.monitorGroups.isNullOrEmpty()) {
                    if (inventory.monitorGroups.size == 1) {
                        InventoryKeyValueRow(
                            key = stringResource(R.string.s247_inventory_details_monitor_group),
                            value = inventory.monitorGroups.joinToString { it.name.toString() }
                        )
                    }else
                    InventoryKeyValueRow(
                        key = stringResource(R.string.s247_inventory_details_monitor_groups),
                        value = inventory.monitorGroups.joinToString { it.name.toString() },
                        color =colorResource(R.color.rcaTextColor),
                        model = detailViewModel,
                        state = modalBottomSheetState,
                        scope =scope
                    )
                }

                val primaryLocationName = inventory.locationProfile?.primaryLocation?.name
                if (primaryLocationName != null) {
                    // With secondary locations present, the value is the primary name followed by
                    // all secondary names. For example, primary "London" with secondaries "Tokyo"
                    // and "Dallas" gives "London, Tokyo, Dallas". The size check inside the value
                    // repeats this outer one, so the suffix is always added in this branch. Only
                    // this multi-location row gets the accent colour, view model, sheet state and
                    // scope.
                    if (inventory.locationProfile?.secondaryLocations?.size != null && inventory.locationProfile?.secondaryLocations?.size!! > 0)
                        InventoryKeyValueRow(
                            key = stringResource(R.string.s247_monitor_detail_monitoring_locations),
                            value = inventory.locationProfile?.primaryLocation?.name!! + if (inventory.locationProfile?.secondaryLocations?.size != null && inventory.locationProfile?.secondaryLocations?.size!! > 0) ", " + inventory.locationProfile?.secondaryLocations?.joinToString { it.name.toString() } else "",
                            color =colorResource(R.color.rcaTextColor),
                            model = detailViewModel,
                            state = modalBottomSheetState,
                            scope =scope
                        )
                    else InventoryKeyValueRow(
                        key = stringResource(R.string.s247_monitor_detail_monitoring_locations),
                        value = inventory.locationProfile?.primaryLocation?.name!!,
                    )
                }


                // Threshold, notification and on-call rows need both the profile object and its
                // name or value to be non-null; either one missing skips the row.
                if (inventory.thresholdProfile?.name != null) InventoryKeyValueRow(
                    key = stringResource(R.string.s247_inventory_details_threshold_profile),
                    value = inventory.thresholdProfile?.name!!
                )

                if (inventory.notificationProfile?.value != null) InventoryKeyValueRow(
                    key = stringResource(R.string.s247_common_notification_profile),
                    value = inventory.notificationProfile?.value!!
                )

                // Alert group names are joined with ", " into one value, the same way as monitor
                // groups.
                if (!inventory.userAlertGroup.isNullOrEmpty()) InventoryKeyValueRow(
                    key = stringResource(R.string.s247_inventory_details_user_alert_group),
                    value = inventory.userAlertGroup.joinToString { it.name.toString() }
                )

                if (inventory.onCallSchedule?.name != null) InventoryKeyValueRow(
                    key = stringResource(R.string.s247_monitor_detail_on_call_schedule),
                    value = inventory.onCallSchedule?.name!!
                )


                // A null or empty creation time is skipped. Otherwise the result of
                // parseDateTimeString is force-unwrapped, so a null return for a non-empty time
                // throws here. The modified time below follows the same rule.
                if (inventory.monitorCreationTime != null && inventory.monitorCreationTime != "") InventoryKeyValueRow(
                    key = stringResource(R.string.s247_inventory_details_monitor_creation_time),
                    value = parseDateTimeString(inventory.monitorCreationTime!!)!!
                )

                if (inventory.monitorLastModifiedTime != null && inventory.monitorLastModifiedTime != "") InventoryKeyValueRow(
                    key = stringResource(R.string.s247_inventory_details_last_modified_time),
                    value = inventory.monitorLastModifiedTime?.let { parseDateTimeString(it) }!!
                )

                // Like the two times above, the domain name is hidden when empty as well as when
                // null. The notes below only need to be non-null, so an empty note still gets a
                // row.
                if (inventory.domainName != null && inventory.domainName != "") InventoryKeyValueRow(
                    key = stringResource(R.string.s247_inventory_details_domainName),
                    value = inventory.domainName!!
                )

                if (inventory.notes != null) InventoryKeyValueRow(
                    key = stringResource(R.string.s247_monitor_detail_notes),
                    value = inventory.notes!!
                )


            }
        }


    }
}

/**
 * Lists each network interface by name against its status. An empty list draws nothing, not even
 * an empty-state message, and the list widgets below follow the same rule.
 */
@Composable
fun NetworkWidgetComposable(list: List<NetworkDetails>) {
    if (list.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
                .siteTestTag("MONITOR_DETAILS_SERVICE_LIST_LAZY_COLUMN")
        ) {
            items(list) { network ->
                KeyValueRow(key = network.nicName, value = network.status)
            }
        }
    }
}

/**
 * Each check shows its name against its status as text. Because of the safe call, a null status is
 * passed on as null rather than as the word "null".
 */
@Composable
fun ChecksWidgetComposable(list: List<Checks>) {
    if (list.isNotEmpty()) {

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
        ) {
            items(list) { check ->
                KeyValueRow(key = check.name, value = check.status?.toString())
            }
        }
    }
}

/**
 * Plugins are labelled by display name, falling back to the plugin name only when the display name
 * is null.
 */
@Composable
fun PluginsWidgetComposable(list: List<Plugins>) {
    if (list.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
        ) {
            items(list) { plugin ->
                KeyValueRow(key = plugin.displayName ?: plugin.pluginName, value = plugin.status)
            }
        }
    }
}

/**
 * Each process becomes one lazily composed row of name against status.
 */
@Composable
fun ProcessWidgetComposable(list: List<ProcessDetails>) {
    if (list.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
        ) {
            items(list) { process ->
                KeyValueRow(key = process.name, value = process.status)
            }
        }
    }
}

/**
 * Disks are listed by name against their diskSize field exactly as given. The partition widget
 * below instead formats sizes through getSize.
 */
@Composable
fun DiskWidgetComposable(list: List<DiskDetails>) {
    if (list.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
        ) {
            items(list) { disk ->
                KeyValueRow(
                    key = disk.diskName,
                    value = disk.diskSize
                )
            }
        }
    }

}

/**
 * Lists services with a start or stop action on each row, and marks a row as pending after its
 * action is sent. The change goes through the view-model call that matches the monitor subtype. A
 * pending row shows a loading label until its flag is cleared, at the latest after a minute.
 */
@Composable
fun ServiceWidgetComposable(
    detailViewModel: MonitorDetailViewModel,
    list: List<ServiceDetails>,
    canEdit: Boolean,
    recentPollExists: Boolean
) {
    // The role id is read from preferences through a new InstanceClass on every composition of
    // this widget. Roles "6", "7" and "8" never see the action button. Neither does anyone when
    // canEdit is false or when no recent poll exists.
    val siteIdUtils = InstanceClass(ApplicationClass.instance.applicationContext)
    val roleId = siteIdUtils.zPreferenceUtils.getRoleId()
    if (list.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
        ) {
            // Rows have no explicit key, so the remembered pending state belongs to the row's
            // position in the list. The name comparison below stops a leftover flag from marking a
            // different service that moves into the same slot.
            items(list) { service ->
                var editEnabled = remember { mutableStateOf(false) }
                var actionPerformedServiceName = remember { mutableStateOf<String>("") }

                // A row is pending only while its flag is set and the stored name equals this
                // row's service name. For example, tapping Stop on "svc-a" marks only the "svc-a"
                // row until the flag is cleared.
                val transaction = editEnabled.value && service.name.equals(
                    actionPerformedServiceName.value
                )
                if (transaction) {
                    // Reset the pending state if no status update arrives within a minute
                    LaunchedEffect(key1 = Unit) {
                        // The effect starts when the row enters the pending state. If the row
                        // stops being pending before the minute ends, the effect leaves
                        // composition and the delay is cancelled, so it cannot clear a later
                        // request's flag early.
                        delay(60_000)
                        if (editEnabled.value) {
                            editEnabled.value = false
                        }
                    }
                    // The call runs on every recomposition while this row is pending, passing the
                    // application, the current monitor id and the service name. It can therefore
                    // run several times during one pending action.
                    InvokeMonitorStatusForServicesWorker(detailViewModel.getApplication<Application>(), detailViewModel.curMonitorId, service.name)
                }

                ServiceTab(
                    name = service.name,
                    value = service.status.toString(),
                    id = service.sid,
                    hideButton = (roleId == "6" || roleId == "7" || roleId == "8" || !canEdit || !recentPollExists),
                    onChangeButtonClick = {
                        if (detailViewModel.monitorSubType == Constants.SNMP) {
                            // The action is "stop" when the current status is "1" and "start" for
                            // every other status. The flag argument is true only when the status
                            // is "4". The SNMP call passes the service id first and a fixed 1 as
                            // its third argument.
                            detailViewModel.setMonitorStatusType(
                                service.sid,
                                if (service.status.toString() == "1") "stop" else "start",
                                1,
                                service.status.toString() == "4",
                                detailViewModel.curMonitorId
                            )
                        }
                        if (detailViewModel.monitorSubType == Constants.WMS_CLOUD || detailViewModel.monitorSubType == Constants.WMS_CUSTOM) {
                            // Cloud and custom WMS monitors use changeDiasServiceStatus with the
                            // same stop-or-start and status "4" rules, passing the monitor id and
                            // service name first and the service id last. For every other subtype,
                            // hide keeps the button off the row, so only these two branches can be
                            // reached from a tap.
                            detailViewModel.changeDiasServiceStatus(
                                detailViewModel.curMonitorId,
                                service.name,
                                if (service.status.toString() == "1") "stop" else "start",
                                service.status.toString() == "4",
                                service.sid
                            )
                        }

                        actionPerformedServiceName.value = service.name.toString()
                        editEnabled.value = true
                    },
                    hide = !(detailViewModel.monitorSubType == Constants.SNMP
                            || (detailViewModel.monitorSubType == Constants.WMS_CLOUD) || (detailViewModel.monitorSubType == Constants.WMS_CUSTOM)),
                    visibility = transaction,
                )
            }
        }
    }

}

/**
 * Card of counts per resource type, where each row opens that resource through the view model and
 * pager. Rows whose up and down counts add to zero are skipped. The no-data message appears only
 * when the list has entries and every one is skipped; an empty list leaves just the heading.
 */
@Composable
fun SnapShotWidgetComposable(
    list: List<SnapshotDetails>,
    pagerState: PagerState,
    detailViewModel: MonitorDetailViewModel
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .siteTestTag("MONITOR_DETAILS_SNAPSHOT_WIDGET")
            .border(
                1.dp,
                if (isLightTheme()) colorResource(R.color.black).copy(alpha = .1f) else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                .padding(20.dp)
        ) {
            Text(
                modifier = Modifier.padding(bottom = 15.dp),
                text = stringResource(R.string.s247_monitor_detail_snapshot),
                fontWeight = headerFont,
                fontSize = 20.sp,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Start,
            )

            Column {
                if (list.isNotEmpty()) {
                    var shouldShowErrorMessage = true
                    for (item in list) {
                        // Missing counts become 0. An item with up 3 and no down value totals 3
                        // and gets a row, while one with both counts 0 or both missing is skipped.
                        val up = item.up?.toInt() ?: 0
                        val down = item.down?.toInt() ?: 0
                        val total = up + down
                        if (total != 0) {
                            shouldShowErrorMessage = false
                            // The row shows the raw up and down values as text but receives the
                            // computed total. The same total is what openSnapshotResource gets on
                            // tap.
                            ResourceRow(
                                name = item.name.toString(),
                                down = item.down?.toString() ?: "0",
                                up = item.up?.toString() ?: "0",
                                total = total,
                                pagerState = pagerState,
                                detailViewModel = detailViewModel
                            )
                        }
                    }
                    if (shouldShowErrorMessage)
                        ErrorMessageComposable(message = stringResource(R.string.s247_common_no_data_available))
                }
            }
        }

    }

    // The gap follows the card whether or not any row was drawn.
    SpaceBetweenWidgets()
}

/**
 * Snapshot row for one resource type showing its total, down and up counts; tapping it opens that resource.
 */
@Composable
fun ResourceRow(
    name: String,
    down: String,
    up: String,
    total: Int,
    pagerState: PagerState,
    detailViewModel: MonitorDetailViewModel
) {
    // The scope is tied to this row's composition, so an openSnapshotResource call still running
    // when the row leaves composition is cancelled.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The whole row, padding included, is the tap target, because clickable comes before padding
    // in the modifier chain. The null indication removes the press ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                scope.launch {
                    detailViewModel.openSnapshotResource(total, context, pagerState, name)
                }
            }
            .padding(top = 20.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same resource name drives both this icon lookup and the label lookup below; it is
        // also the content description.
        Image(
            painter = painterResource(getIconFromName(name)),
            contentDescription = name,
            modifier = Modifier
                .width(32.dp)
                .height(32.dp),
            alignment = Alignment.Center,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )
        // The name column has a fixed 150dp width, so long labels wrap inside it instead of
        // widening it.
        Column(
            modifier = Modifier
                .width(150.dp)
                .padding(start = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(getTextFromName(name)),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            // Builds "Total " in normal weight followed by the number in bold, for example "Total
            // 4". The span weights override the Text's own bold weight for the characters they
            // cover.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(stringResource(R.string.s247_common_total) + " ")
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(total.toString())
                    }
                },
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
        Divider(
            modifier = Modifier
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                .height(40.dp)
                .width(1.dp),
            color = if (isLightTheme()) colorResource(R.color.gray) else colorResource(R.color.white).copy(alpha = .2f)
        )
        Column(
            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_status_down),
                contentDescription = stringResource(R.string.s247_common_down),
                modifier = Modifier
                    .width(18.dp)
                    .height(18.dp),
                alignment = Alignment.Center
            )
            Text(
                text = down,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
        Column(
            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_status_up),
                contentDescription = stringResource(R.string.s247_common_up),
                modifier = Modifier
                    .width(18.dp)
                    .height(18.dp),
                alignment = Alignment.Center
            )
            Text(
                text = up,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
        Icon(
            painter = painterResource(R.drawable.monitor_details_arrow_right),
            contentDescription = stringResource(R.string.s247_common_more),
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

/**
 * Card with a heading over the CPU and memory tabs of TopResourcesWidget, followed by the standard
 * gap.
 */
@Composable
fun TopProcessesWidgetComposable(data: TopProcess) {
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .siteTestTag("MONITOR_DETAILS_TOP_PROCESSES_WIDGET")
            .border(
                1.dp,
                if (isLightTheme()) colorResource(R.color.black).copy(alpha = .1f) else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 10.dp)
        ) {
            Text(
                modifier = Modifier.padding(bottom = 20.dp),
                text = stringResource(R.string.s247_monitor_detail_top_processes),
                fontWeight = headerFont,
                fontSize = 20.sp,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Start,
            )
            TopResourcesWidget(data = data)
        }
    }

    SpaceBetweenWidgets()
}

/**
 * Card listing disk partitions, each with a text size and a usage ring. Entries without a disk
 * name are skipped, and an empty list leaves only the heading.
 */
@Composable
fun ChildResourcesWidgetComposable(list: List<DiskDetails>) {
    Card(
        shape = RoundedCornerShape(5.dp),
        modifier = Modifier
            .fillMaxWidth(1f)
            .siteTestTag("MONITOR_DETAILS_CHILD_RESOURCES_WIDGET")
            .border(
                1.dp,
                if (isLightTheme()) colorResource(R.color.black).copy(alpha = .1f) else Color.Transparent,
                RoundedCornerShape(5.dp)
            ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.background)
                .padding(20.dp)
        ) {
            Text(
                modifier = Modifier.padding(bottom = 15.dp),
                text = stringResource(R.string.s247_monitor_detail_disk_partition),
                fontWeight = headerFont,
                fontSize = 20.sp,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Start,
            )
            Column {
                if (list.isNotEmpty()) {
                    for (i in 0 until list.size) {
                        if (list[i].diskName != null) {
                            // getSize turns the used and free values into the label; for example,
                            // used 40 and free 60 give "40 MB of 100.0 MB".
                            val size = getSize(
                                list[i].diskUsedSize.toString(),
                                list[i].diskFreeSize.toString()
                            )
                            if (size == null) continue
                            // diskUsed is passed as text and becomes the ring's percentage. An
                            // empty string hides the ring in DiskPartitionRow.
                            DiskPartitionRow(
                                name = list[i].diskName.toString(),
                                diskUsed = list[i].diskUsed.toString(),
                                diskSize = size
                            )
                        }
                    }
                }
            }
        }

    }

    SpaceBetweenWidgets()
}

/**
 * Two-tab view of top processes by CPU and by memory. The selected tab is local remembered state
 * that starts on CPU, and each tab lists process name against usage or shows the empty-state
 * message. Both data.cpu and data.memory are cast to non-null lists, so a null field throws while
 * composing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopResourcesWidget(data: TopProcess) {
    val cpuList = data.cpu as List<Cpu>
    val memoryList = data.memory as List<Memory>
    val tabPosition = remember { mutableIntStateOf(0) }
    val tabsList =  listOf("CPU", "Memory")

    // The empty indicator and divider lambdas remove the default underline. The selected tab is
    // marked only by its secondary background and white text.
    PrimaryTabRow(
        selectedTabIndex = tabPosition.intValue,
        modifier = Modifier
            .padding(bottom = 12.dp)
            .clip(shape = RoundedCornerShape(10))
            .border(1.dp, if (isLightTheme()) colorResource(R.color.gray) else Color.Transparent, RoundedCornerShape(10)),
        containerColor = if (isLightTheme()) colorResource(R.color.gray) else colorResource(R.color.white).copy(alpha = .2f),
        indicator = {},
        divider = {}
    ) {
        tabsList.forEachIndexed { index, tabName ->
            val selected = tabPosition.intValue == index
            Tab(
                modifier = (if (!selected) Modifier
                    .clip(shape = RoundedCornerShape(10))
                    .background(color = MaterialTheme.colorScheme.surface) else Modifier
                    .clip(shape = RoundedCornerShape(10))
                    .background(color = MaterialTheme.colorScheme.secondary)),
                selected = selected,
                onClick = { tabPosition.intValue = index },
                text = {
                    Text(
                        text = tabName,
                        color = if (selected) Color.White else MaterialTheme.colorScheme.onBackground
                    )
                },

                )
        }

    }
    // Index 0 shows CPU and any other index shows memory, matching the order of tabsList.
    if (tabPosition.intValue == 0) {
        if(cpuList.isNotEmpty()) {
            for (i in cpuList.indices) {
                cpuList.let {
                    // Usage is shown through toString with a percent sign added and no rounding,
                    // so a value of 12.5 appears as "12.5%". Memory rows below use the same
                    // format.
                    KeyValueRow(
                        key = it[i].ProcessName.toString(),
                        value = it[i].CPUUsage.toString() + "%",
                    )
                }
            }
        }else{
            ErrorMessageComposable()
        }
    } else {
        if(memoryList.isNotEmpty()) {

            for (i in memoryList.indices) {
                memoryList.let {
                    KeyValueRow(
                        key = it[i].ProcessName.toString(),
                        value = it[i].MemoryUsage.toString() + "%",
                    )
                }
            }
        }else{
            ErrorMessageComposable()
        }

    }
}



/**
 * True only for the status strings "0", "1", "2" and "3"; null and any other value, such as "4",
 * give false.
 */
@Composable
fun isStartStopSupported(resourceValue: String?): Boolean{
    return resourceValue == "1" || resourceValue == "0" || resourceValue == "3" || resourceValue == "2"
}


/**
 * The weighted text column takes whatever width the fixed 48dp ring leaves, and takes the full
 * width when the ring is absent. The ring is drawn on the right only when diskUsed is non-empty.
 */
@Composable
fun DiskPartitionRow(name: String, diskUsed: String, diskSize: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(6f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = name,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Start,
                fontWeight = headerFont
            )
            Text(
                text = diskSize,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Start
            )

        }

        if (diskUsed != "") {
            PieChart(
                data = diskUsed
            )
        }

    }
}

// One service row of the services widget: name, status and a start/stop button, written from
// ServiceWidgetComposable, its caller.
@Composable
private fun ServiceTab(
    name: String?,
    value: String,
    id: String?,
    hideButton: Boolean,
    onChangeButtonClick: () -> Unit,
    hide: Boolean,
    visibility: Boolean,
) {
    // Status text sits under the name. While visibility is true, a loading label replaces the
    // action, so a second request for that row cannot be sent until the pending state clears.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name.orEmpty(), color = MaterialTheme.colorScheme.onPrimary, fontSize = 15.sp)
            Text(text = value, color = MaterialTheme.colorScheme.onSecondary, fontSize = 13.sp)
        }
        if (visibility) {
            Text(text = stringResource(R.string.s247_common_loading), fontSize = 13.sp)
        } else if (!hide && !hideButton) {
            // The label follows the same rule as the caller's action: status "1" shows Stop and
            // any other status shows Start, so the text matches what a tap sends.
            Text(
                text = if (value == "1") stringResource(R.string.s247_monitors_stop) else stringResource(R.string.s247_monitors_start),
                modifier = Modifier.clickable { onChangeButtonClick() }.padding(8.dp),
                color = colorResource(R.color.navigation_green),
                fontSize = 14.sp
            )
        }
    }
}

// Used share of a disk as a filled ring, written from its caller; data is the used percentage.
@Composable
private fun PieChart(data: String) {
    // Non-numeric text counts as 0 and the ratio is clamped to 0..1, so "75" gives 0.75, "150"
    // gives 1 and "abc" gives 0.
    val fraction = ((data.toFloatOrNull() ?: 0f) / 100f).coerceIn(0f, 1f)
    val track = MaterialTheme.colorScheme.secondaryContainer
    val fill = colorResource(R.color.navigation_green)
    androidx.compose.foundation.Canvas(modifier = Modifier.width(48.dp).height(48.dp)) {
        // The 6dp stroke width is converted to pixels inside the draw scope, where the screen
        // density is known.
        val stroke = androidx.compose.ui.graphics.drawscope.Stroke(width = 6.dp.toPx())
        // The full track circle is drawn first so the used arc paints over it. The used arc starts
        // at -90 degrees, the top, and sweeps clockwise, so 0.75 sweeps 270 degrees.
        drawArc(track, 0f, 360f, false, style = stroke)
        drawArc(fill, -90f, 360f * fraction, false, style = stroke)
    }
}
