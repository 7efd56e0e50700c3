/*
 * Draws the notification settings screen in Jetpack Compose and passes each user action out as a
 * string event through a callback supplied by the caller. NotificationSettingsComposable chooses
 * what to show from two flags: the view model's isNotificationEnabled and the stored
 * notificationStatus. When both are false it shows NotificationDisabledScreen; otherwise it shows
 * the settings content. On API 26 and above that content is a card of per-status rows built by
 * NotificationSettingsPageRowTheme, and below API 26 it is a ringtone row and a vibration switch.
 * NotificationDisabledScreen sets the view model's areNotificationsEnabled flag, which makes the
 * main composable call CheckNotificationOnReturn on later compositions and store its result in
 * isNotificationEnabled.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.notification.NotificationViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isLightTheme
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Main screen. The caller owns the dialog flags, the ringtone name and the network status, and
 * handles every event sent through onItemClick. Those events are "alertDialogDismis",
 * "notificationOn", "notificationOff", "BACK_PRESSED", "notification_sound_enabled",
 * "notification_vibration_enabled", "notification_vibration_disabled", and the row keys from
 * NotificationSettingsPageRowTheme. Apart from these events, this composable writes only
 * model.isNotificationEnabled and calls openAppNotificationSettings for the top-bar action.
 */
