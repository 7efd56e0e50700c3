package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.ZPreferenceUtils

// The role line under an account's name (More tab, settings, account list). Written from its
// callers: a custom-role user shows the custom role's name, otherwise the role id's name (the ids
// and names the G2 screens use: 1 super admin, 2 admin, 3 operator). The last argument is passed
// by some callers; nothing in the tree gives it a meaning, so it changes nothing here.
@Composable
fun userRole(role: String?, zPreferenceUtils: ZPreferenceUtils, zuid: String?, flag: Boolean = true): String {
    if (zPreferenceUtils.isCustomRoleUser()) {
        zPreferenceUtils.getCustomRoleUserName(zuid)?.takeIf { it.isNotEmpty() }?.let { return it }
    }
    return when (role) {
        "1" -> stringResource(R.string.Super_Admin)
        "2" -> stringResource(R.string.Admin)
        "3" -> stringResource(R.string.Operator)
        else -> ""
    }
}
