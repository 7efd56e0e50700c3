/*
 * Draws one row of a lazy list of monitors, with a tick icon and the monitor name, as a function
 * object that the list calls with its item scope and position. The row reads its monitor from
 * items by position, then finds the same monitor in mutedMonitors. That monitor's isSelected state
 * then sets the icon, the marquee and the font weight. Tapping the row passes mutedMonitors, that
 * index, the id list and monitorsCount to MonitorSelectionToggle.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.MonitorDetails
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Because the class implements the composable function type, an instance can be passed wherever
 * the list expects item content.
 */
class MuteAlertMonitorItemContent(private val items: List<Any?>,  private val mutedMonitors: List<MonitorDetails>,
                                  private val mutedMonitorIdList: MutableList<String>?,  private val monitorsCount: MutableState<Int>) :
    @Composable (LazyItemScope, Int) -> Unit {

  @Composable
  override operator fun invoke(scope: LazyItemScope, position: Int) {

    // The cast throws if the entry at position is not a MonitorDetails. indexOf then matches by
    // equals, so index points at the equal monitor in mutedMonitors, not at position.
    val item = items[position] as MonitorDetails
    val index = mutedMonitors.indexOf(item)

    var yPadding: Dp = 10.dp

    // The first item has no top padding
    if (position == 0) {
      yPadding  = 0.dp
    }
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
      modifier = Modifier
        .siteTestTag("MUTE_ALERT_SCREEN_MONITORS_BOTTOM_SHEET_MONITOR_LIST_ITEM")
        .padding(start = 29.dp, top = yPadding, end = 10.dp, bottom = 10.dp)
        .animateContentSize()
        .fillMaxWidth()
        .lazyListItemPosition(position)
        .clickable(
          remember { MutableInteractionSource() }, null,
          onClick = remember(mutedMonitors, index, mutedMonitorIdList) {
            // The handler is remembered per list, index and id list, so it is rebuilt only when
            // one of them changes. A null id list is replaced by a new empty list at that moment.
            MonitorSelectionToggle(mutedMonitors, index, mutedMonitorIdList ?: mutableListOf(), monitorsCount)
          }
        ),
    ) {

      // Reading isSelected.value during composition ties this row to that state, so a toggle
      // redraws the icon and text.
      if (mutedMonitors[index].isSelected.value) {
        Image(
          painter = painterResource(R.drawable.ic_my_alarm_checked),
          contentDescription = "GreenTick"
        )
      } else {
        Image(
          painter = painterResource(R.drawable.ic_my_alarm_unchecked),
          contentDescription = "GreenTick",
          colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
        )
      }

      // A selected name is bold and scrolls once when it is wider than the row. With zero
      // iterations it stays still, cut to one line with an ellipsis.
      Text(
        modifier = Modifier
          .padding(horizontal = 20.dp, vertical = 0.dp)
          .basicMarquee(iterations =  if (mutedMonitors[index].isSelected.value) 1 else 0), softWrap = false, maxLines = 1,
        text = item.name,
        color = MaterialTheme.colorScheme.onPrimary, overflow = TextOverflow.Ellipsis,
        fontWeight = if (mutedMonitors[index].isSelected.value) FontWeight.Bold else FontWeight.Normal
      )
    }
  }
}
