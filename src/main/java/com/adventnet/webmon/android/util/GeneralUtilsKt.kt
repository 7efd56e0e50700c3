/*
 * Collects app-wide helpers that the UI layers call directly: connectivity and theme checks,
 * server error text, date and number formatting, status lookups to string, color and drawable
 * resources, URL checks, logout and a time-zone asset reader. Most date helpers pair a parse
 * pattern for server timestamps with forTimeZoneChnages, which sets the output formatter's zone to
 * the offset written at the end of the input. The two PDF builders draw onto page canvases while
 * moving a y cursor down each page. Both then pass the document to createDirectory, which writes
 * it under getStorageDirectory and sends it through sharePdf.
 */
package com.adventnet.webmon.android.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil

import androidx.compose.runtime.State
import com.adventnet.webmon.android.ui.navigation.AlarmFilterCategory
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.SettingsViewModel
import com.adventnet.webmon.android.ui.navigation.UserList
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.analytics.ZAEvents.OUTAGES

import java.io.File
import java.io.FileOutputStream
import java.math.RoundingMode
import java.net.MalformedURLException
import java.net.URL
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.pow

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a fresh InstanceClass on the application context on each call and negates its dark-theme
 * preference, so the answer follows the stored setting rather than the system night mode.
 */
fun isLightTheme(): Boolean {
        val context = ApplicationClass.instance.applicationContext
        return !InstanceClass(context).zPreferenceUtils.isDarkTheme()
    }

/**
 * Looks only at the currently active network; a missing network or missing capabilities returns
 * false before any transport is checked.
 */
fun isConnected(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Only Wi-Fi and cellular transports count as connected; any other transport on the active
    // network yields false.
    return when {
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        else -> false
    }
}

/**
 * Lowercases the address with the default locale and tests it for three domain fragments as
 * substrings, so a fragment may appear anywhere in the address.
 */
fun isZohoTestAccounts(email: String?): Boolean {
    val emailId = "@zohotest"
    val emailId2 = "@zohocorp"

    val emailId3 = "@zodoor"

    // Null, empty or whitespace-only input returns false before any lowercasing.
    if (email.isNullOrBlank()) return false

    return email.lowercase(Locale.getDefault()).contains(emailId2)
            || email.lowercase(Locale.getDefault()).contains(emailId)
            || email.lowercase(Locale.getDefault()).contains(emailId3)
}

/**
 * Turns a raw error body into user text in three tiers. Error code 1116 gets the upgrade message,
 * and a message that mentions a connection exception gets the offline text. Anything else shows
 * the server message. Non-JSON input makes the JSONObject constructor throw, and the catch below
 * handles it. A null body skips parsing and falls through to the generic text.
 */
fun getErrorMessage(errorResponse: String?, context: Context): String {
    return try {
        val jsonObject = errorResponse?.let { JSONObject(it) }
        // optString returns an empty string, not null, for a missing key, so this fallback applies
        // only when the body itself was null.
        val errorCode = jsonObject?.optString("error_code")
            ?: context.getString(R.string.apptics_something_went_wrong)
        if (errorCode == "1116") {
            context.getString(R.string.s247_upgrade_message)
        } else if (jsonObject != null && jsonObject.optString("message")
                .contains("java.net.ConnectException")
        ) {
            context.getString(R.string.s247_common_no_internet_connection)
        } else {
            // For parsed JSON this returns the message field, which is an empty string when the
            // server sent none.
            jsonObject?.optString("message") ?: context.getString(R.string.apptics_something_went_wrong)
        }
    } catch (exception: Exception) {
        // Parse failures are checked for the same connection-exception text, so an offline error
        // still shows when the body was not JSON.
        if (exception.message?.contains("java.net.ConnectException") == true) {
            context.getString(R.string.s247_common_no_internet_connection)
        } else {
            context.getString(R.string.apptics_something_went_wrong)
        }
    }
}

/**
 * True only when the object has a message field whose text is exactly success; a null object gives
 * false.
 */
fun checkMessage(dataObject: JSONObject?): Boolean {
    return dataObject?.has("message") == true && dataObject.optString("message") == "success"

}

//--------------------Date calculation-----------------------------------

fun parseDateTimeString(inputDate: String): String? {
    // Two input patterns exist because server timestamps come with or without milliseconds, and
    // the length test below picks one. Without milliseconds, yyyy-MM-ddTHH:mm:ss followed by a
    // four-digit offset such as +0530 is 24 characters. Adding .SSS makes it 28.
    val inputFormatter =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val inputFormatterWithFractionals =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())

    val outputFormatter =
        SimpleDateFormat("MMM dd yyyy hh:mm a", Locale.getDefault())
    // The literal text null returns a Kotlin null without any parsing.
    if (inputDate == "null") return null
    if (inputDate.length > 25) {
        // Must run before format: it sets the output formatter's zone to the input's own offset,
        // so an input ending in +0530 prints in GMT+0530 whatever the device zone is.
        forTimeZoneChnages(inputFormatterWithFractionals, outputFormatter, inputDate)
        // SimpleDateFormat.parse throws ParseException on text that does not match the chosen
        // pattern, and that exception propagates to the caller.
        val date = inputFormatterWithFractionals.parse(inputDate)

        date?.let {
            return outputFormatter.format(it)
        }

    } else {
        forTimeZoneChnages(inputFormatter, outputFormatter, inputDate)
        val date = inputFormatter.parse(inputDate)
        date?.let {
            return outputFormatter.format(it)
        }
    }

    return null
}

/**
 * Uses the same two-pattern choice as parseDateTimeString but prints only a
 * day/month/two-digit-year date in the input's offset. Unlike that function, it has no check for
 * the literal null, so that text reaches parse.
 */
fun parseToDateString(inputDate: String): String? {
    val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val dateFormat2 =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
    val outputFormat =
        SimpleDateFormat("dd/MM/yy", Locale.getDefault())
    // Inputs longer than 25 characters are taken to carry milliseconds.
    if (inputDate.length > 25) {
        forTimeZoneChnages(dateFormat2, outputFormat, inputDate)
        val date = dateFormat2.parse(inputDate)
        date?.let {
            return outputFormat.format(it)
        }
    } else {
        forTimeZoneChnages(dateFormat, outputFormat, inputDate)
        val date = dateFormat.parse(inputDate)
        date?.let {
            return outputFormat.format(it)
        }
    }
    return null
}

/**
 * Accepts only the pattern without milliseconds, so an input with .SSS fails to parse and throws.
 * The output is a 12-hour clock time with an AM/PM marker in the input's offset.
 */
fun parseDateTimeToTimeString(inputDate: String): String? {
    val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val outputFormat =
        SimpleDateFormat("hh:mm a", Locale.getDefault())

    forTimeZoneChnages(dateFormat, outputFormat, inputDate)
    val date = dateFormat.parse(inputDate)
    date?.let {
        return outputFormat.format(it)
    }
    return null
}

/**
 * Like parseToDateString, but appends a 24-hour HH:mm time; date and time are both shown in the
 * offset written at the end of the input.
 */
fun parseToDateTimeString(inputDate: String): String? {
    val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val dateFormat2 =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
    val outputFormat =
        SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault())
    if (inputDate.length > 25) {
        forTimeZoneChnages(dateFormat2, outputFormat, inputDate)
        val date = dateFormat2.parse(inputDate)
        date?.let {
            return outputFormat.format(it)
        }
    } else {
        forTimeZoneChnages(dateFormat, outputFormat, inputDate)
        val date = dateFormat.parse(inputDate)
        date?.let {
            return outputFormat.format(it)
        }
    }
    return null
}

/**
 * Single-pattern variant with a 12-hour time; an input with milliseconds makes parse throw
 * ParseException.
 */
fun parseDateTimeToDateTimeString(inputDate: String): String? {
    val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val outputFormat =
        SimpleDateFormat("dd/MM/yy hh:mm a", Locale.getDefault())
    forTimeZoneChnages(dateFormat, outputFormat, inputDate)
    val date = dateFormat.parse(inputDate)
    date?.let {
        return outputFormat.format(it)
    }
    return null
}

