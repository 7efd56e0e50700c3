/*
 * Lets the user choose which Apptics tracking the app performs: usage statistics, crash reports,
 * and whether that tracking includes PII. The NavHostController overload wraps the PaddingValues
 * overload in a Scaffold whose toolbar arrow and system back both call backTrackToHome. The
 * content overload reads the stored AppticsTrackingState, decodes it into three flags and seeds
 * remembered Compose state from them. Each switch or checkbox change updates that state and the
 * matching flag, then calls setTracking, which encodes the three flags back into one
 * AppticsTrackingState and stores it through AppticsSettings.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState

/**
 * Not Compose state: writing it does not trigger recomposition, and it is written only while
 * AnalyticsScreen composes. It persists at file level between visits to the screen.
 */
private var includeEmail = true

/**
 * Screen entry point: a Scaffold whose top bar has an empty title and uses secondaryContainer, the
 * same colour as the content page, so bar and page read as one surface. The bar's WindowInsets
 * come from zGeneralUtils instead of the Scaffold defaults. The content is the PaddingValues
 * overload, and both the navigation arrow and the system back gesture end in backTrackToHome,
 * which pops the top back-stack entry.
 */
@ExperimentalMaterial3Api
@Composable
fun AnalyticsScreen(navController: NavHostController) {
    val context = ApplicationClass.getInstance().applicationContext
    // A new InstanceClass is built on every composition; only its zGeneralUtils is used.
    val instanceClass = InstanceClass(context)
    // Only the left, right and top of these insets reach the top bar. Left and right are resolved
    // against the current layout direction, so the start and end sides swap in right-to-left
    // locales.
    val edgeToEdgeInsets = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()
    val layoutDirection = LocalLayoutDirection.current
    Scaffold(
        topBar = {
            TopAppBar(modifier = Modifier.fillMaxWidth(), colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer),
                title = { Text(text = "") },
                windowInsets = WindowInsets(left = edgeToEdgeInsets.calculateLeftPadding(layoutDirection), right = edgeToEdgeInsets.calculateRightPadding(layoutDirection), top = edgeToEdgeInsets.calculateTopPadding()),
                navigationIcon = {
                    IconButton(onClick = {
                        backTrackToHome(navController)
                    }) {
                        Icon(painterResource(id = R.drawable.arrow_icon),
                            "back button"
                        )
                    }
                }
            )
        }, content = {
            AnalyticsScreen(it)
            BackHandler {
                // BackHandler sends the system back gesture through the same pop as the toolbar
                // arrow.
                backTrackToHome(navController)
            }
        },
    )
}
/**
 * Renders the usage and crash switches and, while either is on, the PII checkbox card. The stored
 * status is decoded on each composition into plain local flags. The remembered states drive the
 * UI. Every handler writes both its remembered state and its local flag before calling setTracking
 * with all three choices, so each write replaces the whole stored status. For example, starting
 * from ONLY_USAGE_TRACKING_WITHOUT_PII, turning crash on calls setTracking(true, true, false) and
 * stores USAGE_AND_CRASH_TRACKING_WITHOUT_PII.
 */
