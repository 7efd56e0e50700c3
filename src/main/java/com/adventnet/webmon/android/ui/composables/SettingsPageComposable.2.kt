package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.testtag.siteTestTag
import kotlinx.coroutines.launch

/**
 * Session-logout dialog: on confirm it closes the dialog and restarts
 * [MainScreenActivity] in a fresh task.
 */
@Composable
private fun ShowDialog(state: MutableState<Boolean>, context: Context) {
    SimpleAlertDialogWithOneAction(
        LocalContext.current,
        LocalContext.current.getString(R.string.s247_error_title),
        LocalContext.current.getString(R.string.s247_message_session_logout)
    ) {
        // Clear the flag first, so the dialog is not shown again on the next recomposition.
        state.value = false
        val intent = Intent(context, MainScreenActivity::class.java)
        // CLEAR_TASK only takes effect together with NEW_TASK. Both together empty the back stack,
        // so Back cannot return to screens from the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        (context as AppCompatActivity).startActivity(intent)
    }
}

/**
 * Settings row with an icon and a title. A click opens the item when the
 * connection is available; otherwise the view model is told about the missing connection.
 */
@Composable
fun SettingsPageRow (
    title: Int,
    icon: Int,
    onItemClickId: String,
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    connectionState: ConnectivityObserver.Status? = ConnectivityObserver.Status.Available,
    testTag: String = ""
) {
    // Read here because LocalContext is composable-only and cannot be read inside the click
    // lambda.
    val context = LocalContext.current
    // Padding comes after clickable, so the padded margins also respond to taps. A null indication
    // means no ripple is shown.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (testTag.isNotEmpty()) it.siteTestTag(testTag) else it }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // A null status, like any status other than Available, takes the no-connection
                // branch. Only Available opens the item.
                when(connectionState) {
                    ConnectivityObserver.Status.Available -> {
                        onItemClick(onItemClickId, navController, context, settingsViewModel)
                    }
                    else -> {
                        // This runs in the view model's scope rather than a composition scope, so
                        // it is not cancelled if this row leaves composition.
                        settingsViewModel.viewModelScope.launch {
                            showNoConnectionToast(settingsViewModel, context)
                        }
                    }
                }
            }
            .padding(start = 17.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = title),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(modifier = Modifier.width(20.dp))
        // weight(1f) gives the title all the width left after the icon and spacer.
        Text(
            text = stringResource(id = title),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