/**
 * Prints only the 24-hour HH:mm time of the timestamp in its own offset, and picks the millisecond
 * pattern for inputs longer than 25 characters.
 */
fun parseToTimeString(inputDate: String): String? {
    val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val dateFormat2 =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
    val outputFormat =
        SimpleDateFormat("HH:mm", Locale.getDefault())
    if (inputDate.length > 25) {
        forTimeZoneChnages(dateFormat2, outputFormat, inputDate)
        val date = dateFormat2.parse(inputDate)
        date?.let {
            return outputFormat.format(it)
        }
    } else {
        forTimeZoneChnages(dateFormat, outputFormat, inputDate)
        val date = dateFormat.parse(inputDate)
        date?.let {
            return outputFormat.format(it)
        }
    }
    return null
}

fun getCategoryName(alarmFilterCategoryState: State<*>, categories: String?): String {
    // Reads category names only when the state's value is a ResponseState; any other value leaves
    // the list empty.
    val categoryList: MutableList<String> = ArrayList()
    (alarmFilterCategoryState.value as? ResponseState)?.list?.filterIsInstance<AlarmFilterCategory>()?.forEach { dto ->
        if (categories.orEmpty().contains(dto.categoryId)) {
            // Matching tests whether the id occurs anywhere in the whole categories string; the
            // string is not split on commas.
            categoryList.add(dto.categoryName)
        }
    }
    // The literal text null, not a Kotlin null, is returned when no category matched.
    if (categoryList.isEmpty()) {
        return ("null")
    }
    // Names are joined with a bare comma and no space, in the order the state's list holds them.
    return TextUtils.join(",", categoryList)

}



/**
 * Draws an outage report on pages of 595 by 841 points. A centred title and generation time come
 * first. For each monitor it draws the wrapped name, then one block per matching outage: duration,
 * start, end, a wrapped latest comment and a red wrapped reason. Before each row, and before each
 * line a wrap pushes out, the code checks the cursor against a 60-point bottom margin and starts a
 * new page if needed. createDirectory writes and shares the finished document.
 */
