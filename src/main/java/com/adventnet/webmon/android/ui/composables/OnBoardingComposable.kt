/*
 * Draws the onboarding screen: a seven-page horizontal pager of feature pages, a dot indicator,
 * and try-demo, sign-up and sign-in actions that hand off to OnBoardingViewModel. The screen reads
 * several view model streams. isLoading swaps the auth buttons for a loader, errorMessage feeds a
 * snackbar and picks which error dialog to draw, loginErrorMessage switches that dialog on or off,
 * and signUpSuccessState drives navigation. The try-demo, try-cloud, sign-up and sign-in buttons
 * first call isConnected; when offline they emit a no-internet message through the view model, and
 * the snackbar collector shows it. The dialog for an unmapped account leads to UnMappedOkClicked,
 * which starts the user check in viewModelScope.
 */
package com.adventnet.webmon.android.ui.composables

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.LocalAppResources
import com.adventnet.webmon.android.data.model.OnboardingPagerContent
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.ShowDialogState
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.logoutAndRemoveUser
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Composes the full screen and wires view model state into it. The sign-up and sign-in handlers
 * cast LocalContext to Activity, so the screen must be hosted with an Activity as its context; any
 * other context type throws ClassCastException when those buttons are tapped.
 */
@Composable
fun OnBoardingScreen(
    navController: NavHostController,
    onBoardingViewModel: OnBoardingViewModel
) {

    // Read on each composition and passed to onSignUpClick and onSignInCLick, so those calls get
    // the theme in effect at tap time.
    val isDarkMode = !isLightTheme()
    // Indexed directly by page number in the pager below, so the list must hold at least seven
    // entries (pages 0 to 6).
    val onBoardingPagerContents = onBoardingViewModel.getOnBoardingPagerContents()
    // The page count is fixed at 7 and must stay equal to totalDots given to DotsIndicator, or the
    // dots would not match the pages.
    val pagerState = rememberPagerState(initialPage = 0) {
        7
    }
    // Shared by the errorMessage collector, which posts messages, and the Scaffold's snackbar
    // host, which displays them.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val isLoading: SharedFlow<Boolean> = onBoardingViewModel.isLoading
    // Starts as false, so the sign-up and sign-in buttons are shown until isLoading emits true.
    val isLoadingState = isLoading.collectAsState(false)
    // Starts as an empty message, which matches none of the dialog tags in ShowDialog, so no error
    // dialog is drawn before the first emission.
    val errorMessage = onBoardingViewModel.errorMessage.collectAsState("")
    // Holds the State returned by collectAsState, so dialogMessageTag.value.value always reads the
    // latest error message; that string is the tag ShowDialog switches on.
    val dialogMessageTag = remember {
        mutableStateOf(errorMessage)
    }
    // Saved across configuration changes, so an open error dialog is still marked open after, for
    // example, a rotation.
    val showDialog = rememberSaveable {
        mutableStateOf(false)
    }
    // The starting value mirrors showDialog, so until loginErrorMessage emits, the dialog keeps
    // the visibility it already had. For example, a restored showDialog of true starts from
    // SHOWDIALOG and the dialog is drawn again.
    val loginErrorMessage = if (showDialog.value) {
        onBoardingViewModel.loginErrorMessage.collectAsState(ShowDialogState.SHOWDIALOG())
    } else {
        onBoardingViewModel.loginErrorMessage.collectAsState(ShowDialogState.HIDEDIALOG())
    }

    val screenWidth = remember { mutableIntStateOf(0) }
    // When true, the dialog at the end of the Box is shown, letting the user enter a server name.
    var customUrlDialog by remember {
        mutableStateOf(false)
    }
    // Provides the URL, preference and general utilities used below for edge-to-edge insets and
    // for storing a custom server.
    val instanceClass = InstanceClass(ApplicationClass.instance.applicationContext)

    // Navigation runs once each time the state changes to one of these route
    // names. Any other value leaves this screen in place.
    val signUpRoute = onBoardingViewModel.signUpSuccessState.value
    LaunchedEffect(signUpRoute) {
        when (signUpRoute) {
            "splash_Screen" -> {
                navController.navigate("splash_Screen")
            }

            "welcome_Screen" -> {
                navController.navigate("welcome_Screen")

            }
        }
    }

    // Keyed on a constant, so one collector starts with the screen and lives as long as it does.
    // Each message, including the no-internet messages emitted by the buttons, becomes a snackbar.
    // showSnackbar suspends until the snackbar is gone, so the next message waits its turn.
    LaunchedEffect(true) {
        onBoardingViewModel.errorMessage.collect { message ->
            snackbarHostState.showSnackbar(message)
        }
    }

    // Picks an error dialog from the current error-message tag, and draws it only while showDialog
    // is true. Any tag other than the three handled ones draws nothing.
    @Composable
    fun ShowDialog() {
        when (dialogMessageTag.value.value) {
            "authorization_failed_layout" -> {
                if (showDialog.value) {
                    val title = context.getString(R.string.s247_error_title)
                    // In both unauthorized cases, tapping the button or dismissing the dialog logs
                    // out and removes the user. onInit refreshes user data in viewModelScope, so
                    // that work is not cancelled when this composable leaves.
                    GetUnAuthorizedView(
                        context = context,
                        title = title,
                        description = "Authentication failed",
                        onButtonClicked = {
                            logoutAndRemoveUser(context)
                        },
                        onDismissed = {
                            logoutAndRemoveUser(context)
                        },
                        onInit = {
                            onBoardingViewModel.viewModelScope.launch {
                                onBoardingViewModel.updateUserData()
                            }
                        },
                        onBoardingViewModel = onBoardingViewModel,
                        shouldShow = false
                    )

                }
            }

            "un_authorized_layout" -> {
                if (showDialog.value) {
                    val title = context.getString(R.string.s247_error_title)
                    val unAuthorizedMessage = context.getString(R.string.s247_unauthorized)
                    // Same flow as the authorization-failed case, but with the localized
                    // unauthorized message instead of a fixed description.
                    GetUnAuthorizedView(
                        context = context,
                        title = title,
                        description = unAuthorizedMessage,
                        onButtonClicked = {
                            logoutAndRemoveUser(context)
                        },
                        onDismissed = {
                            logoutAndRemoveUser(context)
                        },
                        onInit = {
                            onBoardingViewModel.viewModelScope.launch {
                                onBoardingViewModel.updateUserData()
                            }
                        },
                        onBoardingViewModel = onBoardingViewModel,
                        shouldShow = false
                    )
                }
            }

            "un_mapped_layout" -> {
                if (showDialog.value) {
                    // Shows the dialog for a signed-in account that has no organisation; its
                    // Create button continues in UnMappedOkClicked.
                    GetUnMappedCustomView(context, onBoardingViewModel)
                }
            }
            else -> {

            }
        }
    }

    // Evaluated on every recomposition. HIDEDIALOG clears showDialog. SHOWDIALOG sets it and draws
    // ShowDialog in the same pass, so an error dialog appears only while the latest state is
    // SHOWDIALOG and the error tag matches one of the three layouts.
    when (loginErrorMessage.value) {
        is ShowDialogState.HIDEDIALOG -> {
            showDialog.value = false
        }

        is ShowDialogState.SHOWDIALOG -> {
            showDialog.value = true
            ShowDialog()
        }

        null -> {}
    }

    // The content Box stacks three layers in order: the themed background, the scrolling pager
    // column, and, on top, the optional server dialog.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = { BottomBarAwareSnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.primary,
        content = { innerPadding ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // FillBounds stretches the background to the full screen size, whatever the
                    // screen's aspect ratio.
                    Image(
                        painter = painterResource(
                            id = if (isLightTheme()) R.drawable.light_bg else R.drawable.dark_bg
                        ),
                        contentDescription = "Onboarding Background",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )

                    val scrollState = rememberScrollState()
                    // Top padding comes from edgeToEdgeInsetsTop applied to the Scaffold's
                    // innerPadding. The pager and the dot row divide the column's height by
                    // weight.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(
                                instanceClass.zGeneralUtils.edgeToEdgeInsetsTop(
                                    innerPadding
                                )
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Page 0 uses the logo layout with the try-cloud button, which routes to
                        // onFreeToolsClick. Pages 1 to 6 use the title, description and image
                        // layout.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .weight(8f),
                        ) { page ->
                            if (page == 0) {
                                PagerContentTypeOne(
                                    onBoardingPagerContents[page],
                                    onClick = {
                                        onBoardingViewModel.onFreeToolsClick(navController)
                                    }, onBoardingViewModel = onBoardingViewModel,
                                    coroutineScope = coroutineScope
                                )
                            } else {
                                PagerContentTypeTwo(onBoardingPagerContents[page], instanceClass)
                            }
                        }

                        Row(
                            modifier = Modifier
                                .fillMaxWidth().weight(1f).siteTestTag("ONBOARDING_PAGER_DOTS_INDICATOR"),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // selectedIndex follows pagerState.currentPage, so the enlarged dot
                            // moves as swipes settle on a new page.
                            DotsIndicator(
                                totalDots = 7,
                                selectedIndex = pagerState.currentPage
                            )
                        }

                        // The try-demo button exists only on the first page; swiping away removes
                        // it from composition.
                        if (pagerState.currentPage == 0) {

                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // When online, an analytics event is sent before onTryDemoClick
                                // runs. When offline, the no-internet message is emitted inside
                                // coroutineScope.launch, a scope tied to this composition.
                                OutlinedButton(
                                    onClick = {
                                        if (isConnected(context)) {
                                            AppticsEventDetails.sendEventToApptics(
                                                AppticsEventDetails.try_demo_clicked
                                            )
                                            onBoardingViewModel.onTryDemoClick()

                                        } else {
                                            coroutineScope.launch {
                                                onBoardingViewModel.emitErrorMessage(
                                                    context.getString(R.string.s247_common_no_internet_connection)
                                                )
                                            }
                                        }

                                    },
                                    border = BorderStroke(
                                        1.dp, colorResource(
                                            id = R.color.on_boarding_title_green
                                        )
                                    ),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color.Transparent,
                                        contentColor = colorResource(id = R.color.on_boarding_title_green),
                                        disabledContentColor = Color.Transparent
                                    )
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.s247_try_demo),
                                        fontSize = 14.sp,
                                    )
                                }

                            }

                        }

                        // While loading, the auth buttons are removed and a loader takes their
                        // place, so neither button can be tapped again until isLoading emits
                        // false.
                        if (!isLoadingState.value) {
                            // Bottom padding from edgeToEdgeInsetsBottom keeps the buttons above
                            // the bottom system inset.
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        bottom = instanceClass.zGeneralUtils.edgeToEdgeInsetsBottom()
                                            .calculateBottomPadding()
                                    ),
                            ) {
                                // Sign-up uses black text on white. Sign-in below uses white text
                                // on the title green, with a heavier font weight.
                                CustomButton(
                                    text = stringResource(id = R.string.s247_sign_up),
                                    contentColor = colorResource(id = R.color.black),
                                    backgroundColor = colorResource(id = R.color.white),
                                    onClick = {
                                        if (isConnected(context)) {
                                            // Offline taps never reach the view model's sign-up
                                            // flow; they only post the no-internet snackbar.
                                            onBoardingViewModel.onSignUpClick(context, context as Activity, isDarkMode)
                                        } else {
                                            coroutineScope.launch {
                                                onBoardingViewModel.emitErrorMessage(
                                                    context.getString(R.string.s247_common_no_internet_connection)
                                                )
                                            }
                                        }
                                    },
                                    contentPadding = dimensionResource(id = R.dimen.margin_medium_),
                                    textSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    modifier = Modifier
                                        .siteTestTag("SIGN_UP_BUTTON"),
                                )


                                CustomButton(
                                    text = stringResource(id = R.string.s247_sign_in),
                                    contentColor = colorResource(id = R.color.white),
                                    backgroundColor = colorResource(id = R.color.on_boarding_title_green),
                                    onClick = {
                                        if (isConnected(context)) {
                                            onBoardingViewModel.onSignInCLick(context, context as Activity, isDarkMode)
                                        } else {
                                            coroutineScope.launch {
                                                onBoardingViewModel.emitErrorMessage(
                                                    context.getString(R.string.s247_common_no_internet_connection)
                                                )
                                            }
                                        }

                                    },
                                    contentPadding = dimensionResource(id = R.dimen.margin_medium_),
                                    textSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier
                                        .siteTestTag("SIGN_IN_BUTTON")
                                )
                            }
                        } else {
                            Box(
                                modifier = Modifier.weight(2f)
                                    .align(Alignment.CenterHorizontally)
                            ) {
                                Loader()
                            }
                        }
                    }
                    // The text state and focus requester live inside this branch, so they are
                    // dropped when the dialog closes. Reopening the dialog reads serverName
                    // afresh.
                    if (customUrlDialog) {
                        var text by remember { mutableStateOf(instanceClass.urlUtils.serverName) }
                        val focusRequester = remember { FocusRequester() }
                        val shape = RoundedCornerShape(20.dp)


                        // Confirming always closes the dialog. Only non-empty input changes the
                        // server settings; dismissing changes nothing.
                        AlertDialog(
                            onDismissRequest = { customUrlDialog = false },
                            confirmButton = {
                                Button(
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = MaterialTheme.colorScheme.secondary,
                                        contentColor = Color.White
                                    ),
                                    onClick = {
                                        customUrlDialog = false
                                        if (text != "") {
                                            // The same text becomes both the server name and the
                                            // base domain, and the dynamic-server flag is stored
                                            // before setServers runs with the current IAM user.
                                            instanceClass.urlUtils.serverName = text
                                            instanceClass.urlUtils.baseDomain = text
                                            instanceClass.zPreferenceUtils.setIsDynamicServer(true)
                                            instanceClass.urlUtils.setServers(null, IAMOAuth2SDK.getInstance(context).currentUser)
                                            // Re-initialise IAM for the newly set server
                                            onBoardingViewModel.initializeIamUtils(context)
                                        }
                                    }) {
                                    Text(stringResource(R.string.s247_look_up_your_dc_text))
                                }
                            },
                            text = {
                                OutlinedTextField(
                                    value = text,
                                    onValueChange = { text = it },
                                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                                    label = {
                                        Text(
                                            "",
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier.fillMaxWidth(),
                                        )
                                    },
                                    colors = TextFieldDefaults.colors(
                                        focusedTextColor = MaterialTheme.colorScheme.onPrimary,
                                        unfocusedTextColor = MaterialTheme.colorScheme.onPrimary,
                                        cursorColor = MaterialTheme.colorScheme.onPrimary
                                    )
                                )
                            },
                            shape = shape
                        )
                        // The effect sits inside the dialog branch, so it runs again each time the
                        // dialog appears, and the text field takes focus every time the dialog
                        // opens.
                        LaunchedEffect(Unit) {
                            focusRequester.requestFocus()
                        }
                    }
                }
        })

}

