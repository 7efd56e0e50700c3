package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.ripple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ServiceApp
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.GeneralUtils
import com.adventnet.webmon.android.util.getDomainSpecificFaqUrl
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.testtag.lazyListLength
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.text.style.TextAlign
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.UserData
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A fixed 150 by 100dp black tile with its label pinned to the bottom-start corner.
 */
@Composable
fun AlignYourBodyElement(modifier: Modifier) {
    Box(
        modifier = modifier
            .background(Color.Black, MaterialTheme.shapes.small)
            .size(width = 150.dp, height = 100.dp)
    ) {
        Text(
            text = "Align your body",
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.BottomStart),
            color = Color.White
        )
    }
}

@Composable
fun ReadingListCard(
    modifier: Modifier = Modifier,
    startDrawableRes: Int,
    title: String,
    shouldAddStartPadding: Boolean,
    isLast: Boolean,
    onItemClick: () -> Unit
) {
    // The start padding is 16dp only when `shouldAddStartPadding` is set. The end padding is
    // always 16dp.
    Box(
        modifier = Modifier
            .padding(start = if (shouldAddStartPadding) 16.dp else 0.dp)
            .padding(end = 16.dp)
            .then(modifier),
    ) {
        Row(
            modifier = Modifier
                .then(modifier)
                .height(56.dp)
                .clickable { }
                .background(
                    MaterialTheme.colorScheme.surface,
                    shape = if (isLast) RoundedCornerShape(12.dp) else RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp),
                painter = painterResource(id = startDrawableRes),
                contentDescription = null
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 16.dp),
                text = title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The forward arrow appears only on rows that also get the 16dp start padding.
            if (shouldAddStartPadding) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = "ic_arrow_forward",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(24.dp)
                )
            }
        }
    }
}


/**
 * Private, and called only from `SubscribePreview`.
 */
@Composable
private fun SubscribeRow(onAction: () -> Unit) {
    Row(
        modifier = Modifier.padding(16.dp)
    ) {
        Column(
            Modifier
                .weight(1f)
                .padding(top = 4.dp)
        ) {
            Text(
                text = "Subscribe to Google DevelopersGoogle Developers Go 226K read articles in 2022#entrepreneurship\"\"welcome to the Upload Lab studio!'. #pancakes",
                style = MaterialTheme.typography.labelSmall
            )
        }
        Button(onClick = onAction,
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 12.dp,
                end = 20.dp,
                bottom = 12.dp
            ),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onPrimary,contentColor= MaterialTheme.colorScheme.onPrimaryContainer)) {
            Text(text = stringResource(R.string.text_support_subscribe), maxLines = 1)
        }
    }
}

@Preview(widthDp = 240)
@Composable
private fun SubscribePreview() {
    MaterialTheme {
        SubscribeRow(onAction = {})
    }
}

/**
 * Walks down the `ContextWrapper` chain to the first Activity. Returns null when the chain ends in
 * a plain Context.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

@Composable
fun homeJourneyAppBarTitle(title: String): Modifier {
    val context = LocalContext.current
    // Only a context that is itself an Activity is accepted. A `ContextWrapper` around one yields
    // null, and then the click does nothing.
    val activity = (context as? Activity)

    return Modifier
        .clickable {
            activity?.finish()
        }
}

/**
 * Matching ignores case and needs whole words. For example, "  Enter System ID " is trimmed and
 * becomes "Enter \nSearch by". For "system idno", the shorter "system id" fails the word boundary
 * before "n", so the longer alternative matches.
 */
fun transformTitle(title: String): String {
    // Define a regex pattern to match various identifier variations
    val regexPattern = Regex("(?i)\\b(system id|system idno|sysid|system name)\\b", RegexOption.IGNORE_CASE)

    // Replace matching identifiers with the desired replacement string
    return regexPattern.replace(title.trim(), "\nSearch by")
}