@Composable
fun NotificationSettingsComposable(
    model: NotificationViewModel = viewModel(),
    onOffDialogState: HashMap<String, Boolean>,
    ringToneName: State<String?>,
    zPreferenceUtils: ZPreferenceUtils,
    networkStatus: ConnectivityObserver.Status,
    onItemClick: (String) -> Unit)
{
    // Only the list field of this state is read, further down, where it helps decide whether the
    // MSP/BU branch is taken.
    val responseState = model.notificationOnResponseState.collectAsState()
    // The switch state is read from preferences on each composition of this function and is never
    // written here. Toggling the switch only sends an event, so the switch shows a new position
    // only after a later composition reads a changed preference.
    val vibrationEnabled = MutableStateFlow(zPreferenceUtils.isNotificationVibrationTurnedOn()).collectAsState()

    val context = LocalContext.current
    // Built from the application context, not from the composition's LocalContext. It supplies
    // both the inset helpers and the stored notificationStatus flag used below.
    val instanceClass = InstanceClass(ApplicationClass.getInstance().applicationContext)
    // These are the edge-to-edge insets of the window. They are applied to the top bar's left, top
    // and right sides only; the body content is padded separately from the Scaffold's own padding.
    val paddingValues = instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth()

    // Needed because left and right padding depend on direction: in a right-to-left layout,
    // calculateLeftPadding and calculateRightPadding resolve start and end the other way round.
    val layoutDirection = LocalLayoutDirection.current

    // areNotificationsEnabled becomes true only after the user taps the button on the disabled
    // screen. From then on, each composition calls CheckNotificationOnReturn and copies the
    // Boolean it reports into isNotificationEnabled, which can switch this screen from the
    // disabled view to the settings content.
    if (model.areNotificationsEnabled.value) {
        CheckNotificationOnReturn(context){
            model.isNotificationEnabled.value = it
        }
    }

    // A missing key gives null, and null is not equal to true, so no dialog is shown. The enable
    // and disable dialogs are independent, so if both keys are true, both are composed.
    if (onOffDialogState["notification_enable_dialog"] == true) {

        // The outside-tap dismiss and the negative button send the same "alertDialogDismis" event.
        // Only the positive button sends "notificationOn", leaving the caller to change state and
        // clear the flag.
        AlertDialogComposable(
            title = stringResource(id = R.string.s247_enable_notification_title),
            description = stringResource(R.string.s247_gcm_enable_message),
            onDismiss = {onItemClick("alertDialogDismis")},
            onPositiveButtonClicked = {onItemClick("notificationOn")},
            onNegativeButtonClicked = {onItemClick("alertDialogDismis")})
    }

    // This mirrors the enable dialog, but its positive button sends "notificationOff".
    if (onOffDialogState["notification_disable_dialog"] == true) {

        AlertDialogComposable(
            title = stringResource(R.string.s247_disable_notification_title),
            description = stringResource(R.string.s247_gcm_disable_message),
            onDismiss = {onItemClick("alertDialogDismis")},
            onPositiveButtonClicked = {onItemClick("notificationOff")},
            onNegativeButtonClicked = {onItemClick("alertDialogDismis")})
    }


    // The content lambda below declares its own paddingValues. That parameter shadows the
    // window-inset value above, so inside the body the name refers to the Scaffold's padding.
    Scaffold (
        topBar = {
            Column() {
                // The app bar gets its insets from the window-inset padding rather than its
                // default insets. Bottom is left out, so the bar pads only its left, top and right
                // sides.
                TopAppBar(
                    title = { TopAppBarTitle() },
                    modifier = Modifier
                        .fillMaxWidth(),
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                onItemClick("BACK_PRESSED")
                            })
                        {
                            // Clicking sends "BACK_PRESSED"; the caller decides how to navigate.
                            BackIcon()
                        }
                    },

                    actions = {
                        if(model.isNotificationEnabled.value || instanceClass.zPreferenceUtils.notificationStatus) {
                            // The settings action is shown under the exact opposite of the
                            // condition that selects the disabled screen. So it appears only while
                            // the settings content is visible, and the disabled screen relies on
                            // its own button instead.
                            IconButton(
                                onClick = {
                                    instanceClass.zGeneralUtils.openAppNotificationSettings(
                                        context
                                    )
                                },
                            ) {
                                SettingsIcon()
                            }
                        }

                    },
                    windowInsets = WindowInsets(
                        left = paddingValues.calculateLeftPadding(layoutDirection),
                        top = paddingValues.calculateTopPadding(),
                        right = paddingValues.calculateRightPadding(layoutDirection)
                    ),
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
                )

            }
        }) { paddingValues ->
        if (!model.isNotificationEnabled.value
            && !instanceClass.zPreferenceUtils.notificationStatus
        ) {

            // edgeToEdgeInsetsBoth is called here with the Scaffold padding, so the disabled
            // screen sits below the top bar and inside the system bars.
            Box(modifier = Modifier.padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth(paddingValues))) {
                NotificationDisabledScreen(context, model)
            }

        } else {

            // This outer background is seen only where the inner columns do not cover it; each
            // inner branch paints its own theme-dependent background.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.secondaryContainer)
            ) {

                // The list may be null. A null list sends control to the else branch, the same as
                // a non-MSP, non-BU user.
                val responseData = responseState.value.list

                // This branch is taken when the user is an MSP or BU user and the response list's
                // first entry is true. Here the content is guarded by the network check. In the
                // else branch the same content is shown without that check, with a 20 dp top
                // margin instead of 16 dp and a border that becomes transparent in dark theme.
                if ((zPreferenceUtils.isMSPUser() || zPreferenceUtils.isBuUser()) && responseData != null && responseData.first() == true) {

                        // Any status other than Available, such as losing or lost, replaces the
                        // whole settings body with the error message.
                        if (networkStatus == ConnectivityObserver.Status.Available) {
                            // Light theme uses the background color and dark theme uses
                            // secondaryContainer. The padding again combines the Scaffold padding
                            // with the edge-to-edge insets.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        if (isLightTheme())
                                            MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                                    )
                                    .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth(paddingValues))
                            ) {

                                //Notification Card VIEW
                                Column(
                                    modifier = Modifier.verticalScroll(rememberScrollState()),

                                    ) {
                                    // The version check picks the layout. API 26 and above gets
                                    // the card of per-status rows; older versions get the ringtone
                                    // card and the vibration switch card. The scroll state around
                                    // it is remembered, so the scroll position survives
                                    // recomposition.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                        // In this branch the card border is black at 10% alpha in
                                        // both themes, so it also shows in dark theme.
                                        Card(
                                            modifier = Modifier.padding(
                                                start = 20.dp,
                                                top = 16.dp,
                                                end = 20.dp
                                            ),
                                            shape = RoundedCornerShape(5.dp),
                                            border = BorderStroke(
                                                1.dp,
                                                colorResource(id = R.color.black).copy(alpha = 0.1f)
                                            )
                                        ) {
                                            // Inside the card, light theme fills with surface and
                                            // dark theme fills with background. This color is what
                                            // makes the card stand out from the column color
                                            // behind it.
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .background(
                                                        if (isLightTheme())
                                                            MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background
                                                    )
                                                    .padding(top = 16.dp, bottom = 6.dp)
                                            ) {

                                                // The 22 dp start padding lines the heading up with
                                                // the description below, which uses 22 dp horizontal
                                                // padding.
                                                Text(
                                                    text = stringResource(R.string.s247_monitor_status),
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(start = 22.dp, top = 6.dp, end = 0.dp, bottom = 0.dp),
                                                    color = MaterialTheme.colorScheme.onPrimary,
                                                    fontSize = 20.sp,
                                                    fontWeight = FontWeight.ExtraBold
                                                )

                                                // Description text between the heading and the
                                                // status rows.
                                                Text(
                                                    text = stringResource(R.string.s247_manage_text),
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(horizontal = 22.dp, vertical = 12.dp),
                                                    color = MaterialTheme.colorScheme.onPrimary,
                                                    fontSize = 14.sp
                                                )

                                                Column() {

                                                    // Each row's key is passed on unchanged, so the
                                                    // caller receives values such as "Down" or "TFA",
                                                    // not the translated titles.
                                                    NotificationSettingsPageRowTheme(
                                                        instanceClass
                                                    ) { status -> onItemClick(status) }
                                                }
                                            }
                                        }
                                    } else {

                                        // The whole ringtone card is clickable and sends
                                        // "notification_sound_enabled"; choosing the ringtone is
                                        // left to the caller.
                                        Card(modifier = Modifier
                                            .padding(dimensionResource(id = R.dimen.horizontal_margin))
                                            .border(1.dp, Color.LightGray, RoundedCornerShape(5.dp))
                                            .clickable {
                                                onItemClick("notification_sound_enabled")
                                            }

                                        ) {
                                            // Top alignment keeps the icon level with the title
                                            // line when the ringtone name wraps onto more lines.
                                            Row(
                                                modifier = Modifier.padding(
                                                    dimensionResource(
                                                        id = R.dimen.horizontal_margin
                                                    )
                                                ),
                                                verticalAlignment = Alignment.Top
                                            ) {

                                                // This image has a content description, so screen
                                                // readers announce it, unlike the decorative arrow
                                                // icon further along the row.
                                                Image(
                                                    painter = painterResource(id = R.drawable.ic_ringtone),
                                                    contentDescription = "Ringtone",
                                                    modifier = Modifier.padding(
                                                        dimensionResource(
                                                            id = R.dimen.horizontal_margin
                                                        )
                                                    )
                                                )

                                                // Title and current value are stacked in one column
                                                // between the icon and the trailing arrow.
                                                Column(
                                                ) {

                                                    // Vertical margin_medium_ padding separates the
                                                    // title from the value below it.
                                                    Text(
                                                        stringResource(R.string.s247_notification_ringtone),
                                                        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_medium_)),
                                                        color = MaterialTheme.colorScheme.onPrimary
                                                    )
                                                    // A null ringtone name is shown as the translated
                                                    // "silent" text. A non-null name, even an empty one,
                                                    // is shown as given.
                                                    Text(
                                                        ringToneName.value
                                                            ?: stringResource(R.string.s247_common_silent),
                                                        color = MaterialTheme.colorScheme.onPrimary
                                                    )

                                                }

                                                // This Row fills the width left after the icon and
                                                // text. With End arrangement, that pushes the arrow
                                                // to the card's right edge.
                                                Row(
                                                    modifier = Modifier.fillMaxWidth(),
                                                    horizontalArrangement = Arrangement.End,
                                                    verticalAlignment = Alignment.CenterVertically
                                                ) {
                                                    // The empty content description marks the arrow as
                                                    // having no spoken text of its own.
                                                    Icon(
                                                        painterResource(id = R.drawable.ic_more_right_arrow),
                                                        contentDescription = "",
                                                        modifier = Modifier.padding(
                                                            dimensionResource(
                                                                id = R.dimen.horizontal_margin
                                                            )
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        // This card's click handler has an empty body, so tapping
                                        // the card sends no event; only the switch inside reports
                                        // changes.
                                        Card(modifier = Modifier
                                            .padding(dimensionResource(id = R.dimen.horizontal_margin))
                                            .border(1.dp, Color.LightGray, RoundedCornerShape(5.dp))
                                            .clickable {
                                            }
                                        ) {
                                            // Same layout as the ringtone card: icon, a text
                                            // column, then a trailing row that fills the remaining
                                            // width.
                                            Row(
                                                modifier = Modifier.padding(
                                                    dimensionResource(
                                                        id = R.dimen.horizontal_margin
                                                    )
                                                ),
                                                verticalAlignment = Alignment.Top
                                            ) {

                                                // Leading icon for the vibration option.
                                                Image(
                                                    painter = painterResource(id = R.drawable.ic_vibration),
                                                    contentDescription = "Vibration",
                                                    modifier = Modifier.padding(
                                                        dimensionResource(
                                                            id = R.dimen.horizontal_margin
                                                        )
                                                    )
                                                )

                                                // Title and explanation stacked in one column.
                                                Column(
                                                ) {

                                                    // Uses the same vertical padding as the ringtone
                                                    // title, so the two cards line up.
                                                    Text(
                                                        stringResource(id = R.string.s247_notification_settings_vibration),
                                                        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_medium_)),
                                                        color = MaterialTheme.colorScheme.onPrimary
                                                    )

                                                    // Explains what the switch controls.
                                                    Text(
                                                        stringResource(R.string.s247_vibrate_on_incoming_notification),
                                                        color = MaterialTheme.colorScheme.onPrimary
                                                    )
                                                }

                                                // The filling Row with End arrangement keeps the
                                                // switch at the right edge.
                                                Row(
                                                    modifier = Modifier.fillMaxWidth(),
                                                    horizontalArrangement = Arrangement.End,
                                                    verticalAlignment = Alignment.CenterVertically
                                                ) {
                                                    // onCheckedChange receives the requested new value.
                                                    // For example, turning the switch on from off passes
                                                    // true and sends "notification_vibration_enabled".
                                                    // The checked value itself still comes from
                                                    // vibrationEnabled.
                                                    Switch(
                                                        checked = vibrationEnabled.value,
                                                        onCheckedChange = {
                                                            if(it){
                                                                // Sent when the user turns the switch on.
                                                                onItemClick("notification_vibration_enabled")
                                                            }else{
                                                                // Sent when the user turns the switch off.
                                                                onItemClick("notification_vibration_disabled")
                                                            }

                                                        },
                                                        modifier = Modifier
                                                            .padding(
                                                                horizontal = dimensionResource(
                                                                    id = R.dimen.horizontal_margin
                                                                )
                                                            )
                                                            .align(Alignment.CenterVertically)
                                                            .scale(
                                                                .8f
                                                            )

                                                    )

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    } else {
                        // Takes the place of the whole settings body for MSP/BU users whenever the
                        // network status is not Available.
                        ErrorMessageComposable(stringResource(R.string.s247_common_no_internet_connection))
                    }

                } else {
                    // This is the path for other users, or when the response list is null or its
                    // first entry is false. No network check is made here, so the settings stay
                    // visible offline.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                if (isLightTheme())
                                    MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.secondaryContainer
                            )
                            .padding(instanceClass.zGeneralUtils.edgeToEdgeInsetsBoth(paddingValues))
                    ) {
                        // The scroll state is remembered separately from the one in the MSP/BU
                        // branch, so switching branches starts at the top.
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState()),

                            ) {
                            // Same version split as above: per-status rows on API 26 and above,
                            // ringtone and vibration cards below it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                // A 20 dp top margin here, against 16 dp in the MSP/BU branch. In
                                // dark theme the border is transparent, so only the fill color
                                // marks the card.
                                Card(
                                    modifier = Modifier.padding(
                                        start = 20.dp,
                                        top = 20.dp,
                                        end = 20.dp
                                    ),
                                    shape = RoundedCornerShape(5.dp),
                                    border = BorderStroke(
                                        1.dp,
                                        if (isLightTheme())
                                            colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent
                                    )
                                ) {
                                    // Light theme fills with surface and dark theme with
                                    // background, matching the MSP/BU branch.
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(
                                                if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background
                                            )
                                            .padding(top = 16.dp, bottom = 6.dp)
                                    ) {

                                        // Same heading style as the other branch: 20 sp, extra
                                        // bold, 22 dp start padding.
                                        Text(
                                            text = stringResource(R.string.s247_monitor_status),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(start = 22.dp, top = 6.dp, end = 0.dp, bottom = 0.dp),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 20.sp,
                                            fontWeight = FontWeight.ExtraBold
                                        )

                                        // The 22 dp horizontal padding matches the heading's start
                                        // inset.
                                        Text(
                                            text = stringResource(R.string.s247_manage_text),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 22.dp, vertical = 12.dp),
                                            color = MaterialTheme.colorScheme.onPrimary,
                                            fontSize = 14.sp
                                        )

                                        // The rows inherit the card's width; each row adds its own
                                        // 20 dp horizontal padding.
                                        Column() {

                                            // Row keys are passed to the caller unchanged, the
                                            // same as in the MSP/BU branch.
                                            NotificationSettingsPageRowTheme(
                                                instanceClass
                                            ) { status -> onItemClick(status) }
                                        }
                                    }
                                }
                            } else {

                                // Tapping anywhere on this card sends
                                // "notification_sound_enabled".
                                Card(modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.horizontal_margin))
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(5.dp))
                                    .clickable {
                                        onItemClick("notification_sound_enabled")
                                    }

                                ) {
                                    // Top alignment keeps the icon level with the first text line.
                                    Row(
                                        modifier = Modifier.padding(
                                            dimensionResource(
                                                id = R.dimen.horizontal_margin
                                            )
                                        ),
                                        verticalAlignment = Alignment.Top
                                    ) {

                                        // Leading ringtone icon, announced as "Ringtone".
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_ringtone),
                                            contentDescription = "Ringtone",
                                            modifier = Modifier.padding(
                                                dimensionResource(
                                                    id = R.dimen.horizontal_margin
                                                )
                                            )
                                        )

                                        // Column holding the title and the current value.
                                        Column(
                                        ) {

                                            // Static title of the ringtone option.
                                            Text(
                                                stringResource(R.string.s247_notification_ringtone),
                                                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_medium_)),
                                                color = MaterialTheme.colorScheme.onPrimary
                                            )
                                            // Falls back to the translated "silent" text only when
                                            // the ringtone name is null.
                                            Text(
                                                ringToneName.value
                                                    ?: stringResource(R.string.s247_common_silent),
                                                color = MaterialTheme.colorScheme.onPrimary
                                            )

                                        }

                                        // Fills the remaining width so the arrow lands at the
                                        // right edge.
                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.End,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Decorative arrow with an empty description.
                                            Icon(
                                                painterResource(id = R.drawable.ic_more_right_arrow),
                                                contentDescription = "",
                                                modifier = Modifier.padding(
                                                    dimensionResource(
                                                        id = R.dimen.horizontal_margin
                                                    )
                                                )
                                            )
                                        }
                                    }
                                }

                                // The click handler is empty, so only the switch inside this card
                                // sends events.
                                Card(modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.horizontal_margin))
                                    .border(1.dp, Color.LightGray, RoundedCornerShape(5.dp))
                                    .clickable {
                                    }
                                ) {
                                    // Same three-part layout as the ringtone card.
                                    Row(
                                        modifier = Modifier.padding(
                                            dimensionResource(
                                                id = R.dimen.horizontal_margin
                                            )
                                        ),
                                        verticalAlignment = Alignment.Top
                                    ) {

                                        // Leading vibration icon, announced as "Vibration".
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_vibration),
                                            contentDescription = "Vibration",
                                            modifier = Modifier.padding(
                                                dimensionResource(
                                                    id = R.dimen.horizontal_margin
                                                )
                                            )
                                        )

                                        // Title and explanation of the vibration option.
                                        Column(
                                        ) {

                                            // Static title of the vibration option.
                                            Text(
                                                stringResource(id = R.string.s247_notification_settings_vibration),
                                                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_medium_)),
                                                color = MaterialTheme.colorScheme.onPrimary
                                            )

                                            // Explains when the device vibrates.
                                            Text(
                                                stringResource(R.string.s247_vibrate_on_incoming_notification),
                                                color = MaterialTheme.colorScheme.onPrimary
                                            )
                                        }

                                        // Keeps the switch at the right edge.
                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.End,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Shows the stored vibration preference and sends
                                            // "notification_vibration_enabled" or
                                            // "notification_vibration_disabled" according to the
                                            // requested value. It is drawn at 0.8 scale.
                                            Switch(
                                                checked = vibrationEnabled.value,
                                                onCheckedChange = {
                                                    if(it){
                                                        onItemClick("notification_vibration_enabled")
                                                    }else{
                                                        onItemClick("notification_vibration_disabled")
                                                    }

                                                },
                                                modifier = Modifier
                                                    .padding(
                                                        horizontal = dimensionResource(
                                                            id = R.dimen.horizontal_margin
                                                        )
                                                    )
                                                    .align(Alignment.CenterVertically)
                                                    .scale(
                                                        .8f
                                                    )

                                            )

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shown when neither the view model nor the stored status reports notifications as on. Its only
 * action opens the system notification settings and sets areNotificationsEnabled. That makes
 * NotificationSettingsComposable start calling CheckNotificationOnReturn, whose result can bring
 * back the settings content.
 */
