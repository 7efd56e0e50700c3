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
import androidx.compose.ui.res.painterResource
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
import kotlinx.coroutines.launch

// Account card shown at the top of the settings page: profile picture, name, email, role,
// account switch and time zone rows.
@Composable
private fun ColumnScope.AccountCard(
    zPreferenceUtils: ZPreferenceUtils, settingsViewModel: SettingsViewModel,
    context: Context, instanceClass: InstanceClass, userData: UserData?, role: String?,
    authenticatingActivity: AppCompatActivity, onboardingViewModel: OnBoardingViewModel,
    navViewModel: NavigationViewModel, isOnline: Boolean, coroutineScope: CoroutineScope,
    sheetState: SheetState, isSheetOpen: MutableState<*>, networkStatus: ConnectivityObserver.Status,
    navController: NavHostController,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (isLightTheme()) MaterialTheme.colorScheme.surface else
                        MaterialTheme.colorScheme.background
                )
                .padding(start = 20.dp, end = 20.dp)
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With no current user, the safe call yields null and toString() turns it into the
            // text "null", so the lookup always receives a non-null string.
            val userImg = settingsViewModel.getAccountImage(
                IAMOAuth2SDK.getInstance(context).currentUser?.zuid.toString()
            )
            val authToken = settingsViewModel.authToken
            // Without a token the network request is skipped and a bundled drawable is shown.
            val painter = if (authToken != null) {
                // The request is keyed on userImg only, so it is rebuilt when the image URL
                // changes. A new authToken alone keeps the earlier request and its Authorization
                // header.
                val imageLoader = remember(userImg) {
                    // Both cache keys are the bare URL, so the header is not part of the key. A
                    // cached picture is reused whichever token is current. The profile drawable
                    // covers both the loading and the failed states.
                    ImageRequest.Builder(ApplicationClass.getInstance()).data(userImg)
                        .addHeader(
                            "Authorization",
                            authToken
                        )
                        .diskCacheKey(userImg).memoryCacheKey(userImg)
                        .placeholder(R.drawable.profile).error(R.drawable.profile)
                        .transformations(CircleCropTransformation()).build()
                }
                rememberAsyncImagePainter(imageLoader)
            } else {
                painterResource(R.drawable.ic_assign_technician)
            }
            Row(
                modifier = Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(
                            dimensionResource(R.dimen.profile_image),
                            dimensionResource(R.dimen.profile_image)
                        )
                        .clip(RoundedCornerShape(5.dp))
                        .align(Alignment.Top),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.size(10.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The stored name takes precedence over the account's display name. If both are
                // null, the name line is left out.
                val userNameFromAccountsList =
                    instanceClass.zPreferenceUtils.userNameFromAccountsList
                        ?: userData?.displayName
                if (userNameFromAccountsList != null) {
                    Text(
                        userNameFromAccountsList,
                        modifier = Modifier.padding(top = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 20.sp, overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                if (userData != null) {
                    val maildId = userData.email
                    Text(
                        maildId,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp, overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The role line is always shown, even when userData is null.
                val roleText =
                    userRole(role, zPreferenceUtils, userData?.zuid)
                Text(
                    roleText, color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp, lineHeight = 18.sp, overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // A null mspZaaid is the only case in which the account switch link and the time
                // zone row below are shown.
                if (zPreferenceUtils.mspZaaid == null) {
                    Spacer(modifier = Modifier.size(6.dp))
                    val accounts = IAMOAuth2SDK.getInstance(authenticatingActivity).allSignedInUsers
                    val accountSize = accounts?.size
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Exactly one signed-in account offers adding another. Any other count,
                        // including a null list, offers switching. The raw count goes to
                        // switchOrAddAccount, which decides the action.
                        Text(
                            text = if (accountSize != null && accountSize == 1) stringResource(R.string.s247_common_add_account) else stringResource(
                                R.string.s247_common_switch_account
                            ), modifier = Modifier
                                .padding(top = 10.dp)
                                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    switchOrAddAccount(
                                        accountSize, settingsViewModel, authenticatingActivity, onboardingViewModel,
                                        navViewModel, isOnline, coroutineScope, sheetState, isSheetOpen
                                    )
                                },
                            color = colorResource(R.color.navigation_green),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 20.sp
                        )
                        Spacer(modifier = Modifier.size(6.dp))
                    }
                }
                Spacer(modifier = Modifier.size(18.dp))
            }
        }
        if (zPreferenceUtils.mspZaaid == null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (isLightTheme()) MaterialTheme.colorScheme.background else
                            colorResource(R.color.second_background)
                    )
                    .padding(start = 20.dp, top = 12.dp, end = 19.dp, bottom = 13.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val timeZoneValue = settingsViewModel.timeZoneValue.value
                // A null time zone hides only its label. The Change link is still drawn.
                if (timeZoneValue != null) {
                    // This is the only weighted child, so it takes all the width left after the
                    // Change label is measured. A long zone name is cut with an ellipsis, while
                    // Change keeps its full width.
                    Text(
                        text = timeZoneValue, modifier = Modifier.weight(0.7f),
                        color = MaterialTheme.colorScheme.onPrimary, fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    stringResource(R.string.s247_common_change),
                    modifier = Modifier.clickable {
                        // Only an Available status opens the time zone screen. Any other status
                        // calls updateTimeZone instead.
                        if (networkStatus == ConnectivityObserver.Status.Available) {
                            navController.navigate("timeZone") {
                                timeZoneNavigation(this)
                            }
                        } else {
                            // This runs on the ViewModel's scope rather than the passed
                            // coroutineScope, so it is tied to the ViewModel's lifetime instead of
                            // this composition.
                            settingsViewModel.viewModelScope.launch {
                                settingsViewModel.updateTimeZone(context)
                            }
                        }
                    },
                    color = colorResource(R.color.navigation_green),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip, maxLines = 1
                )
            }
        }
    }
}
