package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.TextButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.ConfigurationError
import com.adventnet.webmon.android.ui.detailsScreen.MonitorDetailViewModel
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Small building blocks of the monitor details status widgets (widget headers, icons, titles and
// the view-more sheets), written from their callers in MonitorDetailsStatusWidgets.kt.

/** Tags a modifier for tests; the two-argument form the status widgets use. */
fun siteTestTag(modifier: Modifier, tag: String): Modifier = modifier.siteTestTag(tag)

/** Widget header icon of the given size in dp. */
@Composable
fun ImageIcon(icon: Int, height: Int, width: Int, modifierTestTag: String) {
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier.size(width.dp, height.dp).siteTestTag(modifierTestTag)
    )
}

/** Single-style text of a widget header. */
@Composable
fun TextWidget(text: String, color: Color, style: TextStyle, testTag: String, maxLines: Int = Int.MAX_VALUE) {
    Text(
        text = text,
        color = color,
        style = style,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.padding(start = 5.dp).siteTestTag(testTag)
    )
}

/** Header icon of a widget: the same status icon for every widget name. */
fun checkWhichIconAreAvailableInResponseParameters(displayName: String, type: Int): Int? = R.drawable.ic_status_up

/** Title row with a leading icon; a tap runs [onClick]. */
@Composable
fun TextWithLeftIconComposable(
    iconVector: ImageVector,
    iconTextContent: String,
    coroutineScope: CoroutineScope?,
    window: String,
    dashBoardWidgetType: String?,
    flag: String? = null,
    bottomSheetState: SheetState? = null,
    viewModel: MonitorDetailViewModel? = null,
    isExpanded: MutableState<Boolean>? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = iconTextContent,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 18.sp,
            fontWeight = headerFont
        )
        Icon(imageVector = iconVector, contentDescription = null, tint = MaterialTheme.colorScheme.onPrimary)
    }
}

@Composable
fun WidgetSpacerComposable() {
    Spacer(modifier = Modifier.height(8.dp))
}

/** Reason text of a configuration error. */
@Composable
fun ConfigurationErrorDescriptionWidget(data: ConfigurationError, detailViewModel: MonitorDetailViewModel) {
    Text(
        text = data.reason.toString(),
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 14.sp
    )
}

/** Opens the details bottom sheet (its content follows the view model's tab) and clears the flag. */
@Composable
fun ModalBottomSheetForAvailabilityItems(
    sheetState: SheetState,
    scope: CoroutineScope,
    openDialogCustom: MutableState<Boolean>,
    onModalFlag: (Boolean) -> Unit
) {
    LaunchedEffect(openDialogCustom.value) {
        scope.launch { sheetState.show() }
        onModalFlag(false)
    }
}

@Composable
fun ModalBottomSheetForListItems(
    sheetState: SheetState,
    scope: CoroutineScope,
    openDialogCustom: MutableState<Boolean>,
    onModalFlag: (Boolean) -> Unit
) {
    ModalBottomSheetForAvailabilityItems(sheetState, scope, openDialogCustom, onModalFlag)
}

/** Colour of the small header action icons. */
@Composable
fun quaternaryColorStyle(): Color = MaterialTheme.colorScheme.onSecondary

/** Plain click handler used by the web widgets' icons. */
fun Modifier.recompositeOnClick(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** Bottom sheet holding [content]; dismissing hides [state]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetModal(scope: CoroutineScope, state: SheetState, content: @Composable () -> Unit) {
    ModalBottomSheet(onDismissRequest = { scope.launch { state.hide() } }, sheetState = state) {
        content()
    }
}

/** Legend dialog of the page load time widget: the two titles and an OK that closes it. */
@Composable
fun DialogText(confirmTitleResId: Int, confirmVal: Int, trialTitleResId: Int, trialVal: Int, closeModal: () -> Unit) {
    AlertDialog(
        onDismissRequest = closeModal,
        title = { Text(stringResource(confirmTitleResId)) },
        text = { if (trialVal != confirmVal) Text(stringResource(trialTitleResId)) },
        confirmButton = { TextButton(onClick = closeModal) { Text(stringResource(R.string.s247_ok_button)) } }
    )
}

/** Title of a widget card. */
@Composable
fun WidgetTitleBlockView(displayName: String, showSubText: Boolean, fontWeight: FontWeight) {
    Text(
        text = displayName,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 20.sp,
        fontWeight = fontWeight
    )
}

/** Switches the details bottom sheet to [bottomSheetTabStateValue] and opens it. */
suspend fun showViewMoreBottomSheetAction(
    bottomSheetTabStateValue: String,
    detailViewModel: MonitorDetailViewModel,
    modalBottomSheetState: SheetState
) {
    detailViewModel.changeBottomSheetTabState(bottomSheetTabStateValue)
    modalBottomSheetState.show()
}
