/*
 * Draws a floating bottom navigation bar with two parts: a capsule of tab items that navigates
 * through a NavHostController, and a separate round button that can show a pending-count badge. It
 * also provides a snackbar host that keeps clear of that bar. FloatingBottomBar lays out both
 * capsules and passes the items to BottomNavigationBarContent. That function works out each tab's
 * selected state from the current back stack destination and renders one BottomNavigationBarItem
 * per tab. The snackbar host reads LocalBottomBarPadding and LocalBottomBarScrollBehavior, which
 * an enclosing screen must provide; otherwise they fall back to 0.dp and null, and the host gets
 * no lift and no shift.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.theme.anomalyRed
import com.adventnet.webmon.android.ui.theme.bottomNavSelectedDark
import com.adventnet.webmon.android.ui.theme.bottomNavSelectedLight
import com.adventnet.webmon.android.ui.theme.monitorFilterGreen
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Snackbar host that sits above the floating bar and slides down with it as the bar is scrolled
 * out of view.
 */
@Composable
fun BottomBarAwareSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    val scrollBehavior = LocalBottomBarScrollBehavior.current
    // The system bar inset is subtracted so that only the part of the bar padding above that inset
    // is applied. For example, a bar padding of 110dp with a 24dp inset gives 86dp, and a negative
    // result is clamped to 0dp.
    val systemBottomPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
    val bottomPadding =
        (LocalBottomBarPadding.current - systemBottomPadding).coerceAtLeast(
            0.dp
        )
    val density = LocalDensity.current
    // Converted to pixels because the offset lambda below works in pixels, not Dp.
    val bottomPaddingPx = with(density) { bottomPadding.toPx() }

    SnackbarHost(
        hostState = hostState,
        modifier = modifier
            .offset {
                // Shifts the host down by the bar's hidden offset, capped at bottomPaddingPx, so
                // it never drops lower than it would sit with no padding. At density 2, 86dp is
                // 172px, so a hidden offset of 300px yields 172px and a hidden offset of 50px
                // yields 50px. With no scroll behavior provided, the shift is 0.
                IntOffset(
                    x = 0,
                    y = min(scrollBehavior?.hiddenOffsetPx ?: 0f, bottomPaddingPx).roundToInt()
                )
            }
            .padding(bottom = bottomPadding)
    )
}

/**
 * Lays out a Row with the tab capsule taking all remaining width and a fixed square button on the
 * right. The two are separated by the same 16dp used for the outer horizontal margin.
 */
@Composable
fun FloatingBottomBar(
    bottomNavigationItems: List<BottomNavigationItems>,
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    context: Context,
    backdrop: Backdrop,
    isTabNavVisible: Boolean,
    zPendingCount: Int = 0,
    onZiaClick: () -> Unit
) {
    val isLightTheme = isLightTheme()
    // Translucent fill colour for the glass modifier, chosen by theme. Both variants use alpha
    // 0.78.
    val glassFallback = if (isLightTheme) Color(0xFFEEEEEE).copy(
        alpha = 0.78f
    ) else Color(0xFF2C2C2E).copy(alpha = 0.78f)
    // Thin outline drawn around both capsules so they stand out from the content behind them,
    // darker in light theme and lighter in dark theme.
    val glassStroke = if (isLightTheme) Color.Black.copy(alpha = 0.08f) else Color.White.copy(alpha = 0.14f)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = BottomBarHorizontalMargin, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(BottomBarHorizontalMargin),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted Box keeps its slot even when the capsule animates out, so the button stays
        // at the right edge instead of sliding left.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Both slide offsets use the capsule's own full height, so it moves completely below
            // its slot. The slide uses a non-bouncing spring, and the fade-out (160ms) is shorter
            // than the fade-in (220ms).
            androidx.compose.animation.AnimatedVisibility(
                visible = isTabNavVisible,
                enter = slideInVertically(
                    initialOffsetY = { it },
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = 400f
                    )
                ) + fadeIn(animationSpec = tween(220)),
                exit = slideOutVertically(
                    targetOffsetY = { it },
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = 400f
                    )
                ) + fadeOut(animationSpec = tween(160))
            ) {
                // Modifier order matters here. The shadow comes before the clip, with clip =
                // false, so it can spread outside the circle. The glass fill and border are then
                // clipped to the circle, and the padding last insets the content by 4dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(BAR_CAPSULE_HEIGHT)
                        .shadow(elevation = 10.dp, shape = CircleShape, clip = false)
                        .clip(CircleShape)
                        .glass(
                            backdrop = backdrop,
                            color = glassFallback,
                            offsetY = BAR_GLASS_SAMPLE_SHIFT
                        )
                        .border(1.dp, glassStroke, CircleShape)
                        .padding(BAR_CAPSULE_PADDING),
                    contentAlignment = Alignment.Center
                ) {
                    BottomNavigationBarContent(
                        items = bottomNavigationItems,
                        navController = navController,
                        settingsModel = settingsViewModel,
                        context = context,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }

        // Sized to BAR_CAPSULE_HEIGHT on both axes, so the button is a circle exactly as tall as
        // the tab capsule.
        Box(
            modifier = Modifier.size(BAR_CAPSULE_HEIGHT)
        ) {
            // Uses the same shadow, clip, glass, border and padding chain as the tab capsule, so
            // both parts look alike.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .shadow(elevation = 10.dp, shape = CircleShape, clip = false)
                    .clip(CircleShape)
                    .glass(
                        backdrop = backdrop,
                        color = glassFallback,
                        offsetY = BAR_GLASS_SAMPLE_SHIFT
                    )
                    .border(1.dp, glassStroke, CircleShape)
                    .padding(BAR_CAPSULE_PADDING),
                contentAlignment = Alignment.Center
            ) {
                ZiaFloatingButton(onClick = onZiaClick)
            }
            // The badge appears only for counts above zero. It is nudged 4dp up and right so it
            // overlaps the button's top-end corner.
            if (zPendingCount > 0) {
                ZiaPendingBadge(
                    count = zPendingCount,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 4.dp, y = (-4).dp)
                )
            }
        }
    }
}

