/*
 * Builds the settings screen in Jetpack Compose. SettingsPageComposable collects the
 * SettingsViewModel flows (login error state, error text, progress flag, multi-account state and
 * service status) and keeps remembered flags that decide which confirmation dialog, loading dialog
 * or bottom sheet is drawn. Those flags are handed down as MutableState to the Scaffold content
 * and the sheet content, so a tap there flips a flag and the next recomposition shows the matching
 * dialog. The sheet body switches on the view model's navRouteState between a theme list and an
 * account switcher fed by the IAM SDK's signed-in users. AccountCard draws the current user's
 * image, name, email and role, and, when no mspZaaid is stored, an add or switch account link and
 * a time zone row.
 */
package com.adventnet.webmon.android.ui.composables

import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.mspdashboard.MSPDashboardViewModel
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ShowDialogState
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import java.io.File
import android.content.Context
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
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.util.testtag.siteTestTag
import com.zoho.accounts.zohoaccounts.UserData
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.items
import kotlinx.coroutines.launch
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api

// Settings screen: login error dialog, sign-out and account removal dialogs, the loading dialog,
// the error snackbar, the scaffold and the accounts bottom sheet.
@Composable
fun SettingsPageComposable(
    controller: NavHostController,
    utils: ZPreferenceUtils,
    model: SettingsViewModel,
    settings: UserSettings,
    onBoardingViewModel: OnBoardingViewModel,
    status: ConnectivityObserver.Status,
    mspDashboardViewModel: MSPDashboardViewModel,
    navigationViewModel: NavigationViewModel,
) {
    // rememberSaveable keeps this flag through activity recreation. The when block below rewrites
    // it from the collected state on every recomposition.
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // The initial value follows whether the login error dialog is currently shown.
    val showDialogState = if (showDialog.value) {
        // Each branch of the if is its own call site. When showDialog flips, the other branch
        // starts a fresh collection, which reports its initial argument until the flow emits.
        model.loginErrorMessage.collectAsState(initial = ShowDialogState.SHOWDIALOG())
    } else {
        model.loginErrorMessage.collectAsState(initial = ShowDialogState.HIDEDIALOG())
    }
    // The same value goes to settingsPageContent and, by position, to modalBottomSheetContent's
    // isUserPremium parameter, which forwards it to SettingsPageSheetButton.
    val isDarkTheme = !isLightTheme()
    val error = model.errorMessage.collectAsState(initial = "")
    // Stores the collected State object itself rather than its string, so ShowDialog gets a
    // reference it reads for the current error text.
    val errorMsg = rememberSaveable { mutableStateOf<State<String?>>(error) }
    // Delegated with by, so reading showProgressbarState subscribes this composable to the flag
    // that draws ProgressDialog further down.
    val showProgressbarState by model.progressDialogState.collectAsState(initial = false)
    val context = LocalContext.current
    // The composable must be hosted by an AppCompatActivity; any other Context makes this cast
    // throw ClassCastException.
    val compatActivity: AppCompatActivity = context as AppCompatActivity
    // Not remembered, so a new InstanceClass is built on every recomposition, only to read the
    // edge-to-edge insets for the top bar.
    val utilInstance =
        InstanceClass(ApplicationClass.getInstance().applicationContext)
    val paddingValues = utilInstance.zGeneralUtils.edgeToEdgeInsetsBoth()

    // Passed together with the insets to settingsTopBar.
    val layoutDirection = LocalLayoutDirection.current

    // This is not the state of the ModalBottomSheet below. Its isVisible value decides whether
    // that sheet is composed at all, and onDismissRequest hides it through hideBottomSheet.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Remembered so a snackbar that is queued or showing is kept across recompositions.
    val snackBarHostState = remember { SnackbarHostState() }
    // Set from the Scaffold content through settingsPageContent. It is cleared by every button and
    // by dismissal of the sign-out dialog.
    val showSignOutDialog = remember { mutableStateOf(false) }
    val showRemoveAccountDialog = remember { mutableStateOf(false) }
    val showRemoveCurrentAccountDialog = remember { mutableStateOf(false) }
    // The account chosen for removal in the sheet, where it arrives as portalUserName. It is reset
    // to null when the remove dialog is cancelled or dismissed, so an old choice is not reused.
    val listData = remember { mutableStateOf<UserData?>(null) }
    val multiAccountState = model.multiAccountState.collectAsState()
    // By position this becomes isBottomSheetClosable in the sheet content, where it toggles
    // between the accounts view and the manage-accounts view.
    val isAdLoaded = remember { mutableStateOf(false) }
    val isAdFromLast = remember { mutableStateOf(false) }
    val serviceStatus by model.serviceStatusState.collectAsState()
    // A plain string comparison. Any message other than exactly "success", including a different
    // letter case, gives false.
    val isSuccess = (serviceStatus.message == "success")
    // Runs when the effect first enters composition and again whenever isSuccess changes. Every
    // run sets the flag to true, whichever value isSuccess has.
    LaunchedEffect(isSuccess) {
        isAdFromLast.value = true
    }
    // remember captures the map once at first composition. Later values of serviceStatusDCMap
    // reach this screen only after it leaves composition and returns.
    val dcServiceMap = remember { model.serviceStatusDCMap.value }
    // The state is nullable, hence the null branch. A HIDEDIALOG value clears the saved flag,
    // which switches the collection above back to the HIDEDIALOG initial value.
    when (showDialogState.value) {
        is ShowDialogState.HIDEDIALOG -> showDialog.value = false
        is ShowDialogState.SHOWDIALOG -> {
            showDialog.value = true
            // ShowDialog is composed only while the collected state is SHOWDIALOG. It receives the
            // shared flag so it can hide itself.
            ShowDialog(errorMsg, showDialog, context, onBoardingViewModel, model, navigationViewModel)
        }
        null -> {}
    }

    if (showSignOutDialog.value) {
        val instanceClass = InstanceClass(context)
        val signOutTitle = stringResource(id = R.string.s247_settings_signout)
        val signoutAlertMsg = stringResource(id = R.string.s247_signout_are_you_sure_want)
        val signOutYesButtonLable = stringResource(id = R.string.s247_common_yes)
        val signOutNoButtonLabel = stringResource(id = R.string.s247_common_no)
        // On Yes, deletes the Templates directory under the app's media folder on external storage
        // and closes the dialog, then acts on the signed-in account count.
        RedOutlinedAlertDialog(title = signOutTitle,
            description = signoutAlertMsg,
            positiveButtonText = signOutYesButtonLable,
            negativeButtonText = signOutNoButtonLabel,
            onDismissed = { showSignOutDialog.value = false },
            onPositiveButtonClicked = {
                instanceClass.zGeneralUtils.deleteDirectory(File("${Environment.getExternalStorageDirectory()}/Android/media/com.adventnet.webmon.android/Site24x7/Templates"))
                showSignOutDialog.value = false
                val iamsdkInstance = IAMOAuth2SDK.getInstance(context)
                val signedInUSers = iamsdkInstance.allSignedInUsers
                // With more accounts signed in only the current one is removed; otherwise log out.
                if (signedInUSers?.size!! > 1)
                    model.removeCurrentUser(
                        compatActivity,
                        onBoardingViewModel = onBoardingViewModel,
                        navigationViewModel = navigationViewModel,
                    )
                else model.onLogout(compatActivity)
              },
            onNegativeButtonClicked = { showSignOutDialog.value = false },
        )
    }

    // Opened from the account sheet, where manage mode sets listData and this flag.
    if (showRemoveAccountDialog.value) {
        val instanceClass = InstanceClass(context)
        val removeAccountTitle = stringResource(id = R.string.s247_settings_remove_account)
        val removeAccAlertMsg = stringResource(id = R.string.s247_common_remove_account_message)
        val removeAccYesButtonLable = stringResource(id = R.string.s247_common_yes)
        val removeAccNoButtonLabel = stringResource(id = R.string.s247_common_no)
        // Yes passes the chosen account in listData and the screen's sheet state to
        // removeAccountAction. No and dismissal both clear listData so the next open starts with
        // no stale selection.
        RedOutlinedAlertDialog(title = removeAccountTitle,
            description = removeAccAlertMsg,
            positiveButtonText = removeAccYesButtonLable,
            negativeButtonText = removeAccNoButtonLabel,
            onDismissed = {
                listData.value = null
                showRemoveAccountDialog.value = false
            },
            onPositiveButtonClicked = {
                removeAccountAction(
                    instanceClass,
                    showRemoveAccountDialog,
                    scope,
                    compatActivity,
                    model,
                    listData,
                    sheetState,
                )
            },
            onNegativeButtonClicked = {
                listData.value = null
                showRemoveAccountDialog.value = false
            },
        )
    }

    // Opened from the sheet (as portalName) when the account being removed is the one in use.
    if (showRemoveCurrentAccountDialog.value) {
        val instanceClass = InstanceClass(context)
        val removeCurrentAccountTitle = stringResource(id = R.string.s247_settings_remove_account)
        val removeCurrentAccAlertMsg =
            stringResource(id = R.string.s247_common_remove_current_account_message)
        val removeCurrentAccYesButtonLable = stringResource(id = R.string.s247_common_yes)
        val removeCurrentAccNoButtonLabel = stringResource(id = R.string.s247_common_no)
        // Unlike sign-out, Yes always calls removeCurrentUser after deleting the same Templates
        // directory, without checking how many accounts remain.
        RedOutlinedAlertDialog(title = removeCurrentAccountTitle,
            description = removeCurrentAccAlertMsg,
            positiveButtonText = removeCurrentAccYesButtonLable,
            negativeButtonText = removeCurrentAccNoButtonLabel,
            onDismissed = { showRemoveCurrentAccountDialog.value = false },
            onPositiveButtonClicked = {
                instanceClass.zGeneralUtils.deleteDirectory(File("${Environment.getExternalStorageDirectory()}/Android/media/com.adventnet.webmon.android/Site24x7/Templates"))

                showRemoveCurrentAccountDialog.value = false
                model.removeCurrentUser(
                    compatActivity,
                    onBoardingViewModel = onBoardingViewModel,
                    navigationViewModel = navigationViewModel,
                )
            },
            onNegativeButtonClicked = { showRemoveCurrentAccountDialog.value = false },
        )
    }

    // Drawn for as long as progressDialogState is true.
    if (showProgressbarState) {
        val loadingString = stringResource(id = R.string.s247_common_loading)
        // onDismiss does nothing, so the dialog leaves only when the flag turns false and this
        // block stops composing it.
        ProgressDialog(text = loadingString, onDismiss = { })
    }

    // Keyed on the flow object, so collection restarts only if errorMessage returns a different
    // flow. showSnackbar suspends until the snackbar is dismissed, so messages are shown one after
    // another.
    LaunchedEffect(model.errorMessage) {
        model.errorMessage.collect { errorMessage ->
            snackBarHostState.showSnackbar(message = errorMessage)
        }
    }
    // Read on every recomposition. The list may be null, and accountSwitchContent then treats it
    // as empty.
    val instance = IAMOAuth2SDK.getInstance(compatActivity)
    val signedInUsers = instance.allSignedInUsers

    // The top bar gets the edge-to-edge insets. The content gets the Scaffold padding plus every
    // flag and view model the page rows need, including showSignOutDialog.
    Scaffold(
        topBar = {
            settingsTopBar(paddingValues, layoutDirection, controller, compatActivity, utils)
        },
        snackbarHost = { settingsSnackbarHost(snackBarHostState) },
    ) { innerPadding ->
        settingsPageContent(
            model,
            utils,
            context,
            multiAccountState,
            compatActivity,
            controller,
            onBoardingViewModel,
            navigationViewModel,
            isDarkTheme,
            scope,
            sheetState,
            isAdLoaded,
            status,
            dcServiceMap,
            isAdFromLast,
            mspDashboardViewModel,
            showSignOutDialog,
            innerPadding,
        )
    }

    // The accounts sheet opens while the screen's sheet state is visible and is always fully expanded.
    if (sheetState.isVisible) {
        // Remembered only while the enclosing if holds, so each opening of the sheet starts from a
        // new state.
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Scrim is black at 60 percent opacity.
        val scrimColor = Color.Black.copy(alpha = 0.6f)
        val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        // Plain white in light theme. Otherwise the theme's background colour, matching the dark
        // page.
        val containerColor = if (isLightTheme()) {
            Color.White
        } else {
            MaterialTheme.colorScheme.background
        }
        // A swipe or outside tap hides the screen's sheetState in a coroutine. Once isVisible is
        // false, this whole block leaves composition.
        ModalBottomSheet(
            onDismissRequest = { scope.launch { hideBottomSheet(sheetState) } },
            sheetState = bottomSheetState,
            shape = shape,
            containerColor = containerColor,
            scrimColor = scrimColor,
            dragHandle = null,
        ) {
            // Arguments are positional. isAdLoaded becomes isBottomSheetClosable,
            // showRemoveCurrentAccountDialog becomes portalName, listData becomes portalUserName
            // and showRemoveAccountDialog becomes portalPassword. Rows that set those states
            // therefore open the dialogs composed above.
            modalBottomSheetContent(
                scope,
                sheetState,
                model,
                settings,
                isAdLoaded,
                utils,
                compatActivity,
                onBoardingViewModel,
                navigationViewModel,
                isDarkTheme,
                signedInUsers,
                showRemoveCurrentAccountDialog,
                listData,
                showRemoveAccountDialog,
            )
        }
    }
}

