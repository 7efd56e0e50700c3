package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.util.ConnectivityObserver
import com.adventnet.webmon.android.util.isLightTheme

// Card content of the settings page's privacy section.
@Composable
private fun privacySection(
    controller: NavHostController,
    model: SettingsViewModel,
    status: ConnectivityObserver.Status
) {
    // Light theme fills the section with the surface color and dark theme with the background
    // color.
    val backgroundColor =
        if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }

    // The background comes before padding in the modifier chain, so the 4dp top and 14dp bottom
    // padding are filled with the section color instead of showing through.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = 0.dp, top = 4.dp, end = 0.dp, bottom = 14.dp
            )
    ) {
        SettingsPageHeader(R.string.s247_settings_privacy)
        // A spacer comes before each row, including the first, and none follows the last, so the
        // 14dp bottom padding alone ends the section.
        SettingsPageSpacer()
        // Every row gets the same controller, model and connectivity status, and rows appear in
        // the order they are called here.
        SettingsPageRow(
            titleRes = R.string.s247_settings_privacy_policy,
            iconRes = R.drawable.ic_settings_privacy_policy,
            title = "Privacy Policy",
            controller = controller,
            model = model,
            status = status,
            testTag = "MORE_OPTIONS_SETTINGS_PRIVACY_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            titleRes = R.string.s247_app_settings_terms_of_service,
            iconRes = R.drawable.ic_settings_terms_and_services,
            title = "Terms of Service",
            controller = controller,
            model = model,
            status = status,
            testTag = "MORE_OPTIONS_SETTINGS_TERMS_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            titleRes = R.string.s247_settings_analytics,
            iconRes = R.drawable.ic_settings_analytics,
            title = "Analytics",
            controller = controller,
            model = model,
            status = status,
            testTag = "MORE_OPTIONS_SETTINGS_ANALYTICS_ROW"
        )
    }
}

// Card content of the settings page's about section.
@Composable
private fun aboutSection(
    controller: NavHostController,
    model: SettingsViewModel,
    status: ConnectivityObserver.Status
) {
    // This uses the same theme-dependent color choice as the privacy section, so both sections
    // match.
    val backgroundColor =
        if (isLightTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.background
        }

    // The background is again placed before the padding, so the padded edges share the section
    // color.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = 0.dp, top = 4.dp, end = 0.dp, bottom = 14.dp
            )
    ) {
        SettingsPageHeader(R.string.s247_settings_about)
        // Spacers separate the header and each row, as in the privacy section.
        SettingsPageSpacer()
        SettingsPageRow(
            titleRes = R.string.s247_settings_feedback,
            iconRes = R.drawable.ic_settings_feed_back,
            title = "Feed back",
            controller = controller,
            model = model,
            status = status,
            testTag = "MORE_OPTIONS_SETTINGS_FEEDBACK_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            titleRes = R.string.s247_settings_about_us,
            iconRes = R.drawable.ic_settings_about_us,
            title = "About us",
            controller = controller,
            model = model,
            status = status,
            testTag = "MORE_OPTIONS_SETTINGS_ABOUT_US_ROW"
        )
        SettingsPageSpacer()
        SettingsPageRow(
            titleRes = R.string.s247_settings_community,
            iconRes = R.drawable.ic_settings_community,
            title = "Community",
            controller = controller,
            model = model,
            status = status
        )
        SettingsPageSpacer()
        SettingsPageRow(
            titleRes = R.string.s247_settings_rating,
            iconRes = R.drawable.ic_settings_rate_us,
            title = "Rate App",
            controller = controller,
            model = model,
            status = status
        )
    }
}