fun outagesPdfBySpaceSize(
    userList: List<UserList>?, context: Context,
    filterTypeFromId: String,
    date: String,
    time: String,
    pdfOption: String,
) {

    // One TextPaint is reused for every draw, so each section sets color, size, font and alignment
    // again before drawing.
    val document = PdfDocument()
    val paint = TextPaint()
    // pageNum is pre-incremented each time a later page is created.
    var pageNum = 0
    // The x value 297.6 used below is half of 595.2; with centred alignment it centres the heading
    // lines across the page.
    var pageInfo = PdfDocument.PageInfo.Builder(595, 841, 1).create()
    var page = document.startPage(pageInfo)
    var canvas = page.canvas
    paint.color = Color.BLACK
    paint.textSize = 20f
    paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_bold)
    paint.textAlign = Paint.Align.CENTER
    canvas.drawText(
        context.getString(R.string.s247_outages_topic) + " - " + filterTypeFromId,
        297.6f,
        50f,
        paint
    )

    // Time and date generation
    paint.color = Color.BLACK
    paint.textSize = 11f
    paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_medium)
    paint.textAlign = Paint.Align.CENTER

    val dateTime =
        " ${context.getString(R.string.s247_common_pdf_generated_on)} $date  $time "
    canvas.drawText(dateTime, 297.6f, 75f, paint)

    // y is the baseline for the next monitor name. y1 tracks the bottom of the last drawn reason
    // and drives the page-break test at the top of each monitor.
    var y = 130f

    var y1 = 75f

    // A null user list still produces a one-page PDF with only the heading and date.
    userList?.let {
        for (dtoList in userList) {
            // 60 points stay free at the bottom: with a page height of 841, a cursor of 781 or
            // more forces a new page.
            if (y1 + 60 >= pageInfo.pageHeight) {
                document.finishPage(page) // Finish the current page

                pageInfo = PdfDocument.PageInfo.Builder(595, 841, ++pageNum).create()
                // Create a new page
                page = document.startPage(pageInfo) // Start the new page

                canvas = page.canvas // Get the canvas for the new page

                // After this break the name restarts near the top at 60, and y1 is set to 220.
                y = 60f
                y1 = 220f
            }

            // Monitors with no name skip the heading and leave y1 untouched; their outage rows
            // still draw from the current y.
            if (dtoList.monitorName != null) {
                paint.color = Color.BLACK
                paint.style = Paint.Style.FILL
                paint.textSize = 19f
                paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_bold)
                paint.textAlign = Paint.Align.LEFT

                val x = 40f
                val lineHeight = 30f
                val maxWidth = pageInfo.pageWidth - (2 * x)
                var currentLine = ""

                val words = dtoList.monitorName?.split(" ")

                for (i in words.orEmpty()) {
                    val testLine = if (currentLine.isEmpty()) i else "$currentLine $i"
                    val width = paint.measureText(testLine)

                    if (width <= maxWidth) {
                        currentLine = testLine
                    } else {

                        // This page-break check uses the name cursor y, so a long name can run
                        // onto a new page.
                        if (y + 60 >= pageInfo.pageHeight) {
                            document.finishPage(page) // Finish the current page
                            pageInfo = PdfDocument.PageInfo.Builder(
                                595,
                                841,
                                ++pageNum
                            ).create() // Create a new page
                            page = document.startPage(pageInfo) // Start the new page
                            canvas = page.canvas // Get the canvas for the new page
                            y = 40f
                        }
                        canvas.drawText(currentLine, x, y, paint)
                        y += lineHeight
                        currentLine = i
                    }
                }
                // The last partial line is drawn after the loop with no page check; y then stays
                // on that line's baseline.
                canvas.drawText(currentLine, x, y, paint)
                y1 = y

            }

            // Row baselines are offsets from the name: duration 40, start 70, end 100 and comment
            // 130 points below it. y7 feeds the separator placement.
            var y3 = y + 40.0f
            var y4 = y + 70.0f
            var y5 = y + 100.0f
            var y6 = y + 130.0f
            var y7 = y + 160.0f // Adjust y position for the new line

            val monitorId = dtoList.monitorId
            // w counts every outage entry, matching or not, so the separator test below sees the
            // list's last entry.
            var w = 0
            // Only entries whose monitorId equals this monitor's id are drawn; other entries are
            // skipped.
            for (item in dtoList.outageUserList) {
                w++
                if (monitorId == item.monitorId) {
                    paint.color = Color.BLACK // Change the color as needed
                    paint.style = Paint.Style.FILL
                    paint.textSize = 17f
                    paint.textAlign = Paint.Align.LEFT
                    paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_regular)

                    // Each of the four rows checks its own baseline. On a break here, the
                    // remaining rows are rebased near the page top at 40, 70, 100 and 130, keeping
                    // 30-point spacing.
                    if (y3 + 60 >= pageInfo.pageHeight) {
                        document.finishPage(page) // Finish the current page
                        // Create a new page
                        pageNum++
                        pageInfo = PdfDocument.PageInfo.Builder(595, 841, pageNum).create()

                        page = document.startPage(pageInfo) // Start the new page
                        canvas = page.canvas // Get the canvas for the new page

                        y4 = 70f
                        y5 = 100f
                        y6 = 130f
                        y3 = 40f
                    }
                    // Rows share a three-column layout: the label at x 40, a centred colon at 200
                    // and the value from 300.
                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(
                        context.getString(R.string.s247_mute_alert_duration), 40f, y3, paint
                    )

                    paint.textAlign = Paint.Align.CENTER
                    canvas.drawText(":", 200f, y3, paint)
                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(item.duration, 300f, y3, paint)


                    // A break here moves the start, end and comment rows to 80, 110 and 140.
                    if (y4 + 60 >= pageInfo.pageHeight) {
                        document.finishPage(page) // Finish the current page


                        pageNum++
                        pageInfo = PdfDocument.PageInfo.Builder(595, 841, pageNum).create()
                        //  Create a new page
                        page = document.startPage(pageInfo) // Start the new page
                        canvas = page.canvas // Get the canvas for the new page

                        y6 = 140f
                        y4 = 80f
                        y5 = 110f
                    }
                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(context.getString(R.string.s247_common_start_time), 40f, y4, paint)

                    paint.textAlign = Paint.Align.CENTER
                    canvas.drawText(":", 200f, y4, paint)
                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(item.startTime, 300f, y4, paint)


                    // A break here moves the end and comment rows to 80 and 110.
                    if (y5 + 60 >= pageInfo.pageHeight) {
                        document.finishPage(page) // Finish the current page


                        pageNum++
                        pageInfo = PdfDocument.PageInfo.Builder(595, 841, pageNum).create()
                        //  Create a new page
                        page = document.startPage(pageInfo) // Start the new page
                        canvas = page.canvas // Get the canvas for the new page

                        y5 = 80f
                        y6 = 110f
                    }

                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(context.getString(R.string.s247_outages_end_time), 40f, y5, paint)
                    paint.textAlign = Paint.Align.CENTER
                    canvas.drawText(":", 200f, y5, paint)
                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(item.endTime, 300f, y5, paint)

                    // A break before the comment row puts that row at 90.
                    if (y6 + 60 >= pageInfo.pageHeight) {
                        document.finishPage(page) // Finish the current page


                        pageNum++
                        pageInfo = PdfDocument.PageInfo.Builder(595, 841, pageNum).create()
                        //  Create a new page
                        page = document.startPage(pageInfo) // Start the new page
                        canvas = page.canvas // Get the canvas for the new page

                        y6 = 90f
                    }

                    paint.color = Color.BLACK // Change the color as needed
                    paint.style = Paint.Style.FILL
                    paint.textSize = 17f
                    paint.textAlign = Paint.Align.LEFT
                    paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_regular)

                    canvas.drawText(context.getString(R.string.s247_latest_comment), 40f, y6, paint)
                    paint.textAlign = Paint.Align.CENTER
                    canvas.drawText(":", 200f, y6, paint)
                    paint.textAlign = Paint.Align.LEFT

                    // The comment wraps only in the right-hand column: 595 minus 370 gives 225
                    // points of width, with 20-point line spacing.
                    val x = 300f
                    val lineHeight = 20f
                    val maxWidth = pageInfo.pageWidth - (300f+70f)
                    var currentLine1 = ""
                    val words1 = item.latestComment.split(" ")

                    for (j in words1) {
                        val testLine1 = if (currentLine1.isEmpty()) j else "$currentLine1 $j"
                        val width = paint.measureText(testLine1)
                        if (width <= maxWidth) {
                            currentLine1 = testLine1
                        } else {
                            // An overflowing comment line checks the comment cursor and restarts
                            // at 30 on a new page.
                            if (y6 + 60 >= pageInfo.pageHeight) {
                                document.finishPage(page) // Finish the current page
                                pageInfo = PdfDocument.PageInfo.Builder(
                                    595,
                                    841,
                                    ++pageNum
                                ).create() // Create a new page

                                page = document.startPage(pageInfo) // Start the new page

                                canvas = page.canvas // Get the canvas for the new page

                                y6 = 30f
                            }
                            canvas.drawText(currentLine1, x, y6, paint)
                            y6 += lineHeight
                            currentLine1 = j
                        }
                    }
                    canvas.drawText(currentLine1, x, y6, paint)
                    // The reason starts 30 points below the last comment line, and restarts at 40
                    // if that falls inside the bottom margin.
                    y1 = y6 + 30f

                    if (y1 + 60 >= pageInfo.pageHeight) {
                        document.finishPage(page) // Finish the current page
                        pageInfo = PdfDocument.PageInfo.Builder(595, 841, ++pageNum).create()
                        // Create a new page
                        page = document.startPage(pageInfo) // Start the new page
                        canvas = page.canvas // Get the canvas for the new page
                        y1 = 40f
                    }

                    // The reason uses the red color resource across the full 515-point width, with
                    // 20-point spacing; wrapped lines restart at 30 after a break.
                    paint.color = context.getColor(R.color.Red)
                    paint.style = Paint.Style.FILL
                    paint.textSize = 17f
                    paint.textAlign = Paint.Align.LEFT
                    paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_medium)

                    val x1 = 40f
                    val lineHeight1 = 20f
                    val maxWidth1 = pageInfo.pageWidth - (2 * x1)
                    var currentLine = ""
                    val words = item.reason.split(" ")

                    for (j in words) {
                        val testLine = if (currentLine.isEmpty()) j else "$currentLine $j"
                        val width = paint.measureText(testLine)
                        if (width <= maxWidth1) {
                            currentLine = testLine
                        } else {

                            if (y1 + 60 >= pageInfo.pageHeight) {
                                document.finishPage(page) // Finish the current page
                                pageInfo = PdfDocument.PageInfo.Builder(
                                    595,
                                    841,
                                    ++pageNum
                                ).create() // Create a new page
                                page = document.startPage(pageInfo) // Start the new page
                                canvas = page.canvas // Get the canvas for the new page
                                y1 = 30f
                            }
                            canvas.drawText(currentLine, x1, y1, paint)
                            y1 += lineHeight1
                            currentLine = j

                        }
                    }
                    canvas.drawText(currentLine, x1, y1, paint)


                    // The next block starts 40 points below the reason's last line. Every row
                    // baseline is rebased from this new y, so a second outage for the same monitor
                    // follows straight after.
                    y = y1 + lineHeight1 + 20
                    y3 = y + 10.0f
                    y4 = y + 40.0f
                    y5 = y + 70.0f
                    y6 = y + 100.0f
                    y7 = y + 130.0f
                }

                // On the last entry, and only for the outages_screen option, a light-gray rule
                // separates this monitor from the next. Suppose y is 440 after the last reason: y7
                // is 570, y becomes 500, y7 becomes 350, the line is drawn at 430 and the next
                // monitor name starts at 500.
                if (w == dtoList.outageUserList.size && pdfOption.equals("outages_screen")) {
                    y = (y7 - 70.0f)
                    y3 = (y - 10.0f)
                    y4 = (y - 40.0f)
                    y5 = (y - 70.0f)
                    y6 = (y - 100.0f)
                    y7 = (y - 150.0f)

                    paint.color = Color.LTGRAY
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        paint.underlineThickness = 4.0f
                    }
                    paint.style = Paint.Style.FILL
                    canvas.drawLine(0f, y7 + 80.0f, 595.2f, y7 + 80.0f, paint)
                }

            }
        }
    }
    // The loop always leaves the last page open, so it is finished here; PdfDocument requires a
    // started page to be finished before writeTo.
    document.finishPage(page)
    // The file goes into the reports folder under the app's storage directory, named from the
    // outage-details text plus the filter label. createDirectory creates both folder levels before
    // writing.
    val moduleDir = getStorageDirectory(context.getString(R.string.s247_site24x7),context)
    val filePath = moduleDir.toString()+File.separator+context.getString(R.string.s247_reports)+ File.separator +
            context.getString(R.string.s247_outage_details_for_pdf) + " " + filterTypeFromId + ".pdf"

    createDirectory(context, document, filePath, context.getString(R.string.s247_reports))
}

/**
 * Builds a performance report: a heading with the monitor name and generation time, then one
 * section per chart. Each section has the chart title, a 530-by-400 snapshot of the chart view, a
 * 530-by-60 snapshot per legend view, and optional minimum and maximum lines. chartTitle,
 * legendsList and chartData are read with the index of view, so each needs at least as many
 * entries. globalMode picks white background with black text, otherwise the reverse, and each new
 * page is repainted first.
 */