@Composable
fun HeaderView(isPauseMoniteringActive: Boolean, onPauseMonitoringClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Box(
            modifier = Modifier.padding(32.dp, 16.dp).fillMaxWidth()
        ) {
            // The text column is limited to 70% of the header width.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .fillMaxWidth(0.7f)
            ) {
                Text(
                    text = "Pause",
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
                    color = MaterialTheme.colorScheme.surface,
                )
                Text(
                    text = "Activate pause monitoring feature to disable alerts when websites go down during non-working hours.",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.surface,
                )
                Button(
                    onClick = onPauseMonitoringClick,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surface,contentColor = MaterialTheme.colorScheme.inversePrimary)
                ) {
                    // The label reads "manage" once pause monitoring is active and "setup" before
                    // that.
                    Text(if (isPauseMoniteringActive) stringResource(id = R.string.manage) else stringResource(id = R.string.setup))
                }
            }
        }
    }
}

@Composable
fun How247InsideWorks(onItemClick: (String) -> Unit) {
    Column {
        Text(
            text = stringResource(id = R.string.how247_inside_workds),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.surface,
            modifier = Modifier.padding(16.dp, 8.dp)
        )
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp)) {
            Card(
                modifier = Modifier.weight(1f),
            ) {
                // Each card sits in a weighted slot of a two-column row, so both cards share the
                // width equally after the 16dp spacer.
                CardItem(R.drawable.ic_360_basic, getDrawableFromTheme(R.drawable.ic_360_basic)){
                    // The string passed up is the only thing that tells the caller which card was
                    // tapped.
                    onItemClick("360Basic")
                }
            }
            Spacer(Modifier.width(16.dp))
            Card(
                modifier = Modifier.weight(1f)

            ) {
                CardItem(R.drawable.ic_statusiq, getDrawableFromTheme(R.drawable.ic_statusiq)){

                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp)) {
            Card(
                modifier = Modifier.weight(1f)

            ) {
                CardItem(R.drawable.ic_full_stack_advanced, getDrawableFromTheme(R.drawable.ic_full_stack_advanced)){
                    onItemClick("FullstackAdvanced")
                }
            }
            Spacer(Modifier.width(16.dp))
            Card(
                modifier = Modifier.weight(1f)

            ) {
                CardItem(R.drawable.ic_real_user_monitoring, getDrawableFromTheme(R.drawable.ic_real_user_monitoring)){
                    onItemClick("RealUserMonitoring")
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp)) {
            Card(
                modifier = Modifier.weight(1f)

            ) {
                CardItem(R.drawable.ic_google_api_monitoring, getDrawableFromTheme(R.drawable.ic_google_api_monitoring)){
                    onItemClick("GoogleApiMonitoring")
                }
            }
            Spacer(Modifier.width(16.dp))
            Card(
                modifier = Modifier.weight(1f)

            ) {
                CardItem(R.drawable.ic_synthetic_monitoring, getDrawableFromTheme(R.drawable.ic_synthetic_monitoring)){
                    onItemClick("SyntheticMonitoring")
                }
            }
        }

    }
}

/**
 * The whole padded column is the click target, not just the icon.
 */
