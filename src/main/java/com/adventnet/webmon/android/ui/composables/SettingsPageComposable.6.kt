package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shows the dialog that matches the current dialog type, only while showDialog is set.
@Composable
private fun ShowDialog(
    dialogState: MutableState<State<String?>>,
    showDialog: MutableState<Boolean>,
    context: Context,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    navViewModel: NavigationViewModel
) {
    // The dialog type is read through two State layers, so a change to either the outer holder or
    // the inner value recomposes this. A null or unrecognised type shows nothing.
    when (dialogState.value.value) {
        "session_timed_out" -> {
            if (showDialog.value) {
                // Outside taps and the back button are both disabled, so the OK button is the only
                // way to close this dialog.
                Dialog(
                    onDismissRequest = { showDialog.value = false },
                    properties = DialogProperties(
                        dismissOnClickOutside = false,
                        dismissOnBackPress = false
                    )
                ) {
                    Column(modifier = Modifier.padding(20.dp)) {
                        Text(
                            text = context.getString(R.string.s247_error_title),
                            fontWeight = FontWeight.Bold
                        )
                        // Only hides the dialog; the dialog type is left unchanged, so setting
                        // showDialog again shows the same dialog.
                        TextButton(onClick = { showDialog.value = false }) {
                            Text(text = context.getString(android.R.string.ok))
                        }
                    }
                }
            }
        }

        "un_authorized_layout" -> {
            if (showDialog.value) {
                // The context must be an AppCompatActivity, or this cast throws.
                GetUnAuthorizedView(
                    activity = context as AppCompatActivity,
                    title = context.getString(R.string.s247_error_title),
                    message = context.getString(R.string.s247_unauthorized),
                    {
                        // The dialog is hidden first, then the SDK user is logged out, and then
                        // the view models drop the current user.
                        showDialog.value = false
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                        settingsViewModel.removeCurrentUser(
                            context,
                            true,
                            onBoardingViewModel,
                            navViewModel
                        )
                    },
                    logOutAction = {
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    }, reLoginAction = {
                        settingsViewModel.viewModelScope.launch {
                            // refreshToken runs in the view model's scope, so it keeps running if
                            // this composable leaves the composition.
                            settingsViewModel.refreshToken()
                        }
                    }, onBoardingViewModel, true
                )
            }
        }

        "authorization_failed_layout" -> {
            if (showDialog.value) {
                // Same view as the unauthorized case but with a fixed message; ignoring here logs
                // out and removes the current user.
                GetUnAuthorizedView(
                    activity = context as AppCompatActivity,
                    title = context.getString(R.string.s247_error_title),
                    message = "Authentication failed",
                    onIgnoreButtonAction = {
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                        settingsViewModel.removeCurrentUser(
                            context, true, onBoardingViewModel, navViewModel
                        )
                    },
                    logOutAction = {
                        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(null)
                    }, reLoginAction = {
                        settingsViewModel.viewModelScope.launch {
                            settingsViewModel.refreshToken()
                        }
                    }, onBoardingViewModel, true
                )
            }
        }
        "un_mapped_layout" -> {
            if (showDialog.value) {
                // No dismiss callback is passed, so showDialog is not cleared from here.
                GetUnMappedCustomView(context, onBoardingViewModel)
            }
        }

        else -> {}
    }
}

/**
 * A settings row whose tap clears navRouteState and then opens the bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsPageRowTheme(
    heading: Int,
    icon: Int,
    bottomState: SheetState,
    coroutineScope: CoroutineScope,
    navRouteState: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    if (navRouteState.value) {
                        // Written only when set, which avoids an extra state write and
                        // recomposition.
                        navRouteState.value = false
                    }
                    coroutineScope.launch {
                        // expand() suspends while the sheet animates, so it needs the caller's
                        // coroutine scope.
                        bottomState.expand()
                    }
                })
            .padding(
                start = 17.dp, top = 8.dp, end = 20.dp, bottom = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The heading text also serves as the icon's accessibility description.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = heading),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(modifier = Modifier.width(20.dp))
        // weight(1f) lets the label take all width left after the icon and the 20dp gap.
        Text(
            text = stringResource(id = heading),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Shows the demo exit label for demo accounts and the sign-out label otherwise, coloured for the
 * current theme.
 */
@Composable
private fun ShowSignOutLabel(isDemoAccountContainer: State<Boolean>) {
    Text(
        stringResource(
            id = if (isDemoAccountContainer.value) R.string.s247_demo_exit_label else R.string.s247_settings_signout
        ),
        modifier = Modifier.padding(vertical = 4.dp),
        color = colorResource(id = if (isLightTheme()) R.color.logout_text else R.color.logout_text_Dark),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * A fixed 10dp gap between groups of settings rows.
 */
@Composable
fun SettingsPageSpacer() {
    Spacer(
        Modifier.size(10.dp)
    )
}


/**
 * Items form one flat list. Each Boolean entry is a group spacer; a row reads an icon id at its
 * index, then a heading id and a menu container id at the next two indices.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun LazyListScope.SettingsPageItems(
    items: List<Any>,
    zPrefs: ZPreferenceUtils,
    scope: CoroutineScope,
    sheetState: SheetState,
    activity: AppCompatActivity,
    settingsViewModel: SettingsViewModel,
    onBoardingViewModel: OnBoardingViewModel,
    navViewModel: NavigationViewModel,
    isAccountSwitcher: MutableState<Boolean>,
    isCustomerSwitcher: MutableState<Boolean>,
    isLogOutContainer: MutableState<Boolean>,
    isDemoUsers: MutableState<Boolean>
) {
    itemsIndexed(items = items, itemContent = { index, item ->
        if (item is Boolean) {
            SettingsPageSpacer()
        } else {
            SettingsPageRow(
                icon = items[index] as Int,
                heading = items[index + 1] as Int,
                menuContainer = items[index + 2] as Int,
                zPrefs = zPrefs,
                onBoardingViewModel = onBoardingViewModel,
                navViewModel = navViewModel,
                modifier = Modifier,
                scope = scope,
                sheetState,
                activity,
                settingsViewModel,
                isAccountSwitcher,
                isCustomerSwitcher,
                isLogOutContainer,
                isDemoUsers
            )
            // A divider follows every row but never a spacer.
            SettingsPageDivider()
        }
    })
}
