/*
 * Draws one selectable technician row in a lazy list and hides entries whose role or monitor
 * groups do not fit this alarm's group. The class holds the whole list and state shared by every
 * row, and the list calls invoke once per index. Tapping a row stores its zuid in
 * tempSelectedTechnician. Every row reads that value back to decide whether it shows the tick
 * mark, so only one technician appears selected at a time. The avatar is fetched with Coil from
 * contactsUrl followed by the zuid, with an Authorization header when authentication is set.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.util.testtag.lazyListItemPosition
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlin.jvm.internal.Ref

// Single row of the assign-technician list.
// visibleIndexCounter.element is advanced only for rows that are actually shown.
internal class AssignTechnicianListItem(
    private val items: List<AssignTechnician>,
    private val monitorGroup: String?,
    private val visibleIndexCounter: Ref.IntRef,
    private val tempSelectedTechnician: MutableState<String>,
    private val contactsUrl: Ref.ObjectRef<String?>,
    private val authentication: Ref.ObjectRef<String?>
) {
    /**
     * When an entry is filtered out this emits nothing, so the lazy list still has an item for
     * that index, but it has no content and the counter does not move.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be a valid position in items, or the lookup throws.
        val item = items[index]
        // Roles are compared in string form, so a numeric 2 and the text "2" lead to the same
        // branch.
        val role = item.user_role.toString()
        // Role "1" is always shown; roles "2", "3" and "100" only when their monitor group
        // list is empty or one of their groups is contained in this alarm's group.
        val isTechnician = role == "2" || role == "3" || role == "100"
        // A null monitorGroups list never matches, and an empty list always does. monitorGroup is
        // split into its whole digit runs, so a null monitorGroup never matches a group id.
        val groupMatch = if (isTechnician) {
            val monitorGroups = item.monitorGroups
            // Example: with monitorGroup "12,34" the split gives "12" and "34", so a group_id of
            // 34 matches, while a group_id of 3 does not, because only whole runs are compared.
            monitorGroups?.isEmpty() == true ||
                monitorGroups?.any { monitorGroup?.split(Regex("\\D+"))?.contains(it.group_id.toString()) == true } == true
        } else false
        // Example: role "4" is always hidden, and role "3" with group ids [7] under monitorGroup
        // "5" is hidden too.
        if (role != "1" && (!isTechnician || !groupMatch)) return
        // zuid is both the selection key and the end of the avatar URL, so an entry without one is
        // dropped before the counter is advanced.
        if (item.zuid.length <= 0) return
        // Advance the position counter before building the test tag modifier.
        visibleIndexCounter.element++
        val onClick = remember(item) { { tempSelectedTechnician.value = item.zuid } }
        Row(
            modifier = Modifier.siteTestTag("ASSIGN_TECHNICIAN_SCREEN_LIST_ITEM")
                .lazyListItemPosition(visibleIndexCounter.element)
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (item.zuid.length > 0) {
                // This is plain string concatenation, so a null contactsUrl.element gives the
                // literal prefix "null".
                val profileUrl = contactsUrl.element + item.zuid
                // The two requests differ only in the Authorization header, and both use
                // profileUrl as their cache keys. Because remember is keyed on profileUrl alone, a
                // later change to authentication does not rebuild a request that is already
                // remembered.
                val request = if (authentication.element != null) {
                    remember(profileUrl) {
                        // The placeholder and error image are the same drawable, so a failed load
                        // looks like one still in progress.
                        ImageRequest.Builder(ApplicationClass.instance)
                            .data(profileUrl)
                            .addHeader("Authorization", authentication.element!!)
                            .diskCacheKey(profileUrl)
                            .memoryCacheKey(profileUrl)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .transformations(CircleCropTransformation())
                            .build()
                    }
                } else {
                    remember(profileUrl) {
                        ImageRequest.Builder(ApplicationClass.instance)
                            .data(profileUrl)
                            .diskCacheKey(profileUrl)
                            .memoryCacheKey(profileUrl)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .transformations(CircleCropTransformation())
                            .build()
                    }
                }
                val imagePainter = rememberAsyncImagePainter(model = request)
                // The 36dp image has already been circle-cropped by the request, and the 5dp
                // rounded clip is applied on top of that.
                Image(
                    painter = imagePainter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            // This is the only weighted child, so it takes all the remaining width and pushes the
            // tick icon to the end of the row.
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.horizontal_margin))
                    .weight(7f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.display_name,
                    modifier = Modifier.siteTestTag("ASSIGN_TECHNICIAN_NAME"),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                // When there is no email, the row shows only the name line.
                if (item.email_address.length > 0) {
                    Text(
                        text = item.email_address,
                        modifier = Modifier.siteTestTag("ASSIGN_TECHNICIAN_EMAIL_ID"),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            }
            // Reading the shared MutableState here recomposes the rows when the selection changes,
            // which moves the tick to the newly tapped row.
            if (tempSelectedTechnician.value == item.zuid) {
                Image(
                    painter = painterResource(R.drawable.ic_green_arrow_tick_mark),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterVertically).siteTestTag("ASSIGNED_TECHNICIAN_CHECKED_ICON")
                )
            }
        }
    }
}