/**
 * First pager page: logo, brief description, two fixed cloud descriptions, and a try-cloud button.
 * The page scrolls on its own. The image's content description is the page title string.
 */
@Composable
fun PagerContentTypeOne(
    onboardingPagerContent: OnboardingPagerContent,
    onClick: () -> Unit,
    onBoardingViewModel: OnBoardingViewModel,
    coroutineScope: CoroutineScope
) {

    val context = LocalContext.current
    Column(
        Modifier
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top

    ) {
        Image(
            painter = if (!isLightTheme()){
                painterResource(id = LocalAppResources.current.onBoardingLogoIcon)
            }else {
                painterResource(id = LocalAppResources.current.onBoardingLogoIcon)
            } ,
            contentDescription = stringResource(id = onboardingPagerContent.title),
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.horizontal_margin))
                .align(Alignment.CenterHorizontally),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {

            Text(
                text = stringResource(id = onboardingPagerContent.briefDescription),
                fontSize = 16.sp,
                lineHeight = 25.sp,
                color = if (!isLightTheme()) Color.White else Color.Black,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.horizontal_margin),
                        end = dimensionResource(id = R.dimen.horizontal_margin),
                        start = dimensionResource(id = R.dimen.horizontal_margin),
                        bottom = dimensionResource(id = R.dimen.margin_small)
                    )
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
            )
            Text(
                text = stringResource(id = R.string.s247_onboard_cloud_description1),
                fontSize = 16.sp,
                color = if (!isLightTheme()) Color.White else Color.Black,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.horizontal_margin),
                        vertical = dimensionResource(id = R.dimen.horizontal_margin)
                    )
            )
            Text(
                text = stringResource(id = R.string.s247_onboard_cloud_description2),
                fontSize = 16.sp,
                color = if (!isLightTheme()) Color.White else Color.Black,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.horizontal_margin),
                        vertical = dimensionResource(id = R.dimen.horizontal_margin)
                    )
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
                .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin))
        ) {
            // Calls onClick only when connected. Otherwise it emits the no-internet message
            // through the view model in the caller's coroutineScope, so it reaches the screen's
            // snackbar collector.
            OutlinedButton(
                onClick = {
                    if (isConnected(context)) {
                        onClick()
                    } else {
                        coroutineScope.launch {
                            onBoardingViewModel.emitErrorMessage(
                                context.getString(R.string.s247_common_no_internet_connection)
                            )
                        }
                    }
                },
                border = BorderStroke(
                    1.dp, colorResource(
                        id = R.color.on_boarding_title_green
                    )
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = colorResource(id = R.color.on_boarding_title_green),
                    disabledContentColor = Color.Transparent
                )
            ) {
                Text(
                    text = stringResource(id = R.string.s247_try_cloud_version),
                    fontSize = 14.sp,
                )
            }

        }


    }

}

