/*
 * Builds a start-up flow of three screens: a splash logo, a welcome card, and an onboarding screen
 * where the user types a website URL to add as a monitor. SplashScreenComposable and
 * WelcomeScreenComposable each wait a fixed delay inside a LaunchedEffect and then navigate to the
 * next route, "welcome_Screen" and then "add_monitor_Screen". AddMonitorScreenSignUp keeps the URL
 * text and the request result in NavigationViewModel state: typing writes addMonitorInput, Submit
 * calls addMonitorContent, and an effect keyed on addMonitorsResponseState reports the outcome.
 * Errors reach the user two ways: strings emitted on errorMessage become snackbars, while
 * checkError or a FAILURE response opens an alert dialog. PagerScreen draws one onboarding page
 * with its dot indicator inside the screen's HorizontalPager.
 */
package com.adventnet.webmon.android.ui.composables

import android.net.Uri
import android.util.Patterns
import androidx.activity.compose.BackHandler
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.LoadingState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.seconds

/**
 * Onboarding screen for adding the first monitor. A card holds the URL field, and below it the
 * screen shows one of two panels. Before the user touches the field, a pager of onboarding pages
 * is shown. Once the field is tapped or edited, a Submit button replaces the pager, and a progress
 * indicator replaces the button while the request runs. A FAILURE response or an invalid URL opens
 * an error dialog. A SUCCESS response shows a snackbar, then navigates to "navigation/false" with
 * the monitors list selected.
 */