@ExperimentalMaterial3Api
@Composable
fun AnalyticsScreen(paddingValues: PaddingValues) {
    val context = ApplicationClass.getInstance().applicationContext
    val instanceClass = InstanceClass(context)
    // Read on every composition. Because setTracking writes this same status, a recomposition
    // after a toggle decodes the value just stored.
    val currentTrackingState = AppticsSettings.getTrackingStatus()
    // Plain locals, not Compose state. They seed the remembered states below and are captured by
    // the change handlers, which update them so that a later setTracking call in the same
    // composition carries the other two choices forward.
    var usageTracking = false
    var crashTracking = false
    var trackingPII = false
    // Derive the initial switch states from the current Apptics tracking status
    when(currentTrackingState) {
        // NO_TRACKING leaves all three flags false, so both switches start off and the PII card
        // stays hidden.
        AppticsTrackingState.NO_TRACKING -> {
            includeEmail = false
        }
        // Each non-empty state sets the usage flag, the crash flag, or both, as its name says. It
        // sets trackingPII only for the WITH_PII variants and sets includeEmail to true. This
        // decoding is the inverse of setTracking: ONLY_CRASH_TRACKING_WITH_PII becomes (false,
        // true, true), which setTracking encodes back to the same state.
        AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII -> {
            usageTracking = true
            crashTracking = true;
            includeEmail = true
        }
        // UNKNOWN decodes like NO_TRACKING, but setTracking never produces it. From here, turning
        // usage on stores setTracking(true, false, false), which is
        // ONLY_USAGE_TRACKING_WITHOUT_PII.
        AppticsTrackingState.UNKNOWN -> {
            includeEmail = false
        }
        AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII -> {
            trackingPII = true
            usageTracking = true
            includeEmail = true
        }
        AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII -> {
            usageTracking = true
            includeEmail = true
        }
        AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII -> {
            trackingPII = true
            crashTracking = true
            includeEmail = true
        }
        AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII -> {
            crashTracking = true
            includeEmail = true
        }
        AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII -> {
            trackingPII = true
            usageTracking = true
            crashTracking = true;
            includeEmail = true
        }
    }
    // remember has no key, so these states take the decoded flags only on first composition. Later
    // recompositions keep the values the user toggled, even though the locals above are derived
    // again each time.
    var statsTracking by remember { mutableStateOf(usageTracking) }
    var crashStatsTracking by remember { mutableStateOf(crashTracking) }
    var onlyStatsTrackingPII by remember { mutableStateOf(trackingPII) }
    // The page background matches the top bar. Edge-to-edge insets apply first, then 20dp side
    // margins. verticalScroll comes after the padding, so the cards scroll inside the padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.secondaryContainer)
            .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth(paddingValues))
            .padding(start = 20.dp, end = 20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        // Each card has a 1dp border that is 10% black in the light theme and transparent
        // otherwise. Its inner column uses surface in the light theme and background otherwise, so
        // the card stands out against the secondaryContainer page.
        Card(
            modifier = Modifier
                .padding(top = 10.dp, bottom=6.dp),
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(width = 1.dp, color = if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.10f) else Color.Transparent)
            ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background )
                    .padding(top = 4.dp, start = 20.dp, end = 10.dp, bottom = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title takes weight 4, so the switch keeps its natural width at the end of
                // the row.
                Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.apptics_settings_stats_title),
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier
                            .weight(4f)
                            .siteTestTag("MORE_OPTIONS_ANALYTICS_STATS_TITLE")

                    )
                    // The thumb is navigation_green when checked and switch_color when unchecked.
                    // The track colour is the same in both states (grey_line_color in the light
                    // theme, black otherwise), so only the thumb shows the state.
                    val colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.navigation_green),
                        checkedTrackColor = if (isLightTheme()) colorResource(R.color.grey_line_color) else Color.Black,
                        uncheckedThumbColor = colorResource(R.color.switch_color),
                        uncheckedTrackColor = if (isLightTheme()) colorResource(R.color.grey_line_color) else Color.Black,
                    )
                    // Updating statsTracking redraws the switch and can show or hide the PII card.
                    // Updating the local usageTracking lets the other handlers pass the new value.
                    // With crash on and PII off, switching usage off stores
                    // ONLY_CRASH_TRACKING_WITHOUT_PII.
                    Switch(
                        checked = statsTracking,
                        onCheckedChange = {
                            statsTracking = it
                            usageTracking = it
                            setTracking(it, crashTracking, trackingPII)
                        },
                        modifier = Modifier.scale(0.8f),
                        colors = colors,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.apptics_settings_stats_desc),
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        lineHeight = 22.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier
                            .padding(top = 4.dp, end = 10.dp)
                    )
                }
            }
        }
        Card(
            modifier = Modifier
                .padding(top = 10.dp, bottom=6.dp),
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(width = 1.dp, color = if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.10f) else Color.Transparent)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background )
                    .padding(top = 4.dp, start = 20.dp, end = 10.dp, bottom = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.apptics_settings_crash_title),
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier
                            .weight(4f)
                            .siteTestTag("MORE_OPTIONS_ANALYTICS_CRASH_TITLE")
                    )
                    val colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.navigation_green),
                        checkedTrackColor = if (isLightTheme()) colorResource(R.color.grey_line_color) else Color.Black,
                        uncheckedThumbColor = colorResource(R.color.switch_color),
                        uncheckedTrackColor = if (isLightTheme()) colorResource(R.color.grey_line_color) else Color.Black,
                    )
                    // Works like the usage switch. If usage is also off, turning crash off stores
                    // NO_TRACKING whatever the PII flag is, and the PII card then disappears
                    // because both remembered switch states are false.
                    Switch(
                        checked = crashStatsTracking,
                        onCheckedChange = {
                            crashStatsTracking = it
                            crashTracking = it
                            setTracking(usageTracking, it, trackingPII)
                        },
                        modifier = Modifier.scale(0.8f),
                        colors = colors,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.apptics_settings_crash_desc),
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        lineHeight = 22.sp,
                        color = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier
                            .padding(top = 4.dp, end = 10.dp)
                    )
                }
            }
        }
        // The email card is shown only while the usage or crash switch is on; NO_TRACKING and
        // UNKNOWN hide it.
        if (statsTracking || crashStatsTracking) {
            Card(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 6.dp),
                shape = RoundedCornerShape(5.dp),
                border = BorderStroke(
                    width = 1.dp,
                    color = if (isLightTheme()) colorResource(R.color.black).copy(alpha = 0.10f) else Color.Transparent
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background)
                        .padding(top = 8.dp, start = 8.dp, end = 10.dp, bottom = 18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checkbox and its title share the row by weight, 0.5 to 3. Checking
                        // it stores the WITH_PII variant of whichever tracking is on: with usage
                        // and crash both on, this gives USAGE_AND_CRASH_TRACKING_WITH_PII.
                        Checkbox(
                            checked = onlyStatsTrackingPII,
                            onCheckedChange = {
                                onlyStatsTrackingPII = it
                                trackingPII = it
                                setTracking(usageTracking, crashTracking, it)
                            },
                            modifier = Modifier.weight(0.5f),
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(R.color.navigation_green),
                                uncheckedColor = Color.Gray,
                                checkmarkColor = Color.White
                            )
                        )
                        Text(
                            text = stringResource(id = R.string.apptics_settings_email_title),
                            textAlign = TextAlign.Start,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            color = MaterialTheme.colorScheme.onPrimary,
                            modifier = Modifier
                                .weight(3f)
                                .padding(start = 0.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.apptics_settings_email_desc),
                            textAlign = TextAlign.Start,
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            color = MaterialTheme.colorScheme.onPrimary,
                            modifier = Modifier
                                .padding(top = 4.dp, start = 12.dp, end = 10.dp)
                        )
                    }
                }
            }
        }
    }
}
/**
 * Encodes the three choices as one AppticsTrackingState and stores it. The three-way if covers
 * both-on, usage-only and crash-only, each split by trackingPII. The else catches both-off and
 * ignores trackingPII. So (true, false, true) becomes ONLY_USAGE_TRACKING_WITH_PII, and (false,
 * false, true) becomes NO_TRACKING. UNKNOWN is never produced. The status is written on every
 * call, even when it equals the stored one.
 */