/**
 * A single tab whose background, tint, icon and label weight all follow one animated selection
 * fraction.
 */
@Composable
private fun BottomNavigationBarItem(
    item: BottomNavigationItems,
    selected: Boolean,
    context: Context,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = MaterialTheme.colorScheme
    val selectedTabBackground = if (isLightTheme()) bottomNavSelectedLight else bottomNavSelectedDark

    // Runs from 0 to 1 over 200ms when the tab is selected, and back when it is deselected. Every
    // visual below is derived from this value rather than from selected directly.
    val animatedSelection by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutSlowInEasing
        ),
        label = "bottomNavSelection"
    )
    // Fades the highlight in by scaling its own alpha. For example, a colour with alpha 0.4 at the
    // halfway point of the animation is drawn at alpha 0.2.
    val selectedBackground = selectedTabBackground.copy(
        alpha = selectedTabBackground.alpha * animatedSelection
    )
    // Moves the tint from onPrimary to monitorFilterGreen. The label text shares this colour.
    val iconTintColor = lerp(
        start = colors.onPrimary,
        stop = monitorFilterGreen,
        fraction = animatedSelection
    )
    // Resource ids are resolved once per item and context instead of on every frame of the
    // selection animation.
    val outlinedIcon = remember(item, context) { item.getIcon(context) }
    val filledIcon = remember(item, context) { item.getSelectedIcon(context) }
    // Used with indication = null, so pressing shows no ripple; the animated background is the
    // only feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color = selectedBackground, shape = CircleShape)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Tab,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(BottomBarIconLabelGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .width(BottomBarStateLayerWidth)
                    .padding(vertical = BottomBarStateLayerVerticalPadding),
                contentAlignment = Alignment.Center
            ) {
                // The outlined and filled icons cross-fade. During the animation both are drawn
                // with complementary alpha, and at rest only one of them is composed.
                if (animatedSelection < 1f) {
                    Image(
                        painter = painterResource(outlinedIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(BottomBarIconSize)
                            .graphicsLayer {
                                alpha = 1f - animatedSelection
                            },
                        colorFilter = ColorFilter.tint(iconTintColor)
                    )
                }
                if (animatedSelection > 0f) {
                    // Only the filled icon carries a description, so the tab name is announced
                    // once it is selected; the label text also supplies the name.
                    Image(
                        painter = painterResource(filledIcon),
                        contentDescription = item.name,
                        modifier = Modifier
                            .size(BottomBarIconSize)
                            .graphicsLayer {
                                alpha = animatedSelection
                            },
                        colorFilter = ColorFilter.tint(iconTintColor)
                    )
                }
            }
            Text(
                text = item.name,
                color = iconTintColor,
                fontSize = BottomBarLabelSize,
                fontWeight = if (animatedSelection >= 0.5f) FontWeight.Bold else FontWeight.Medium,
                lineHeight = BottomBarLabelLineHeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Creates the scroll behavior with a 24dp threshold converted to pixels. remember has no keys, so
 * the threshold is fixed at the density seen on the first composition.
 */
@Composable
fun rememberBottomBarScrollBehavior(): BottomBarScrollBehavior {
    val thresholdPx = with(LocalDensity.current) { BottomBarScrollThreshold.toPx() }
    return remember { BottomBarScrollBehavior(thresholdPx) }
}

/**
 * Renders the tabs as one selectable group and owns the navigation performed when a tab is
 * clicked.
 */
@Composable
private fun BottomNavigationBarContent(
    items: List<BottomNavigationItems>,
    navController: NavHostController,
    settingsModel: SettingsViewModel,
    context: Context,
    modifier: Modifier = Modifier
) {
    // With no items, nothing is drawn; the capsule stays visible but empty.
    if (items.isEmpty()) return
    // Collected as state, so every change of destination recomposes the tabs and updates which one
    // is selected.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    val instanceClass = InstanceClass(context)

    Row(
        modifier = modifier.selectableGroup(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        items.forEach { item ->
            val selected = currentDestination?.hierarchy?.any { it.route == item.route } == true
            BottomNavigationBarItem(
                item = item,
                selected = selected,
                context = context,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                onClick = {
                    when (item.route) {
                        "report" -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Outages_Page)
                        "monitors" -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Monitor_Types_Page)
                        "admin" -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Admin_Pages)
                        "Alarms" -> AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Viewed_Alarms_Page)
                    }
                    val isMoreOptionsItem = item.route == "more_options"

                    if (isMoreOptionsItem && !instanceClass.zPreferenceUtils.isMSPUser() &&
                        !instanceClass.zPreferenceUtils.isBuUser()
                    ) {
                        // Runs only for the more_options tab, and only when the user is neither an
                        // MSP user nor a BU user. Both loads start before navigation begins.
                        settingsModel.loadServiceStatus()
                        settingsModel.getTimeZone()
                    }
                    if (currentDestination?.route != item.route) {
                        // The comparison is on the exact current route, so tapping the tab you are
                        // already on does nothing. Tapping it from a nested screen under that tab
                        // still navigates to the tab's route.
                        navController.navigate(item.route) {
                            // Clears everything above the graph's start destination, so switching
                            // tabs does not keep stacking entries on the back stack.
                            popUpTo(navController.graph.findStartDestination().id)
                            // Stops a second copy of the same destination from being pushed when
                            // it is already on top.
                            launchSingleTop = true
                        }
                    }
                }
            )
        }
    }
}

