package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel
import com.adventnet.webmon.android.util.ResponseState
import kotlin.text.contains

// Private composable helpers that draw the visited-by count and the technician
// avatar rows of the alarm detail screen.

@Composable
private fun VisitedByCount(
    visitedByCountState: State<ResponseState>
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_visited_by),
            contentDescription = "Visited By",
            modifier = Modifier.padding(start = 10.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Text(
            text = if(visitedByCountState.value.list?.size.toString() == "null") "" else visitedByCountState.value.list?.size.toString(),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun TechnicianAvatar(
    viewModel: AlarmDetailViewModel,
    technicianAvatar: String
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        val authToken = viewModel.getAuthToken()
        // A path that is empty or contains "null" anywhere, such as "null" or "/photo/null",
        // counts as no technician and shows the assign icon instead of an image.
        if (technicianAvatar.isEmpty() || technicianAvatar.contains("null")) {
            Icon(
                painter = painterResource(id = R.drawable.ic_assign_technician),
                contentDescription = "Assign",
                tint = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            // The path is appended to the contacts URL as is, with no separator added between
            // them.
            val scPdUrl = viewModel.getContactsUrl() + technicianAvatar
            val painter = if (authToken != null) {
                // The request is rebuilt only when the URL changes. A different auth token alone
                // reuses the request built earlier, header included.
                val model = remember(scPdUrl) {
                    // The disk and memory cache keys are the bare URL, so with-token and
                    // without-token loads of the same path share one cached image.
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .addHeader("Authorization", authToken)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            } else {
                // Without a token the request carries no Authorization header. The profile
                // drawable shows while loading and on failure.
                val model = remember(scPdUrl) {
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            }

            // Both sides use the same dimension, so the avatar is square. The 5dp rounded clip
            // applies on top of the circle crop done in the request.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.alarm_technician_image),
                        dimensionResource(R.dimen.alarm_technician_image)
                    )
                    .clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
private fun TechnicianAvatarIfPresent(
    path: String,
    viewModel: AlarmDetailViewModel,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // An empty path leaves the row empty, with no assign icon. Unlike TechnicianAvatar, a path
        // containing "null" still gets loaded here.
        if (path.isNotEmpty()) {

            val authToken = viewModel.getAuthToken()
            val scPdUrl = viewModel.getContactsUrl() + path

            val painter = if (authToken != null) {
                val model = remember(scPdUrl) {
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .addHeader("Authorization", authToken)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            } else {
                val model = remember(scPdUrl) {
                    ImageRequest.Builder(context = ApplicationClass.instance)
                        .data(scPdUrl)
                        .diskCacheKey(scPdUrl)
                        .memoryCacheKey(scPdUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .transformations(CircleCropTransformation())
                        .build()
                }
                rememberAsyncImagePainter(model = model)
            }

            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.alarm_technician_image),
                        dimensionResource(R.dimen.alarm_technician_image)
                    )
                    .clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}