fun performanceReportPdf(
    chartTitle: List<String>,
    view: List<View>,
    legendsList: MutableList<MutableList<View>>,
    chartData: MutableList<MutableList<String>>,
    context: Context,
    time: String,
    date: String,
    monitorName : String,
    filterTypeFromId: String,
    globalMode: Boolean
) {
    val pdfDocument: PdfDocument = PdfDocument()
    val paint: Paint = Paint()

    var pageNumber = 1
    var pageInfo: PdfDocument.PageInfo =
        PdfDocument.PageInfo.Builder(595, 841, pageNumber).create()
    var page: PdfDocument.Page = pdfDocument.startPage(pageInfo)

    var canvas: Canvas = page.canvas
    // The background rectangle is painted first, so all later text and bitmaps are drawn over it.
    paint.color = if (globalMode) Color.WHITE else Color.BLACK
    canvas.drawRect(
        0f,
        0f,
        595.2f,
        841.8f,
        paint
    )

    paint.color = if (globalMode) Color.BLACK else Color.WHITE
    paint.textSize = 20f
    paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_bold)
    paint.textAlign = Paint.Align.CENTER
    // y tracks the latest heading, legend or minimum baseline. It is reused for legend page-break
    // tests and for min/max placement.
    var y = 40f
    canvas.drawText(
        context.getString(
            R.string.s247_performance_report_pdf_topic
        ),
        297.6f,
        y,
        paint
    )
    y = 75f
    canvas.drawText(
        monitorName,
        297.6f,
        y,
        paint
    )

    paint.color = if (globalMode) Color.BLACK else Color.WHITE
    paint.textSize = 11f
    paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_regular)
    paint.textAlign = Paint.Align.CENTER
    y = 100f

    val dateTime = " ${context.getString(R.string.s247_common_pdf_generated_on)} $date $time "
    canvas.drawText(
        dateTime,
        297.6f, y, paint
    )
    // Top position of the next chart on a new page
    var chartTop = 80f
    // Each pass draws one chart section, and chartTop records where the next section begins on a
    // later page.
    for (i in view.indices) {

        val chartView = view[i]
        paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_bold)
        paint.textSize = 30f
        paint.textAlign = Paint.Align.LEFT
        val x = 55f


        paint.color = if (globalMode) Color.BLACK else Color.WHITE

        // On page one the chart sits under the heading at 145; on later pages it starts at
        // chartTop.
        if (pageNumber == 1) {
            canvas.drawText(chartTitle[i], x, 145f, paint)
        } else {
            canvas.drawText(chartTitle[i], x, chartTop, paint)
        }

        // Views are captured through their drawing cache, which is switched on only for the length
        // of the capture.
        chartView.isDrawingCacheEnabled = true
        var pdfChartViewBitmap = chartView.drawingCache
        val chartViewBitmap =
            Bitmap.createScaledBitmap(pdfChartViewBitmap, 530, 400, true)

        chartView.isDrawingCacheEnabled = false

        // The break test uses the end of the previous section. chartTop starts at 80, so the first
        // chart never breaks. A chartTop above 320 moves the chart to a new page, where it starts
        // at 80.
        if (chartTop + 80f > 400f) {
            pdfDocument.finishPage(page) // Finish the current page
            pageInfo = PdfDocument.PageInfo.Builder(595, 841, ++pageNumber).create()
            // Create a new page
            page = pdfDocument.startPage(pageInfo) // Start the new page

            canvas = page.canvas
            paint.color = if (globalMode) Color.WHITE else Color.BLACK
            canvas.drawRect(
                0f,
                0f,
                595.2f,
                841.8f,
                paint
            )
            chartTop = 80f
        }

        if (pageNumber == 1) {
            canvas.drawBitmap(chartViewBitmap, 35f, 145f, paint) // X-coordinate, Y-coordinate
        } else {
            canvas.drawBitmap(chartViewBitmap, 35f, chartTop, paint)
        }

        // Legends start at 560 on page one, and 460 points below chartTop on later pages.
        var z = if (pageNumber == 1) 560f else chartTop + 460

        // Legends are stacked 60 points apart. The break test reads y, which holds the position
        // reached by the previous draw, and a break restarts legends at 40.
        legendsList[i].forEach { view ->

            if (y > 750f) {
                pdfDocument.finishPage(page) // Finish the current page
                pageInfo = PdfDocument.PageInfo.Builder(595, 841, ++pageNumber).create()
                // Create a new page
                page = pdfDocument.startPage(pageInfo) // Start the new page

                canvas = page.canvas
                paint.color = if (globalMode) Color.WHITE else Color.BLACK
                canvas.drawRect(
                    0f,
                    0f,
                    595.2f,
                    841.8f,
                    paint
                )
                z = 40f
            }

            view.isDrawingCacheEnabled = true // Enable drawing cache
            val viewBitmap =
                Bitmap.createScaledBitmap(view.drawingCache, 530, 60, true)
            view.isDrawingCacheEnabled = false
            val legendImage = Bitmap.createBitmap(viewBitmap)
            canvas.drawBitmap(legendImage, 40f, z, paint)
            // y and z both move to the bottom of the legend just drawn.
            y = z + 60f
            z = y

        }

        // With no legends, y takes the legend start position, so the min/max lines follow directly
        // under the chart area.
        y = z

        // Min and max lines are drawn only when the first two entries of this chart's data are not
        // the literal text null. The runs of spaces in the templates below spread label, colon and
        // value across the centred line.
        if (chartData[i][0] != "null" && chartData[i][1] != "null") {
            val minNet = chartData[i][0]
            val MaxNet = chartData[i][1]



            if (y > 750f) {
                pdfDocument.finishPage(page) // Finish the current page
                pageInfo = PdfDocument.PageInfo.Builder(595, 841, ++pageNumber).create()
                // Create a new page
                page = pdfDocument.startPage(pageInfo) // Start the new page

                canvas = page.canvas
                paint.color = if (globalMode) Color.WHITE else Color.BLACK
                canvas.drawRect(0f,0f,595.2f,841.8f,paint)

                y = 40f
            }
            paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_regular)
            paint.color = if (globalMode) Color.BLACK else Color.WHITE
            paint.textSize = 23f
            paint.textAlign = Paint.Align.CENTER

            // The minimum sits 40 points below y and the maximum 90 points below y.
            var minY = y + 40.0f

            val netPerformanceMin =
                "${context.getString(R.string.s247_webmonitor_minimum)}                       :                     $minNet"
            canvas.drawText(
                netPerformanceMin,
                297.6f,
                minY,
                paint
            )

            // This test runs after the minimum is drawn, so a break here puts only the maximum on
            // the new page, at 130.
            if (minY > 750f) {
                pdfDocument.finishPage(page) // Finish the current page
                pageInfo = PdfDocument.PageInfo.Builder(595, 841, ++pageNumber).create()
                // Create a new page
                page = pdfDocument.startPage(pageInfo) // Start the new page

                canvas = page.canvas
                paint.color = if (globalMode) Color.WHITE else Color.BLACK
                canvas.drawRect(
                    0f,
                    0f,
                    595.2f,
                    841.8f,
                    paint
                )
                y = 40f
                minY = 40f
            }

            paint.typeface = ResourcesCompat.getFont(context, R.font.zoho_puvi_regular)
            paint.color = if (globalMode) Color.BLACK else Color.WHITE
            paint.textSize = 23f
            paint.textAlign = Paint.Align.CENTER
            val netPerformanceMax =
                "   ${context.getString(R.string.s247_webmonitor_maximum)}                       :                     $MaxNet"
            canvas.drawText(
                netPerformanceMax,
                297.6f,
                y + 90,
                paint
            )
            // y ends on the minimum's baseline, and the next chartTop is 120 points below it. For
            // example, page one with one legend: legend bottom 620, minimum 660, maximum 710,
            // chartTop 780. That value forces the next chart onto a new page at 80.
            y = minY
        }

        chartTop = y + 120f
    }

    // Finishes the last open page before the document is written.
    pdfDocument.finishPage(page)

    // Creates the base folder and then the monitors folder, one level per call, because
    // isDirExists makes only the last folder of a path.
    val moduleDir = getStorageDirectory(context.getString(R.string.s247_site24x7),context)
    isDirExists(moduleDir)
    moduleDir.append(File.separator + context.getString(R.string.s247_monitors))

    isDirExists(moduleDir)

    // The path is rebuilt from a fresh storage directory rather than from moduleDir: base, then
    // the monitors folder, then the performance-report text plus the filter label with a .pdf
    // suffix.
    val filePath = getStorageDirectory(context.getString(R.string.s247_site24x7),context).toString()+File.separator+
            context.getString(R.string.s247_monitors) +
            File.separator + context.getString(R.string.s247_performance_report)+" "+filterTypeFromId+".pdf"
    
    createDirectory(context, pdfDocument, filePath, context.getString(R.string.s247_monitors))
}