fun setTracking(
    statsTracking: Boolean,
    crashTracking: Boolean,
    trackingPII: Boolean
) {
    val trackingState: AppticsTrackingState

    if (statsTracking && crashTracking) {
        trackingState =  if (trackingPII) AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII else AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
    } else if (statsTracking && !crashTracking) {
        trackingState = if (trackingPII) AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII else AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
    } else if (!statsTracking && crashTracking) {
        trackingState = if (trackingPII) AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII else AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
    } else {
        trackingState = AppticsTrackingState.NO_TRACKING
    }
    AppticsSettings.setTrackingStatus(trackingState)
}

/**
 * Pops the top back-stack entry, returning to whichever destination opened this one.
 * popBackStack's Boolean result is dropped, so an empty stack has no visible effect here.
 */
fun backTrackToHome(navController: NavController){
    navController.popBackStack()
}

/**
 * A toolbar title kept as a composable value so it can be passed as a slot. It shows the analytics
 * settings string in extra-bold onPrimary and carries the MORE_OPTIONS_ANALYTICS_TOOLBAR_TITLE tag
 * through siteTestTag.
 */
val moreOptionsAnalyticsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.s247_settings_analytics),
        modifier = Modifier.siteTestTag("MORE_OPTIONS_ANALYTICS_TOOLBAR_TITLE"),
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.ExtraBold
    )
}

/**
 * A left-arrow icon tinted onPrimary. It reuses the analytics settings string as its content
 * description, so accessibility services announce the screen's name rather than a direction.
 */
val settingsAnalyticsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_settings_left_arrow),
        tint = MaterialTheme.colorScheme.onPrimary,
        contentDescription = stringResource(id = R.string.s247_settings_analytics)
    )
}
