package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ResponseState
import com.adventnet.webmon.android.util.formatMuteTime
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.CoroutineScope

// Header row of the alarms screen: the back button, the type filter, the search and
// mute icons, and the mute and unmute dialogs.
@ExperimentalMaterial3Api
@Composable
private fun alarmsComposableContent(ic: InstanceClass,
    z: Boolean, function: (() -> Unit)?, model: NavigationViewModel,
    scope: CoroutineScope, state: SheetState,
    controller: NavHostController, state1: State<ResponseState<*>?>,
    state2: MutableState<Boolean>,
    state3: MutableState<Boolean>, context: Context,
    function1: (String) -> Unit,
) {
    // The background is applied before both paddings, so the colour also fills the top inset area.
    val theme = MaterialTheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                theme.colorScheme.secondaryContainer
            )
            .padding(
                ic.zGeneralUtils.edgeToEdgeInsetsTopIfNotDemo()
            )
            .padding(
                start = if (z) 0.dp
                else if (function == null) 18.dp
                else 8.dp,
                end = 6.dp,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ModuleBackButton(function)
        Row(
            modifier = if (!z)
                Modifier
                    .siteTestTag("ALARMS_TYPE_FILTER")
                    .clickable(
                        onClick = { alarmsComposableOpenTypeFilter(z, model, scope, state) },
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    )
            else Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (z) {
                IconButton(
                    onClick = {
                        if ((controller.currentDestination?.route != "mspDashboard")) {
                            controller.navigate("mspDashboard")
                        }
                    },
                    modifier = Modifier.siteTestTag("ALARMS_LIST_MSP_NAVIGATION_BACK"),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back_mental_health_light),
                        contentDescription = "navigationButton",
                        modifier = Modifier,
                        tint = theme.colorScheme.onPrimary,
                    )
                }
                Spacer(Modifier.size(10.dp))
            }

            Text(
                text = stringResource(id = R.string.s247_alarms),
                modifier = Modifier
                    .siteTestTag("HEADER")
                    .align(Alignment.CenterVertically),
                color = theme.colorScheme.onPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
            )

            // The arrow appears only when z is false, the plan is not free and ifWebUpTimePack is
            // false. The row above stays clickable even when the arrow is hidden.
            if (!z) {
                if (!ic.zPreferenceUtils.isFreePlan()) {
                    if (!ic.zPreferenceUtils.ifWebUpTimePack())
                        Icon(
                            painter = painterResource(id = R.drawable.ic_downarrow),
                            contentDescription = "arrow",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .siteTestTag("SWITCH_ICON")
                                .padding(horizontal = dimensionResource(R.dimen.margin_medium_)),
                            tint = theme.colorScheme.onPrimary,
                        )
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The mute icon below is shown only for these user kinds and role ids, and never when
            // z is true.
            if (!alarmsComposableIsSearchVisible(state2)) {
                IconButton(
                    onClick = {
                        if (state1.value is ResponseState.SUCCESS) {
                            alarmsComposableSetSearchVisible(state2, true)
                        }
                    },
                    modifier = Modifier.siteTestTag("ALARMS_SEARCH_ICON"),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.menu_search),
                        contentDescription = stringResource(id = R.string.s247_content_description_icon_search),
                        modifier = Modifier,
                        tint = theme.colorScheme.onPrimary,
                    )
                }
            }
            AnimatedVisibility(
                visible = ic.zPreferenceUtils.isIncidentChatVisibleForThisUser(),
            ) {
                alarmsComposableIncidentChat(z, function1, this)
            }
            // This is collected before the state3 check, so the flow stays collected whether or
            // not the dialog is showing.
            val muteInfo = model.mutedInfo.collectAsState().value
            if (state3.value) {
                // The category picks the message: "A" means all monitors; "M" with at least one
                // monitor counts monitors; anything else, including "M" with an empty monitor
                // list, counts monitor groups. For example, three groups fill the plural groups
                // string with 3, then a space and the formatted mute time. Zero groups also takes
                // the plural branch, with 0.
                val muteText: String = if (muteInfo.category == "A") {
                    context.getString(R.string.s247_mute_alert_disabled_for_all_monitors) + " " + formatMuteTime(muteInfo.mutedTime)
                } else {
                    if (muteInfo.monitors.isNotEmpty() && (muteInfo.category == "M")) {
                        if (muteInfo.monitors.size == 1) {
                            context.getString(R.string.s247_mute_alert_disabled_for_one_monitor) + " " + formatMuteTime(muteInfo.mutedTime)
                        } else {
                            String.format(
                                context.getString(R.string.s247_mute_alert_disabled_for_multiple_monitors),
                                muteInfo.monitors.size
                            ) + " " + formatMuteTime(muteInfo.mutedTime)
                        }
                    } else {
                        if (muteInfo.monitorGroups.size == 1) {
                            context.getString(R.string.s247_mute_alert_disabled_for_one_monitor_group) + " " + formatMuteTime(muteInfo.mutedTime)
                        } else {
                            String.format(
                                context.getString(R.string.s247_mute_alert_disabled_for_multiple_monitor_groups),
                                muteInfo.monitorGroups.size
                            ) + " " + formatMuteTime(muteInfo.mutedTime)
                        }
                    }
                }

                val negText = stringResource(id = R.string.s247_mute_alert_unmute)
                val posText = stringResource(id = R.string.s247_mute_alert_extend)

                // Every action sets state3 to false first, so the dialog leaves composition on the
                // next recomposition whatever else the action starts. Only posFunc calls
                // unMuteAlerts and raises the loader; neuFunc hands "mute_alert" to function1.
                AlertDialogComposable(
                    text = muteText,
                    negText = negText,
                    posText = posText,
                    negFunc = {
                        // cancel action
                        state3.value = false
                    },
                    posFunc = {
                        // unmute action
                        state3.value = false
                        model.unMuteAlerts()
                        model.unMuteAlertLoader.value = true
                    },
                    neuFunc = {
                        state3.value = false
                        function1("mute_alert")
                    },
                    tag = "ALARMS_MUTE_ALERT_DECISION_DIALOG",
                )
            }

            // Its dismiss callback does nothing, so the loader stays up until unMuteAlertLoader is
            // reset.
            if(model.unMuteAlertLoader.collectAsState().value){
                ProgressDialog(stringResource(R.string.s247_common_loading), {})
            }

            // the mute alert icon is shown only for these user kinds and roles, and not in the MSP view
            if ((ic.zPreferenceUtils.isMSPUser() || ic.zPreferenceUtils.isBuUser() ||
                        ic.zPreferenceUtils.getRoleId() == "1" || ic.zPreferenceUtils.getRoleId() == "2" ||
                        ic.zPreferenceUtils.isCustomRoleUser()) && !z) {
                IconButton(
                    onClick = {
                        if ((state1.value !is ResponseState.LOADING)) {
                            // When isRedMuteIconVisible is true the decision dialog opens.
                            // Otherwise the event is logged and function1 receives "mute_alert". A
                            // null value counts as false.
                            if (model.isRedMuteIconVisible().value == true) {
                                state3.value = true
                            } else {
                                state3.value = false
                                // To trigger Mute Alert Dialog
                                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Mute_Alert)
                                function1("mute_alert")
                            }
                        }
                    },
                    modifier = Modifier
                        .siteTestTag("ALARMS_MUTE_ALERT_ICON")
                        .semantics {
                            alarmsComposableMuteAlertSemantics(
                                model,
                                this,
                            )
                        },

                    ) {
                    alarmsComposableMuteAlertIcon(model)
                }
            }
        }
    }


}