/**
 * Turns a server timestamp into a short how-long-ago label. It takes whole seconds between now and
 * the parsed instant and steps through fixed bands: under a minute, an hour, two hours, a day, two
 * days, 30 days, 360 days, then years. For example, 5400 seconds falls in the under-two-hours band
 * and gives the one-hour text. 90000 seconds gives the one-day text.
 */
fun relativeTimeFromDate(
    context: Context,
    inpDate: String
): String {
    val today = Date()
    //  "yyyy-MM-dd'T'HH:mm:ssZ"
    val formatter =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val formatter1 =
        SimpleDateFormat("MMM dd yyyy HH:mm a", Locale.getDefault())
    // The last five characters are taken as the numeric offset, so the input must end in a form
    // such as +0530 and be at least five characters long.
    val timeZone =
        inpDate.substring(inpDate.length - 5)
    val inpToLocalTimeZone = "GMT$timeZone"


    // parse throws ParseException for text that does not match the pattern, before any label is
    // built.
    val d = formatter.parse(inpDate) as Date

    try {
        val getTimeZone = TimeZone.getTimeZone(inpToLocalTimeZone)
        formatter1.timeZone =
            getTimeZone
    } catch (ex: Exception) {
        ex.message!!

    }

    // A timestamp in the future gives a negative difference, which lands in the now branch below.
    val date = today.time - d.time
    // Seconds are held in an Int. Days, hours and minutes derive from it, with hours and minutes
    // as remainders within the day and the hour.
    val value = (date / 1000).toInt()
    val days = TimeUnit.SECONDS.toDays(value.toLong()).toInt()
    val hours =
        TimeUnit.SECONDS.toHours(value.toLong()) - TimeUnit.DAYS.toHours(
            days.toLong()
        )
    val minutes = TimeUnit.SECONDS.toMinutes(value.toLong()) - TimeUnit.DAYS
        .toMinutes(days.toLong()) - TimeUnit.HOURS.toMinutes(hours)

    // One second, and zero or fewer seconds, both read as now; 2 to 59 seconds show the count with
    // the seconds suffix.
    if (value < 60) {
        if (value > 0) {
            return if (value == 1) {
                context.getString(R.string.s247_common_now)
            } else {
                value.toString() + context.getString(R.string.s247_common_secs)
            }

            // seconds ago
        } else {
            return context.getString(R.string.s247_common_now)
        }

    }
    if (value < 60 * 60) {
        return if (minutes == 1L) context.getString(R.string.s247_common_one_min) else minutes.toString() + context.getString(
            R.string.s247_common_mins
        )
        // minute ago
    }
    if (value < 60 * 60 * 2) {
        return context.getString(R.string.s247_common_one_hour)
        // hour ago
    }
    if (value < 60 * 60 * 24) {
        return hours.toString() + context.getString(R.string.s247_common_hours)
        // hours ago
    }
    if (value < 60 * 60 * 24 * 2) {
        return context.getString(R.string.s247_common_one_day)
        // day ago
    }
    if (value < 60 * 60 * 24 * 30) {

        return days.toString() + context.getString(R.string.s247_common_days)
        //  days ago
    }
    return if (value < 60 * 60 * 24 * 360) {
        // Months are whole 30-day blocks: 75 days gives 2, and 30 to 59 days shows the one-month
        // text.
        val month = floor((days / 30).toDouble()).toInt()
        // months ago

        if (month <= 1) context.getString(R.string.s247_common_one_month) else month.toString() + context.getString(
            R.string.s247_common_months
        )
    } else {

        // Years round up: 360 days gives 1 and 400 days gives 2.
        val years = ceil(days / 365.0).toInt()
        // years ago
        if (years <= 1) context.getString(R.string.s247_common_one_year) else years.toString() + context.getString(
            R.string.s247_common_years
        )
    }
}

/**
 * Formats epoch milliseconds in the named zone, or in the device zone when timeZone is null. The
 * literal null returns the same literal, and any other non-numeric text throws
 * NumberFormatException from toLong.
 */
fun getDateTimeFromLong(
    ms: String,
    timeZone: String?
): String {
    if (ms == "null") return "null"
    val dateFormat =
        SimpleDateFormat("MMM dd yyyy hh:mm:ss a", Locale.getDefault())
    val netDate: Date
    if (timeZone != null) {
        dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
    }
    val timeL = ms.toLong()
    val cal =
        Calendar.getInstance()
    cal.timeInMillis = timeL
    netDate = cal.time
    return dateFormat.format(netDate)
}

// convert the milliseconds to date formate....
fun getDateFromLong(ms: String): String {
    // Returns a dash for the literal null. Other text is read as epoch milliseconds and shown as a
    // date in the device's default zone.
    if (ms == "null") return "-"
    val dateFormat =
        SimpleDateFormat("MMM dd yyyy", Locale.getDefault())
    val netDate: Date
    val timeL = ms.toLong()
    val cal =
        Calendar.getInstance()
    cal.timeInMillis = timeL
    netDate = cal.time

    return dateFormat.format(netDate)
}


/**
 * Formats epoch milliseconds back into the server's yyyy-MM-ddTHH:mm:ss pattern with a numeric
 * offset, in the named zone. TimeZone.getTimeZone returns GMT for an id it does not recognise.
 */
fun getDateTimeFromLongFormatted(
    ms: String,
    timeZone: String?
): String? {
    val timeZones = TimeZone.getTimeZone(timeZone)
    val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    dateFormat.timeZone = timeZones
    val netDate: Date
    val timeL = ms.toLong()
    val cal =
        Calendar.getInstance()
    cal.timeInMillis = timeL
    netDate = cal.time

    return dateFormat.format(netDate)

}


/**
 * Shortens counts with a suffix letter chosen by powers of 1000, printed with two decimals. For
 * 1500, ln 1500 over ln 1000 is about 1.06, truncated to 1, giving 1.50K; 2500000 gives exponent 2
 * and 2.50M.
 */
fun numberCalculation(count: Long): String {
    // Values below 1000, including zero and negatives, are returned unchanged as text, so exp is
    // never 0 when the suffix is looked up.
    if (count < 1000) return "" + count
    val exp = (ln(count.toDouble()) / ln(1000.0)).toInt()
    return String.format(
        Locale.getDefault(),
        "%.2f%c",
        count / 1000.0.pow(exp.toDouble()),
        "KMGTPE"[exp - 1]
    )

}

/**
 * Scales a per-minute byte rate by powers of 1024 and prints it with grouping separators and no
 * decimals. For 2048, log10 2048 over log10 1024 is 1.1, truncated to 1, and 2048 divided by 1024
 * prints as 2 KB/Min. Zero or negative input returns 0 without a unit.
 */
fun getDynamicUnit(totalRowsSize: Long): String {
    if (totalRowsSize <= 0) return "0"
    val units = arrayOf("Bytes/Min", "KB/Min", "MB/Min", "GB/Min", "TB/Min")
    val digitGroups =
        (log10(totalRowsSize.toDouble()) / log10(1024.0)).toInt()
    val decimalFormat = DecimalFormat("#,##0")
    return decimalFormat.format(
        totalRowsSize / 1024.0.pow(digitGroups.toDouble())
    ) + " " + units[digitGroups]
}


