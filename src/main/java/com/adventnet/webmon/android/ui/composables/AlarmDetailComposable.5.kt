package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.ui.alarms.AssignTechnician
import com.adventnet.webmon.android.util.testtag.siteTestTag

/**
 * Each option sets state to true and stores a fixed English value in
 * scheduleMaintenanceSelectedTime, not the localized label shown to the user.
 */
@Composable
fun AnimatedVisibilityScope.scheduleMaintenanceOptions(
    model: AlarmDetailViewModel,
    state: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(start = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label comes from resources but the stored value is the literal "5 Mins", so the
        // label and the literal must change together.
        ScheduledTimeText(
            stringResource(id = R.string.s247_filter_five_mins),
            onclick = {
                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_5_MINS")
                state.value = true
                model.scheduleMaintenanceSelectedTime.value = "5 Mins"
            })
        ScheduledTimeText(
            stringResource(id = R.string.s247_filter_fifteen_mins), onclick = {
                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_15_MINS")
                state.value = true
                model.scheduleMaintenanceSelectedTime.value = "15 Mins"
            })
        ScheduledTimeText(
            stringResource(id = R.string.s247_filter_thirty_mins),
            onclick = {
                Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_30_MINS")
                state.value = true
                model.scheduleMaintenanceSelectedTime.value = "30 Mins"
            })
        ScheduledTimeText(stringResource(id = R.string.s247_filter_sixty_mins), onclick = {
            Modifier.siteTestTag("ALARM_DETAILS_SCREEN_SCHEDULE_MAINTENANCE_60_MINS")
            state.value = true
            model.scheduleMaintenanceSelectedTime.value = "60 Mins"
        })
    }
}

@Composable
fun LazyItemScope.technicianRow(it: AssignTechnician,url:String,bearerToken:String?) {
    if (it.display_name.isNotEmpty()) {
        Row(
            modifier = Modifier.padding(start = 28.dp, top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (it.zuid.isNotEmpty()) {
                // The image address is url followed directly by zuid, so url must end with any
                // separator it needs: url "a/" and zuid "42" give "a/42".
                val urlImage = url + it.zuid
                // A null bearerToken sends the request without an Authorization header. Both
                // branches use urlImage as the disk and memory cache key, so a cached image is
                // reused whether or not a token was sent.
                val painter = if (bearerToken != null){
                    // The request is rebuilt only when urlImage changes. A new bearerToken with
                    // the same urlImage keeps the earlier request.
                    val imagePainter = remember(urlImage) {
                        // ApplicationClass.instance is used as the context, so the request does
                        // not depend on the composition's context.
                        ImageRequest.Builder(ApplicationClass.instance)
                            .data(urlImage)
                            .addHeader("Authorization",bearerToken)
                            .diskCacheKey(urlImage)
                            .memoryCacheKey(urlImage)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .transformations(CircleCropTransformation())
                            .build()
                    }
                    rememberAsyncImagePainter(imagePainter)
                }else {
                    val imagePainter = remember(urlImage) {
                        ImageRequest.Builder(ApplicationClass.instance)
                            .data(urlImage)
                            .diskCacheKey(urlImage)
                            .memoryCacheKey(urlImage)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .transformations(CircleCropTransformation())
                            .build()
                    }

                    rememberAsyncImagePainter(imagePainter)
                }

                // Placeholder and error use the same profile drawable, so a failed load looks the
                // same as one still in progress.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
            }
            Column(
                modifier = Modifier.padding(start = 22.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = it.display_name,
                    modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_VISITED_BY_LIST_NAME"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Justify,
                )
                // The email line is shown only when non-empty and is cut to one line with an
                // ellipsis.
                if (it.email_address.isNotEmpty()) {
                    Text(
                        text = it.email_address,
                        modifier = Modifier.siteTestTag("ALARM_DETAILS_SCREEN_VISITED_BY_LIST_EMAIL_ID")
                            .padding(end = 20.dp),
                        overflow = TextOverflow.Ellipsis,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