@Composable
fun CardItem(drawable: Int, title: Int,onLayoutClick:()-> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp).clickable { onLayoutClick() }, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(painter = painterResource(drawable), contentDescription = null)
        Text(text = stringResource(id = title), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Follows the system dark setting, not `isLightTheme()`. Ids that are not in the table fall back
 * to the unthemed `ic_360_basic`, in both modes.
 */
@Composable
fun getDrawableFromTheme(resId: Int): Int {
    return if (isSystemInDarkTheme()) {
        when (resId) {
            R.drawable.ic_360_basic -> R.drawable.ic_360_basic_dark
            R.drawable.ic_statusiq -> R.drawable.ic_statusiq_dark
            R.drawable.ic_full_stack_advanced -> R.drawable.ic_full_stack_advanced_dark
            R.drawable.ic_real_user_monitoring -> R.drawable.ic_real_user_monitoring_dark
            R.drawable.ic_google_api_monitoring -> R.drawable.ic_google_api_monitoring_dark
            R.drawable.ic_synthetic_monitoring -> R.drawable.ic_synthetic_monitoring_dark
            else -> R.drawable.ic_360_basic
        }
    } else {
        when (resId) {
            R.drawable.ic_360_basic -> R.drawable.ic_360_basic_light
            R.drawable.ic_statusiq -> R.drawable.ic_statusiq_light
            R.drawable.ic_full_stack_advanced -> R.drawable.ic_full_stack_advanced_light
            R.drawable.ic_real_user_monitoring -> R.drawable.ic_real_user_monitoring_light
            R.drawable.ic_google_api_monitoring -> R.drawable.ic_google_api_monitoring_light
            R.drawable.ic_synthetic_monitoring -> R.drawable.ic_synthetic_monitoring_light
            else -> R.drawable.ic_360_basic
        }
    }
}

@Composable
fun InformationRow(onNavigateLogs: (String, String, String, String, String) -> Unit,onItemClick: () -> Unit) {
    Row {
        Column(modifier = Modifier.weight(1f).padding(8.dp, 0.dp)) {
            Card(
                modifier = Modifier.fillMaxWidth(),
            ) {
                InformationList(stringResource(R.string.how247_quick_setup_guide),
                    ImageVector.vectorResource(
                        id = R.drawable.ic_getting_started_guide
                    ),stringResource(id = R.string.how247_user_guide),
                    ImageVector.vectorResource(
                        id = R.drawable.ic_document
                    ), stringResource(id = R.string.how247_tutorial_videos),ImageVector.vectorResource(
                        id = R.drawable.ic_play
                    ), stringResource(id = R.string.how247_faq),ImageVector.vectorResource(
                        id = R.drawable.ic_faq
                    ), R.string.lbl_more_stack_insight,
                    ImageVector.vectorResource(
                        id = R.drawable.ic_more_options
                    ), isLastItem = true, onNavigateLogs, onItemClick)
            }
        }
    }
}

/**
 * Items one to four take their titles and icons from the parameters. The last two items are fixed
 * here.
 */
@Composable
fun InformationList(
        title1: String, leadingImage1: ImageVector, title2: String,
        leadingImage2: ImageVector, title3: String, leadingImage3: ImageVector,
        title4: String, leadingImage4: ImageVector, more: Int, moreImage: ImageVector,
        isLastItem: Boolean,
        onNavigateLogs: (String, String, String, String, String) -> Unit,
        onItemClick: () -> Unit
) {
    val context = LocalContext.current
    // The region flag picks the help host. The same split is repeated for each link below.
    val location = if (ServiceApp.isChina) {
        "https://cn.apphelp.example/mobile-app-android.html#userguide"
    } else {
        "https://www.apphelp.example/mobile-app-android.html#userguide"
    }
    Column {
        InformationItem(title1, leadingImage1, isLastItem = false) {
            // In China the quick guide goes through `getDomainSpecificFaqUrl`. Elsewhere it comes
            // from the help-link key and opens in a Custom Tab, not in the in-app page.
            val url =
            if(ServiceApp.isChina) getDomainSpecificFaqUrl("https://cn.apphelp.example/mobile-app-android.html#quickguide") else GeneralUtils().getHelpLink("S247_SERVICES")
            GeneralUtils().launchCustomTabsIntent(url, context = context)
        }
        InformationItem(title2, leadingImage2, isLastItem = false) {
            // `startActivity` throws `ActivityNotFoundException` if no installed app can view the
            // URL.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(location))
            context.startActivity(intent)
        }
        InformationItem(title3, leadingImage3, isLastItem = false) {
            val url = if (ServiceApp.isChina)
            {
                "https://cn.apphelp.example/videos/mobile_app.music"
            } else
            {
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"

            }

            // The positional flags after the title are the same strings the FAQ and
            // feature-availability items pass. Keep all three calls in step.
            onNavigateLogs(
                url,
               context.getString(R.string.how247_tutorial_videos), "true", "false", "ITTOOL_DASHBOARD"
            )
        }
        InformationItem(title4, leadingImage4, isLastItem = false) {
        val url = if(ServiceApp.isChina) getDomainSpecificFaqUrl("https://cn.apphelp.example/mobile_app_faqs.html") else GeneralUtils().getHelpLink("S247_FAQ")
           onNavigateLogs(
                url,
              context.getString(R.string.how247_faq), "true", "false","ITTOOL_DASHBOARD"
            )
        }
        // The URL comes from a string resource, so it has no region split like the items above.
        InformationItem(stringResource(R.string.how247_feature_availability), ImageVector.vectorResource(
            id = R.drawable.ic_sitemobile
        ), isLastItem = false) {
            onNavigateLogs(
                context.getString(R.string.how247_feature_availability_url),
                context.getString(R.string.how247_feature_availability),
                "true",
                "false","ITTOOL_DASHBOARD"
            )
        }

        InformationItem(stringResource(R.string.lbl_more_stack_insight), ImageVector.vectorResource(
            id = R.drawable.ic_more_options
        ), isLastItem = true) {
            onItemClick()
        }
    }
}

@Composable
fun InformationItem(
        title: String, leadingImage: ImageVector, isLastItem: Boolean,
        onClick: () -> Unit
) {
    // The ripple uses the surface color so it shows on this card's background.
    Row(modifier = Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(color = MaterialTheme.colorScheme.surface),
        onClick = {
            onClick()
        }
    ).padding(8.dp, 8.dp)) {
        Icon(
            modifier = Modifier.padding(8.dp, 0.dp),
            imageVector = leadingImage,
            contentDescription = null
        )
        Text(
            modifier = Modifier.weight(1f).padding(8.dp, 0.dp),
            text = title,
            style = MaterialTheme.typography.titleSmall
        )
        Icon(
            modifier = Modifier.padding(8.dp, 0.dp),
            imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
            contentDescription = null
        )
    }
    // The gap goes only between items. The last item adds no trailing space.
    if (!isLastItem) {
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun MoreScreenRow(
    navHostController: NavHostController,
    @DrawableRes iconResId: Int,
    @StringRes labelResId: Int,
    onItemClickId: String,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    onboardingViewModel: OnBoardingViewModel,
    showNotificationStatus: Boolean = false,
    navigationViewModel: NavigationViewModel,
    onDisabledClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    isLoading: Boolean = false,
    testTagArg: String? = "",
    titleArg: String? = null
) {

    val context = LocalContext.current
    val instanceClass = InstanceClass(context)

    // A non-null `titleArg` replaces the resource label, both for the text and for the icon's
    // content description.
    val title = titleArg ?: stringResource(id = labelResId)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (testTagArg?.isNotEmpty() == true) {
                    Modifier.siteTestTag(testTagArg)
                } else {
                    Modifier
                }
            )
            .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {

                val isNotificationOff =
                    !navigationViewModel.isNotificationEnabled().value!! && !instanceClass.zPreferenceUtils.notificationStatus

                if (onDisabledClick != null && isNotificationOff) {
                    onDisabledClick.invoke()
                } else if (onClick != null) {
                    // Taps are ignored while the spinner is showing.
                    if (isLoading.not()) {
                        onClick.invoke()
                    }
                } else {
                    if (showNotificationStatus.not() || isNotificationOff.not()) {
                        onItemClickMoreScreen(
                            navHostController,
                            onItemClickId,
                            context,
                            settingsViewModel,
                            mspDashboardViewModel
                        )
                    }
                }
            }
        )
            .padding(horizontal = 20.dp)
            .padding(
                top = 10.dp,
                bottom = 10.dp.takeIf { labelResId != R.string.s247_statusiq_service_status } ?: 4.dp
            ),
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = title,
            modifier = Modifier
                .size(24.dp)
                .alpha(if (showNotificationStatus && !navigationViewModel.isNotificationEnabled().value!! && !instanceClass.zPreferenceUtils.notificationStatus) 0.4f else 1f),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(modifier = Modifier.size(20.dp))
        Text(
            text = title,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .weight(0.7f)
                .alpha(if (showNotificationStatus && !navigationViewModel.isNotificationEnabled().value!! && !instanceClass.zPreferenceUtils.notificationStatus) 0.4f else 1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
        )

        // The spinner sits between the label and the notification shortcut.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(20.dp),
                color = MaterialTheme.colorScheme.secondary,
                strokeWidth = 2.dp
            )
        }

        // Shortcut to the app notification settings while notifications are off
        if (showNotificationStatus) {
            if (!navigationViewModel.isNotificationEnabled().value!! && !instanceClass.zPreferenceUtils.notificationStatus
            ) {
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                instanceClass.zGeneralUtils.openAppNotificationSettings(
                                    context
                                )
                                navigationViewModel.areNotificationsEnabled.value = true
                            }
                        )
                ) {

                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 16.dp)
                            .width(24.dp)
                            .height(24.dp),
                        painter = painterResource(
                            id = if (isLightTheme()) R.drawable.ic_alert_notification_off_dark else R.drawable.ic_alert_notification_off_light
                        ),
                        contentDescription = ""
                    )

                    Icon(
                        painter = painterResource(R.drawable.ic_sla_right_arrow),
                        contentDescription = "",
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
    }
}

