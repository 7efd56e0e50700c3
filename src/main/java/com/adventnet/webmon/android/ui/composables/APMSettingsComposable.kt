/*
 * Builds the settings panel shown inside a bottom sheet for an APM monitor. The panel has a
 * header, then suspend or activate (depending on apmStatus), then delete. Each button passes a
 * string key to APMViewModel.updateConfirmationDialogState. The view model exposes two flows,
 * showConfirmationDialog and confirmationDialogConstant, which drive a confirmation dialog or a
 * loading dialog on the panel. The dialog maps the current key to its text and, on Yes, to the
 * matching view-model action, then hides the sheet. A BackHandler also hides the sheet while it is
 * visible.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.apm.APMViewModel
import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.launch

/**
 * Renders the settings panel for one monitor. When type is exactly "app", every label uses the
 * application wording; any other value uses the instance wording. When apmStatus is exactly "1" or
 * "0", the panel shows the suspend row; any other value, including an empty string, shows the
 * activate row. The delete row is always shown. bottomState is the sheet hosting this panel. It is
 * only ever hidden from here, never shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun APMSettingsComposable(
    bottomState: SheetState,
    apmViewModel: APMViewModel,
    type: String,
    apmStatus: String
) {
    // bottomState.hide() is a suspend function, but click callbacks and the back handler are not
    // coroutines. This scope is tied to the composition and is used to launch hide() from them.
    val scope = rememberCoroutineScope()
    // collectAsState makes the panel recompose whenever the view model emits a new dialog state,
    // so the dialog branch below appears or disappears without extra wiring.
    val showState = apmViewModel.showConfirmationDialog.collectAsState()
    // Holds the key of the action awaiting confirmation. The code expects one of
    // "monitor_details_settings_delete", "monitor_details_settings_suspend" or
    // "monitor_details_settings_activate"; any other value is handled as an unknown key below.
    val confirmationState = apmViewModel.confirmationDialogConstant.collectAsState()

    // Uses plain white in the light theme and the theme's background colour otherwise, so the
    // sheet does not pick up a tinted surface colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if(isLightTheme()) Color.White else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
            // The inner column carries the vertical padding; each row adds its own 30dp horizontal
            // padding.
            Column(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                    // The header always uses the shared monitor-settings string, whatever the
                    // value of type.
                    Text(
                        text = stringResource(id = R.string.s247_monitor_detail_monitor_settings),
                        modifier = Modifier.padding(start = 30.dp, top = 4.dp, bottom = 28.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 20.sp
                    )
                    // A divider and a 20dp gap separate the header from the action rows.
                    BottomSheetDivider()
                    Spacer(Modifier.size(20.dp))
                    // SHOWDIALOG composes the confirmation dialog and LOADING composes a progress
                    // dialog. CLOSEPAGE and every other state compose nothing, so the rows below
                    // remain the only content.
                    when (showState.value) {
                        is ShowActionState.SHOWDIALOG -> {
                            // Picks the title from the key and type. For example, the key
                            // "monitor_details_settings_suspend" with type "app" gives
                            // s247_monitors_suspend_application, and with type "instance" gives
                            // s247_monitors_suspend_instance. An unrecognised key gives an empty
                            // title.
                            val dialogTitle = when (confirmationState.value) {
                                "monitor_details_settings_delete" -> {
                                    stringResource(
                                        id =
                                        if (type == "app")
                                            R.string.s247_monitors_delete_application
                                        else R.string.s247_monitors_delete_instance
                                    )
                                }
                                "monitor_details_settings_suspend" -> {
                                    stringResource(
                                        id =
                                        if (type == "app")
                                            R.string.s247_monitors_suspend_application
                                        else R.string.s247_monitors_suspend_instance
                                    )
                                }
                                "monitor_details_settings_activate" -> {
                                    stringResource(
                                        id =
                                        if (type == "app")
                                            R.string.s247_monitors_activate_application
                                        else R.string.s247_monitors_activate_instance
                                    )
                                }
                                else -> {
                                    ""
                                }
                            }

                            // Uses the same keys as the title mapping. A new action key has to be
                            // added here, in the title mapping and in the positive-button handler,
                            // or the dialog shows empty text and does nothing on Yes.
                            val dialogDescription = when (confirmationState.value) {
                                "monitor_details_settings_delete" -> {
                                    stringResource(
                                        id =
                                        if (type == "app")
                                            R.string.s247_monitors_delete_application_confirmation
                                        else R.string.s247_monitors_delete_instance_confirmation
                                    )
                                }
                                "monitor_details_settings_suspend" -> {
                                    stringResource(
                                        id =
                                        if (type == "app")
                                            R.string.s247_monitors_suspend_application_confirmation
                                        else R.string.s247_monitors_suspend_instance_confirmation
                                    )
                                }
                                "monitor_details_settings_activate" -> {
                                    stringResource(
                                        id =
                                        if (type == "app")
                                            R.string.s247_monitors_activate_application_confirmation
                                        else R.string.s247_monitors_activate_instance_confirmation
                                    )
                                }
                                else -> {
                                    ""
                                }
                            }

                            // Both No and dismissing the dialog ask the view model to hide the
                            // dialog. Yes does not call updateDialogStateToHide in this block. It
                            // runs the chosen action and then hides the whole sheet.
                            AlertDialogComposable(
                                title = dialogTitle,
                                description = dialogDescription,
                                positiveText = stringResource(id = R.string.s247_common_yes),
                                negativeText = stringResource(id = R.string.s247_common_no),
                                onNegativeButtonClicked = {
                                    apmViewModel.updateDialogStateToHide()
                                },
                                onPositiveButtonClicked = {
                                    when (confirmationState.value) {
                                        "monitor_details_settings_delete" -> {
                                            // The delete, suspend and activate work happens inside
                                            // the view model. This panel only picks which of the
                                            // three to call.
                                            apmViewModel.deleteMonitor()
                                        }
                                        "monitor_details_settings_suspend" -> {
                                            apmViewModel.suspendMonitor()
                                        }
                                        "monitor_details_settings_activate" -> {
                                            apmViewModel.activateMonitor()
                                        }
                                    }
                                    scope.launch { bottomState.hide() }
                                },
                                onDismiss = {
                                    apmViewModel.updateDialogStateToHide()
                                }
                            )
                        }
                        is ShowActionState.LOADING -> {
                            // Shown while the view model reports LOADING. The same state flow that
                            // drives the confirmation dialog drives this one, so only one of the
                            // two dialogs can appear at a time.
                            val progressMessage = stringResource(id = R.string.s247_common_loading)
                            ProgressDialog(message = progressMessage)
                        }
                        is ShowActionState.CLOSEPAGE -> {}
                        else -> {}
                    }

                // Only the exact strings "1" and "0" select the suspend row. Every other status
                // falls to the activate row, so the panel never shows both rows together.
                if ((apmStatus == "1") || (apmStatus == "0")) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 30.dp)
                            .padding(bottom = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is tinted with onPrimary so it matches the label colour in both
                        // themes.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_suspend),
                            contentDescription = stringResource(id = R.string.s247_common_suspend),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        // The button does not act directly. It stores the suspend key in the view
                        // model, and the action runs only after Yes in the confirmation dialog.
                        TextButton(
                            onClick = {
                                apmViewModel.updateConfirmationDialogState(
                                    "monitor_details_settings_suspend"
                                )
                            },
                            modifier = Modifier
                            .indication(remember { MutableInteractionSource() }, ripple(color = Color.LightGray))
                        ) {
                            // weight(1f) works here because the TextButton content lambda runs in
                            // a RowScope. The label takes all the width the button is given.
                            Text(
                                text =
                                if (type == "app")
                                    stringResource(id = R.string.s247_monitors_suspend_application)
                                else stringResource(id = R.string.s247_monitors_suspend_instance),
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .weight(1f),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontWeight = FontWeight.Medium,
                                fontSize = 16.sp
                            )
                        }
                    }
                } else {
                    // The activate row is laid out the same way as the suspend row, with its own
                    // icon, content description and the activate key.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 30.dp)
                            .padding(bottom = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_activate),
                            contentDescription = stringResource(id = R.string.s247_monitors_activate),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        // Stores the activate key, so confirming in the dialog later calls
                        // activateMonitor.
                        TextButton(
                            onClick = {
                                apmViewModel.updateConfirmationDialogState(
                                    "monitor_details_settings_activate"
                                )
                            },
                            modifier = Modifier
                            .indication(remember { MutableInteractionSource() }, ripple(color = Color.LightGray))
                        ) {
                            Text(
                                text =
                                if (type == "app")
                                    stringResource(id = R.string.s247_monitors_activate_application)
                                else stringResource(id = R.string.s247_monitors_activate_instance),
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .weight(1f),
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontWeight = FontWeight.Medium,
                                fontSize = 16.sp
                            )
                        }
                    }
                }

                // The delete row sits outside the status check and appears for every apmStatus
                // value.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 30.dp)
                        .padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike the Icons above, an Image is not tinted, so the drawable keeps its
                    // own colours. Its content description uses the application wording whatever
                    // the value of type.
                    Image(
                        painter = painterResource(id = R.drawable.ic_delete_icon),
                        contentDescription = stringResource(id = R.string.s247_monitors_delete_application)
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    // Stores the delete key, so confirming in the dialog later calls deleteMonitor
                    // and then hides the sheet.
                    TextButton(
                        onClick = {
                            apmViewModel.updateConfirmationDialogState(
                                "monitor_details_settings_delete"
                            )
                        },
                        modifier = Modifier
                        .indication(remember { MutableInteractionSource() }, ripple(color = Color.LightGray))
                    ) {
                        // The delete label is coloured from logout_text in the light theme and
                        // logout_text_Dark otherwise, rather than onPrimary like the other labels.
                        Text(
                            text = if (type == "app")
                                stringResource(id = R.string.s247_monitors_delete_application)
                            else stringResource(id = R.string.s247_monitors_delete_instance),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f),
                            color =
                            colorResource(
                                id = if (isLightTheme())
                                    R.color.logout_text
                                else R.color.logout_text_Dark
                            ),
                            fontWeight = FontWeight.Medium,
                            fontSize = 16.sp
                        )
                    }
                }
            }
    }

    // BackHandler is enabled by default and stays registered while this panel is in composition.
    // It consumes every back press, including ones that arrive after the sheet has already been
    // hidden.
    BackHandler {
        // When the sheet is not visible the press is swallowed and nothing happens. When it is
        // visible, the sheet is hidden through the remembered scope.
        if(bottomState.isVisible)
            scope.launch { bottomState.hide() }
    }
}