/**
 * Layout for pages 1 to 6: centered title and description above the page image, with padding from
 * edgeToEdgeInsetsTop.
 */
@Composable
fun PagerContentTypeTwo(onboardingPagerContent: OnboardingPagerContent, instanceClass: InstanceClass) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Weights give the text block 35 parts and the image 65 parts of the height the column has
        // to share. For example, 1000 px splits into 350 px and 650 px, and longer text scrolls
        // inside its share.
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .weight(35f)
            .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsTop())) {
            Text(
                text = stringResource(id = onboardingPagerContent.title),
                fontSize = 22.sp,
                color = colorResource(id = R.color.on_boarding_title_green),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 20.dp
                    )
            )

            Text(
                text = stringResource(id = onboardingPagerContent.description),
                fontSize = 16.sp,
                color = if (!isLightTheme()) Color.White else Color.Black,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_medium_),
                        vertical = dimensionResource(id = R.dimen.on_boarding_button_text)
                    )
            )
        }
        // The image fills the width between horizontal margins, with no top padding, so it sits
        // directly under the text block.
        Image(
            painter = painterResource(id = onboardingPagerContent.imgResource),
            contentDescription = "",
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.horizontal_margin),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen.horizontal_margin),
                    bottom = dimensionResource(id = R.dimen.horizontal_margin)
                )
                .weight(65f)
                .align(alignment = Alignment.CenterHorizontally)
                .fillMaxWidth()
        )
    }

}

