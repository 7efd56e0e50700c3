/*
 * A stateless banner that shows the count it is given next to its title and forwards both button
 * taps. Hiding it after a dismiss, or opening the review, is left to the caller.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.theme.ziaAccent
import com.adventnet.webmon.android.ui.theme.zohoPuvi

/** Banner telling how many past sessions wait for an approval, with review and dismiss actions. */
@Composable
fun ZiaPendingApprovalsBanner(
    sessionCount: Int,
    onReviewClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The padding before background leaves a 16 by 8 dp margin outside the rounded surface. The
    // padding after it sits inside, with less space on the end where the buttons are.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(start = 12.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the remaining width and pushes both buttons to the end.
        // The count is shown as given in parentheses, e.g. 3 gives "(3)", and 0 is shown too.
        Text(
            text = "${stringResource(R.string.s247_zia_pending_approvals_title)} ($sessionCount)",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontFamily = zohoPuvi,
            fontWeight = FontWeight.Medium
        )
        // Review is drawn in the accent color and dismiss in onSurface, so review stands out as
        // the main action.
        TextButton(onClick = onReviewClicked) {
            Text(stringResource(R.string.s247_zia_review_now), color = ziaAccent, fontFamily = zohoPuvi)
        }
        TextButton(onClick = onDismiss) {
            Text(stringResource(R.string.s247_zia_dismiss), color = MaterialTheme.colorScheme.onSurface, fontFamily = zohoPuvi)
        }
    }
}