@Composable
fun AddMonitorScreenSignUp(
    navigationViewModel: NavigationViewModel,
    mainNavController: NavHostController
) {
    val context = LocalContext.current
    // A new InstanceClass is built on every recomposition from the application context. It is only
    // read here for the top and bottom inset padding values.
    val ic = InstanceClass(context = ApplicationClass.getInstance().applicationContext)
    val addMonitorInput by navigationViewModel.addMonitorInput.collectAsState()
    // True from a valid Submit until the user dismisses the error dialog. Nothing in this
    // composable clears it on success, because that path navigates away.
    var isSubmitting by remember { mutableStateOf(false) }
    // Picks which panel is visible. False shows the onboarding pager and true shows the Submit
    // button. It is set by tapping or typing in the field and cleared by Back.
    var isInputEdited by remember { mutableStateOf(false) }
    val addMonitorsResponse by navigationViewModel.addMonitorsResponseState.collectAsState()
    var showErrorAlert by remember { mutableStateOf(false) }
    // Null means the dialog falls back to the generic error string. The invalid-URL path leaves it
    // null, so that path always shows the generic text.
    var errorAlertMessage by remember { mutableStateOf<String?>(null) }
    var showDemoAlert by remember { mutableStateOf(false) }

    // Host state for the snackbar
    val snackBarHostState = remember { SnackbarHostState() }

    // List of pages
    val pages = listOf(
        AddMonitorPageContents.First,
        AddMonitorPageContents.Second,
        AddMonitorPageContents.Third,
        AddMonitorPageContents.Fourth,
        AddMonitorPageContents.Fifth
    )

    // Manage the state of the pager
    val state = rememberPagerState {
        // The pager asks this lambda for its page count, which is 5 here. pageCount caches the
        // same number for the dot indicator.
        pages.size
    }
    val pageCount = pages.size

    // Enabled unconditionally, so Back never leaves this screen. It only clears these flags; when
    // both are already false, pressing Back does nothing.
    BackHandler(true) {
        // If input is being edited, reset the edit state
        if (isInputEdited) {
            isInputEdited = false
        }

        // If the demo alert is shown, dismiss it
        if (showDemoAlert) {
            showDemoAlert = false
        }
    }

    // Collects for as long as the screen is composed. showSnackbar suspends until its snackbar is
    // dismissed or times out, so later messages wait in the flow meanwhile. Dismissing the current
    // snackbar first replaces an older message right away instead of queueing behind it.
    LaunchedEffect(navigationViewModel.errorMessage, navigationViewModel.checkError) {
        navigationViewModel.errorMessage.collect {
            snackBarHostState.currentSnackbarData?.dismiss()
            snackBarHostState.showSnackbar(
                message = it,
                withDismissAction = true,
                duration = SnackbarDuration.Short
            )
        }
    }

    LaunchedEffect(navigationViewModel.checkError) {
        // Only a true value opens the dialog; false and null are ignored. The !showErrorAlert
        // check leaves an already open dialog untouched.
        navigationViewModel.checkError.collect { error ->
            if (error == true && !showErrorAlert) {
                showErrorAlert = true
            }
        }
    }

    // Runs again each time the response state changes. Each terminal branch writes START back, so
    // a later return to this screen does not replay an old SUCCESS or FAILURE. In the START branch
    // that write only relaunches the effect, which then does nothing.
    LaunchedEffect(addMonitorsResponse) {
        when (addMonitorsResponse) {
            is LoadingState.LOADING -> {

            }

            is LoadingState.SUCCESS -> {
                // A null message from the server falls back to the localized "monitors added"
                // text. Emitting it on errorMessage makes the snackbar effect above display it.
                val responseMsg = if (addMonitorsResponse.message == null)
                    context.getString(R.string.s247_monitors_added) else addMonitorsResponse.message
                navigationViewModel.errorMessage.emit(
                    responseMsg.toString()
                )
                // The 3-second wait keeps the snackbar on screen before navigation replaces this
                // screen.
                delay(3.seconds)
                // Sets the monitors destination and the "All Monitors" filter before navigating,
                // so the destination screen opens on the full monitor list.
                navigationViewModel.monitorDestination.value = "monitors"
                navigationViewModel.monitorTypeFilterState.value = "All Monitors"
                mainNavController.navigate("navigation/false")
                // Reset the input
                navigationViewModel.addMonitorInput.value = "http://"
                // Resetting to START here, after navigate, stops a retained SUCCESS from sending
                // the user to the monitor list again the next time this screen is composed.
                navigationViewModel.addMonitorsResponseState.value = LoadingState.START()
            }

            is LoadingState.FAILURE -> {
                // Show the error alert
                errorAlertMessage = addMonitorsResponse.message
                // The input is reset at once, but isSubmitting stays true until the dialog is
                // dismissed. The progress indicator therefore stays behind the dialog.
                showErrorAlert = true
                // Reset the input
                navigationViewModel.addMonitorInput.value = "http://"
                navigationViewModel.addMonitorsResponseState.value = LoadingState.START()
            }

            is LoadingState.START -> {

            }
        }
    }

    Scaffold(
        snackbarHost = { BottomBarAwareSnackbarHost(snackBarHostState) }
    ) { paddingValues ->
        if (showErrorAlert) {
            // Shared by both error paths, a FAILURE response and a rejected URL. Its confirm
            // action clears all three flags, which brings back the Submit button.
            SimpleAlertDialog(
                stringResource(id = R.string.s247_error_title),
                errorAlertMessage ?: stringResource(id = R.string.s247_common_error_occurred),
                {},
                {
                    showErrorAlert = false
                    errorAlertMessage = null
                    isSubmitting = false
                },
                stringResource(id = R.string.s247_ok_button)
            )
        }

        if (showDemoAlert) {
            // Opened by tapping the onboarding card. The second action dismisses the dialog and
            // opens the request-demo URL in a Custom Tab.
            SimpleAlertDialogWithSingleAction(
                null,
                stringResource(id = R.string.s247_splash_scren_demo),
                { showDemoAlert = false },
                {
                    showDemoAlert = false
                    val url = context.getString(R.string.request_demo_url)
                    val builder = WeakReference(CustomTabsIntent.Builder())
                    // Launches with the composition's context. The builder is read through the
                    // reference immediately, before clear() is called.
                    builder.get()?.build()?.launchUrl(context, Uri.parse(url))
                    builder.clear()
                },
                stringResource(id = R.string.s247_splash_screen_request_demo)
            )
        }

        Surface(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // The top inset padding keeps the greeting below the status bar. The same Column also
            // contains the Skip block, which gets the bottom inset separately.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(paddingValues = ic.zGeneralUtils.edgeToEdgeInsetsTop()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(id = R.string.s247_splash_screen_hello),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.padding(2.dp))
                    // The name comes from the signed-in user of the accounts SDK. When there is no
                    // current user, or it has no display name, only the greeting is shown.
                    val iamOAuth2SDK = IAMOAuth2SDK.getInstance(context)
                    val currentUser = iamOAuth2SDK.currentUser
                    currentUser?.displayName?.let {
                        Text(
                            text = it,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                Card(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(id = R.string.s247_splash_onboarding_title) ,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )
                        Spacer(modifier = Modifier.padding(10.dp))
                        val rectangleShape = RoundedCornerShape(10.dp)

                        // Text is drawn white on the green container, so it stays readable whether
                        // or not the field is focused.
                        TextField(
                            value = addMonitorInput,
                            onValueChange = { newText ->
                                navigationViewModel.addMonitorInput.value = newText
                                isInputEdited = true
                            },
                            modifier = Modifier.pointerInput(Unit) {
                                // Marks the input as edited on a plain tap as well as on typing.
                                // Focusing the field is enough to swap the pager for the Submit
                                // button.
                                detectTapGestures { isInputEdited = true }
                            }.fillMaxWidth().border(
                                1.dp,
                                MaterialTheme.colorScheme.primary, RoundedCornerShape(10.dp)
                            ),
                            shape = rectangleShape,
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = Color.White,
                                unfocusedTextColor = Color.White,
                                focusedContainerColor = colorResource(id = R.color.navigation_green),
                                unfocusedContainerColor = colorResource(id = R.color.navigation_green),
                                cursorColor = Color.White,
                                unfocusedIndicatorColor = Color.Transparent
                            )


                        )

                    }
                }

                // Submit button, or progress while the monitor is being added
                AnimatedVisibility(visible = isInputEdited) {
                    // Only visible after the input is touched. The Row switches between the button
                    // and the progress indicator according to isSubmitting.
                    Column(
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Row(
                            modifier = Modifier.padding(top = 20.dp)
                        ) {
                            if (!isSubmitting) {
                                CustomButton(
                                    stringResource(id = R.string.s247_submit),
                                    colorResource(id = R.color.White),
                                    colorResource(id = R.color.navigation_green),
                                    {
                                        if (navigationViewModel.addMonitorInput.value.trim() != "http://" &&
                                            Patterns.WEB_URL.matcher(navigationViewModel.addMonitorInput.value).matches()
                                        ) {
                                            // Set before the request starts, so the button turns
                                            // into the progress indicator at once and cannot be
                                            // pressed twice.
                                            isSubmitting = true
                                            navigationViewModel.addMonitorContent()
                                        } else {
                                            // The click handler is not a suspend function, so the
                                            // suspending emit runs in viewModelScope. The
                                            // checkError effect then opens the dialog with the
                                            // generic message.
                                            navigationViewModel.viewModelScope.launch {
                                                navigationViewModel.checkError.emit(true)
                                            }
                                        }
                                    },
                                    10.dp,
                                    18.sp,
                                    FontWeight.Bold
                                )
                            } else {
                                // Fills the Row in place of the button until the response, or the
                                // error dialog's dismissal, resets isSubmitting.
                                Box(
                                    modifier = Modifier
                                        .weight(15f)
                                        .align(Alignment.CenterVertically)
                                ) {
                                    ProgressDialog(
                                        stringResource(id = R.string.s247_splash_screen_fetching_details),
                                        {}
                                    )
                                }
                            }
                        }
                    }
                }

                // Onboarding pages shown until the user starts editing the input
                AnimatedVisibility(visible = !isInputEdited) {
                    // The onboarding card is shown only while the input is untouched, and it
                    // animates out once the user taps or types in the field.
                    Card(
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        // The whole card is clickable and any tap on it opens the demo dialog.
                        // Horizontal swipes are handled by the pager inside it.
                        Column(
                            modifier = Modifier
                                .clickable { showDemoAlert = true }
                                .padding(top = 20.dp, bottom = 30.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.s247_splash_try_other_monitors),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.padding(10.dp))
                            // Each page draws its own dot row from the shared state. The dots move
                            // with the page content while swiping.
                            HorizontalPager(
                                state = state,
                                verticalAlignment = Alignment.Top
                            ) { page ->
                                PagerScreen(pages[page], pageCount, state)
                            }
                            Text(
                                text = stringResource(id = R.string.s247_splash_screen_explorer_more),
                                color = colorResource(id = R.color.blue),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // Fills the remaining height with bottom arrangement, which pins the Skip text to
                // the bottom edge above the bottom inset.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues = ic.zGeneralUtils.edgeToEdgeInsetsBottom()),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val interactionSource = remember { MutableInteractionSource() }
                    // A clickable with a null indication shows no ripple when tapped.
                    Text(
                        text = stringResource(id = R.string.s247_splash_screen_skip),
                        modifier = Modifier.clickable(indication = null,interactionSource = interactionSource) {
                            // Skip goes to the same route as a successful add and sets the same
                            // destination and filter values. Here they are written just after the
                            // navigate call.
                            mainNavController.navigate("navigation/false")

                            navigationViewModel.monitorDestination.value = "monitors"
                            navigationViewModel.monitorTypeFilterState.value = "All Monitors"

                        },
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }


            }
        }
    }



}

/**
 * Welcome card showing the greeting, the user's display name when one is available, and the logo.
 * After a short delay it moves to the add-monitor route on its own.
 */
@Composable
fun WelcomeScreenComposable(
    mainNavController: NavHostController
) {

    val context = LocalContext.current
    var isFromLaunched by remember {
        mutableStateOf(false)
    }
    // Consumes Back with an empty handler, so the user cannot leave this screen before the
    // automatic navigation.
    BackHandler(true) {
        // Back navigation is disabled on this screen
    }
    LaunchedEffect(key1 = isFromLaunched, block = {
        delay(1500L)
        mainNavController.navigate("add_monitor_Screen")
        isFromLaunched = false
    })
    Scaffold { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {

            Card(
                modifier = Modifier
                    .padding(start = 40.dp, end = 40.dp)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp)),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(top = 40.dp, bottom = 40.dp),

                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(id = R.string.s247_splash_screen_hello),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.padding(2.dp))
                    // Same lookup as on the add-monitor screen; the name line is skipped when
                    // there is no current user or display name.
                    val iamOAuth2SDK = IAMOAuth2SDK.getInstance(context)
                    val currentUser = iamOAuth2SDK.currentUser
                    currentUser?.displayName?.let {
                        Text(
                            text = it,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(modifier = Modifier.padding(16.dp))

                    Text(
                        text = stringResource(id = R.string.s247_splash_screen_welcome_to),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.padding(20.dp))
                    Image(
                        painter = painterResource(id = R.drawable.site24x7_logo_large),
                        contentDescription = ""
                    )
                    Spacer(modifier = Modifier.padding(10.dp))
                    Text(
                        text = stringResource(id = R.string.AI_based_observability_platform),
                        color = colorResource(id = R.color.alarmOrange),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )

                }
                // Written on every composition of the card. Only the first change from false to
                // true alters the effect key; later writes of the same value trigger nothing.
                isFromLaunched = true
            }
        }
    }
}