/**
 * Draws one dot per index. The selected dot is a 14 dp image and every other dot is a 6 dp icon
 * tinted for the theme. For example, totalDots 7 with selectedIndex 2 gives one large dot at
 * position 2 and six small dots. An index outside 0 to totalDots - 1 leaves every dot small.
 */
@Composable
fun DotsIndicator(totalDots: Int, selectedIndex: Int) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(totalDots) { index ->
            if (index == selectedIndex) {
                Image(
                    painter = painterResource(id = R.drawable.intro_nav_selected),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp)
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.intro_nav_unselected_dark),
                    contentDescription = "",
                    tint = if (!isLightTheme()) Color.White else Color.Black,
                    modifier = Modifier
                        .size(6.dp)
                )
            }

            // Spacer has no size of its own, so its 3 dp padding on each side makes a 6 dp gap. No
            // gap is added after the last dot.
            if (index != totalDots - 1) Spacer(
                modifier = Modifier
                    .padding(horizontal = 3.dp)
            )

        }
    }

}

/**
 * Modal dialog that back presses and outside taps cannot close. The user leaves it only through
 * Cancel, which logs out and clears the loader, or Create, which refreshes user data and then
 * composes UnMappedOkClicked.
 */
@Composable
fun GetUnMappedCustomView(context: Context, onBoardingViewModel: OnBoardingViewModel) {
    val drawableImage = painterResource(id = R.drawable.ic_site24x7_logo)
    // Once Create sets this flag, it stays true for as long as this composable lives.
    // UnMappedOkClicked is composed on each recomposition, and its remember keeps the user check
    // from launching more than once.
    val showOkBottomSheet = remember { mutableStateOf(false) }
    if(showOkBottomSheet.value) {
        UnMappedOkClicked(onBoardingViewModel, context)
    }
    Dialog(
        onDismissRequest = {
            onBoardingViewModel.viewModelScope.launch {
                // Clears the loader if the dialog is ever dismissed; with both dismiss properties
                // off, back presses and outside taps do not trigger this.
                onBoardingViewModel.updateLoader(false)
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Surface(
            shape = RoundedCornerShape(6.dp),
            color = MaterialTheme.colorScheme.surface
        ) {

            Column(
                modifier = Modifier
                    .padding(14.dp)
                    .wrapContentWidth(),
                verticalArrangement = Arrangement.Top

            ) {

                Image(
                    painter = drawableImage,
                    contentDescription = "Custom Alert",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 17.dp, bottom = 16.dp, start = 0.dp, end = 0.dp),
                    alignment = Alignment.Center

                )

                Text(
                    text = context.getString(R.string.s247_no_organisation_new),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                    modifier = Modifier.padding(
                        top = 12.dp,
                        start = 0.dp,
                        bottom = 10.dp,
                        end = 0.dp
                    )
                )
                // The agreement line is joined from four localized strings separated by single
                // spaces.
                Text(
                    text = context.getString(R.string.s247_agree) + " " +
                            context.getString(R.string.s247_settings_terms_service) + " " + context.getString(
                        R.string.andchar
                    ) + " " +
                            context.getString(R.string.s247_settings_privacy_policy),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                    modifier = Modifier.padding(
                        top = 19.dp,
                        start = 12.dp,
                        bottom = 12.dp,
                        end = 0.dp
                    )
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier,
                ) {
                    Button(
                        onClick = {
                            logoutAndRemoveUser(context)
                            onBoardingViewModel.viewModelScope.launch {
                                onBoardingViewModel.updateLoader(false)
                            }
                        },
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        ),
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                        border = BorderStroke(
                            1.dp,
                            colorResource(id = R.color.black).copy(alpha = 0.1F)
                        )
                    ) {
                        Text(
                            context.getString(R.string.s247_common_cancel),
                            color = colorResource(id = R.color.dark_gray),
                            fontSize = 16.sp,
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp)
                        )
                    }

                    Button(
                        onClick = {
                            CoroutineScope(Dispatchers.Default).launch {
                                onBoardingViewModel.updateUserData()
                            }
                            showOkBottomSheet.value = true
                        },
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = MaterialTheme.colorScheme.onSecondary
                        ),
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                    ) {
                        Text(
                            context.getString(R.string.s247_create),
                            color = MaterialTheme.colorScheme.onSecondary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp)
                        )
                    }
                }

            }

        }
    }
}

