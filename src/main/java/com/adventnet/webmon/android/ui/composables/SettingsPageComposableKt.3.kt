package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.CoroutineScope

// Bottom sheet body: either the theme picker or the account switcher, chosen by the current settings route.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.modalBottomSheetContent(
    scope: CoroutineScope,
    bottomSheetState: SheetState,
    viewModel: SettingsViewModel,
    userSettings: UserSettings,
    isBottomSheetClosable: MutableState<Boolean>,
    zPreferenceUtils: ZPreferenceUtils,
    activity: AppCompatActivity,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isUserPremium: Boolean,
    listAccounts: MutableList<BaseAccountTable>,
    portalName: MutableState<String>,
    portalUserName: MutableState<String>,
    portalPassword: MutableState<String>
) {
    // Back is intercepted for as long as this content is composed, on either route. It goes
    // through dismissBottomSheet with the same flag the top bar toggles, so the system back press
    // does not close the sheet on its own.
    BackHandler(enabled = true) {
        dismissBottomSheet(isBottomSheetClosable, scope, bottomSheetState)
    }
    // The route strings must match exactly. Any other route draws nothing here, although the back
    // handler above stays active.
    if (viewModel.navRouteState.value == "settingsScreenTheme") {
        // The list is rebuilt on every recomposition of this branch from the current settings and
        // light or dark state.
        val bottomSheetList = viewModel.populateThemeBottomSheetContents(userSettings, isLightTheme())
        Column(
            Modifier
                .padding(top = 20.dp, bottom = 20.dp)
        ) {
            // There is one clickable row per entry, and each is followed by a 10dp spacer,
            // including the last one.
            bottomSheetList.forEach { settingsBottomSheetElement ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // A null indication removes the ripple, so a tap only runs the theme
                            // handler with the sheet state.
                            onThemeItemClick(settingsBottomSheetElement, scope, bottomSheetState)
                        }
                        .padding(horizontal = 25.dp, vertical = 11.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.Top) {
                        Image(
                            painter = rememberAsyncImagePainter(model = settingsBottomSheetElement.icon),
                            contentDescription = stringResource(id = R.string.s247_settings_theme),
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.size(20.dp))
                        Text(
                            text = settingsBottomSheetElement.name,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 16.sp,
                            fontWeight = if (settingsBottomSheetElement.id == zPreferenceUtils.themeState()) FontWeight.ExtraBold else FontWeight.Medium,
                        )
                    }
                    // This uses the same comparison as the font weight above, so the selected
                    // theme gets both the extra-bold name and the tick. No other item gets either.
                    if (settingsBottomSheetElement.id == zPreferenceUtils.themeState()) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_green_arrow_tick_mark),
                            contentDescription = stringResource(
                                id = R.string.s247_settings_theme
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.size(10.dp))
            }
        }
    } else if (viewModel.navRouteState.value == "settingsScreenAccountSwitch"){
        // Zero insets stop the Scaffold from adding system-bar padding inside the sheet. The
        // paddingValues given to the content then reflect only the top and bottom bars.
        val snackState = WindowInsets(0, 0, 0, 0)
        Scaffold(
            contentWindowInsets = snackState,
            topBar = { accountSwitchTopBar(isBottomSheetClosable) },
            bottomBar = {
                accountSwitchFloatingAction(
                    scope,
                    bottomSheetState,
                    viewModel,
                    activity,
                    onBoardingViewModel,
                    navigationViewModel,
                    isUserPremium
                )
            }
        ) { paddingValues ->
            accountSwitchContent(
                listAccounts = listAccounts,
                zPreferenceUtils = zPreferenceUtils,
                scope = scope,
                bottomSheetState = bottomSheetState,
                viewModel = viewModel,
                activity = activity,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                isBottomSheetClosable = isBottomSheetClosable,
                portalName = portalName,
                portalUserName = portalUserName,
                portalPassword = portalPassword,
                paddingValues = paddingValues,
            )
        }
    }
}

/**
 * This is the header for the account switcher. It holds a title on the left and a text action that
 * toggles the manage mode.
 */
@Composable
private fun accountSwitchTopBar(
    isBottomSheetClosable: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 30.dp, vertical = 20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = if (!isBottomSheetClosable.value)
                stringResource(id = R.string.s247_common_accounts)
            else stringResource(id = R.string.s247_common_manage_accounts),
            fontWeight = FontWeight.ExtraBold,
            fontSize = 20.sp
        )
        // The weighted spacer takes the leftover width and pushes the action text to the far end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = if (isBottomSheetClosable.value)
                stringResource(id = R.string.s247_common_cancel)
            else stringResource(id = R.string.s247_common_manage_accounts),
            fontWeight = if (!isBottomSheetClosable.value) FontWeight.Bold else FontWeight.Normal,
            fontSize = 16.sp,
            color = if (!isBottomSheetClosable.value) colorResource(id = R.color.navigation_green) else colorResource(
                id = R.color.down_reason
            ),
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Flipping this flag swaps both texts in this bar. When false the title reads
                // accounts and the action reads manage accounts in bold green. When true the title
                // becomes manage accounts and the action becomes cancel in the down-reason color.
                isBottomSheetClosable.value = !isBottomSheetClosable.value
            }
        )
    }
}
