/*
 * Builds the welcome screen shown before the Zia chat, plus a small text helper that the screen
 * uses for each of its text blocks. The screen reads the chatbot config state from
 * NavigationViewModel and shows one of two actions. When the value is exactly true, it shows a
 * get-started button that stores the chatbot as enabled and moves to the chat screen. Otherwise it
 * shows a card that opens the integration web view. When isConnected reports no connection, the
 * body is replaced by the shared error message, and isLightTheme picks the colours and artwork per
 * element.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.composables.ErrorMessageComposable
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme

/**
 * Handles back in two ways: the top bar arrow pops the back stack, while the system back press
 * navigates to "navigation/false", so the two exits can land on different screens.
 */
@Composable
fun ZiaWelcomeComposable(
    mainNavController: NavHostController,
    navigationViewModel: NavigationViewModel
) {
    // Compared with true using == and != below, so null and false are treated alike as not enabled
    // and both lead to the integration card.
    val isZiaEnabled = navigationViewModel.ziaChatBotConfigState.collectAsState()
    val applicationContext = ApplicationClass.getInstance().applicationContext
    // System bar insets; only their left, top and right parts are passed to the top bar, and its
    // bottom inset is fixed at zero.
    val edgeToEdgePadding =
        InstanceClass(applicationContext).zGeneralUtils.edgeToEdgeInsetsBoth()
    // Needed because the left and right inset values depend on reading direction; in a
    // right-to-left layout the start and end sides swap.
    val layoutDirection = LocalLayoutDirection.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = {
                        mainNavController.popBackStack()
                    }) {
                        // The navigate_down drawable is turned 270 degrees here instead of using a
                        // separate back icon, and its tint follows the theme, white in dark mode.
                        Icon(
                            modifier = Modifier
                                .size(22.dp)
                                .rotate(270f),
                            painter = painterResource(id = R.drawable.navigate_down),
                            contentDescription = "Return to previous screen",
                            tint = if (isLightTheme())
                                MaterialTheme.colorScheme.secondary
                            else
                                Color.White
                        )
                    }
                },
                actions = {},
                windowInsets = WindowInsets(
                    left = edgeToEdgePadding.calculateLeftPadding(layoutDirection),
                    top = edgeToEdgePadding.calculateTopPadding(),
                    right = edgeToEdgePadding.calculateRightPadding(layoutDirection),
                    bottom = 0.dp
                ),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = if (isLightTheme())
                        MaterialTheme.colorScheme.background
                    else
                        colorResource(R.color.black)
                )
            )
        },
        content = { paddingValues ->
            LaunchedEffect(Unit) {
                // Keyed on Unit, so the analytics event goes out once each time this content
                // enters composition, not on every recomposition.
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_viewed_get_started_page)
            }

            // Back press leads to the main navigation screen
            BackHandler {
                // Overrides the default pop on this screen and instead pushes the main navigation
                // route with its argument set to false.
                mainNavController.navigate("navigation/false")
            }

            if (isConnected(applicationContext)) {
                // Evaluated each time this content composes; the result chooses between the full
                // screen and the no-connection message.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .background(
                            if (isLightTheme())
                                MaterialTheme.colorScheme.background
                            else
                                colorResource(R.color.black)
                        )
                        .padding(paddingValues)
                        .padding(start = 28.dp, end = 28.dp),
                ) {
                    // Header block placed 56dp below the top of the content area, with the icon
                    // and title centred horizontally.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 56.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Artwork swaps between light and dark variants, and the Zia title string
                        // also serves as its accessibility label.
                        Image(
                            painter = painterResource(
                                if (isLightTheme())
                                    R.drawable.ic_zia_start_light_icon
                                else
                                    R.drawable.ic_zia_start_dark_icon
                            ),
                            contentDescription = stringResource(R.string.s247_zia_title),
                            modifier = Modifier
                                .size(100.dp)
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            alignment = Alignment.Center
                        )
                        // Title text at 16sp, extra bold, in the shared blue colour, 16dp under
                        // the icon; it has no onClick, so taps on it do nothing.
                        ZiaBotComposableWithText(
                            text = stringResource(R.string.s247_zia_bot_text),
                            paddingTop = 16,
                            fontSize = 16,
                            fontWeight = FontWeight.ExtraBold,
                            color = colorResource(id = R.color.pdfBlue)
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // Middle section; the light theme paints it with the chat background colour
                    // and the dark theme with black.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                if (isLightTheme())
                                    colorResource(R.color.chatBotBackgroundLight)
                                else
                                    colorResource(R.color.black)
                            )
                    ) {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = if (isLightTheme())
                                    colorResource(R.color.white)
                                else
                                    colorResource(R.color.background_dark)
                            )
                        ) {

                        }
                        // Shown for null as well as false, so a config that has not arrived yet
                        // still offers the integration link.
                        if (isZiaEnabled.value != true) {
                            // Three nested layers react to a tap with the same route: the outlined
                            // box, the card and the text. The innermost clickable under the finger
                            // takes the tap, so only taps on the text itself send the analytics
                            // event. Taps on the 16dp padding around the text reach the card and
                            // navigate without it. The border is the same green at half alpha,
                            // with a 12dp radius matching the card's shape.
                            Box(
                                modifier = Modifier
                                    .padding(top = 12.dp)
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        Color(0xFF75BF00).copy(alpha = 0.5f),
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .clickable {
                                        // Same route and trailing false argument as the card and
                                        // text handlers below, so each layer opens the same
                                        // integration page.
                                        mainNavController.navigate("web_view_composable/appIntegration/false")
                                    }
                            ) {
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            mainNavController.navigate("web_view_composable/appIntegration/false")
                                        },
                                    shape = RoundedCornerShape(12.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = if (isLightTheme()) {
                                            colorResource(R.color.white)
                                        } else {
                                            colorResource(R.color.background_dark)
                                        }
                                    )
                                ) {
                                    // Padded 16dp on every side, in the same green as the border,
                                    // using the bold weight of the bundled font instead of the
                                    // helper's regular default.
                                    ZiaBotComposableWithText(
                                        text = stringResource(R.string.s247_zia_add_integration),
                                        paddingStart = 16,
                                        paddingEnd = 16,
                                        paddingTop = 16,
                                        paddingBottom = 16,
                                        fontSize = 12,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily(
                                            Font(R.font.zoho_puvi_bold)
                                        ),
                                        color = Color(0xFF75BF00),
                                        onClick = {
                                            AppticsEventDetails.sendEventToApptics(
                                                AppticsEventDetails.ZIA_integrate_zia_button_clicked
                                            )
                                            mainNavController.navigate("web_view_composable/appIntegration/false")
                                        }
                                    )
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Disclaimer colour is black in the light theme and white in the dark one,
                        // both at 60% alpha so it reads as secondary text.
                        ZiaBotComposableWithText(
                            text = stringResource(R.string.s247_zia_disclaimer_text),
                            fontSize = 12,
                            color =
                                if (isLightTheme()) {
                                    Color.Black
                                } else {
                                    Color.White
                                }.copy(
                                    alpha = 0.6f
                                )
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // Only an exact true shows the get-started action; null and false fall to the
                    // integration card above.
                    if (isZiaEnabled.value == true) {
                        // Remembered so the same source survives recomposition; with indication
                        // set to null the row shows no ripple when pressed.
                        val interactionSource = remember { MutableInteractionSource() }
                        // Both the row and the image carry the same handler, so a tap anywhere in
                        // the row takes the same path, whether or not it lands on the image.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        InstanceClass(applicationContext).zPreferenceUtils.setChatBotEnabled(
                                            true
                                        )
                                        mainNavController.navigate("zia_chat_screen") {
                                            // The preference is written first, then the chat route
                                            // is pushed; popUpTo with inclusive also removes the
                                            // welcome screen itself, so back from the chat does
                                            // not return here.
                                            popUpTo("zia_welcome_screen") {
                                                inclusive = true
                                            }
                                        }
                                    }
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(
                                    if (isLightTheme()) R.drawable.ic_zia_start_light else R.drawable.ic_zia_start_dark
                                ),
                                contentDescription = "Get started with Zia",
                                modifier = Modifier
                                    .padding(bottom = 18.dp)
                                    .clickable {
                                        // Repeats the row's steps; this clickable uses the default
                                        // indication, so taps over the image show press feedback
                                        // while the rest of the row shows none.
                                        InstanceClass(
                                            applicationContext
                                        ).zPreferenceUtils.setChatBotEnabled(true)
                                        mainNavController.navigate("zia_chat_screen") {
                                            popUpTo("zia_welcome_screen") {
                                                inclusive = true
                                            }
                                        }
                                    },
                                alignment = Alignment.Center
                            )
                            // Centre arrangement spaces the image and this spacer as one group, so
                            // the 8dp spacer on the right shifts the image 4dp left of the true
                            // centre.
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                }
            } else {
                // Only the content slot is replaced; the top bar stays, so the back arrow still
                // works offline.
                ErrorMessageComposable(
                    message = stringResource(R.string.s247_common_no_internet_connection)
                )
            }
        })
}