/**
 * Starts the account check after Create in the unmapped dialog and reports problems with toasts.
 * Connectivity is read on each recomposition: if the device goes offline and comes back, the
 * remembered task is dropped and computed again, which launches a new check.
 */
@Composable
fun UnMappedOkClicked(onBoardingViewModel: OnBoardingViewModel, context: Context) {
    // Connectivity is checked during composition. When offline, the no-internet toast is shown
    // and no user check is started.
    if (isConnected(context)) {
        // task is the launched Job only when signInTempToken is non-null. A null token yields null
        // and shows the sign-in toast instead.
        val task = remember { onBoardingViewModel.signInTempToken?.let {
            val userData =
                IAMOAuth2SDK.getInstance(context).currentUser
            onBoardingViewModel.viewModelScope.launch {
                // If currentUser is null the job still launches but does nothing. Because task is
                // non-null in that case, no toast is shown either.
                userData?.let { user ->
                    onBoardingViewModel.checkAndCreateUser(user)
                }
            }
        } }
        if (task == null) {
            // Keyed on a constant, so the toast is shown once each time this branch enters
            // composition, not on every recomposition.
            LaunchedEffect(true) {
                Toast.makeText(
                    context,
                    context.getString(R.string.s247_deeplinking_sign_in),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    } else {
        LaunchedEffect(true) {
            Toast.makeText(
                context,
                context.getString(R.string.s247_common_no_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * Outlined button with caller-chosen colors and text style. contentPadding is added to the outer
 * modifier, so it spaces the button from its neighbours instead of padding the label. The caller's
 * modifier, such as a test tag, is applied before that padding.
 */
@Composable
fun CustomButton(
    text: String,
    contentColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit,
    contentPadding: Dp,
    textSize: TextUnit,
    fontWeight: FontWeight,
    modifier: Modifier = Modifier
) {
    OutlinedButton(
        onClick = onClick, modifier = modifier.padding(contentPadding),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = contentColor
        )
    ) {
        Text(
            text = text,
            fontSize = textSize,
            fontWeight = fontWeight
        )
    }
}
