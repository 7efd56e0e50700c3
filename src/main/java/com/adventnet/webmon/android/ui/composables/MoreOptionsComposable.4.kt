package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the profile header (avatar, name, email, role and account action) and the time-zone row
 * of the more-options card.
 */
@Composable
private fun ColumnScope.MoreOptionsCardContent(
    utils: ZPreferenceUtils,
    model: SettingsViewModel,
    context: Context,
    userData: UserData?,
    role: String,
    activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel,
    navigationModel: NavigationViewModel,
    isDarkModeInDevice: Boolean,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    openBottomSheet: MutableState<Boolean>,
    status: ConnectivityObserver.Status,
    navHostController: NavHostController,
) {
    // Light theme uses the surface color here and the background color for the time-zone row. Dark
    // theme uses background here and second_background there.
    Column(
        modifier =
        Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Demo mode pads this row vertically and centers it. Otherwise the avatar row and name
        // text supply their own top spacing.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = if (utils.isDemoMode) 20.dp else 0.dp,
                    end = 20.dp,
                    bottom = if (utils.isDemoMode) 20.dp else 0.dp,
                )
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (utils.isDemoMode) Alignment.CenterVertically else Alignment.Top,
        ) {
            // With no current user, zuid is null and toString() passes the text "null" to
            // getAccountImage.
            val zuid = IAMOAuth2SDK.getInstance(context).currentUser?.zuid
            val url = model.getAccountImage(zuid.toString())
            val authToken = model.getAuthToken()

            // The auth header is only sent when a token is available
            val painter = if (authToken != null) {
                // Keyed on url only, so a new token for the same url keeps the old request until
                // url changes. Both caches are keyed by url, so an image cached with the header is
                // reused without it.
                val imageRequest = remember(url) {
                    ImageRequest.Builder(ApplicationClass.getInstance())
                        .data(url)
                        .addHeader("Authorization", authToken)
                        .diskCacheKey(url)
                        .memoryCacheKey(url)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(imageRequest)
            } else {
                val imageRequest = remember(url) {
                    ImageRequest.Builder(ApplicationClass.getInstance())
                        .data(url)
                        .diskCacheKey(url)
                        .memoryCacheKey(url)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(imageRequest)
            }
            // Outside demo mode the avatar gets 20 dp of top padding, and the username gets 16 dp.
            Row(
                modifier = if (utils.isDemoMode) Modifier else Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier =
                    Modifier
                        .size(dimensionResource(id = R.dimen.profile_image), dimensionResource(id = R.dimen.profile_image))
                        .clip(RoundedCornerShape(5.dp))
                        .align(if (utils.isDemoMode) Alignment.CenterVertically else Alignment.Top),
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(modifier = Modifier.size(10.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Stored account-list name first, then the signed-in user's display name
                val userName: String? =
                    InstanceClass(ApplicationClass.getInstance().getApplicationContext()).zPreferenceUtils.userNameFromAccountsList
                        ?: userData?.displayName

                // With no stored account-list name and no display name, the name line is left out
                // and the email moves up.
                if (userName != null) {
                    Text(
                        text = userName,
                        modifier =
                        if (utils.isDemoMode) {
                            Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME")
                        } else {
                            Modifier
                                .padding(top = 16.dp)
                                .siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME")
                        },
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Email is shown only for a signed-in user. Without one, only the role line
                // remains.
                if (userData != null) {
                    Text(
                        text = userData.email,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                val userRole = userRole(role, utils, userData?.zuid, false)
                // The role line is always shown, even without user data.
                Text(
                    text = userRole,
                    modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Account switching is offered only outside demo mode and when no MSP zaaid is
                // stored.
                if (utils.mspZaaid == null && !utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(6.dp))
                    // A null user list gives a null count, which takes the switch path.
                    val iamSignedUser = IAMOAuth2SDK.getInstance(activity).allSignedInUsers
                    val userCount = iamSignedUser?.size

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The label follows the same rule as onSwitchOrAddAccount: "add" for
                        // exactly one user, "switch" otherwise, including when the user list is
                        // null.
                        val userStatus =
                            if (userCount != null && userCount == 1) {
                                stringResource(id = R.string.s247_common_add_account)
                            } else {
                                stringResource(id = R.string.s247_common_switch_account)
                            }
                        Text(
                            text = userStatus,
                            modifier =
                            Modifier
                                .padding(top = 10.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    onSwitchOrAddAccount(
                                        userCount,
                                        model,
                                        activity,
                                        onBoardingModel,
                                        navigationModel,
                                        isDarkModeInDevice,
                                        coroutineScope,
                                        bottomSheetState,
                                        openBottomSheet,
                                    )
                                },
                            color = colorResource(id = R.color.navigation_green),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 20.sp,
                        )
                        Spacer(modifier = Modifier.size(6.dp))
                    }
                }
                if (!utils.isDemoMode) {
                    Spacer(modifier = Modifier.size(18.dp))
                }
            }
        }

        // The time-zone row depends only on the MSP zaaid, so demo mode still shows it.
        if (utils.mspZaaid == null) {
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .background(if (isLightTheme()) MaterialTheme.colorScheme.background else colorResource(id = R.color.second_background))
                    .padding(start = 20.dp, top = 12.dp, end = 19.dp, bottom = 13.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // With no time-zone value only the Change link is drawn. The 0.7 weight applies
                // only when the text is present.
                model.timeZoneValue.value?.let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(weight = 0.7f),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = stringResource(id = R.string.s247_common_change),
                    modifier =
                    Modifier.clickable(onClick = {
                        if (status == ConnectivityObserver.Status.Available) {
                            navHostController.navigate("timeZone") {
                                // Repeated taps do not stack extra time-zone destinations on the
                                // back stack.
                                launchSingleTop = true
                            }
                        } else {
                            // Offline taps run in viewModelScope, so the handler keeps running
                            // after this card leaves composition.
                            model.viewModelScope.launch {
                                handleUnavailableTimeZone(model, context)
                            }
                        }
                    }),
                    color = colorResource(id = R.color.navigation_green),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Opens the add-account flow when exactly one user is signed in, otherwise hands account switching
 * to the settings model along with the bottom-sheet controls.
 */
private fun onSwitchOrAddAccount(
    userCount: Int?,
    model: SettingsViewModel,
    context: AppCompatActivity,
    onBoardingVieModel: OnBoardingViewModel,
    navigationModel: NavigationViewModel,
    isDarkModeInDevice: Boolean,
    coroutineScope: CoroutineScope,
    bottomSheetState: SheetState,
    openBottomSheet: MutableState<Boolean>,
) {
    val utils = ZPreferenceUtils.getInstance(context)
    // Only exactly one signed-in user opens the add-account flow. A null count, zero or several
    // users all go to changeUser, which matches the label chosen in the card.
    if (userCount == 1) {
        coroutineScope.launch {
            bottomSheetState.hide()
            // The app-launch flag is set only when the critical preference is stored as true. An
            // unset preference counts as false.
            if (utils.getBooleanValue(ZPreferenceUtils.PROPERTY_IS_CRITICAL, false)) {
                model.setAppLaunch()
            }
            // hide() suspends until the sheet is hidden, and openAccount then waits a further 500
            // ms.
            delay(500)
            onBoardingVieModel.openAccount(context)
        }
    } else {
        model.changeUser(
            context,
            onBoardingVieModel,
            navigationModel,
            setShowBottomSheet = {
                openBottomSheet.value = it
            },
            scope = coroutineScope,
            bottomSheetState = bottomSheetState,
        )
    }
}
