/*
 * Renders one custom dashboard entry as a clickable card in a lazy list. CustomDashboardItemCard
 * is called once per list index, picks that item and remembers an OpenDashboardAction as the click
 * handler. It then draws a bordered Card whose body comes from CustomDashboardItemContent. Content
 * draws a themed header with the name and an optional one-line description, then a footer row with
 * the updater's account image, loaded through Coil, and the updated_by text. The view model
 * supplies the image URL and the optional auth token on each composition.
 */
package com.adventnet.webmon.android.ui.customdasshboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.util.isLightTheme
import com.adventnet.webmon.android.util.testtag.siteTestTag
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.testtag.siteTestTagWithPosition

/**
 * Wraps one item together with the view model. Content is an extension on ColumnScope, so it can
 * only be called from inside a column scope; CustomDashboardItemCard does this by calling it in
 * the Card body through with(...).
 */
internal class CustomDashboardItemContent(
    private val item: CustomDashboardViewModel.CustomDashboardItem,
    private val model: CustomDashboardViewModel,
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In light theme the header uses secondaryContainer and the footer uses background; in
            // dark theme the header uses background and the footer uses second_background, so the
            // two bands swap surfaces between themes.
            val headerBgColor = if (isLightTheme())
                MaterialTheme.colorScheme.secondaryContainer
            else
                MaterialTheme.colorScheme.background

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(headerBgColor)
                    .padding(
                        start = 20.dp, top = 16.dp,
                        end = 20.dp, bottom = 17.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.name,
                    modifier = Modifier.siteTestTag(tag = "CUSTOM_DASHBOARD_ITEM_NAME"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // The check is an exact comparison with the empty string, so a whitespace-only
                // description still gets the spacer and a line. The 8dp spacer sits inside the if,
                // so no gap is left when the description is absent.
                if (item.description != "") {
                    Spacer(modifier = Modifier.size(8.dp))
                    Text(
                        text = item.description,
                        modifier = Modifier.siteTestTag(tag = "CUSTOM_DASHBOARD_ITEM_DESCRIPTION"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            val bottomBGColor = if (isLightTheme()) MaterialTheme.colorScheme.background
            else colorResource(R.color.second_background)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bottomBGColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The URL is looked up from the item's zuid on every recomposition. It also
                    // serves as the remember key and as both cache keys, so a changed URL builds a
                    // new request.
                    val imageUrl = model.getAccountImage(item.zuid)
                    val authToken: String? = model.getAuthToken()
                    // The request is sent with an Authorization header only when a token is available
                    val painter = if (authToken != null) {
                        // The built request is kept across recompositions by imageUrl alone. The
                        // token captured when it was first built stays in its header until the URL
                        // changes.
                        val request =
                            remember(imageUrl) {
                                ImageRequest.Builder(ApplicationClass.instance)
                                    .data(imageUrl)
                                    .addHeader("Authorization", authToken)
                                    .diskCacheKey(imageUrl)
                                    .memoryCacheKey(imageUrl)
                                    .placeholder(R.drawable.profile)
                                    .error(R.drawable.profile)
                                    .transformations(CircleCropTransformation())
                                    .build()
                            }
                        rememberAsyncImagePainter(request)
                    } else {
                        val request =
                            remember(imageUrl) {
                                ImageRequest.Builder(ApplicationClass.instance)
                                    .data(imageUrl)
                                    .diskCacheKey(imageUrl)
                                    .memoryCacheKey(imageUrl)
                                    .placeholder(R.drawable.profile)
                                    .error(R.drawable.profile)
                                    .transformations(CircleCropTransformation())
                                    .build()
                            }
                        rememberAsyncImagePainter(request)
                    }
                    Image(
                        modifier = Modifier
                            .size(width = 30.dp, height = 30.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .align(Alignment.Top),
                        painter = painter,
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.size(10.dp))
                    Text(
                        text = item.updated_by,
                        modifier = Modifier.siteTestTag(tag = "CUSTOM_DASHBOARD_ITEM_UPDATED_BY"),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.sp,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Built once for a list and called like a function for each lazy item. items[index] throws if
 * index falls outside 0 until items.size, so the caller must pass indices from the same list.
 */
class CustomDashboardItemCard(
    private val items: List<CustomDashboardViewModel.CustomDashboardItem>,
    private val instance: InstanceClass,
    private val mainNavHostController: NavHostController,
    private val customDashboardViewModel: CustomDashboardViewModel
) {
    @Composable
    operator fun invoke(
       scope: LazyItemScope,
       index: Int
    ) {
        val item = items[index]
        // Keyed on instance, item and controller, so the same action object is kept across
        // recompositions and rebuilt only when one of them changes. This keeps Card from receiving
        // a new onClick on every pass.
        val onClick = remember(instance, item, mainNavHostController) {
            OpenDashboardAction(instance, item, mainNavHostController)
        }

        Card(
            onClick = onClick,
            modifier = Modifier
                .siteTestTagWithPosition("CUSTOM_DASHBOARD_ITEM", index)
                .padding(
                    start = 20.dp,
                    top = 10.dp,
                    end = 20.dp,
                    bottom = 10.dp
                ),
            shape = RoundedCornerShape(5.dp),
            border = BorderStroke(
                width = 1.dp,
                color = if (isLightTheme()) colorResource(R.color.black).copy(
                    alpha = 0.1f
                ) else Color.Transparent
            ),
        ) {
            // A fresh CustomDashboardItemContent is created on each composition. It only holds the
            // item and the view model, and Content runs in the Card's ColumnScope.
            with(CustomDashboardItemContent(item, customDashboardViewModel)){
                Content()
            }
        }

    }

}
