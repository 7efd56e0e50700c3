package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmComment
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.parseDateTimeString
import com.adventnet.webmon.android.util.relativeTimeFromDate
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.lazyListLength
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.adventnet.webmon.android.util.testtag.siteTestTagWithText
import kotlin.jvm.internal.Ref

// Card content of a single alarm comment: author, date, edited marker, more menu and inline editor.
@Composable
private fun ColumnScope.alarmDetailComposableLambda28_4_0_4_0_0_0_2_0_0_6(
    responseState: State<ResponseState>,
    position: Int,
    comment: AlarmComment,
    instanceClass: InstanceClass,
    showMoreMenu: MutableState<Boolean>,
    model: AlarmDetailViewModel,
    editedComment: Ref.ObjectRef<String>,
    isEditing: MutableState<Boolean>,
    feedback: HapticFeedback,
    context: Context,
    canEdit: Boolean,
    canDelete: Boolean,
    deleteConfirm: MutableState<Boolean>,
    commentsExpanded: MutableState<Boolean>,
    requester: FocusRequester,
    searchVisible: State<Boolean>,
    searchQuery: Ref.ObjectRef<String>,
    first: String,
    second: String,
    menuOpen: State<Boolean>,
    deleteOpen: State<Boolean>,
) {
            // Light theme uses plain white, and other themes use the scheme's background.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .background(if (isLightTheme()) Color.White else MaterialTheme.colorScheme.background),
                contentAlignment = Alignment.TopStart
            ) {
                // The list-length test tag uses the size of the response list, or 0 when the list
                // is null.
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier
                        .lazyListLength(responseState.value.list?.size ?: 0)
                        .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_LIST")
                        .padding(
                            start = 14.dp,
                            top = 14.dp,
                            end = 10.dp,
                            bottom = 14.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Comment item
                    Column(
                        modifier = Modifier.lazyListItemPosition(position),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Author, date and more icon
                        androidx.compose.foundation.layout.Row(
                            modifier = Modifier.fillMaxWidth(1f),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // With a weight, this column takes all row width left after the
                            // unweighted more icon and menu anchor. Its 0.9 value matters only
                            // against other weighted siblings.
                            androidx.compose.foundation.layout.Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.weight(0.9f)
                            ) {
                                // A missing or empty author name falls back to the
                                // monitoring-service label.
                                Text(
                                    text = if (!comment.name.isNullOrEmpty()) comment.name else stringResource(
                                        R.string.S247_Monitoring_Service
                                    ),

                                    modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_TITLE"),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Justify,
                                )

                                // This row holds the date, separator and relative time under the
                                // author name.
                                androidx.compose.foundation.layout.Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The date row is shown only when the comment has a date and
                                    // parseDateTimeString returns a value. Otherwise it is
                                    // skipped, while the divider and relative-time text below
                                    // still render.
                                    comment.date?.let {
                                        parseDateTimeString(it)?.let {
                                            // Date and edited marker share one row so the marker
                                            // sits right after the date.
                                            Row(
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.Top
                                            ) {
                                                // This shows the parsed date string, not the raw
                                                // value from the comment.
                                                Text(
                                                    text = it,
                                                    modifier = Modifier
                                                        .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_DATE")
                                                        .padding(top = 2.dp),
                                                    color = MaterialTheme.colorScheme.onPrimary,
                                                    fontSize = 12.sp
                                                )
                                                // The edited marker compares the raw date and
                                                // updated-time strings. Any difference shows it,
                                                // including an updated time that is null while the
                                                // date is set.
                                                if (comment.date != comment.updatedTime) {
                                                    // The marker is drawn at half opacity to set it
                                                    // apart from the date itself.
                                                    Text(
                                                        text = stringResource(R.string.s247_edited_tag),
                                                        modifier = Modifier
                                                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_EDITED")
                                                            .padding(top = 2.dp),
                                                        color = MaterialTheme.colorScheme.onPrimary.copy(
                                                            alpha = 0.5f
                                                        ),
                                                        fontSize = 12.sp
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // A 1 dp wide, 14 dp high divider acts as a vertical separator
                                    // between the date and the relative time.
                                    HorizontalDivider(
                                        modifier = Modifier
                                            .padding(start = 10.dp, top = 6.dp, end = 20.dp)
                                            .height(14.dp)
                                            .width(1.dp)
                                            .alpha(0.4f),
                                        color = Color.Gray
                                    )

                                    // This stays null when the comment has no date.
                                    // relativeTimeFromDate is given the current composition's
                                    // context.
                                    val daysAgo =
                                        comment.date?.let {
                                            relativeTimeFromDate(
                                                LocalContext.current, it
                                            )
                                        }

                                    // The localized "ago" suffix is appended to the relative-time
                                    // text.
                                    Text(
                                        text = daysAgo + stringResource(R.string.s247_common_ago),
                                        modifier = Modifier
                                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_DAYS_AGO")
                                            .padding(top = 2.dp),
                                        fontSize = 12.sp,
                                    )
                                }
                            }

                            // More icon, shown only for certain roles
                            when (instanceClass.zPreferenceUtils.getRoleId()) {
                                in listOf("1", "2", "3", "5", "7", "8") -> {
                                    // The more icon exists only for the listed role ids. Any other
                                    // role, or none, gets no icon and so has no way to open the
                                    // edit and delete menu.
                                    androidx.compose.foundation.layout.Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.End,
                                        modifier = Modifier,
                                    ) {
                                        // No ripple is drawn on tap. The remembered interaction
                                        // source keeps the same instance across recompositions.
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_navigation_settings_outline),
                                            contentDescription = "More icon",
                                            modifier = Modifier
                                                .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_ICON")
                                                .size(24.dp)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    // Order matters here. Opening the menu records this
                                                    // comment's id in the model and seeds the shared
                                                    // edit buffer with its text. It also turns editing
                                                    // off, so an editor still open on another comment
                                                    // closes before the menu shows.
                                                    showMoreMenu.value = true
                                                    model.alarmEditCommentId.value =
                                                        comment.id.toString()
                                                    editedComment.element = comment.comment.toString()
                                                    isEditing.value = false
                                                },
                                            colorFilter = ColorFilter.tint(
                                                MaterialTheme.colorScheme.onPrimary
                                            )
                                        )
                                    }

                                }
                            }

                            // Overflow menu for the comment
                            if (showMoreMenu.value) {
                                // Wrapping to the bottom-end corner places the menu's anchor at
                                // the trailing edge of the author row.
                                Box(
                                    modifier = Modifier.wrapContentSize(Alignment.BottomEnd)
                                ) {
                                    // Expanded is driven by the same flag as the enclosing if.
                                    // Dismissing clears it, which removes both the menu and its
                                    // anchor box.
                                    DropdownMenu(
                                        expanded = showMoreMenu.value,
                                        onDismissRequest = {
                                            showMoreMenu.value = false
                                        },
                                        modifier = Modifier.background(
                                            if (isLightTheme()) MaterialTheme.colorScheme.secondaryContainer else colorResource(
                                                R.color.second_background
                                            )
                                        ),
                                        content = {
                                            alarmDetailComposableLambda28_4_0_4_0_0_0_2_0_0_6_0_0_0_0_2_1(
                                                feedback,
                                                context,
                                                comment,
                                                instanceClass,
                                                model,
                                                canEdit,
                                                canDelete,
                                                showMoreMenu,
                                                deleteConfirm,
                                                isEditing,
                                                editedComment,
                                                commentsExpanded,
                                            )
                                        }
                                    )
                                }
                            }
                        }

                        // The text is read once here so the editor and the read-only view use the
                        // same value.
                        val commentText = comment.comment
                        // The editor opens only when editing is on and this comment's id matches
                        // the id the model stored when the more icon was tapped. Only that one
                        // comment in the list swaps its text for the editor.
                        if (isEditing.value && comment.id == model.alarmEditCommentId.value) {
                            Column(
                                modifier = Modifier
                                    .border(
                                        width = 1.dp,
                                        color = if (!isLightTheme()) Color.Transparent else Color.Black.copy(alpha = 0.1f)
                                    )
                                    .padding(top = 10.dp)
                                    .height(160.dp)
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colorScheme.secondaryContainer),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The key is a constant, so focus is requested once each time the
                                // editor enters composition, not on every recomposition. Closing
                                // and reopening the editor requests focus again.
                                LaunchedEffect(true) {
                                    requester.requestFocus()
                                }
                                // The editor row holds the text field and the close button side by
                                // side.
                                androidx.compose.foundation.layout.Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {

                                    // Text selection inside the editor uses the app's custom
                                    // handle and highlight colours instead of the theme defaults.
                                    CompositionLocalProvider(
                                        LocalTextSelectionColors provides customTextSelectionColors()
                                    ) {
                                        // The field helper gets the current comment text and the
                                        // shared edit buffer, plus the search and menu states it
                                        // reads.
                                        alarmDetailComposableLambda28_4_0_4_0_0_0_2_0_0_6_0_0_0_1_0_1_0(
                                            searchVisible,
                                            this@Row,
                                            requester,
                                            searchQuery,
                                            isEditing,
                                            model,
                                            first,
                                            second,
                                            comment,
                                            editedComment,
                                            menuOpen,
                                            deleteOpen,
                                            commentText
                                        )
                                    }

                                    // This close button shares the editor row with the field
                                    // through its 1.5 weight, and its background follows the
                                    // theme.
                                    androidx.compose.foundation.layout.Row(
                                        modifier = Modifier
                                            .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_EDIT_Text_Clear")
                                            .fillMaxHeight()
                                            .weight(1.5f)
                                            .height(40.dp)
                                            .align(Alignment.CenterVertically)
                                            .background(
                                                if (!isLightTheme()) {
                                                    // Dark theme uses the secondary background colour.
                                                    // Light theme uses the monitor list count
                                                    // background.
                                                    colorResource(R.color.second_background)
                                                } else
                                                    colorResource(R.color.monitor_list_count_bg)
                                            )
                                            .clickable {
                                                // Closing the editor only clears the editing flag.
                                                // The edit buffer and the stored comment id are left
                                                // as they were until the more icon is tapped again.
                                                isEditing.value = false
                                            },
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The close icon is tinted with the theme's onPrimary
                                        // colour so it stays visible on either background.
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_search_close),
                                            contentDescription = "close search",
                                            modifier = Modifier.align(Alignment.CenterVertically),
                                            tint = MaterialTheme.colorScheme.onPrimary
                                        )
                                    }

                                }
                            }
                        } else {
                            // A null comment text renders nothing. The text is trimmed both for
                            // display and for the test tag, so surrounding whitespace affects
                            // neither.
                            commentText?.let { text ->
                                Text(
                                    text = text.trim(),
                                    modifier = Modifier
                                        .siteTestTagWithText(
                                            "ALARM_DETAILS_SCREEN_COMMENTS_TEXT",
                                            text.trim()
                                        )
                                        .padding(top = dimensionResource(R.dimen.margin_medium_plus)),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 16.sp,
                                    lineHeight = 25.sp,
                                )
                            }
                        }
                    }
                }
            }
}
