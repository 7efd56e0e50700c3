/*
 * Builds Compose pieces for a "more" options screen and its panels: list rows, tappable cards, a
 * grid of product tiles, a pause-monitoring header and a subscribe row, plus helpers that find the
 * Activity behind a Context, rewrite titles and pick theme-specific drawables. MoreScreenRow is
 * the central piece: each tap is sent to a disabled-state handler, a caller callback or
 * onItemClickMoreScreen, depending on the notification flag held in NavigationViewModel and the
 * status stored in preferences. How247InsideWorks resolves theme variants through
 * getDrawableFromTheme before handing ids to CardItem. Most functions are stateless and get all
 * behaviour through lambdas the caller supplies.
 */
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
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.GeneralUtils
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
 * Draws a fixed 150x100 dp black box with a white label pinned bottom-start. The caller's modifier
 * comes before background and size, so any padding it adds sits outside the black area.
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

/**
 * Draws a 56 dp tappable list row with an image, a one-line bold title and an optional arrow. The
 * caller's modifier is chained into both the outer Box and the inner Row, so its effects apply at
 * both levels. When isLast is true all four corners are rounded by 12 dp; otherwise only the top
 * corners are, so rows stacked above the last one have square bottoms.
 */
@Composable
fun ReadingListCard(
    modifier: Modifier = Modifier,
    startDrawableRes: Int,
    title: String,
    shouldAddStartPadding: Boolean,
    isLast: Boolean,
    onItemClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(start = if (shouldAddStartPadding) 16.dp else 0.dp)
            .padding(end = 16.dp)
            .then(modifier),
    ) {
        // clickable comes before background and padding, so the whole 56 dp row, including its 8
        // dp side insets, takes taps.
        Row(
            modifier = Modifier
                .then(modifier)
                .height(56.dp)
                .clickable { onItemClick() }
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
            // No content description, so screen readers skip the image and read only the title.
            Image(
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp),
                painter = painterResource(id = startDrawableRes),
                contentDescription = null
            )
            // Weight 1f gives the title whatever width is left after the 40 dp image and the
            // optional arrow; longer titles are cut with an ellipsis on one line.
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
            // The same flag that adds the 16 dp start inset also decides whether the trailing
            // arrow is shown.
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
 * Lays out a text column and a button side by side; the text takes all width the button leaves,
 * and the button uses onPrimary as its container colour with onPrimaryContainer content.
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

/**
 * Previews the subscribe row at a 240 dp width with an empty action.
 */
@Preview(widthDp = 240)
@Composable
private fun SubscribePreview() {
    MaterialTheme {
        SubscribeRow(onAction = {})
    }
}

/**
 * Walks the ContextWrapper chain recursively until it reaches an Activity. For example, a theme
 * wrapper around an Activity returns that Activity after one step. It returns null when the chain
 * ends in a Context that is neither an Activity nor a wrapper.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Returns a Modifier whose click finishes the current Activity. It uses a direct cast rather than
 * findActivity, so when LocalContext is a wrapper the Activity is null and the click does nothing.
 */
@Composable
fun homeJourneyAppBarTitle(title: String): Modifier {
    val context = LocalContext.current
    val activity = (context as? Activity)

    return Modifier
        .clickable {
            activity?.finish()
        }
}

/**
 * Trims the title, then replaces each whole-word, case-insensitive match with a newline plus
 * "Search by". For example, "Enter System ID" becomes "Enter \nSearch by". In "system idno" the
 * shorter "system id" matches first, fails the trailing word boundary before "n", and the regex
 * backtracks to match the full "system idno". Text like "mysysid" is left alone because the word
 * boundary before "sysid" fails.
 */
fun transformTitle(title: String): String {
    // Define a regex pattern to match various identifier variations
    val regexPattern = Regex("(?i)\\b(system id|system idno|sysid|system name)\\b", RegexOption.IGNORE_CASE)

    // Replace matching identifiers with the desired replacement string
    return regexPattern.replace(title.trim(), "\nSearch by")
}

/**
 * Shows a title, a description and a button inside a column that takes 70% of the width, padded 32
 * dp horizontally and 16 dp vertically. The button reads "manage" when pause monitoring is active
 * and "setup" otherwise, and either way it calls onPauseMonitoringClick.
 */
@Composable
fun HeaderView(isPauseMoniteringActive: Boolean, onPauseMonitoringClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Box(
            modifier = Modifier.padding(32.dp, 16.dp).fillMaxWidth()
        ) {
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
                    Text(if (isPauseMoniteringActive) stringResource(id = R.string.manage) else stringResource(id = R.string.setup))
                }
            }
        }
    }
}

/**
 * Lays out three rows, each holding two equal-weight cards separated by a 16 dp spacer, under a
 * section title. Cards that report a tap pass a fixed key string to onItemClick, and the caller
 * decides what each key opens.
 */
