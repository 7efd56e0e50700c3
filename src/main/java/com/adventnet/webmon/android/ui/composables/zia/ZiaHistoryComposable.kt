/*
 * Renders the Zia chat history as tabbed session lists. The caller owns the selected tab index,
 * the three session lists and the loading, refreshing and online flags. This code maps them to a
 * view and reports tab changes, pulls, retries, back presses and session taps through callbacks.
 * The tab index picks one list. For that list the view shows a loader, an empty or offline
 * message, or the rows. ZiaHistorySessionRow draws each row's title and time, and tints the active
 * session.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ZiaSession
import com.adventnet.webmon.android.ui.composables.Loader
import com.adventnet.webmon.android.ui.theme.ziaAccent
import com.adventnet.webmon.android.ui.theme.zohoPuvi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Index of the approvals tab in [ZiaHistoryTab] order (user, autonomous, approvals). */
const val ZIA_HISTORY_APPROVALS_TAB_INDEX = 2

/**
 * The chat history panel: one tab per [ZiaHistoryTab] listing its sessions, newest first as the
 * view model gives them. Pulling down reloads; a tap opens the session (autonomous for the
 * autonomous tab, the session's own flag for approvals).
 */
@Composable
fun ZiaHistoryComposable(
    userSessions: List<ZiaSession>,
    autonomousSessions: List<ZiaSession>,
    approvalSessions: List<ZiaSession>,
    isLoading: Boolean,
    isOnline: Boolean,
    isRefreshing: Boolean,
    onLoadSessions: () -> Unit,
    activeSessionId: String?,
    selectedTab: Int,
    onTabChanged: (Int) -> Unit,
    onHistorySessionSelected: (ZiaSession, Boolean) -> Unit,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    // Tabs come in declaration order, and each tab's ordinal is both the index sent to
    // onTabChanged and the TabRow index. That order must therefore match
    // ZIA_HISTORY_APPROVALS_TAB_INDEX.
    val tabs = ZiaHistoryTab.values()
    // An out-of-range index falls back to the first tab, e.g. selectedTab 5 or -1 shows tabs[0].
    // Only the display is corrected; the caller's value stays as it was.
    val tab = tabs.getOrElse(selectedTab) { tabs[0] }
    // Every tab other than autonomous and approvals shows userSessions.
    val sessions = when (tab) {
        ZiaHistoryTab.AUTONOMOUS -> autonomousSessions
        ZiaHistoryTab.APPROVALS -> approvalSessions
        else -> userSessions
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The header's back icon calls onDismiss. Its contentDescription is null, so the icon
            // has no spoken label.
            Row(modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onDismiss) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_24px_vector),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
                Text(
                    text = stringResource(R.string.s247_zia_chat_title),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 18.sp,
                    fontFamily = zohoPuvi,
                    fontWeight = FontWeight.Bold
                )
            }
            // Uses tab.ordinal rather than selectedTab, so the highlighted tab matches the
            // fallback chosen above.
            TabRow(selectedTabIndex = tab.ordinal) {
                tabs.forEach { t ->
                    Tab(
                        selected = t == tab,
                        onClick = { onTabChanged(t.ordinal) },
                        text = { Text(stringResource(t.label), fontFamily = zohoPuvi) }
                    )
                }
            }
            // A pull calls onLoadSessions, but the spinner follows the caller's isRefreshing, so
            // the caller must set it back to false when loading ends.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onLoadSessions,
                modifier = Modifier.fillMaxSize()
            ) {
                when {
                    // The order of checks matters. The loader shows only while loading with
                    // nothing to show, and a list that already has sessions stays visible during a
                    // reload.
                    isLoading && sessions.isEmpty() -> Loader()
                    // An empty list shows the tab's own message when online. When offline it shows
                    // the no-internet text instead, plus a refresh button that calls onRetry.
                    sessions.isEmpty() -> Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(
                                if (isOnline) tab.emptyMessage else R.string.s247_common_no_internet_connection
                            ),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontFamily = zohoPuvi
                        )
                        if (!isOnline) {
                            TextButton(onClick = onRetry) {
                                Text(stringResource(R.string.s247_tools_refresh), color = ziaAccent)
                            }
                        }
                    }
                    else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Rows are keyed by sessionId so they keep their identity when the list
                        // changes. LazyColumn rejects duplicate keys, so ids must be unique within
                        // one list.
                        items(sessions, key = { it.sessionId }) { session ->
                            ZiaHistorySessionRow(
                                session = session,
                                isActive = session.sessionId == activeSessionId,
                                onClick = {
                                    onHistorySessionSelected(
                                        session,
                                        when (tab) {
                                            // The flag tells the caller whether to open the
                                            // session as autonomous. It is always true on the
                                            // autonomous tab, the session's own value on
                                            // approvals, and false on the user tab.
                                            ZiaHistoryTab.AUTONOMOUS -> true
                                            ZiaHistoryTab.APPROVALS -> session.autonomous
                                            else -> false
                                        }
                                    )
                                }
                            )
                            // A 1 dp divider follows every row, the last one included.
                            HorizontalDivider(thickness = 1.dp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one history row: the title, or the sessionId when the title is blank, and the last
 * activity time when one is present.
 */
@Composable
private fun ZiaHistorySessionRow(session: ZiaSession, isActive: Boolean, onClick: () -> Unit) {
    // The active session gets a faint accent tint at 8% alpha. clickable comes before padding, so
    // the whole padded area takes taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isActive) ziaAccent.copy(alpha = 0.08f) else MaterialTheme.colorScheme.background)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A null or blank title falls back to sessionId, so no row is left without a label.
            Text(
                text = session.title?.takeIf { it.isNotBlank() } ?: session.sessionId,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                fontFamily = zohoPuvi,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // lastActivity is read as epoch milliseconds; zero or a negative value hides the date
            // line. The formatter uses the device's default locale and is built anew on each
            // recomposition.
            if (session.lastActivity > 0L) {
                Text(
                    text = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(Date(session.lastActivity)),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontFamily = zohoPuvi
                )
            }
        }
    }
}
