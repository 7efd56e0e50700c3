package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.alarms.AlarmComment
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlin.jvm.internal.Ref

/*
 * Items of a comment's "more options" dropdown menu: copy, edit and delete.
 */
@Suppress("DEPRECATION")
@Composable
internal fun ColumnScope.CommentMoreOptionsMenu(
    hapticFeedback: HapticFeedback,
    context: Context,
    comment: AlarmComment,
    ic: InstanceClass,
    viewModel: AlarmDetailViewModel,
    allowCustomRole: Boolean,
    allowMspBuCustomRole: Boolean,
    showMenu: MutableState<Boolean>,
    showDemoDialog: MutableState<Boolean>,
    showEditDialog: MutableState<Boolean>,
    editComment: Ref.ObjectRef<AlarmComment?>,
    showDeleteDialog: MutableState<Boolean>,
) {
    // The role and demo checks read prefs on each composition and each click, not once.
    val prefs = ic.zPreferenceUtils
    Column(modifier = Modifier.padding(vertical = 10.dp)) {
        // Copy is always shown, whatever the user's role or demo mode.
        Row(
            modifier = Modifier
                .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_COPY")
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Every item closes the menu first, on every path, including the demo-mode
                    // path.
                    showMenu.value = false
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    // Context must be an Activity here, or this cast throws ClassCastException.
                    // The plain-text clipboard setter is deprecated, which is why the function
                    // suppresses DEPRECATION.
                    val clipboard = (context as Activity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.text = comment.comment
                }
        ) {
            // The content description is empty because the text beside the icon already labels the
            // row.
            Icon(
                painterResource(R.drawable.ic_copy),
                "",
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Text(
                stringResource(R.string.s247_comments_copy),
                modifier = Modifier.padding(start = 10.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // Edit is offered unless a custom-role user lacks the needed access
        if (!prefs.isCustomRoleUser()
            || (prefs.isCustomRoleUser() && getWriteAccessForMonitorType(viewModel.motype))
            || (allowCustomRole && prefs.isCustomRoleUser())
            || (allowMspBuCustomRole && prefs.isCustomRoleUser() && (prefs.isMSPUser() || prefs.isBuUser()))
        ) {
            // For a custom-role user, Edit appears with write access for viewModel.motype, with
            // allowCustomRole, or with allowMspBuCustomRole when the user is an MSP or BU user.
            Row(
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_EDIT")
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        showMenu.value = false
                        // Demo mode blocks edit and delete and shows the demo dialog instead. Copy
                        // is never blocked.
                        if (prefs.isDemoMode()) {
                            showDemoDialog.value = true
                        } else {
                            showEditDialog.value = true
                            // The comment to edit is passed through the view model rather than to
                            // the dialog. A null element is passed on as it is.
                            viewModel.alarmEditComment.value = editComment.element
                        }
                    }
            ) {
                Icon(
                    painterResource(R.drawable.ic_edit),
                    "",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
                Text(
                    stringResource(R.string.s247_comments_edit),
                    modifier = Modifier.padding(start = 10.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }

        // Delete is offered unless a custom-role user lacks the needed access
        if (!prefs.isCustomRoleUser()
            || (prefs.isCustomRoleUser() && getDeleteAccessForMonitorType(viewModel.motype))
            || (allowCustomRole && prefs.isCustomRoleUser())
            || (allowMspBuCustomRole && prefs.isCustomRoleUser() && (prefs.isMSPUser() || prefs.isBuUser()))
        ) {
            // Same rule as Edit, except that custom-role access is checked with delete access
            // rather than write access.
            Row(
                modifier = Modifier
                    .siteTestTag("ALARM_DETAILS_SCREEN_COMMENTS_MORE_OPTION_DELETE")
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        showMenu.value = false
                        if (prefs.isDemoMode()) {
                            showDemoDialog.value = true
                        } else {
                            // Nothing is deleted here; only the confirmation dialog is requested.
                            showDeleteDialog.value = true
                        }
                    }
            ) {
                Image(
                    painterResource(R.drawable.ic_delete),
                    "",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                )
                Text(
                    stringResource(R.string.s247_common_delete),
                    modifier = Modifier.padding(start = 10.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