// Bottom button row of the more-options sheet.
@Composable
private fun MoreOptionsButtonRow(
    scope: CoroutineScope, sheetState: SheetState,
    settingsModel: SettingsViewModel, activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel, mNavigationModel: NavigationViewModel,
    isDemoAccount: Boolean
) {
    // Light theme uses the theme surface and dark theme uses second_background. The sheet body
    // uses the same rule, so the row and the body always match.
    val backgroundColor = if (isLightTheme())
        MaterialTheme.colorScheme.surface else colorResource(id = R.color.second_background)
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(backgroundColor)
            .padding(horizontal = 4.dp)
            .padding(bottom = 20.dp)
    ) {
        // isDemoAccount is a plain Boolean, so the click forwards the value from the last
        // recomposition. animateContentSize comes first in the chain, so size changes animate with
        // a default tween. The padding before fillMaxWidth leaves a margin around the full-width
        // button.
        Button(onClick = {
           moreOptionsLambda35Click(
               scope, settingsModel, activity, onBoardingModel, mNavigationModel, isDemoAccount, sheetState
           )
        },
            modifier = Modifier
                .animateContentSize(animationSpec = tween())
                .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin))
                .padding(bottom = dimensionResource(id = R.dimen.horizontal_margin))
                .fillMaxWidth(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.navigation_green),
                contentColor = MaterialTheme.colorScheme.primary)
        ) {
            TextFromId(R.string.res_0x7f1200d3_1clickmon_dragmon_grantpermission_followsteps,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
            )
        }
    }
}

