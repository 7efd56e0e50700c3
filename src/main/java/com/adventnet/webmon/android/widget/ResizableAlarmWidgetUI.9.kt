package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.drawable.toBitmap
import androidx.glance.appwidget.GlanceAppWidget
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.network.AuthenticationHelper
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class ResizableAlarmWidgetUI : GlanceAppWidget() {

    private data class Footer(
        val showBanner: Boolean,
        val showActions: Boolean
    )

    private data class QuickAction(
        val icon: Int,
        val label: String,
        val route: String,
        val accent: Color,
        val tile: Color,
        val event: String
    )

    companion object {
        /** Technician photos, keyed by technician id. */
        private val bitmapTechList = HashMap<String , Bitmap>()
        /**
         * Distinct size count, defaulting to 2 when the option is missing or empty. For n = 2: 300
         * / 2 = 150, (150 - 20) / 7 = 18 rows; n = 4 gives 7; large n goes negative and is floored
         * to 3.
         */
        private fun maxRowsFor(options: Bundle): Int {
            val n = options.getParcelableArrayList<Parcelable>(
                AppWidgetManager.OPTION_APPWIDGET_SIZES
            )?.distinct()?.size?.takeIf { it > 0 } ?: 2
            val rowSlotDp = 300 / n
            return maxOf(3, (rowSlotDp - 20) / 7)
        }

        private fun compactForRemoteViews(bitmap: Bitmap): Bitmap {
            // RGB_565 takes two bytes per pixel, half of ARGB_8888, which keeps the widget's
            // bitmap payload smaller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && bitmap.config != Bitmap.Config.RGB_565) {
                // copy can return null; the original bitmap is kept then.
                return bitmap.copy(Bitmap.Config.RGB_565, false) ?: bitmap
            }
            return bitmap
        }

         suspend fun loadTechnicianPhoto(
            context: Context,
            technicianId: String
        ): Boolean {
            // False means nothing new was cached: an empty id or an already loaded photo.
            if (technicianId.isEmpty() || bitmapTechList.containsKey(technicianId)) {
                return false
            }
            try {

                val authHeader = AuthenticationHelper(
                    ApplicationClass.getInstance(),
                    ApplicationClass.getInstance().zPreferenceUtils
                ).getAuthorizationHeaderForImage()

                val url = IAMOAuth2SDK.getInstance(ApplicationClass.getInstance())
                    .transformURL("https://contacts.zoho.com") +
                        context.getString(R.string.profile_status) + technicianId

                val request = ImageRequest.Builder(context)
                    .data(url)
                    .apply {
                        // With no header the request still goes out, unauthenticated.
                        authHeader?.let { addHeader("Authorization", it) }
                    }
                    .diskCacheKey(url)
                    .memoryCacheKey(url)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .transformations(CircleCropTransformation())
                    .size(56)
                    .build()

                val result = ImageLoader(context).execute(request)
                // A failed load caches nothing, so a later call for the same id retries.
                val drawable = result.drawable ?: return false
                val rawBitmap = drawable.toBitmap()
                val safeBitmap = compactForRemoteViews(rawBitmap)
                bitmapTechList.put(technicianId, safeBitmap)
                return true

            } catch (e: Exception) {
                e.message
                return false
            }
        }
    }
}
