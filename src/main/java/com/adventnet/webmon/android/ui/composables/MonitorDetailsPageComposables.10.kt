package com.adventnet.webmon.android.ui.composables

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@SuppressLint("LocalContextGetResourceValueCall")
fun getDisplayName(context: Context, name: String, openJsonObject: String? = null): String {
    // Matching is exact and case-sensitive. Any label not listed is returned unchanged rather than
    // localized. "Brand Reputation" and "Blocklist Status" share one string.
    return when (name) {
        "CPU" -> context.getString(R.string.s247_monitor_detail_cpu_utilization)
        "MEMORY" -> context.getString(R.string.s247_monitor_detail_memory_utilization)
        "Response Time By Resolved IP" -> context.getString(R.string.s247_monitor_detail_resolved_ip_response)
        "Latency (ms)" -> context.getString(R.string.s247_monitor_detail_latency_with_unit)
        "Hop Count" -> context.getString(R.string.s247_monitor_detail_hop_count)
        "Throughput (KB/Sec)" -> context.getString(R.string.s247_monitor_detail_throughput_with_unit)
        "Jitter (ms)" -> context.getString(R.string.s247_monitor_detail_jitter_with_unit)
        "Blocklist Status" -> context.getString(R.string.s247_monitor_detail_block_list_status)
        "updates" -> context.getString(R.string.s247_monitor_detail_updates)
        "Current Page Stats" -> context.getString(R.string.s247_monitor_detail_current_page_stats)
        "Brand Reputation" -> context.getString(R.string.s247_monitor_detail_block_list_status)
        "Domain Related Monitors" -> context.getString(R.string.s247_monitor_detail_domain_related_monitors)
        "APPLICATIONS DETAILS" -> context.getString(R.string.s247_monitor_detail_application_details)
        "PerformanceReport" -> openJsonObject?.let {
            // The nested call gets no third argument, so recursion stops after one level. An
            // unmatched openJsonObject comes back as-is, so the performance-report string is used
            // only when openJsonObject is null.
            getDisplayName(
                context,
                openJsonObject
            )
        } ?: context.getString(
            R.string.s247_performance_report
        )

        "Global Status" -> context.getString(R.string.s247_monitor_detail_global_status)
        "Availability and Response time by Location" -> context.getString(
            R.string.s247_monitor_detail_availability_resposne_time_by_location
        )

        "Response Time" -> context.getString(R.string.s247_common_response_time)
        else -> name
    }
}

@Composable
private fun showDetailsPageTabs(list: List<String>, state: PagerState, scope: CoroutineScope) {
    list.forEachIndexed { index, title ->
        val selected = state.currentPage == index
        // Selection follows the pager's currentPage, so swiping also moves the highlight.
        Tab(
            selected = selected,
            onClick = {
                scope.launch { state.animateScrollToPage(index) }
            },
            modifier = Modifier
                .fillMaxWidth().background(color = MaterialTheme.colorScheme.secondaryContainer),
            text = {
                val text_color = if (state.currentPage == index && list.size > 1) {
                    // The accent colour is used only when there is more than one tab, so a lone
                    // tab keeps the normal text colour. The bold weight below still marks it.
                    MaterialTheme.colorScheme.secondary
                } else MaterialTheme.colorScheme.onSurface
                Text(
                    text = title,
                    Modifier.background(color = MaterialTheme.colorScheme.secondaryContainer).siteTestTag(title),
                    color = text_color,
                    fontSize = 14.sp,
                    fontWeight = if (state.currentPage == index) FontWeight.ExtraBold else FontWeight.Normal,
                )
            })
    }
}

// Switches the bottom sheet to the filtered-time tab and opens the sheet
@OptIn(ExperimentalMaterial3Api::class)
private fun onFilteredTimeTabClick(model: MonitorDetailViewModel, scope: CoroutineScope, sheetState: SheetState) {
    // The tab is set before the sheet opens, so the sheet appears on the filtered-time tab.
    model.changeBottomSheetTabState("Filtered Time")
    // show() suspends while the sheet animates, so it runs in the caller's scope.
    scope.launch { sheetState.show() }
}