// Sheet body holding the multi-account list, shown only when a list is present.
@Composable
private fun MoreOptionsSheetContent(
    moreOptionsList: List<MoreOptionModel>?,
    pMonitorPrefs: ZPreferenceUtils,
    scope: CoroutineScope,
    sheetState: SheetState,
    settingsModel: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingModel: OnBoardingViewModel,
    mNavigationModel: NavigationViewModel,
    isDemoAccount: MutableState<Boolean>,
    currentAccHealthStatus: MutableState<String>,
    isBelongsToGrp: MutableState<Boolean>,
    isTabViewEligible: MutableState<Boolean>,
    paddingValues: PaddingValues,
) {
    val backgroundColor = if (isLightTheme())
        MaterialTheme.colorScheme.surface else colorResource(id = R.color.second_background)

    // Only the top and bottom insets from paddingValues are applied; horizontal insets are
    // ignored.
    Column(modifier = Modifier.fillMaxSize().background(backgroundColor)
        .padding(top = paddingValues.calculateTopPadding(),
            bottom = paddingValues.calculateBottomPadding()),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        BottomSheetDivider(
            fullWidthDivider = true
        )

        // A null list shows only the divider; an empty list still builds a LazyColumn, just with
        // no items.
        moreOptionsList?.let {
            LazyColumn(modifier = Modifier.padding(bottom = 20.dp)
                .siteTestTag("MORE_OPTIONS_MULTI_ACCOUNT_LIST")
                .lazyListLength(it.size)) {
                // The LazyListScope is passed as this, so the items are emitted into this
                // LazyColumn. The four MutableState holders go down unchanged, so the callee reads
                // and writes the same state this composable was given.
                moreOptionsLambda35ListItems(
                    it, pMonitorPrefs, scope, sheetState, settingsModel, activity, onBoardingModel, mNavigationModel,
                    isDemoAccount, currentAccHealthStatus, isBelongsToGrp, isTabViewEligible, this
                )
            }
        }
    }
}

