package com.adventnet.webmon.android.widget

import android.content.Context

import androidx.core.graphics.drawable.toBitmap
import androidx.glance.appwidget.updateAll

import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

/**
 * Fetches the profile bitmap of the technician of an alarm and caches it for future use.
 *
 * @param context The context in which the bitmap is to be fetched.
 * @param list The list of alarms.
 * @param index The index of the alarm in the list whose technician image is fetched.
 * This function uses Coil's ImageLoader to fetch the image and caches it in bitmapTechList.
 * It also updates the alarm widget once the bitmap has been added to the cache.
 */
suspend fun AlarmWidgetUI.getBitmapFromUrl(context: Context, list: List<AlarmsWidgetEntity>, index: Int) {
    val authenticationHelper = AuthenticationHelper(
        ApplicationClass.instance, ApplicationClass.instance.zPreferenceUtils
    )
    // May be null, in which case the request is sent without an Authorization header.
    val authToken =authenticationHelper.getAuthorizationHeaderForImage()


    val sdk = IAMOAuth2SDK.getInstance(ApplicationClass.instance)
    val contactURL = sdk.transformURL("https://contacts.zoho.com") + context.getString(R.string.profile_status)
    val imgUrl: String = contactURL+list[index].techId
    val imageLoader: ImageLoader = ImageLoader(context)

    // Both branches build the same request and differ only in the Authorization header.
    val request = if (authToken != null) {
        ImageRequest.Builder(context)
            .data(imgUrl)
            .addHeader("Authorization", authToken)
            .diskCacheKey(imgUrl)
            .memoryCacheKey(imgUrl)
            .placeholder(R.drawable.profile)
            .error(R.drawable.profile)
            .transformations(CircleCropTransformation())
            .size(72)
            .build()
    } else {
        ImageRequest.Builder(context)
            .data(imgUrl)
            .diskCacheKey(imgUrl)
            .memoryCacheKey(imgUrl)
            .placeholder(R.drawable.profile)
            .error(R.drawable.profile)
            .transformations(CircleCropTransformation())
            .size(72)
            .build()
    }
    // On failure Coil returns the error drawable, so the profile placeholder is cached too.
    val drawable = imageLoader.execute(request).drawable

    drawable?.let {
        // 72x72 matches the size(72) requested above.
        val bitmap = it.toBitmap(72, 72)
        if (bitmap != null) {
            // Keyed by alarm name, not techId, so alarms with the same name share one slot.
            bitmapTechList[list[index].name] = bitmap
            // Re-renders every placed widget of this UI so it picks up the new bitmap; this only
            // happens when a bitmap was produced.
            this.updateAll(context)
        }
    }

}