/**
 * Formats the gap between two epoch-millisecond strings using the app's unit texts. The result is
 * minutes alone, hours plus minutes, or days plus hours. An empty or 0 end measures up to now. For
 * example, 135 minutes gives 2 hours and 15 minutes, and 1500 minutes gives 1 day and 1 hour. A
 * parse failure returns a dash.
 */
fun overviewDuration(start: String, end: String): String {
    return try {
        val startMillis = start.toLong()
        val endMillis = if (end.isEmpty() || end == "0") {
            System.currentTimeMillis()
        } else {
            end.toLong()
        }
        // Integer division floors to whole minutes, and the clamp at zero makes an end before the
        // start read as zero minutes.
        val minutes = ((endMillis - startMillis) / 60000).coerceAtLeast(0L)
        val context = ApplicationClass.instance.applicationContext
        val mins = context.getString(R.string.s247_common_mins)
        val hrs = context.getString(R.string.s247_common_hours)
        val days = context.getString(R.string.s247_common_days)

        when {
            minutes < 60 -> "${minutes}${mins}"
            minutes < 1440 -> "${minutes / 60}${hrs} ${minutes % 60}${mins}"
            else -> "${minutes / 1440}${days} ${(minutes % 1440) / 60}${hrs}"
        }
    } catch (e: Exception) {
        "-"
    }
}

/**
 * Maps a status code to its label resource; codes not listed fall back to the suspend label.
 */
fun getStatusFromCode(statusCode: String): Int {
    var status = R.string.s247_common_suspend
    when (statusCode) {
        "1" -> status = R.string.s247_common_up
        "0" -> status = R.string.s247_common_down
        "3" -> status = R.string.s247_common_critical
        "2" -> status = R.string.s247_common_trouble
        "5" -> status = R.string.s247_status_suspended
        "7" -> status = R.string.s247_common_maintenance
        "10" -> status = R.string.s247_monitor_config_error
        "9" -> status = R.string.s247_monitors_discovery
        "anomaly_count" -> status = R.string.s247_anomalies
        "-1" -> status = R.string.s247_monitors_view_all
    }
    return status
}

/**
 * Accepts both numeric status codes and status names; anything else gets dark gray.
 */
fun getStatusColor(statusCode: String) = when (statusCode) {
    "1" -> R.color.status_up
    "0" -> R.color.status_down
    "3" -> R.color.status_critical
    "5" -> R.color.status_suspend
    "7" -> R.color.status_maintenance_color
    "2" -> R.color.status_trouble
    "10" -> R.color.configuration_error
    "9" -> R.color.status_discovery
    "anomaly_count" -> R.color.anomaly
    "Suspend" -> R.color.status_suspend
    "Up" -> R.color.status_up
    "Down" -> R.color.status_down
    "Trouble" -> R.color.status_trouble
    "Discovery" -> R.color.status_discovery
    "Maintenance" -> R.color.status_maintenance_color
    "Critical" -> R.color.status_critical
    else -> {
        R.color.dark_gray
    }
}

/**
 * Reads the number as megabytes and scales it to MB, GB or TB by factors of 1024, with at most two
 * decimals. For example, 512 prints as 512.0 MB and 1536 becomes 1.5 GB. Negative values, and
 * values of 1024 cubed or more, fall through to the last return with the Bytes suffix. An empty
 * string gives a dash, and other non-numeric text throws NumberFormatException.
 */
fun bytesConversion(bytesString: String): String {
    if (bytesString != "") {
        var value = bytesString.toFloat()


        val KB = 1024L
        val MB = 1024L * KB
        val GB = 1024L * MB
        val df = DecimalFormat("#.##")
        // Rounding DOWN truncates, so 2047 divided by 1024 (about 1.999) shows as 1.99 GB, not 2.
        df.roundingMode = RoundingMode.DOWN

        // Values below 1024 are shown in MB
        if (value >= 0 && value < KB) {

            // Values under 1024 print straight from the Float, so they keep its own text form,
            // such as 512.0.
            return "$value MB"
        }

        // Values from 1024 up to 1024 * 1024 are shown in GB
        if (value >= KB && value < MB) {
            value /= KB.toFloat()
            return df.format(value) + " GB"
        }
        // Values from 1024 * 1024 up to 1024 * 1024 * 1024 are shown in TB
        if (value >= MB && value < GB) {
            value /= MB.toFloat()
            return df.format(value) + " TB"
        }
        return "$value Bytes"

    } else {
        return "-"
    }
}



/**
 * Truncates the fractional part, so 87.9 becomes 87% and -0.5 becomes 0%; empty text gives a dash.
 */
fun percentageConversion(string: String): String {
    if (string != "") {
        var value = string.toFloat()
        return "${value.toLong()}%"
    } else {
        return "-"
    }
}

/**
 * Unknown or null names keep the process icon.
 */
fun getIconFromName(monitorName: String?): Int {

    var icon = R.drawable.ic_processes
    when (monitorName) {
        "process" -> icon = R.drawable.ic_processes
        "disks" -> icon = R.drawable.ic_disks
        "checks" -> icon = R.drawable.ic_checks
        "network" -> icon = R.drawable.ic_network
        "plugins" -> icon = R.drawable.ic_plugins
        "service" -> icon = R.drawable.ic_services
    }
    return icon
}

/**
 * Unknown or null names keep the processes label, like the icon fallback in getIconFromName.
 */
fun getTextFromName(monitorName: String?): Int {
    var text = R.string.s247_monitor_detail_processes

    when (monitorName) {
        "process" -> text =
            R.string.s247_monitor_detail_processes
        "disks" -> text =
            R.string.s247_monitor_detail_disks
        "checks" -> text =
            R.string.s247_monitor_detail_checks
        "network" -> text =
            R.string.s247_monitor_detail_networks
        "plugins" -> text =
            R.string.s247_monitor_detail_plugins
        "service" -> text =
            R.string.s247_monitor_detail_services
    }
    return text
}

/**
 * Besides status codes and names, maps the literal texts null, false and true; false gets the tick
 * icon and true the false-state icon. Anything else gets the unknown icon.
 */
fun getStatusIconFromCode(statusCode: String?) =
    when (statusCode) {
        "1" -> R.drawable.ic_status_up
        "0" -> R.drawable.ic_status_down
        "2" -> R.drawable.ic_status_trouble
        "3" -> R.drawable.ic_status_critical
        "7" -> R.drawable.ic_status_maintenance
        "5" -> R.drawable.ic_status_suspended
        "10" -> R.drawable.ic_configuration_error
        "9" -> R.drawable.ic_status_discovery
        "Up" -> R.drawable.ic_status_up
        "Down" -> R.drawable.ic_status_down
        "Trouble" -> R.drawable.ic_status_trouble
        "Critical" -> R.drawable.ic_status_critical
        "null" -> R.drawable.ic_status_suspended
        "false" -> R.drawable.ic_green_arrow_tick_mark
        "true" -> R.drawable.ic_false_state

        else -> R.drawable.ic_unknown_status
    }

/*check the string is numeric using regular expression*/

fun isNumeric(str: String): Boolean {
    // Allows an optional leading minus, digits, and an optional dot followed by at least one
    // digit; a plus sign or a trailing dot does not match.
    val regex = "-?\\d+(\\.\\d+)?"
    return str.matches(regex.toRegex())
}


/**
 * Maps indexes 0 through 16 to names; any other index gives an empty string.
 */