// Card body for the account header: a tappable row that opens the dashboard, then the user's
// name, email and role.
@Composable
private fun ColumnScope.MoreOptionsCardContent(
    accountType: String?,
    userData: UserData?,
    controller: NavHostController,
    context: Context,
    model: SettingsViewModel,
    dashboardModel: MSPDashboardViewModel,
    roleKey: String,
    subtitle: String?,
    preferenceUtils: ZPreferenceUtils,
) {
    // Light theme uses the surface colour and dark theme uses second_background. The details row
    // below paints its own background colour over this one.
    Column(
        modifier = Modifier.background(if (isLightTheme()) MaterialTheme.colorScheme.surface else colorResource(R.color.second_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clickable comes before the paddings, so the touch area includes the 10dp vertical and
        // 20dp/12dp horizontal insets.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = {
                        onItemClickMoreScreen(controller, "DASHBOARD", context, model, dashboardModel)
                        if (accountType.equals("MSP_ADMIN")) {
                            // Kotlin's String?.equals returns false for a null receiver, so any
                            // account type other than "MSP_ADMIN", including null, logs the BU
                            // switch event.
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.MSP_Switch_Action)
                        } else {
                            // The dashboard-origin event below is sent after either switch event,
                            // so every tap logs two events.
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.BU_Switch_Action)
                        }
                        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.From_Customer_Account_To_Dashboard)
                    },
                )
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .padding(start = 20.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_more_accounts),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
            Spacer(modifier = Modifier.size(20.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // With a null subtitle the row stays empty, but the 2dp spacer below still
                    // adds its gap.
                    subtitle?.let {
                        Text(
                            text = it,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(2.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A null or empty account type shows no label here, although a tap still logs
                    // the BU event. Any non-empty value other than "MSP_ADMIN" is labelled as BU
                    // accounts.
                    if (!accountType.isNullOrEmpty()) {
                        val finalAccountType =
                            if (accountType == "MSP_ADMIN") {
                                stringResource(R.string.s247_msp_dashboard)
                            } else {
                                stringResource(R.string.s247_bu_accounts)
                            }
                        Text(
                            text = finalAccountType,
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Left,
                        )
                    }
                }
            }

            // This is the last child of the row, so fillMaxWidth takes only the width that is
            // left, and End arrangement pushes the arrow to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more_right_arrow),
                    contentDescription = "Right Arrow",
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }

        // background is set before padding, so the colour also fills the 20dp side insets and the
        // 8dp bottom inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null display name is skipped. The email and role lines still show if userData
                // is present.
                userData?.displayName?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .siteTestTag("MORE_OPTIONS_USER_DATA_USERNAME"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Zero-size spacers add no gap, so the name, email and role lines sit directly on
                // top of each other.
                Spacer(
                    modifier = Modifier.size(0.dp),
                )
                // A null userData hides the email and role together. The header row above still
                // renders.
                userData?.let {
                    Text(
                        text = it.email,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_MAILDID"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Spacer(
                    modifier = Modifier.size(0.dp),
                )
                userData?.let {
                    // The role is looked up with roleKey and the user's zuid on every
                    // recomposition of this block.
                    val role = userRole(roleKey, preferenceUtils, it.zuid)
                    Text(
                        text = role,
                        modifier = Modifier.siteTestTag("MORE_OPTIONS_USER_DATA_ROLE"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Renders the More screen card with an edit-navigation row, a test-alert row for permitted users,
 * a debug-notification row, and the dialogs that the debug-notification test drives.
 */
@Composable
fun MoreOptionsComposable(
    modifier: Modifier = Modifier,
    utils: ZPreferenceUtils,
    controller: NavHostController,
    onBoardingViewModel: OnBoardingViewModel,
    settingsViewModel: SettingsViewModel,
    mspDashboardViewModel: MSPDashboardViewModel,
    navigationViewModel: NavigationViewModel
) {
    val context = LocalContext.current

    // The light/dark colour choice is repeated on the Column below so the card body matches the
    // surrounding surface.
    Surface(
        modifier = modifier
            .fillMaxSize(),
        color = if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }
    ) {
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(20.dp)
        ) {

            Column(
                modifier = Modifier
                    .background(
                        if (isLightTheme()) {
                            MaterialTheme.colorScheme.surface
                        } else {
                            MaterialTheme.colorScheme.background
                        }
                    )
                    .padding(top = 10.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MoreScreenRow(
                    controller = controller,
                    icon = R.drawable.ic_bottom_nav_settings,
                    titlePlaceholder = R.string.s247_edit_navigation,
                    route = "bottom_nav_settings",
                    settingsViewModel = settingsViewModel,
                    mspDashboardViewModel = mspDashboardViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    isSearchable = false,
                    navigationViewModel = navigationViewModel,
                    testTag = "MORE_OPTIONS_EDIT_NAVIGATION_ROW"
                )

                MoreScreenSpacer()

                // The test-alert row appears only for MSP users, BU users, custom-role users, or
                // role ids "1", "2" and "3". Any other role id, including an empty one, hides both
                // the row and its spacer.
                if (utils.isMSPUser() || utils.isBuUser() || utils.getRoleId() == "1" || utils.getRoleId() == "2" || utils.getRoleId() == "3" || utils.isCustomRoleUser()) {
                    MoreScreenRow(
                        controller = controller,
                        icon = R.drawable.ic_test_trigger,
                        titlePlaceholder = R.string.s247_test_alert_title,
                        route = "Trigger Test Alert",
                        settingsViewModel = settingsViewModel,
                        mspDashboardViewModel = mspDashboardViewModel,
                        onBoardingViewModel = onBoardingViewModel,
                        isSearchable = true,
                        navigationViewModel = navigationViewModel
                    )

                    MoreScreenSpacer()
                }
                // The dialog and pending flags use rememberSaveable so an open dialog stays open
                // after a configuration change.
                var turnOnNotificationsDialog by rememberSaveable { mutableStateOf(false) }
                var isIssueDetectedDialog by rememberSaveable {
                    mutableStateOf(false)
                }
                var isIssueResolvedDialog by rememberSaveable { mutableStateOf(false) }
                var demoActionDeniedDialog by rememberSaveable { mutableStateOf(false) }
                var isNotificationPending by rememberSaveable { mutableStateOf(false) }
                val observeTestState by NotificationDebugLogger.testState.collectAsState()
                // The debug row shows its loading state only while the logger reports TESTING.
                val observeIsTestInProgress = observeTestState == NotificationDebugLogger.TestState.TESTING
                // The scope is remembered so every recomposition reuses one scope. SupervisorJob
                // keeps one failed child from cancelling the others, and Main lets results update
                // Compose state.
                val scope = remember {
                    CoroutineScope(SupervisorJob() + Dispatchers.Main)
                }
                // This value is read during composition so it can key the effect below.
                val notificationTestStateState = navigationViewModel.isNotificationEnabled()
                val currentNotificationStateValue: Boolean = notificationTestStateState.value
                val currentTestState = observeTestState

                // Keyed on the test state, so the effect restarts on every state change and sets
                // the detected or resolved dialog flags for the new state.
                LaunchedEffect(currentTestState) {
                    observeNotificationTestState(
                        observeTestState,
                        setIssueDetectedDialog = { isIssueDetectedDialog = it },
                        setIssueResolvedDialog = { isIssueResolvedDialog = it }
                    )
                }
                // Reruns whenever notification permission changes or the pending flag flips, such
                // as after the user returns from settings. The check can clear the pending flag
                // through the setter.
                LaunchedEffect(currentNotificationStateValue, isNotificationPending) {
                    checkNotificationPermission(currentNotificationStateValue, context, setPendingState = { isNotificationPending = it })
                }
                // Passed to the row so it opens the turn-on-notifications dialog instead of
                // starting the test.
                val onNotificationsDisabled = {
                    turnOnNotificationsDialog = true
                }
                // The route is empty for this row, so this override supplies the click behaviour.
                // The callback lets the test raise the demo-action-denied dialog.
                val onDebugNotificationClicked = {
                    startNotificationTest(utils, context, scope ) {demoActionDeniedDialog = it }
                }
                MoreScreenRow(
                    controller = controller,
                    icon = R.drawable.ic_settings_debug_notification,
                    titlePlaceholder = R.string.s247_debug_notification,
                    route = "",
                    settingsViewModel = settingsViewModel,
                    mspDashboardViewModel = mspDashboardViewModel,
                    onBoardingViewModel = onBoardingViewModel,
                    isSearchable = false,
                    navigationViewModel = navigationViewModel,
                    onNotificationsDisabled = onNotificationsDisabled,
                    onClickOverride = onDebugNotificationClicked,
                    isLoading = observeIsTestInProgress
                )
                MoreScreenSpacer()
                // This dialog is always composed and is shown or hidden only through isVisible.
                DemoActionDeniedDialog(
                    isVisible = demoActionDeniedDialog,
                    onDismiss = { demoActionDeniedDialog = false }
                )

                // Cancel and the cross icon send the same analytics event and both close the
                // dialog. Confirm may also set the pending flag, which re-keys the permission
                // check above.
                if (turnOnNotificationsDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification_turn_on_notifications),
                        messageString = stringResource(R.string.s247_debug_notification_notification_disabled_description),
                        confirmButtonText = stringResource(R.string.s247_admin_settings),
                        dismissButtonText = stringResource(R.string.s247_common_cancel),
                        onDismissClick = { AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked); turnOnNotificationsDialog = false },
                        onConfirmClick = { onTurnOnNotificationsConfirm(context, navigationViewModel, setNotificationDialog = { turnOnNotificationsDialog = it }, setPendingState = { isNotificationPending = it }) },
                        dismissButtonCrossIcon = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Notification_off_Cancel_clicked)
                            turnOnNotificationsDialog = false
                        }
                    )
                }
                // Dismissing this dialog in either way clears the NotificationDebugLogger, so the
                // gathered log is discarded unless the user confirms sending it.
                if (isIssueDetectedDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification_issue_detected),
                        messageString = stringResource(R.string.s247_debug_notification_issue_detected_description),
                        confirmButtonText = stringResource(R.string.s247_debug_notification_send), dismissButtonText = stringResource(
                            R.string.s247_common_cancel),
                        onDismissClick = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                            isIssueDetectedDialog = false
                            NotificationDebugLogger.clear()
                        },
                        onConfirmClick = { onIssueDetectedConfirm(context, setIssueDetected = { isIssueDetectedDialog = it }) },
                        dismissButtonCrossIcon = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_issue_cancel_clicked)
                            isIssueDetectedDialog = false
                            NotificationDebugLogger.clear()
                        }
                    )
                }

                // Confirm receives the nav controller, so this dialog can leave the screen, unlike
                // the other two dialogs.
                if (isIssueResolvedDialog) {
                    AlertDialogComposable(
                        title = stringResource(R.string.s247_debug_notification),
                        messageString = stringResource(R.string.s247_debug_notification_issue_resolved_decription),
                        confirmButtonText = stringResource(R.string.s247_trigger_header),
                        dismissButtonText = stringResource(R.string.s247_common_cancel),
                        onDismissClick = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                            isIssueResolvedDialog = false
                        },
                        onConfirmClick = { onIssueResolvedConfirm(controller, setIssueResolved = { isIssueResolvedDialog = it }) },
                        dismissButtonCrossIcon = {
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Solved_cancel_clicked)
                            isIssueResolvedDialog = false
                        }
                    )
                }
            }
        }
    }
}