@Composable
fun NotificationDisabledScreen(context: Context, notificationViewModel: NotificationViewModel) {
    // Built from the context passed in by the caller, which here is the composition's
    // LocalContext, not the application context.
    val instanceClass = InstanceClass(context)
    // Fills the Scaffold body with secondaryContainer behind the rounded card.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer)
    ) {

        // The border is applied before the background, so it is drawn on top of the card's fill.
        // Both use a 10 dp corner radius so their shapes match. The outer 20 dp padding comes
        // before both, so it lies outside the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .border(
                    BorderStroke(
                        1.dp,
                        if (isLightTheme())
                            colorResource(id = R.color.black).copy(alpha = 0.1f) else Color.Transparent
                    ),
                    RoundedCornerShape(10.dp)
                )
                .background(
                    if (isLightTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background, RoundedCornerShape(
                        10.dp
                    )
                )
        ) {

            // Inner 20 dp padding keeps the text and button away from the card's border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
            ) {

                // Heading of the card.
                Text(
                    text = stringResource(R.string.s247_notification_setting_turn_on_notifications),
                    modifier = Modifier
                        .padding(0.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                // A 6 dp gap between the heading and the message.
                Spacer(
                    modifier = Modifier
                        .size(6.dp)
                )

                // Explanation text, set smaller than the heading at 12 sp.
                Text(
                    text = stringResource(R.string.s247_notification_setting_turn_on_message),
                    modifier = Modifier
                        .padding(0.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 12.sp
                )

                // A 16 dp gap before the button row.
                Spacer(
                    modifier = Modifier
                        .size(16.dp)
                )

                // clickable comes before padding(10.dp), so the padded area is part of the touch
                // target. The background is drawn behind the ripple.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, Color.Transparent),
                            RoundedCornerShape(5.dp)
                        )
                        .background(MaterialTheme.colorScheme.secondary, RoundedCornerShape(5.dp))
                        .clickable {
                            // Opens the system notification settings for this app. The flag below
                            // is set in the same tap, before the user comes back.
                            instanceClass.zGeneralUtils.openAppNotificationSettings(context)
                            // This is the only place in this code that sets
                            // areNotificationsEnabled. Once it is true, every later composition of
                            // the main screen calls CheckNotificationOnReturn.
                            notificationViewModel.areNotificationsEnabled.value = true
                        }
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // SpaceBetween places this label at the start of the row and the arrow at the
                    // end.
                    Text(
                        text = stringResource(R.string.s247_notification_setting_go_to_settings),
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // The arrow is tinted onSecondary to match the label on the secondary
                    // background.
                    Icon(
                        painterResource(id = R.drawable.ic_more_right_arrow_black),
                        contentDescription = "",
                        tint = MaterialTheme.colorScheme.onSecondary
                    )

                }

            }

        }
    }
}