// Account card shown at the top of the settings page: profile picture, name, email, role,
// account switch and time zone rows.
@Composable
internal fun ColumnScope.AccountCard(
    zPreferenceUtils: ZPreferenceUtils, settingsViewModel: SettingsViewModel,
    context: Context, instanceClass: InstanceClass, userData: UserData?, role: String?,
    authenticatingActivity: AppCompatActivity, onboardingViewModel: OnBoardingViewModel,
    navViewModel: NavigationViewModel, isOnline: Boolean, coroutineScope: CoroutineScope,
    sheetState: SheetState, isSheetOpen: MutableState<Boolean>, networkStatus: ConnectivityObserver.Status,
    navController: NavHostController,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background is the surface colour in light theme and the background colour in dark theme.
        // There is 20dp of horizontal padding.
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
            // With no current user, the safe call yields null and toString turns it into the text
            // "null", which is then passed as the id.
            val userImg = settingsViewModel.getAccountImage(
                IAMOAuth2SDK.getInstance(context).currentUser?.zuid.toString()
            )
            val authToken = settingsViewModel.getAuthToken()
            // Without a token, no network request is made and a bundled drawable is shown instead.
            val painter = if (authToken != null) {
                // Keyed on the URL only, so the request, including the Authorization header
                // captured here, is rebuilt only when userImg changes.
                val imageLoader = remember(userImg) {
                    // Both cache keys are the URL, so a cached copy is reused for the same URL.
                    // The profile drawable covers loading and failure, and the result is cropped
                    // to a circle.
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
                // Square image sized from the profile_image dimension, clipped to 5dp corners and
                // cropped to fill.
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
                // Prefers the name stored with the accounts list and falls back to the SDK display
                // name. If both are null, no name line is drawn.
                val userNameFromAccountsList =
                    instanceClass.zPreferenceUtils.getUserNameFromAccountsList()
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
                // The email line appears only when user data was passed in.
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
                // Always shows a role line, worked out by userRole from the passed role, the
                // preferences and the user's zuid (which may be null).
                val roleText =
                    userRole(role, zPreferenceUtils, userData?.zuid)
                Text(
                    roleText, color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.sp, lineHeight = 18.sp, overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The account switch link appears only when no mspZaaid is stored.
                if (zPreferenceUtils.mspZaaid == null) {
                    Spacer(modifier = Modifier.size(6.dp))
                    // Signed-in users are read again from the SDK on each recomposition, here
                    // through the activity rather than the context.
                    val accounts = IAMOAuth2SDK.getInstance(authenticatingActivity).allSignedInUsers
                    val accountSize = accounts?.size
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Exactly one signed-in account shows "add account". Two or more, or a
                        // null list, shows "switch account". For example, size 1 gives add, size 3
                        // gives switch.
                        Text(
                            text = if (accountSize != null && accountSize == 1) stringResource(R.string.s247_common_add_account) else stringResource(
                                R.string.s247_common_switch_account
                            ), modifier = Modifier
                                .padding(top = 10.dp)
                                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                    // The count and both sheet states go to onAccountSwitchChosen,
                                    // which decides between adding an account and opening the
                                    // switcher sheet.
                                    onAccountSwitchChosen(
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
        // The time zone row follows the same mspZaaid rule as the switch link.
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
                // Read from the view model's state on each recomposition. When it is null, only
                // the Change action is shown.
                val timeZoneValue = settingsViewModel.timeZoneValue.value
                if (timeZoneValue != null) {
                    // A weight of 0.7 leaves the rest of the row for the spacer and the Change
                    // label.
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
                        // The time zone screen is opened only when connectivity is Available. Any
                        // other status shows the no-internet error instead.
                        if (networkStatus == ConnectivityObserver.Status.Available) {
                            navController.navigate("timeZone") {
                                // Route options come from configureNavOptions applied to this
                                // builder.
                                configureNavOptions(this)
                            }
                        } else {
                            // Launched in viewModelScope, so the error display is tied to the view
                            // model's lifetime rather than this composition.
                            settingsViewModel.viewModelScope.launch {
                                showNoInternetError(settingsViewModel, context)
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

// Bottom sheet body: either the theme picker or the account switcher, chosen by the current settings route.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.modalBottomSheetContent(
    scope: CoroutineScope,
    bottomSheetState: SheetState,
    viewModel: SettingsViewModel,
    userSettings: UserSettings,
    isBottomSheetClosable: MutableState<Boolean>,
    zPreferenceUtils: ZPreferenceUtils,
    activity: AppCompatActivity,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isUserPremium: Boolean,
    listAccounts: List<UserData>?,
    portalName: MutableState<Boolean>,
    portalUserName: MutableState<UserData?>,
    portalPassword: MutableState<Boolean>
) {
    // Enabled for as long as the sheet content is composed, whichever branch is showing. Back goes
    // to onThemeSheetDismissed with the manage toggle and the screen's sheet state.
    BackHandler(enabled = true) {
        onThemeSheetDismissed(isBottomSheetClosable, scope, bottomSheetState)
    }
    // The branch is chosen by exact route strings. Any other route leaves the sheet body empty.
    if (viewModel.navRouteState.value == "settingsScreenTheme") {
        // The list is rebuilt on every recomposition from the user settings and whether the light
        // theme is active.
        val bottomSheetList = viewModel.populateThemeBottomSheetContents(userSettings, isLightTheme())
        Column(
            Modifier
                .padding(top = 20.dp, bottom = 20.dp)
        ) {
            // Each element becomes a full-width row with no press indication. A 10dp spacer
            // follows it.
            bottomSheetList.forEach { settingsBottomSheetElement ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Passes the tapped element with the scope and sheet state, so the
                            // handler can apply the theme and close the sheet.
                            onThemeItemClicked(settingsBottomSheetElement, scope, bottomSheetState)
                        }
                        .padding(horizontal = 25.dp, vertical = 11.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.Top) {
                        Image(
                            painter = rememberAsyncImagePainter(model = settingsBottomSheetElement.icon),
                            contentDescription = stringResource(id = R.string.s247_settings_theme),
                            modifier = Modifier.size(24.dp)
                        )
                        Spacer(modifier = Modifier.size(20.dp))
                        // The row whose id equals the stored themeState is drawn extra bold, and
                        // the check below appears only on that row.
                        Text(
                            text = settingsBottomSheetElement.name,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 16.sp,
                            fontWeight = if (settingsBottomSheetElement.id == zPreferenceUtils.themeState()) FontWeight.ExtraBold else FontWeight.Medium,
                        )
                    }
                    if (settingsBottomSheetElement.id == zPreferenceUtils.themeState()) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_green_arrow_tick_mark),
                            contentDescription = stringResource(
                                id = R.string.s247_settings_theme
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.size(10.dp))
            }
        }
    } else if (viewModel.navRouteState.value == "settingsScreenAccountSwitch"){
        // Zero insets keep the inner Scaffold from adding system bar padding inside the sheet.
        val snackState = WindowInsets(0, 0, 0, 0)
        // The top bar toggles between the accounts view and manage mode. The bottom bar holds the
        // sheet action button, and the list sits between them.
        Scaffold(
            contentWindowInsets = snackState,
            topBar = { accountSwitchTopBar(isBottomSheetClosable) },
            bottomBar = {
                SettingsPageSheetButton(
                    scope,
                    bottomSheetState,
                    viewModel,
                    activity,
                    onBoardingViewModel,
                    navigationViewModel,
                    isUserPremium
                )
            }
        ) { paddingValues ->
            accountSwitchContent(
                listAccounts = listAccounts,
                zPreferenceUtils = zPreferenceUtils,
                scope = scope,
                bottomSheetState = bottomSheetState,
                viewModel = viewModel,
                activity = activity,
                onBoardingViewModel = onBoardingViewModel,
                navigationViewModel = navigationViewModel,
                isBottomSheetClosable = isBottomSheetClosable,
                portalName = portalName,
                portalUserName = portalUserName,
                portalPassword = portalPassword,
                paddingValues = paddingValues,
            )
        }
    }
}

// The account switcher's list: one multi-account row per signed-in account (switch on tap, remove
// in manage mode). Written from its caller.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun accountSwitchContent(
    listAccounts: List<UserData>?,
    zPreferenceUtils: ZPreferenceUtils,
    scope: CoroutineScope,
    bottomSheetState: SheetState,
    viewModel: SettingsViewModel,
    activity: AppCompatActivity,
    onBoardingViewModel: OnBoardingViewModel,
    navigationViewModel: NavigationViewModel,
    isBottomSheetClosable: MutableState<Boolean>,
    portalName: MutableState<Boolean>,
    portalUserName: MutableState<UserData?>,
    portalPassword: MutableState<Boolean>,
    paddingValues: PaddingValues,
) {
    // A null list from the SDK is treated as no accounts, so no rows are drawn.
    val accounts = listAccounts ?: emptyList()
    // Padded by the inner Scaffold's padding, so rows are not hidden under the top or bottom bar.
    androidx.compose.foundation.lazy.LazyColumn(modifier = Modifier.padding(paddingValues)) {
        // Indexed rather than keyed. Each row receives the whole list and its index, so it can
        // read its own account.
        items(accounts.size) { index ->
            MultiAccountListItem(
                index, accounts, zPreferenceUtils, scope, bottomSheetState, viewModel, activity,
                onBoardingViewModel, navigationViewModel, isBottomSheetClosable, portalName, portalUserName, portalPassword
            )
        }
    }
}

/**
 * Header of the account sheet, driven by the manage toggle. When false, the title reads accounts
 * and the action reads manage accounts in green bold. When true, the title reads manage accounts
 * and the action reads cancel in the down_reason colour at normal weight.
 */
@Composable
private fun accountSwitchTopBar(
    isBottomSheetClosable: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 30.dp, vertical = 20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = if (!isBottomSheetClosable.value)
                stringResource(id = R.string.s247_common_accounts)
            else stringResource(id = R.string.s247_common_manage_accounts),
            fontWeight = FontWeight.ExtraBold,
            fontSize = 20.sp
        )
        // A weighted spacer pushes the action label to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = if (isBottomSheetClosable.value)
                stringResource(id = R.string.s247_common_cancel)
            else stringResource(id = R.string.s247_common_manage_accounts),
            fontWeight = if (!isBottomSheetClosable.value) FontWeight.Bold else FontWeight.Normal,
            fontSize = 16.sp,
            color = if (!isBottomSheetClosable.value) colorResource(id = R.color.navigation_green) else colorResource(
                id = R.color.down_reason
            ),
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Flips manage mode. The same state is read by the multi-account rows and by the
                // sheet's back handler.
                isBottomSheetClosable.value = !isBottomSheetClosable.value
            }
        )
    }
}