/**
 * Click handling with no ripple. composed lets each call site remember its own interaction source.
 */
fun Modifier.nonRippleClickable(onClick: () -> Unit): Modifier {
    return composed {
        clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = onClick
        )
    }
}

@Composable
fun ZiaFloatingButton(
    onClick: () -> Unit
) {
    // Picks the light or dark drawable to suit the theme. The image fills the square container
    // given by FloatingBottomBar.
    val ziaIcon = if (isLightTheme()) R.drawable.ic_zia_light else R.drawable.ic_zia_dark
    Image(
        painter = painterResource(ziaIcon),
        contentDescription = stringResource(R.string.s247_zia_bot_text),
        modifier = Modifier
            .siteTestTag("ALARMS_LIST_ZIA")
            .fillMaxSize()
            .nonRippleClickable(
                onClick = onClick
            )
    )
}

/**
 * A red count bubble that stays round for a single digit and stretches into a pill for longer
 * labels.
 */
@Composable
private fun ZiaPendingBadge(
    count: Int,
    modifier: Modifier = Modifier
) {
    // Counts above 99 are shown as "99+", so the label is at most three characters long.
    val label = if (count > 99) "99+" else count.toString()
    // The border is drawn before the inner padding and the red fill, which leaves a 1.5dp ring in
    // the background colour around the red. Horizontal padding is added only for labels of two or
    // more characters; a single digit stays a 24dp circle thanks to widthIn. The semantics still
    // announce the exact count, even when the label reads "99+".
    Box(
        modifier = modifier
            .height(BADGE_SIZE)
            .widthIn(min = BADGE_SIZE)
            .border(1.5.dp, MaterialTheme.colorScheme.background, CircleShape)
            .padding(1.5.dp)
            .background(anomalyRed, CircleShape)
            .padding(horizontal = if (label.length > 1) 6.dp else 0.dp)
            .semantics { contentDescription = "$count pending approvals" },
        contentAlignment = Alignment.Center
    ) {
        // Font padding is turned off and the line height is trimmed to the font size, so the
        // digits sit vertically centred inside the small bubble.
        Text(
            text = label,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = TextStyle(
                lineHeight = 13.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both
                )
            )
        )
    }
}

private val BADGE_SIZE = 24.dp

/**
 * Used both as the capsule height and as the side of the square button, which keeps the two the
 * same height.
 */
private val BAR_CAPSULE_HEIGHT = 62.dp
private val BAR_CAPSULE_PADDING = 4.dp
/**
 * Passed as offsetY to glass for both the tab capsule and the button.
 */
private val BAR_GLASS_SAMPLE_SHIFT = 70.dp

private val BottomBarPillHeight = 62.dp
private val BottomBarPillPadding = 2.dp
/**
 * Used for the outer side margins and for the gap between the capsule and the button.
 */
private val BottomBarHorizontalMargin = 16.dp
private val BottomBarStateLayerWidth = 56.dp
private val BottomBarStateLayerVerticalPadding = 4.dp
private val BottomBarIconSize = 24.dp
private val BottomBarIconLabelGap = 2.dp
private val BottomBarLabelSize = 11.sp
private val BottomBarLabelLineHeight = 13.sp
/**
 * Bottom space that screens report for the bar; the snackbar host reads it. It is 0.dp unless an
 * ancestor provides a value.
 */
val LocalBottomBarPadding: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }
/**
 * When no ancestor provides a behavior, this stays null and the snackbar host applies no
 * scroll-driven shift.
 */
val LocalBottomBarScrollBehavior: ProvidableCompositionLocal<BottomBarScrollBehavior?> =
    compositionLocalOf { null }

/**
 * Converted to pixels in rememberBottomBarScrollBehavior before it is handed to
 * BottomBarScrollBehavior.
 */
private val BottomBarScrollThreshold = 24.dp