/**
 * Reports whether the software keyboard takes up space. It is true when the IME bottom inset, read
 * in pixels at the current density, is above zero.
 */
@Composable
fun isKeyboardVisible(): Boolean {
    val currentDensity = LocalDensity.current
    val imeVisible = WindowInsets.ime.getBottom(currentDensity) > 0
    return imeVisible
}

//Pager methods
@Composable
fun PagerScreen(
    onBoardingPage: AddMonitorPageContents,
    pagerItemsize: Int,
    pagerState: PagerState
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Card(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp)),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = onBoardingPage.backgroundColor))
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = onBoardingPage.title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    color = colorResource(id = R.color.White),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )

                Text(
                    text = stringResource(id = onBoardingPage.description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    color = colorResource(id = R.color.White),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    lineHeight = 25.sp

                )


                Image(
                    painter = painterResource(id = onBoardingPage.image),
                    contentDescription = "Pager Image"
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot per page. With 5 pages and currentPage 2, the third dot is drawn at full
            // colour and the other four at ContentAlpha.disabled. Every dot takes the colour of
            // the page that draws it, not the page it stands for.
            repeat(pagerItemsize) { iteration ->
                val color: Color = if (pagerState.currentPage == iteration) {
                    colorResource(id = onBoardingPage.backgroundColor)
                } else {
                    colorResource(id = onBoardingPage.backgroundColor)
                        .copy(alpha = ContentAlpha.disabled)
                }
                Box(
                    modifier = Modifier
                        .padding(5.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(10.dp)
                )
            }
        }
    }
}
/**
 * Entry screen showing the logo at half opacity. After about a second it navigates to
 * "welcome_Screen".
 */
@Composable
fun SplashScreenComposable(
    mainNavController: NavHostController
) {
    var isLaunched by remember {
        mutableStateOf(false)
    }
    LaunchedEffect(key1 = isLaunched, block = {

        delay(1000L)
        isLaunched = false
        mainNavController.navigate("welcome_Screen")
    })
    Scaffold { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_site24x7),
                    contentDescription = "",
                    modifier = Modifier.alpha(0.5f)
                )
                // Only the first write changes the key. On later recompositions the value is
                // already true and the running effect is left alone.
                isLaunched = true
            }
        }
    }
}
