/*
 * Builds the About Us screen as a Compose Scaffold with a top bar holding a back button, a
 * scrollable description card in the body, and a fixed footer with a logo link, a version label
 * and a social icon. The back button pops navController itself. The footer images only pass a
 * fixed string key to the caller's onItemClick, so the caller decides what each tap does.
 * Edge-to-edge insets are split: the top bar takes the left, top and right insets, and the footer
 * applies the bottom one. Small helpers supply a square spacer, a theme-dependent logo painter,
 * and a title and back-icon pair for a toolbar.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.isLightTheme
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Receives navController only to pop the back stack. onItemClick receives "Site24x7" from the logo
 * and "Twitter" from the footer icon, so the caller maps each key to an action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutUsComposable(
    navController: NavHostController,
    onItemClick: (String) -> Unit
) {
    // A new ic is built on every recomposition from the application context. Its utilities supply
    // the insets and the stored dark-theme flag used below.
    val ic = InstanceClass(ApplicationClass.instance.applicationContext)
    // These insets give the top bar its left, top and right padding. The bar passes bottom = 0
    // because the footer column applies the bottom inset itself, so it is not counted twice.
    val insets = ic.zGeneralUtils.edgeToEdgeInsetsBoth()
    // Needed because the insets' left and right padding depend on layout direction; in a
    // right-to-left layout the start inset lands on the right side.
    val layoutDirection = LocalLayoutDirection.current

    // Scaffold measures the top and bottom bars first and passes the space they take to content as
    // innerPadding. The body then combines that padding with the edge-to-edge insets.
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .fillMaxWidth(),
                title = {
                    Text(
                        text = " ",
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // Tinted onSecondaryContainer so it contrasts with the bar's
                        // secondaryContainer background.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back),
                            contentDescription = stringResource(R.string.s247_back),
                            tint = MaterialTheme.colorScheme.onSecondaryContainer
                        )
                    }
                },
                windowInsets = WindowInsets(
                    left = insets.calculateLeftPadding(layoutDirection),
                    top = insets.calculateTopPadding(),
                    right = insets.calculateRightPadding(layoutDirection),
                    bottom = 0.0.dp
                ),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                ),
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .padding(ic.zGeneralUtils.edgeToEdgeInsetsBottom()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Placed first in the bottom column, so the divider sits directly above the footer
                // card.
                DividerComposable()
                // The card fills the width, and the Row inside paints its own background, so that
                // color is what shows in the footer.
                Card(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // This row has no start padding; each text in the left column adds its own 20
                    // dp start padding instead. SpaceBetween pushes the link column to the start
                    // edge and the social column to the end edge.
                    Row(
                        modifier = Modifier
                            .background(
                                if (ic.zPreferenceUtils.isDarkTheme()) {
                                    // The stored dark preference picks background, otherwise
                                    // surface. The description card repeats the same choice, so
                                    // footer and card share one color.
                                    MaterialTheme.colorScheme.background
                                } else {
                                    MaterialTheme.colorScheme.surface
                                }
                            )
                            .padding(top = 20.dp, end = 20.dp, bottom = 20.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The left column stacks the link row over the version row, with a 5 dp
                        // spacer between them.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    text = "Learn more at",
                                    modifier = Modifier
                                        .padding(start = 20.dp, end = 6.dp),
                                    fontSize = 16.sp,
                                )
                                // The logo painter is chosen by isLightTheme(), a separate check
                                // from the ic.zPreferenceUtils.isDarkTheme() call that picks the
                                // backgrounds.
                                val icon = site24x7Logo()
                                // The fixed 54 by 11 dp size draws the logo as a wide strip. The
                                // null indication means a tap shows no ripple, and remember keeps
                                // the same interaction source across recompositions.
                                Image(
                                    painter = icon,
                                    contentDescription = stringResource(R.string.s247_site24x7),
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) { onItemClick("Site24x7") }
                                        .height(11.dp)
                                        .width(54.dp)
                                        .align(Alignment.CenterVertically),
                                )
                            }
                            Spacer(modifier = Modifier.size(5.dp))
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // The version label comes from resources, while the value beside
                                // it is a literal string in the layout.
                                Text(
                                    text = stringResource(R.string.s247_common_version),
                                    modifier = Modifier
                                        .padding(start = 20.dp, end = 6.dp),
                                    fontSize = 12.sp,
                                    lineHeight = 8.sp,
                                )
                                // The margin_large end padding keeps the value clear of the row's
                                // edge, since the outer row pads only its end by 20 dp.
                                Text(
                                    text = "5.1.2",
                                    modifier = Modifier
                                        .padding(end = dimensionResource(R.dimen.margin_large)),
                                    fontSize = 12.sp,
                                    lineHeight = 8.sp,
                                )
                            }
                        }
                        // The right column is aligned to End. Its row adds margin_small_plus above
                        // and below, which shifts the icon down relative to the left column's
                        // first line.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(R.dimen.margin_small_plus),
                                        bottom = dimensionResource(R.dimen.margin_small_plus)
                                    ),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Adds a square gap of margin_small_plus before the icon, spacing
                                // it from the row's start.
                                AddSpace()
                                // Uses the same ripple-free click as the logo but passes its own
                                // fixed key to onItemClick.
                                Image(
                                    painter = painterResource(R.drawable.ic_twitter_x),
                                    contentDescription = "Twitter",
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) { onItemClick("Twitter") }
                                        .align(Alignment.CenterVertically)
                                )
                            }
                        }
                    }
                }
            }
        },
        content = { innerPadding ->
            // Packed window size keeps the height in its lower bits
            val screenHeight = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.height.toDp() }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(ic.zGeneralUtils.edgeToEdgeInsetsBoth(innerPadding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The height is 80% of the whole window height in dp, not of the space left after
                // the bars and padding. For example, a 2400 px tall window at density 3.0 is 800
                // dp, so this column is 640 dp tall.
                Column(
                    modifier = Modifier
                        .height(screenHeight * 0.8f)
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The border is transparent under the dark preference. Otherwise it is black
                    // at 10% alpha, giving a faint outline against the surface color.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 20.dp),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.margin_small_plus)),
                        border = BorderStroke(
                            width = 1.dp,
                            color = if (ic.zPreferenceUtils.isDarkTheme()) {
                                Color.Transparent
                            } else {
                                colorResource(R.color.black).copy(alpha = 0.1f)
                            }
                        )
                    ) {
                        // Modifier order matters here. background comes before verticalScroll, so
                        // it stays fixed. padding comes after, so the padding becomes part of the
                        // scrolled content and moves with the text.
                        Column(
                            modifier = Modifier
                                .background(
                                    if (ic.zPreferenceUtils.isDarkTheme()) {
                                        MaterialTheme.colorScheme.background
                                    } else {
                                        MaterialTheme.colorScheme.surface
                                    }
                                )
                                .verticalScroll(rememberScrollState())
                                .padding(
                                    start = 30.dp,
                                    top = dimensionResource(R.dimen.margin_extra_large),
                                    end = 30.dp,
                                    bottom = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        // In landscape the bottom padding is a fixed 100 dp,
                                        // leaving that much empty scrollable space below the text.
                                        // In portrait it uses margin_extra_large, the same as the
                                        // top.
                                        100.dp
                                    } else {
                                        dimensionResource(R.dimen.margin_extra_large)
                                    }
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Only the font family comes from bodySmall; the 14 sp size and 22 sp
                            // line height set here replace the theme's values.
                            Text(
                                text = stringResource(R.string.s247_about_us_description),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 22.sp,
                                    fontFamily = MaterialTheme.typography.bodySmall.fontFamily,
                                ),
                            )
                        }
                    }
                }
            }
        },
    )
}

/**
 * Spacer's size sets both width and height. In a Row it adds a horizontal gap and also gives the
 * row a minimum height of the same amount.
 */
@Composable
fun AddSpace() {
    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_small_plus)))
}

/**
 * Returns the day or night logo depending on isLightTheme(). It must be called during composition
 * because painterResource is a composable.
 */
@Composable
fun site24x7Logo(): Painter {
    val icon: Painter = if (isLightTheme()) {
        painterResource(R.drawable.ic_site24x7_logo_day)
    } else {
        painterResource(R.drawable.ic_site24x7_logo_night)
    }
    return icon
}

/**
 * A toolbar title lambda: bold, centered text in onPrimary, with a test tag so UI tests can find
 * it by that string.
 */
internal val aboutUsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.s247_settings_about_us),
        modifier = Modifier.siteTestTag("MORE_OPTIONS_ABOUT_US_TOOLBAR_TITLE"),
        color = MaterialTheme.colorScheme.onPrimary,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold
    )
}

/**
 * A toolbar back-icon lambda. It uses a different drawable from this screen's own back button and
 * is tinted onPrimary rather than onSecondaryContainer.
 */
internal val aboutUsBackIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_settings_left_arrow),
        stringResource(R.string.backic), tint = MaterialTheme.colorScheme.onPrimary
    )
}