/**
 * Builds one clickable row per notification type from three lists that are indexed together. The
 * lists must stay the same length and in the same order, because the loop runs over the indices of
 * the title list and uses each index in all three. Clicking a row passes its fixed English key to
 * onItemClick, not its translated title.
 */
@Composable
fun NotificationSettingsPageRowTheme(instances:InstanceClass,onItemClick: (String) -> Unit){

    // Translated titles, used for display and for the test-alert comparison below.
    val listOfTypesTitleDisplay = arrayListOf(
        stringResource(R.string.s247_common_down),
        stringResource(R.string.s247_common_critical),
        stringResource(R.string.s247_common_trouble),
        stringResource(R.string.s247_common_up),
        stringResource(R.string.s247_manage_notification_tfa),
        stringResource(R.string.s247_manage_notification_others))

    // Fixed keys passed to the callback. Index 0 "Down" matches the down title and the down icon
    // at the same index.
    val listOfNotificationOptions = arrayListOf(
        "Down",
        "Critical",
        "Trouble",
        "Up",
        "TFA",
        "Others")

    // Icons in the same order as the titles. Each icon is tinted onPrimary when drawn.
    val listOfMonitorImages = arrayListOf(
        R.drawable.ic_monitor_status_down,
        R.drawable.ic_monitor_status_critical,
        R.drawable.ic_monitor_status_trouble,
        R.drawable.ic_monitor_status_up,
        R.drawable.ic_monitor_status_tfa,
        R.drawable.ic_monitor_status_others)

    // One pass per title, so six rows at most.
    for (i in listOfTypesTitleDisplay.indices) {

        // When isFromDashboard() is true or the role id is "10", a row is hidden if its translated
        // title equals the test-alert title string. In every other case all six rows are shown.
        val hideTestAlert: Boolean =
            if (instances.zPreferenceUtils.isFromDashboard() || instances.zPreferenceUtils.getRoleId() == "10"

            ) {

                // The comparison uses the translated strings, so whether a row matches depends on
                // the resource values of the current locale.
                listOfTypesTitleDisplay[i] == stringResource(
                    id = R.string.s247_test_alert_title
                )

            } else {
                // Users outside the two conditions keep every row.
                false
            }
        // A hidden row produces no UI at all, so no empty space is left in its place.
        if (!hideTestAlert) {
            // clickable comes after padding, so the 20 dp and 10 dp insets fall outside the touch
            // target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .clickable {
                        // For example, at i = 3 this sends "Up".
                        onItemClick(listOfNotificationOptions[i])
                    },
                verticalAlignment = Alignment.Top
            ) {

                // Centered vertically so the icon stays level with the title even though the row
                // is aligned to the top.
                Image(
                    painter = painterResource(listOfMonitorImages[i]),
                    contentDescription = "monitorStatusImage",
                    modifier = Modifier.
                    align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary))

                // In a Row the 20 dp square spacer acts as a 20 dp horizontal gap between icon and
                // title.
                Spacer(
                    modifier = Modifier
                        .size(20.dp)
                )

                // The title is centered vertically, like the icon.
                Text(
                    text = listOfTypesTitleDisplay[i],
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )

                // As the last child, this Row fills the remaining width, and End arrangement pins
                // the arrow to the right. The 6 dp vertical padding lowers the top-aligned arrow
                // toward the title line.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Decorative arrow with an empty description, tinted to match the icon and
                    // title.
                    Image(painterResource(id = R.drawable.ic_more_right_arrow), "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary))
                }

            }
        }
    }
}

/** Title of the notification settings top bar. */
@Composable
private fun TopAppBarTitle() {
    // Uses onPrimary, the same color as the rest of the screen's text, on the secondaryContainer
    // bar.
    Text(
        text = stringResource(R.string.s247_notifications),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 18.sp
    )
}

/** Back arrow of the notification settings top bar. */
@Composable
private fun BackIcon() = moduleBackIcon()

/** Icon of the action that opens the system notification settings. */
@Composable
private fun SettingsIcon() {
    // A null content description keeps screen readers from announcing the icon on its own; the
    // enclosing IconButton handles clicks.
    Icon(
        painter = painterResource(id = R.drawable.ic_more_settings),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