fun getIndustryString(index: Int): String {
    when (index) {
        0 -> {
            return "Global"
        }
        1 -> {
            return "Automobiles"
        }
        2 -> {
            return "Banking"
        }
        3 -> {
            return "Insurance"
        }
        4 -> {
            return "Other Finance"
        }
        5 -> {
            return "Education"
        }
        6 -> {
            return "Government"
        }
        7 -> {
            return "HealthCare"
        }
        8 -> {
            return "Retail"
        }
        9 -> {
            return "Media"
        }
        10 -> {
            return "Gaming"
        }
        11 -> {
            return "Telecom"
        }
        12 -> {
            return "Travel"
        }
        13 -> {
            return "Airlines"
        }
        14 -> {
            return "Utilities"
        }
        15 -> {
            return "IT_Software"
        }
        16 -> {
            return "Business Software"

        }
        else -> {
            return ""
        }
    }
}


/**
 * Unknown ids give an empty string; the numeric ids are the same ones getFilterTypeFromId handles.
 */
fun getFilterTypeFromIdForEvents(id: String): String {
    var filterTypes = ""
    when (id) {
        "0" -> filterTypes = "lastOneHour"
        "17" -> filterTypes = "lastSixHours"
        "18" -> filterTypes = "lastTweleHours"
        "1" -> filterTypes = "lastTwentyFourHours"
        "2" -> filterTypes = "lastSevenDays"
        "3" -> filterTypes = "today"
        "4" -> filterTypes = "yesterday"
        "5" -> filterTypes = "lastThirtyDays"
        "7" -> filterTypes = "lastMonth"
        "11" -> filterTypes = "thisWeek1"
        "12" -> filterTypes = "thisWeek2"
        "13" -> filterTypes = "thisMonth"
    }
    return filterTypes
}

/*get localized string value from string resource id*/
fun getLocalString(context: Context, id: Int, langName: String): String {
    // Changes a copy of the configuration rather than the original, so only the derived context
    // uses the requested language.
    val configuration = context.resources.configuration
    val newConfiguration = Configuration(configuration)
    newConfiguration.setLocale(Locale(langName))
    return context.createConfigurationContext(newConfiguration).resources.getString(id)
}

/*get string value from id*/
fun getFilterTypeFromId(id: String, context: Context): String {
    // Translates a filter key into display text; unknown keys give an empty string.
    var filterTypeDropDownValue = ""
    when (id) {
        "monitorType" -> filterTypeDropDownValue = context.getString(R.string.s247_monitor_types)
        "All Monitors" -> filterTypeDropDownValue = context.getString(R.string.s247_monitors)
        "sla" -> filterTypeDropDownValue =
            context.getString(R.string.s247_sla)
        "typeAlarm" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_alarms)
        }
        "outages" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_outages)
        }
        "typeAnomaly" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_anomalies)
        }

        "monitor_groups" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_common_monitor_groups)
        }
        "0" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_filter_last_one_hour)
        }
        "1" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_filter_last_twenty_four_hours)
        }
        "17" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_filter_last_six_hours)
        }
        "18" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_filter_last_twelve_hours)
        }
        "2" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_filter_last_seven_days)
        }
        "5" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_filter_last_thirty_days)
        }
        "7" -> {
            filterTypeDropDownValue =
                context.getString(R.string.s247_filter_last_month)
        }
        "3" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_filter_today)
        }
        "4" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_filter_yesterday)
        }
        "11" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_filter_this_week)
        }
        "12" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_filter_last_week)
        }
        "13" -> {
            filterTypeDropDownValue = context.getString(R.string.s247_filter_this_month)
        }
    }
    return filterTypeDropDownValue
}

/**
 * Takes the same keys as getFilterTypeFromId but returns the resource id itself, with 0 for
 * unknown keys.
 */
fun getFilterTypeId(id: String, context: Context): Int {
    var filterTypeDropDownValue = 0
    when (id) {
        "monitorType" -> filterTypeDropDownValue = R.string.s247_monitor_types
        "All Monitors" -> filterTypeDropDownValue = R.string.s247_monitors
        "sla" ->
            filterTypeDropDownValue = R.string.s247_sla
        "typeAlarm" -> {
            filterTypeDropDownValue = R.string.s247_alarms
        }
        "outages" -> {
            filterTypeDropDownValue = R.string.s247_outages
        }
        "typeAnomaly" -> {
            filterTypeDropDownValue = R.string.s247_anomalies
        }

        "monitor_groups" -> {
            filterTypeDropDownValue =
                R.string.s247_common_monitor_groups
        }
        "0" -> {
            filterTypeDropDownValue =
                R.string.s247_filter_last_one_hour
        }
        "1" -> {
            filterTypeDropDownValue =
                R.string.s247_filter_last_twenty_four_hours
        }
        "17" -> {
            filterTypeDropDownValue =
                R.string.s247_filter_last_six_hours
        }
        "18" -> {
            filterTypeDropDownValue =
                R.string.s247_filter_last_twelve_hours
        }
        "2" -> {
            filterTypeDropDownValue =
                R.string.s247_filter_last_seven_days
        }
        "5" -> {
            filterTypeDropDownValue =
                R.string.s247_filter_last_thirty_days
        }
        "7" -> {
            filterTypeDropDownValue =
                R.string.s247_filter_last_month
        }
        "3" -> {
            filterTypeDropDownValue = R.string.s247_filter_today
        }
        "4" -> {
            filterTypeDropDownValue = R.string.s247_filter_yesterday
        }
        "11" -> {
            filterTypeDropDownValue = R.string.s247_filter_this_week
        }
        "12" -> {
            filterTypeDropDownValue = R.string.s247_filter_last_week
        }
        "13" -> {
            filterTypeDropDownValue = R.string.s247_filter_this_month
        }
    }
    return filterTypeDropDownValue
}

/*change date pattern*/
fun formattedDateFromCIMString(inputDate: String): String {
    // Parses timestamps made of year through seconds, a fraction and an ISO zone offset. When
    // parsing fails, the exception is caught and the function falls through to return an empty
    // string.
    try {
        val inputPattern = "yyyyMMddHHmmss.SSSSSSX"
        val outputPattern = "MMM, dd yyyy HH:mm"
        val originDateFormat =
            SimpleDateFormat(inputPattern, Locale.getDefault())
        val order =
            SimpleDateFormat(outputPattern, Locale.getDefault())
        val inputdate: Date = originDateFormat.parse(inputDate)
        return order.format(inputdate)
    } catch (e: Exception) {
        e.message!!
    }
    return ""
}

/*get anamoly icons*/
fun getMonitorTypeDrawable(severity: String, isGroup: String): Int {
    // Confirmed and Info severities each pick their own icon; any other severity is treated as
    // likely. isGroup must be exactly the text true to select the group variant.
    var severityResourceIds = R.drawable.ic_likely_anomaly
    if (severity == "Confirmed") {
        if (isGroup == "true") {
            severityResourceIds = R.drawable.ic_confirmed_anomaly_group
        } else {
            severityResourceIds = R.drawable.ic_confirmed_anomaly
        }
    } else if (severity == "Info") {
        if (isGroup == "true") {
            severityResourceIds = R.drawable.ic_info_anomaly_group
        } else {
            severityResourceIds = R.drawable.ic_info_anomaly
        }
    } else {
        if (isGroup == "true") {
            severityResourceIds = R.drawable.ic_likely_anomaly_group
        } else {
            severityResourceIds = R.drawable.ic_likely_anomaly
        }
    }
    return severityResourceIds
}

/**
 * Applies the display's scaled density, so the result also follows the user's font-size setting.
 */
fun spToPx(spValue: Float, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        spValue,
        context.resources.displayMetrics
    )
}

/**
 * Only the down, up, trouble, critical and maintenance codes get a bitmap; other codes return
 * null.
 */
fun getNotificationStatusIcon(statusCode: String?, context: Context): Bitmap? {
    return when (statusCode) {
        "0" ->
            getBitmapFromVectorDrawable(
                context,
                R.drawable.ic_status_down
            )
        "1" ->
            getBitmapFromVectorDrawable(context, R.drawable.ic_status_up)
        "2" ->
            getBitmapFromVectorDrawable(
                context,
                R.drawable.ic_status_trouble
            )
        "3" ->
            getBitmapFromVectorDrawable(context,
                R.drawable.ic_status_critical)
        "7" ->
            getBitmapFromVectorDrawable(context, R.drawable.ic_status_maintenance)

        else -> null
    }
}
fun getNotificationIcon() = R.drawable.ic_site24x7_notification_logo
/**
 * The id must resolve to a drawable, because the non-null assertion throws otherwise. The bitmap
 * is ARGB_8888 at the drawable's intrinsic size, and the drawable is drawn to fill it.
 */
fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap? {
    var drawable = ContextCompat.getDrawable(context, drawableId)
    val bitmap = Bitmap.createBitmap(
        drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
/**
 * Shared final step of both PDF builders. It makes sure the base folder and the named subfolder
 * exist, then writes the document to filePath. It then records the PDF-generated analytics event,
 * closes the document and starts a send intent for the file.
 */
private fun createDirectory(
    context: Context,
    document: PdfDocument,
    filePath: String,
    directoryName: String
) {
    val moduleDir = getStorageDirectory(context.getString(R.string.s247_site24x7), context)
    // isDirExists makes only one folder per call, so the base folder is created before the
    // subfolder.
    isDirExists(moduleDir)
    moduleDir.append(File.separator + directoryName)
    isDirExists(moduleDir)
    val dest1 = File(filePath)
    try {
        // use closes the stream even when writing throws. A write failure is caught here, and the
        // close and share steps after the try still run.
        FileOutputStream(dest1).use { document.writeTo(it) }
        AppticsEventDetails.sendEvent(OUTAGES.Outages_Pdf_Generated)
    } catch (e: Exception) {
        e.toString()
    }
    // Closing releases the document; it comes after writeTo because a closed document can no
    // longer be written.
    document.close()
    sharePdf(context, dest1)
}

/**
 * The authority string must match a FileProvider declared for the app, or getUriForFile throws. A
 * content Uri is used because current Android does not let other apps receive plain file Uris.
 */
private fun sharePdf(context: Context, dest: File) {
    // Create a Uri for the file using FileProvider
    val pdfUri = FileProvider.getUriForFile(
        context, "com.adventnet.webmon.android.provider",
        dest
    )
    // Create an intent to share the PDF file
    val sendIntent = Intent(Intent.ACTION_SEND)
    sendIntent.type = "application/pdf"
    sendIntent.putExtra(Intent.EXTRA_STREAM, pdfUri)
    // The read grant lets the receiving app open the content Uri without holding a storage
    // permission.
    sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

// Start the activity to share the PDF file
    context.startActivity(sendIntent)
       }
/**
 * Returns a StringBuilder so callers can append subfolders. From Android 10 it uses the first
 * app-specific media directory, which needs no storage permission; earlier versions use the shared
 * external storage root.
 */
fun getStorageDirectory(appName: String, context: Context): StringBuilder {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val externalMediaDirs: Array<File> = context.externalMediaDirs
        val videoPath: String = externalMediaDirs[0].toString() + "/" + appName
        StringBuilder(videoPath)
    } else {
        val root = Environment.getExternalStorageDirectory().toString()
        val directoryPath = "$root/$appName"

        StringBuilder(directoryPath)
    }
}

/**
 * Null or empty text gives null. Otherwise the data object is returned re-serialised; a body that
 * is not JSON, or has no data object, throws JSONException.
 */
@Throws(JSONException::class)
fun getDataFromJSONResponse(response: String?): String? {
    var result: String? = null
    if (response != null && response != "") {
        result = JSONObject(response).getJSONObject("data").toString()
    }
    return result
}


/**
 * mkdir creates only the last folder, so it fails when the parent is missing; an existing folder
 * counts as success.
 */
fun isDirExists(folderPath: StringBuilder):Boolean  {
    var success = true
    val dir = File(folderPath .toString())
    if (!dir.exists()) {
        success = dir.mkdir()
    }
    return success
}

/**
 * Shows a server timestamp in its own offset with a zone suffix, taking the offset from the last
 * five characters. Any parse or offset failure returns an empty string.
 */
fun formatMuteTime(inputDate: String): String {
    val formatter =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val zonedFormat =
        SimpleDateFormat("MMM dd, yyyy HH:mm z", Locale.getDefault())

    var date: Date? = null

    try {
        val timeZone =
            inputDate.substring(inputDate.length - 5)

        val inpToLocalTimeZone = "GMT$timeZone"
        date = formatter.parse(inputDate)
        val getTimeZone =
            TimeZone.getTimeZone(inpToLocalTimeZone)
        zonedFormat.timeZone =
            getTimeZone
        return zonedFormat.format(date!!)
    } catch (exception: Exception) {
        exception.message
        return ""
    }
}

/**
 * Changes df_output in place and returns that same object, so the caller's formatter now prints in
 * the input's offset. The literal null leaves it unchanged; input shorter than five characters
 * throws from substring.
 */
fun forTimeZoneChnages(
    df_input: SimpleDateFormat,
    df_output: SimpleDateFormat,
    inputDate: String
): SimpleDateFormat {
    val getOuputFormate: SimpleDateFormat
    if (inputDate != "null") {
        val timeZone = inputDate.substring(inputDate.length - 5)
        // Prefixing GMT turns an offset such as +0530 into the custom zone id GMT+0530, which
        // TimeZone accepts; an id it cannot read resolves to GMT.
        val inpToLocalTimeZone = "GMT$timeZone"
        getOuputFormate = df_output.apply {
            this.timeZone = TimeZone.getTimeZone(inpToLocalTimeZone)
        }

    } else {
        getOuputFormate = df_output
    }
    return getOuputFormate

}

/**
 * Accepts a URL only when java.net.URL can build it and both URLUtil and the platform web-URL
 * pattern accept it. A MalformedURLException from the constructor returns false.
 */
fun isValidUri(urlString: String): Boolean {
    try {
        URL(urlString)
        if (URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(urlString).matches()) {
            return true
        }
    } catch (e: MalformedURLException) {
        // Handle MalformedURLException
        return false
    }
    return false
}
fun normalizeUrlScheme(url: String): String {
    val index = url.indexOf("://")
    if (index == -1) {
        return url // No scheme found
    }
    val scheme = url.take(index).lowercase()
    val remaining = url.substring(index)
    return scheme + remaining
}
/**
 * Does nothing when no user is signed in. After a successful logout, every notification the app
 * posted is cancelled.
 */
fun logoutAndRemoveUser(context: Context) {
    if (IAMOAuth2SDK.getInstance(context).getCurrentUser() != null) {
        IAMOAuth2SDK.getInstance(context).logoutAndRemoveCurrentUser(object : IAMOAuth2SDK.OnLogoutListener {
            override fun onLogoutSuccess() {
                val notificationManagerCompat = NotificationManagerCompat.from(context)
                notificationManagerCompat.cancelAll()
                println("Logout success")
            }

            override fun onLogoutFailed() {
                println("Logout failed")
            }
        })
    }
}

/**
 * Reads the bundled timeZone.json asset as a JSON array of objects with name and id fields. A
 * missing asset, bad JSON or a missing field returns an empty list rather than a partial one.
 */
fun timeZone(context: Context): List<SettingsViewModel.TimeZoneItem> {
    val timeZoneItems = mutableListOf<SettingsViewModel.TimeZoneItem>()
    try {
        val inputStream = context.assets.open("timeZone.json")
        // available() is taken as the whole file size, and a single read fills the buffer.
        val size = inputStream.available()
        val bytes = ByteArray(size)
        inputStream.read(bytes)
        inputStream.close()

        val json = String(bytes, Charsets.UTF_8)
        val jsonArray = JSONArray(json)

        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.getJSONObject(i)
            val name = obj.getString("name")
            val id = obj.getString("id")
            timeZoneItems.add(SettingsViewModel.TimeZoneItem(name, id))
        }
    } catch (e: Exception) {
        Log.e("Exception", e.toString())
        return emptyList()
    }
    return timeZoneItems
}