@Composable
fun How247InsideWorks(onItemClick: (String) -> Unit) {
    Column {
        Text(
            text = stringResource(id = R.string.how247_inside_workds),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.surface,
            modifier = Modifier.padding(16.dp, 8.dp)
        )
        // Each card has weight 1f, so the pair always splits the row width evenly whatever its
        // content.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp)) {
            Card(
                modifier = Modifier.weight(1f),
            ) {
                // The second argument is the theme-resolved id returned by getDrawableFromTheme,
                // which CardItem passes to stringResource.
                CardItem(R.drawable.ic_360_basic, getDrawableFromTheme(R.drawable.ic_360_basic)){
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
 * Makes the whole padded column tappable and centres an icon painted from drawable above a text
 * looked up with stringResource(title).
 */
@Composable
fun CardItem(drawable: Int, title: Int,onLayoutClick:()-> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp).clickable { onLayoutClick() }, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(painter = painterResource(drawable), contentDescription = null)
        Text(text = stringResource(id = title), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Maps a base drawable id to its dark or light variant, using the system dark-theme setting rather
 * than any in-app theme choice. For example, in dark mode ic_statusiq becomes ic_statusiq_dark.
 * Ids outside the six known ones fall back to the plain ic_360_basic in both branches.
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

/**
 * Renders a tappable row of leading icon, title and trailing chevron, with a ripple tinted in the
 * surface colour. After every item except the last it emits an 8 dp spacer at the caller's layout
 * level, so gaps appear only between items.
 */
@Composable
fun InformationItem(
        title: String, leadingImage: ImageVector, isLastItem: Boolean,
        onClick: () -> Unit
) {
    // The remembered interaction source survives recomposition, so a ripple in progress is not
    // reset when the row redraws.
    Row(modifier = Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(color = MaterialTheme.colorScheme.surface),
        onClick = {
            onClick()
        }
    ).padding(8.dp, 8.dp)) {
        // The leading icon has no content description; only the title is announced.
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
    // For isLastItem true nothing follows the row.
    if (!isLastItem) {
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Renders one settings row: icon, label, optional spinner and, when notifications are being
 * tracked and are off, a shortcut to the system notification settings. Notifications count as off
 * only when both the view-model flag and the stored preference notificationStatus are false.
 */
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

    // InstanceClass is built from the current context each time this runs; its preference utility
    // and general utility are read below.
    val context = LocalContext.current
    val instanceClass = InstanceClass(context)

    // A non-null titleArg replaces the string resource and serves as both the visible text and the
    // icon's content description.
    val title = titleArg ?: stringResource(id = labelResId)

    // The test tag is added only for a non-empty string, so null and "" leave the modifier
    // unchanged. Bottom padding is 4 dp for the status-service label and 10 dp for every other
    // row. The click has no indication, so taps show no ripple.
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
                    !navigationViewModel.isNotificationEnabled.value!! && !instanceClass.zPreferenceUtils.notificationStatus

                if (onDisabledClick != null && isNotificationOff) {
                    // The disabled handler wins over everything else, but only when it is supplied
                    // and notifications are off.
                    onDisabledClick.invoke()
                } else if (onClick != null) {
                    // A tap while isLoading is true does nothing, so the callback cannot run again
                    // while the spinner is showing.
                    if (isLoading.not()) {
                        onClick.invoke()
                    }
                } else {
                    // With no callbacks, the row navigates unless it tracks notification status
                    // and notifications are off. For example, showNotificationStatus true with the
                    // flag false and the preference false makes the tap do nothing; if either
                    // value becomes true, the tap navigates.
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
        // Alpha drops to 0.4 under the same condition as the click's "notifications off" check, so
        // the icon and label look dimmed exactly when navigation is blocked.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = title,
            modifier = Modifier
                .size(24.dp)
                .alpha(if (showNotificationStatus && !navigationViewModel.isNotificationEnabled.value!! && !instanceClass.zPreferenceUtils.notificationStatus) 0.4f else 1f),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        // Fixed 20 dp gap between icon and label.
        Spacer(modifier = Modifier.size(20.dp))
        // Weight 0.7f lets the label take the free width while leaving room for the spinner or the
        // shortcut at the end.
        Text(
            text = title,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .weight(0.7f)
                .alpha(if (showNotificationStatus && !navigationViewModel.isNotificationEnabled.value!! && !instanceClass.zPreferenceUtils.notificationStatus) 0.4f else 1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
        )

        // The spinner is shown only while isLoading is true and is centred vertically at 20 dp.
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
            // Same two-part check as the click handler: the shortcut appears only when the
            // view-model flag and the stored preference are both false.
            if (!navigationViewModel.isNotificationEnabled.value!! && !instanceClass.zPreferenceUtils.notificationStatus
            ) {
                // This inner clickable takes taps on the shortcut itself, so they open the
                // settings instead of running the outer row's click. After opening the settings it
                // sets areNotificationsEnabled to true at once, without waiting for the user to
                // come back.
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

                    // A light theme uses the _dark notification-off drawable, and any other theme
                    // uses the _light one.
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

                    // The arrow shares the onPrimary tint with the label so the shortcut matches
                    // the row's text.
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