/**
 * Sizes and paddings arrive as plain Ints and are converted here: paddingTop = 16 becomes 16.dp,
 * and fontSize = 12 becomes 12.sp with the default 18sp line height. The text always fills the
 * available width and is centred unless textAlign is given. The default colour is the theme's
 * onPrimary, and the default font is the regular weight of the bundled family.
 */
@Composable
fun ZiaBotComposableWithText(
    text: String,
    paddingStart: Int = 0,
    paddingEnd: Int = 0,
    paddingTop: Int = 0,
    paddingBottom: Int = 0,
    fontSize: Int = 15,
    lineHeight: Int = 18,
    textAlign: TextAlign = TextAlign.Center,
    fontWeight: FontWeight = FontWeight.Normal,
    fontFamily: FontFamily = FontFamily(
        Font(R.font.zoho_puvi_regular)
    ),
    color: Color = MaterialTheme.colorScheme.onPrimary,
    onClick: (() -> Unit)? = null
) {
    // Remembered per call so the clickable keeps a stable source across recompositions; with
    // indication set to null, taps give no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The clickable is attached even when onClick is null, so the text still takes taps and drops
    // them instead of letting a clickable parent handle them. Padding comes before clickable in
    // the chain, so the padded margin lies outside the tap area.
    Text(
        text = text,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        fontSize = fontSize.sp,
        lineHeight = lineHeight.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = paddingStart.dp,
                top = paddingTop.dp,
                end = paddingEnd.dp,
                bottom = paddingBottom.dp
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onClick?.invoke()
                }
            ),
        color = color
    )
}
