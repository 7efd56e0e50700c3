/*
 * Gathers app-wide helpers around a single GeneralUtils object that the companion builds once and
 * hands out. Home-screen widgets refresh only when their preference flags are on, through
 * WorkManager jobs, a broadcast or a background request. Shortcuts, settings screens, external
 * links and the chat app are all opened through intents. A two-factor prompt flows from
 * ShowTfaDialog through an optional screenLock into tfaCallInCommon, which makes the stored user
 * current with setUser before sending the action. Incident and operations chats run
 * checkUserRoleAndScopeEnhancementStatus, then createIncidentChat or createOperationsChat, then
 * getCliqChatIdFromEntityId and openCliqApplication, and each step reports to the caller through a
 * shared MutableSharedFlow of OperationChatResponseState.
 */
package com.adventnet.webmon.android.util

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.webkit.CookieManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.db.AppDatabase
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.data.entities.CliqChatIdDetails
import com.adventnet.webmon.android.data.model.TFANotification
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.ui.composables.AlertDialogComposable
import com.adventnet.webmon.android.ui.navigation.AnomalyTypeFilter
import com.adventnet.webmon.android.ui.onboarding.OnBoardingViewModel
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.widget.AlarmWidget
import com.adventnet.webmon.android.widget.AlarmWidgetWorManager
import com.adventnet.webmon.android.widget.CounterWidgetReceiver
import com.adventnet.webmon.android.widget.allAlarmWidgetIds
import com.google.gson.Gson
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs
import com.zoho.applock.AppLock
import com.zoho.apptics.feedback.AppticsFeedback
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.adventnet.webmon.android.data.entities.BottomNavigationItems
import com.adventnet.webmon.android.data.model.APIsArray
import retrofit2.Response
import com.adventnet.webmon.android.util.updateStatusWidget as updateStatusWidgetRequest

/**
 * Each method works against the collaborators passed in here: preferences, the app database, URL
 * building, the remote data source and the FCM helper. The companion getInstance builds one with
 * shared singletons, and every caller that goes through it shares the fields below, such as
 * monitorDisplayNames, sdf and shortcutManager.
 */
class GeneralUtils(
    val context: Context,
    val zPreferenceUtils: ZPreferenceUtils,
    val appDatabase: AppDatabase,
    private val zUrlUtils: UrlUtils,
    private val remoteDataSource: RemoteDataSource,
    val fcmHelper: FcmHelper
) {
    /**
     * Always this object. Inside the class an unqualified instance resolves to this member rather
     * than to the companion's private field of the same name, so instance.zPreferenceUtils below
     * is the same as zPreferenceUtils. The setter is private, so nothing outside can point it
     * elsewhere.
     */
    var instance: GeneralUtils = this
        private set

    /**
     * From Android 8.0 (API 26) the app's own notification settings page is opened by its package
     * extra. Older versions have no such page, so the app details screen is opened through a
     * package: URI instead. FLAG_ACTIVITY_NEW_TASK lets the call work from a non-activity context
     * such as the application.
     */
    fun openAppNotificationSettings(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            }
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:${context.packageName}")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            }
        }

        try {
            // A missing settings screen or any other start failure is logged and swallowed, so
            // callers get no signal that nothing opened.
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("NotificationSettings", "Failed to open settings", e)
        }
    }

    // Activity opened by the app shortcuts
    private fun getIntentClass(): Class<*> {
        return MainScreenActivity::class.java
    }

    /**
     * Does nothing unless the "alarm_widget_on" preference is true, read with false as the
     * default. For each alarm widget id it queues one AlarmWidgetWorManager job that carries that
     * id, so every widget refreshes in its own work.
     */
    fun updateAlarmsWidget(context: Context) {
        val activAlarmList =
            zPreferenceUtils.readValueFromPreferences("alarm_widget_on", false)
        if (activAlarmList) {
            val intent = Intent(context, AlarmWidget::class.java).apply {
                action = "refresh_alarms_widget"
            }
            // With no alarm widgets placed, the id array is empty and nothing is queued.
            val ids: IntArray = allAlarmWidgetIds(context)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            for (id in ids) {
                try {
                    // The worker reads its target widget from the "widgetId" input key. The
                    // "widgetUpdateTask" tag lets all of these jobs be queried or cancelled
                    // together.
                    val inputData = workDataOf("widgetId" to id)
                    val workRequest = OneTimeWorkRequest.Builder(AlarmWidgetWorManager::class.java)
                        .setInputData(inputData).addTag("widgetUpdateTask").build()
                    // The unique work name is the widget id as text, and REPLACE cancels any
                    // pending job of that name. Calling this twice quickly for widget 42 leaves
                    // one job named "42" rather than two queued refreshes.
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(id.toString(), ExistingWorkPolicy.REPLACE, workRequest)
                } catch (exe: IllegalStateException) {
                    // WorkManager.getInstance throws IllegalStateException when WorkManager is not
                    // initialized. Catching inside the loop logs it and moves on to the next id
                    // instead of aborting the rest.
                    Log.e("WidgetWork", "AlarmWidget WorkManager failed: ${exe.message}", exe)
                }
            }
        }
    }


    /**
     * Start and end padding come from the union of display cutout and system bars, resolved for
     * the current layout direction, so in a right-to-left layout start is the right edge. Top and
     * bottom come from insets, which default to the system bars. In landscape, with a 30dp cutout
     * on the left and no bar there, a left-to-right layout gets start = 30dp.
     */
    @Composable
    fun edgeToEdgeInsetsBoth(
        insets: PaddingValues = WindowInsets.systemBars.asPaddingValues()
    ): PaddingValues {
        val layoutDirection = LocalLayoutDirection.current
        val finalInsets = WindowInsets.displayCutout.union(WindowInsets.systemBars)
        return PaddingValues(
            start = finalInsets.asPaddingValues().calculateStartPadding(layoutDirection),
            top = insets.calculateTopPadding(),
            end = finalInsets.asPaddingValues().calculateEndPadding(layoutDirection),
            bottom = insets.calculateBottomPadding()
        )
    }

    /**
     * Uses the same horizontal padding as edgeToEdgeInsetsBoth, with top forced to 0dp and bottom
     * taken from insets. This suits content that meets a bar only at the bottom.
     */
    @Composable
    fun edgeToEdgeInsetsBottom(
        insets: PaddingValues = WindowInsets.systemBars.asPaddingValues()
    ): PaddingValues {
        val layoutDirection = LocalLayoutDirection.current
        val finalInsets = WindowInsets.displayCutout.union(WindowInsets.systemBars)
        return PaddingValues(
            start = finalInsets.asPaddingValues().calculateStartPadding(layoutDirection),
            top = 0.dp,
            end = finalInsets.asPaddingValues().calculateEndPadding(layoutDirection),
            bottom = insets.calculateBottomPadding()
        )
    }

    /**
     * Returns only the cutout-and-system-bar padding on the start and end sides; top and bottom
     * are always 0dp.
     */
    @Composable
    fun edgeToEdgeInsetsHorizontal(
        insets: PaddingValues = WindowInsets.systemBars.asPaddingValues()
    ): PaddingValues {
        val layoutDirection = LocalLayoutDirection.current
        val finalInsets = WindowInsets.displayCutout.union(WindowInsets.systemBars)
        return PaddingValues(
            start = finalInsets.asPaddingValues().calculateStartPadding(layoutDirection),
            top = 0.dp,
            end = finalInsets.asPaddingValues().calculateEndPadding(layoutDirection),
            bottom = 0.dp
        )
    }

    /**
     * Uses the same horizontal padding as edgeToEdgeInsetsBoth, with top taken from insets and
     * bottom forced to 0dp. edgeToEdgeInsetsTopIfNotDemo relies on this to drop only the top
     * padding in demo mode.
     */
    @Composable
    fun edgeToEdgeInsetsTop(
        insets: PaddingValues = WindowInsets.systemBars.asPaddingValues()
    ): PaddingValues {
        val layoutDirection = LocalLayoutDirection.current
        val finalInsets = WindowInsets.displayCutout.union(WindowInsets.systemBars)
        return PaddingValues(
            start = finalInsets.asPaddingValues().calculateStartPadding(layoutDirection),
            top = insets.calculateTopPadding(),
            end = finalInsets.asPaddingValues().calculateEndPadding(layoutDirection),
            bottom = 0.dp
        )
    }

    /**
     * Builds the AppLock manager with the launcher icon, using a dark theme whenever
     * isLightTheme() is false, and stores it in ApplicationClass.appLock before opening its
     * settings screen. The settings screen is started through the stored field, so the global and
     * the screen use the same manager.
     */
    fun appLock(activity: Activity, zPreferenceUtils: ZPreferenceUtils) {
        val manager = AppLock.getInstance(
            ApplicationClass.instance,
            AppLockCommunicationListener(),
            AppLockThemeUtil(!isLightTheme()),
            R.mipmap.ic_launcher
        )
        ApplicationClass.appLock = manager
        ApplicationClass.appLock.startSettingsActivity(activity)
    }

    /**
     * Asks whether strong biometrics, weak biometrics or the device credential can authenticate
     * right now. Only BIOMETRIC_SUCCESS gives true; every other status, such as no hardware or
     * nothing enrolled, gives false. Because DEVICE_CREDENTIAL is in the set, a device with a
     * screen lock but no biometrics can still report success.
     */
    fun checkForBiometricsSupport(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        when (biometricManager.canAuthenticate(
            BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL
        )) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                return true
        }
        return false
    }

    /**
     * Shows a prompt that accepts biometrics or the device credential and reports the outcome
     * through at most one of onAuthenticationSuccess and onAuthenticationFailed. retryCount and
     * isFinished are local to each call, so prompts started by separate calls keep separate
     * counts. Callbacks run on the activity's main executor, so they may touch UI directly.
     */
    fun screenLock(
        onAuthenticationSuccess: () -> Unit,
        onAuthenticationFailed: () -> Unit,
        activity: AppCompatActivity,
        onError: (() -> Unit)? = null, // Optional error handling
        maxRetries: Int = 3 // Optional max retries
    ) {
        val executor = ContextCompat.getMainExecutor(activity)
        var retryCount = 0
        var isFinished = false

        // Declared lateinit because the callback object refers to the prompt for retries but is
        // created before it. The prompt is assigned at the end of this method, and the retry path
        // reads it only from inside an error callback.
        lateinit var biometricPrompt: BiometricPrompt
        // Runs the given result callback only once per authentication session
        fun finishAuthentication(onFinish: () -> Unit) {
            if (isFinished) return
            isFinished = true
            onFinish.invoke()
        }
        // Every outcome goes through finishAuthentication, so whichever result arrives first wins
        // and later callbacks are ignored.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                finishAuthentication(onAuthenticationSuccess)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // ERROR_CANCELED, ERROR_USER_CANCELED and ERROR_NEGATIVE_BUTTON finish at once as
                // failed. Other errors count toward maxRetries.
                // With the default of 3, the first and second errors show the prompt again, and
                // the third calls onError and then the failure callback.
                if (errorCode != BiometricPrompt.ERROR_CANCELED && errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    retryCount++
                    if (retryCount < maxRetries) {
                        // Retry authentication only if not canceled and retries remain
                        biometricPrompt.authenticate(
                            BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Unlock")
                                .setSubtitle("Authenticate to continue")
                                .setAllowedAuthenticators(BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                                .build()
                        )
                    } else {
                        // Max retries reached
                        onError?.invoke()
                        finishAuthentication(onAuthenticationFailed) // Call finish only after max retries reached
                    }
                } else {
                    // Cancelled, immediately finish
                    finishAuthentication(onAuthenticationFailed)
                }
            }

            // Called when a biometric is read but not recognised. It ends the session as failed on
            // the first such attempt, unlike errors, which may show the prompt again up to
            // maxRetries.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                finishAuthentication(onAuthenticationFailed)
            }
        }

        // Create BiometricPromptInfo
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Unlock")
            .setSubtitle("Authenticate to continue")
            .setAllowedAuthenticators(BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
            .build()

        // Initialize BiometricPrompt and start authentication
        biometricPrompt = BiometricPrompt(
            activity,
            executor,
            callback
        ).apply { authenticate(promptInfo) }
    }

    /**
     * Looks up the signed-in account whose zuid is in the stored notification data and makes it
     * the current user through setUser. Only in setUser's completion does it send the action for
     * that notification's session id, request time, type and duration through
     * ApplicationClass.tfaCall. With no stored notification data, nothing is sent.
     */
    fun tfaCallInCommon(action: String) {
        val notificationData = instance.zPreferenceUtils.notificationData
        val user = IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext)
            .getUser(notificationData?.zuid)
        instance.setUser(context, user) {
            if (notificationData != null) {
                ApplicationClass.instance.tfaCall(
                    notificationData.sessionId,
                    notificationData.requestTime,
                    action,
                    notificationData.type,
                    notificationData.duration
                )
            }
        }
    }

    /**
     * In demo mode, empty insets are passed in, so the top padding is zero while start and end
     * still keep the cutout and system bar padding. Outside demo mode, the given insets decide the
     * top.
     */
    @Composable
    fun edgeToEdgeInsetsTopIfNotDemo(
        insets: PaddingValues = WindowInsets.systemBars.asPaddingValues()
    ): PaddingValues {
        val isDemo = DemoModeManager.getInstance(context)
            .isDemoMode()

        return if (isDemo) {
            edgeToEdgeInsetsTop(
                insets = WindowInsets(
                    left = 0, top = 0, right = 0, bottom = 0
                ).asPaddingValues()
            )
        } else {
            edgeToEdgeInsetsTop(insets = insets)
        }
    }

    /**
     * Renders nothing unless notification data is stored. Every button and dismissal first calls
     * onActionDone and closes the dialog state. Then, if checkForBiometricsSupport is true, it
     * asks for a screen lock before answering. Under a lock, only approve followed by a successful
     * unlock sends Constants.approve; a failed unlock, deny or dismiss sends Constants.deny.
     * Without biometric support, the chosen answer is sent directly.
     */
    @Composable
    fun ShowTfaDialog(onActionDone: () -> Unit) {
        val notificationData = instance.zPreferenceUtils.notificationData
        if (notificationData != null) {
            val message = notificationData.message
            val approveButton = stringResource(id = R.string.s247_common_approve)
            val denyButton = stringResource(id = R.string.s247_common_deny)
            AlertDialogComposable(
                description = message,
                negativeText = denyButton,
                positiveText = approveButton,
                onNegativeButtonClicked = {
                    onActionDone()
                    TFANotification.changeTfaDialogState(false)
                    if (checkForBiometricsSupport(context)) {
                        // Deny is sent whether the unlock succeeds or fails; the lock only delays
                        // it. MainScreenActivity.activity must hold an AppCompatActivity here, or
                        // the cast throws.
                        screenLock(
                            onAuthenticationSuccess = { tfaCallInCommon(Constants.deny) },
                            onAuthenticationFailed = { tfaCallInCommon(Constants.deny) },
                            activity = MainScreenActivity.activity as AppCompatActivity
                        )
                    } else {
                        tfaCallInCommon(Constants.deny)
                    }
                },
                onPositiveButtonClicked = {
                    onActionDone()
                    TFANotification.changeTfaDialogState(false)
                    if (checkForBiometricsSupport(context)) {
                        // Approval needs a successful unlock; a failed one turns the answer into a
                        // denial.
                        screenLock(
                            onAuthenticationSuccess = { tfaCallInCommon(Constants.approve) },
                            onAuthenticationFailed = { tfaCallInCommon(Constants.deny) },
                            activity = MainScreenActivity.activity as AppCompatActivity
                        )
                    } else {
                        tfaCallInCommon(Constants.approve)
                    }
                },
                onDismiss = {
                    onActionDone()
                    TFANotification.changeTfaDialogState(false)
                    if (checkForBiometricsSupport(context)) {
                        // Dismissing the dialog counts as a denial, with the same optional unlock
                        // as the deny button.
                        screenLock(
                            onAuthenticationSuccess = { tfaCallInCommon(Constants.deny) },
                            onAuthenticationFailed = { tfaCallInCommon(Constants.deny) },
                            activity = MainScreenActivity.activity as AppCompatActivity
                        )
                    } else {
                        tfaCallInCommon(Constants.deny)
                    }
                }
            )
        }
    }

    /**
     * Keeps the checked filters in iteration order and upper-cases their type with Kotlin's
     * locale-independent uppercase. Checked "critical", unchecked "warning" and checked "info"
     * give ["CRITICAL", "INFO"]. With nothing checked, the list is empty.
     */
    fun getAnomalySeverity(filterStateList: State<Iterable<AnomalyTypeFilter>>): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        for (filter in filterStateList.value) {
            if (!filter.isChecked) continue
            list.add(
                filter.type.uppercase()
            )
        }
        return list
    }

    /**
     * Clears every WebView cookie for the app. The call is asynchronous, and the null callback
     * means no one is told when it completes.
     */
    fun removeCookies() {
        CookieManager.getInstance()
            .removeAllCookies(null) // Deletes all cookies
    }

    /**
     * Runs only when isMonitorGroupLabelDownloaded() is true; otherwise the current
     * monitorDisplayNames is left as it is. A missing stored value and text that is not a JSON
     * object both yield an empty object, so the field is always replaced with a usable JSONObject.
     */
    fun updateMonitorDisplayNames() {
        if (zPreferenceUtils.isMonitorGroupLabelDownloaded()) {
            var jsonObject: JSONObject
            try {
                jsonObject =
                    zPreferenceUtils.getMonitorGroupValues()?.let { JSONObject(it) } ?: JSONObject()
            } catch (exp: Exception) {
                jsonObject = JSONObject()
            }
            monitorDisplayNames = jsonObject
        }
    }

    /**
     * Joins the parts into one text block: "Rating: 5", a blank line, "Question: ...", a blank
     * line, then "Response: ...". It is sent from a new IO coroutine through the two-argument
     * sendZiaFeedback, with a null qUuid turned into an empty string. The coroutine is not tied to
     * any lifecycle, and the caller is not told whether the send worked.
     */
    fun sendZiaFeedback(qUuid: String?, question: String, rating: String, review: String) {
        val map = HashMap<String, String>()
        map["rating"] = rating
        map["review"] = review

        var feedbackText = "Rating: $rating"
        feedbackText += "\n\nQuestion: $question"
        feedbackText += "\n\nResponse: $review"

        CoroutineScope(Dispatchers.IO).launch {
            sendZiaFeedback(feedbackText, qUuid.orEmpty())
        }
    }

    /**
     * Starts as an empty object and is written only by updateMonitorDisplayNames. It holds
     * whatever JSON the stored monitor group values parsed to.
     */
    private var monitorDisplayNames: JSONObject = JSONObject()

    /**
     * Does nothing unless the "count_widget_on" preference is true. Otherwise it sends an explicit
     * broadcast to CounterWidgetReceiver with action "update_counter_widget" and every id of that
     * widget currently placed, so only that receiver handles it.
     */
    fun updateCounterWidget(context: Context) {
        val statusCountList = zPreferenceUtils.readValueFromPreferences("count_widget_on", false)
        if (statusCountList) {
            val intent = Intent(context, CounterWidgetReceiver::class.java)
            intent.action = "update_counter_widget"
            intent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, CounterWidgetReceiver::class.java))
            )
            context.sendBroadcast(intent)
        }
    }

    /**
     * Does nothing unless the "status_widget_on" preference is true. The request runs in a fresh
     * IO scope with a SupervisorJob, so the caller returns at once.
     */
    fun updateStatusWidget(context: Context) {
        val statusCountList = zPreferenceUtils.readValueFromPreferences("status_widget_on", false)
        if (statusCountList) {
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                // This is the imported top-level updateStatusWidget under its alias. Called by its
                // plain name here, it would resolve to this member method and call itself.
                updateStatusWidgetRequest(context)
            }
        }
    }

    /**
     * Opens the given text as a URI with ACTION_VIEW. resolveActivity is checked first, so when no
     * app can handle the URI a short toast is shown instead of an exception being thrown.
     */
    fun openExternalUrls(call: String?, activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(call))
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent)
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.s247_no_browser),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Returns true when something already exists at the path, even a plain file. Otherwise it
     * creates only the last path segment with mkdir, so a missing parent folder makes it return
     * false.
     */
    fun isDirExists(folderPath: StringBuilder): Boolean {
        var created = true
        // create file DIR if not exist
        val f = File(folderPath.toString())
        if (!f.exists()) {
            created = f.mkdir()
        }
        return created
    }

    /**
     * Deletes depth first, children before their folder, because File.delete removes only empty
     * directories. If listFiles returns null, for example on an I/O error, the children are
     * skipped. The result of each delete is not checked.
     */
    fun deleteDirectory(folder: File) {
        if (folder.isDirectory) {
            val files = folder.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteDirectory(child)
                }
            }
        }
        folder.delete()
    }

    /**
     * Parses the stored last-fetch time of the mobile settings in isMobileSettingsApiCallNeeded.
     * The Z pattern expects a numeric offset such as +0530 after the seconds; text in any other
     * shape throws ParseException.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

    /**
     * From Android 10 (API 29) the folder sits in the first app-specific external media directory
     * of AppticsFeedback.context. Older versions use the root of shared external storage. The
     * StringBuilder result is the type isDirExists takes.
     */
    fun getStorageDirectory(appName: String): StringBuilder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringBuilder("${AppticsFeedback.context.externalMediaDirs[0]}/${appName}")
        } else {
            StringBuilder("${Environment.getExternalStorageDirectory()}/${appName}")
        }
    }

    /**
     * Despite returning nothing, this both decides on and triggers the refresh. A null stored time
     * does nothing, and an empty or unparseable one fetches. A parsed time fetches only when more
     * than 6 whole hours have passed.
     */
    fun isMobileSettingsApiCallNeeded(
        zPreferenceUtils: ZPreferenceUtils,
        urlUtils: UrlUtils,
        remoteDataSource: RemoteDataSource
    ) {
        val currentDate: Long = Date().time
        val mobileSettingsApiFetchedTime = zPreferenceUtils.getMobileSettingsApiLastFecthedTime()
        if (mobileSettingsApiFetchedTime != null) {
            if (mobileSettingsApiFetchedTime.isEmpty()) {
                fetchMobileSettingsData(remoteDataSource, urlUtils, zPreferenceUtils)
                return
            }
            try {
                val fetchedDate = sdf.parse(mobileSettingsApiFetchedTime)
                // If parsing yields null, the fetch starts here and diff is set to 0, which keeps
                // the hour check below from starting a second fetch.
                val diff: Long = if (fetchedDate != null) {
                    currentDate - fetchedDate.time
                } else {
                    fetchMobileSettingsData(remoteDataSource, urlUtils, zPreferenceUtils)
                    0L
                }

                // The conversion truncates: 6 hours 59 minutes gives 6 and no fetch, while exactly
                // 7 hours gives 7 and a fetch. A stored time in the future gives a negative value
                // and no fetch.
                val diffHours =
                    TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
                // If its more than 6 hours making call
                if (diffHours > 6) {
                    fetchMobileSettingsData(remoteDataSource, urlUtils, zPreferenceUtils)
                }
            } catch (exp: ParseException) {
                // A stored time that does not match sdf's pattern also leads to a fetch rather
                // than a skip.
                fetchMobileSettingsData(remoteDataSource, urlUtils, zPreferenceUtils)
            }

        }
    }

    /**
     * Fire-and-forget: the work runs in GlobalScope on the IO dispatcher, outlives any screen, and
     * the caller is not told when it ends. GeneralUtilsFetchMobileSettings is built with this
     * object and the passed collaborators and then invoked.
     */
    fun fetchMobileSettingsData(
        remoteDataSource: RemoteDataSource,
        urlUtils: UrlUtils,
        zPreferenceUtils: ZPreferenceUtils
    ) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                GeneralUtilsFetchMobileSettings(
                    this@GeneralUtils,
                    remoteDataSource,
                    urlUtils,
                    zPreferenceUtils
                )()
            }
        }
    }

    /**
     * Looked up once when the object is built and shared by createShortCuts and
     * removeShortcutsOnLogout.
     */
    private val shortcutManager =
        context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager

    fun removeShortcuts() {}

    /**
     * Adds the three monitor shortcuts only when the user is signed in, isBuUser() and isMSPUser()
     * are both false, and pinned shortcuts are supported. Titles and icons are parallel lists
     * matched by index, so adding a shortcut means adding to both lists.
     */
    fun createShortCuts(context: Context) {
        val isShortcutsSupported = ShortcutManagerCompat.isRequestPinShortcutSupported(context)
        if (IAMOAuth2SDK.getInstance(context).isUserSignedIn && !ZPreferenceUtils(context).isBuUser() && !ZPreferenceUtils(
                context
            ).isMSPUser() && isShortcutsSupported
        ) {
            val titles = listOf(
                context.getString(R.string.s247_shortcut_down_monitors),
                context.getString(R.string.s247_shortcut_critical_monitors),
                context.getString(R.string.s247_shortcut_trouble_monitors)
            )
            val icons = listOf(R.drawable.down_shortcut,
                R.drawable.critical_shortcut,
                R.drawable.trouble_shortcut)
            titles.forEachIndexed { index, value ->
                val intent = Intent(context, getIntentClass())
                intent.action = Intent.ACTION_VIEW
                // NEW_TASK with CLEAR_TASK clears any existing task, so a shortcut always starts
                // MainScreenActivity fresh as the only activity, carrying the "monitorType" and
                // "isFromShortcut" extras.
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("monitorType", titles[index])
                intent.putExtra("isFromShortcut", true)

                // The localized title is also the shortcut id, so running this again replaces the
                // same three entries, while a title in another language becomes a new id alongside
                // the old one. Rank follows list order: down, critical, trouble.
                val shortcutInfo = ShortcutInfo.Builder(context, titles[index])
                    .setRank(index)
                    .setShortLabel(titles[index])
                    .setLongLabel(titles[index])
                    .setDisabledMessage("Down Disabled")
                    .setIntent(intent)
                    .setIcon(Icon.createWithResource(context, icons[index]))
                    .build()
                shortcutManager.addDynamicShortcuts(listOf(shortcutInfo))
            }
           // One analytics event per run, sent after all three shortcuts are added.
           AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Created_shortcuts)
        }
    }

    /**
     * Dynamic shortcuts exist from Android 7.1 (API 25), so older versions are skipped.
     */
    fun removeShortcutsOnLogout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutManager.removeAllDynamicShortcuts()
        }
    }

    /**
     * Matches exactly and case-sensitively: "Critical" gives "3" and "Suspend" gives "102".
     * Anything else, even "up", falls back to "0", the same code as "Down".
     */
    fun getMonitorStatusFromList(status: String): String {
        return when (status) {
            "Up" -> "1"
            "Down" -> "0"
            "Trouble" -> "2"
            "Critical" -> "3"
            "Suspend" -> "102"
            else -> "0"
        }
    }

    /**
     * Reports every step through cliqChatIdState. With no connection it hides loading and throws
     * the no-internet message, which the catch turns into FAILURE. With no current user it returns
     * after SHOWLOADING without further states. If the token needs more scope, it hides loading
     * and asks for confirmation through SHOWCONFIRMATIONPOPUP without creating a chat. Otherwise
     * it creates an operations or incident chat.
     */
    suspend fun checkUserRoleAndScopeEnhancementStatus(
        context: Context,
        resourceId: String,
        monitorName: String,
        monitorStatus: String,
        isViaMonitorDetails: String,
        subType: String,
        subtypeTime: String?,
        cliqChatIdState: MutableSharedFlow<OperationChatResponseState>,
        isOperationsChat: Boolean,
        from: String
    ) {
        try {
            if (!isConnected(context)) {
                cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                throw Exception(context.resources.getString(R.string.s247_common_no_internet_connection))
            }
            cliqChatIdState.emit(OperationChatResponseState.SHOWLOADING())
            val user = IAMOAuth2SDK.getInstance(context).getCurrentUser() ?: return
            val isEnhanceNeeded = IAMOAuth2SDK.getInstance(context).isEnhanceNeeded(user)
            if (isEnhanceNeeded) {
                cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                val confirmationMessage =
                    context.resources.getString(R.string.s247_kindly_authenticate_to_access_incident_chat)
                val title = context.resources.getString(R.string.s247_authentication_required)
                val positiveButton = context.resources.getString(R.string.s247_cliq_enable)
                val negativeButton = context.resources.getString(R.string.s247_cliq_not_now)
                cliqChatIdState.emit(
                    OperationChatResponseState.SHOWCONFIRMATIONPOPUP(
                        data = title,
                        description = confirmationMessage,
                        positiveButton,
                        negativeButton
                    )
                )
            } else {
                if (isOperationsChat) {
                    createOperationsChat(context, from, cliqChatIdState)
                } else {
                    // Only monitorName and isViaMonitorDetails lose their double quotes;
                    // resourceId, subType and subtypeTime are passed unchanged.
                    createIncidentChat(
                        context,
                        resourceId,
                        monitorName.replace("\"", ""),
                        monitorStatus,
                        isViaMonitorDetails.replace("\"", ""),
                        subType,
                        subtypeTime,
                        from,
                        cliqChatIdState
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, including those from the chat creation calls, ends as HIDELOADING
            // then FAILURE with its message before being rethrown. This way a collector learns of
            // the failure even when the caller only catches.
            cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
            cliqChatIdState.emit(OperationChatResponseState.FAILURE(e.message))
            throw e
        }
    }

    /**
     * Shows loading, then asks the SDK to enhance the current user's token. A result of exactly
     * "success" emits SUCCESS("success"); any other text hides loading and is thrown as the
     * exception message. Preferences come from a new InstanceClass rather than the
     * zPreferenceUtils field.
     */
    suspend fun cliqScopeEnhancement(cliqChatIdState: MutableSharedFlow<OperationChatResponseState>) {
        cliqChatIdState.emit(OperationChatResponseState.SHOWLOADING())
        val ic = InstanceClass(context)
        val userData = ic.zPreferenceUtils.getUserData()
        // The coroutine suspends until ScopeEnhancementStatusCallback resumes the continuation
        // with a result string. With no stored user data it resumes at once with the generic error.
        val result = suspendCoroutine<String> { continuation ->
            if (userData != null) {
                val sdk =
                    IAMOAuth2SDK.getInstance(context) // pass your context
                val silentVerificationConfigs = SilentVerificationConfigs(
                    0L, // placeholder for the push sender ID
                    ic.zPreferenceUtils.getFcmTokenMA()
                )
                val isSucceeded = true
                sdk.enhanceToken(
                    silentVerificationConfigs,
                    userData,
                    isSucceeded,
                    GeneralUtilsCliqScopeCallback(continuation)
                )
            } else {
                continuation.resume(context.getString(R.string.s247_error_start_stop))
            }
        }
        if (result == "success") {
            cliqChatIdState.emit(
                OperationChatResponseState.SUCCESS(
                    result
                )
            )
        } else {
            cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
            throw Exception(result)
        }

    }


    /**
     * Posts a fixed request for the NOC entity named "Operations Coordinators", with resource_id
     * taken from userIdForOperationChat. For id 123 the body is { "resource_id" :
     * "123","entity_name" : "Operations Coordinators","title" : "Operations Coordinators",
     * "entity" : "NOC"}, with the id inserted without escaping. On success it resolves the
     * returned chat_id through getCliqChatIdFromEntityId without finishing the current activity.
     */
    suspend fun createOperationsChat(
        context: Context,
        from: String,
        cliqChatIdState: MutableSharedFlow<OperationChatResponseState>
    ) {
        val requestBody = "{ " + "\"resource_id\" : " + "\"" + zPreferenceUtils.userIdForOperationChat + "\"" + "," +
                "\"entity_name\" : " + "\"" + "Operations Coordinators" + "\"" + "," + "\"title\" : " + "\"" + "Operations Coordinators" + "\"" + "," +
                " \"entity\" : " + "\"" + "NOC" + "\"" + "}"
        // Offline, it returns before sending anything and emits no state.
        if (!isConnected(context)) {
            return
        }
        val chatIdResponse =
            remoteDataSource.getPostResponseString(requestBody, zUrlUtils.createChat())
        try {
            val response = chatIdResponse?.body()?.let { if (it.isNotEmpty()) it else null }
            // A non-success status, a null body or an empty body all take this branch. Loading is
            // hidden and the server's error message is only printed, so no FAILURE state or
            // exception follows.
            if (!chatIdResponse!!.isSuccessful || response == null || (chatIdResponse.body()
                    ?.isEmpty() == true)
            ) {
                cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                val errorMessage =
                    getErrorMessage(chatIdResponse.errorBody()!!.string(), context)
                println(errorMessage)
            } else {
                val jsonObject = if (chatIdResponse?.body() != null) {
                    JSONObject(chatIdResponse.body())
                } else null
                // The data object is read only when checkMessage accepts the parsed body. If
                // checkMessage rejects it, or data is missing, nothing more is emitted.
                if (checkMessage(jsonObject)) {
                    val jsonObjectData = jsonObject?.optJSONObject("data")
                    if (jsonObjectData != null) {
                        if (jsonObjectData.has("chat_id")) {
                            val chatId = jsonObjectData.optString("chat_id")
                            getCliqChatIdFromEntityId(
                                context,
                                chatId,
                                false,
                                from,
                                cliqChatIdState
                            )
                        } else {
                            //show common error
                            cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                            // A data object without chat_id hides loading and throws the generic
                            // error, which the catch below prints and rethrows.
                            throw Exception(context.getString(R.string.s247_error_start_stop))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
            throw e
        }
    }

    suspend fun createIncidentChat(
        context: Context,
        monitorId: String,
        monitorName: String,
        monitorStatus: String,
        isViaMonitorDetails: String,
        subType: String,
        subtypeTime: String?,
        from: String,
        cliqChatIdState: MutableSharedFlow<OperationChatResponseState>
    ) {
        // A GROUP entity uses isViaMonitorDetails as the entity and sends no subtype_id. Other
        // entities are sent as GROUP with subtype_id set to monitorId. The monitor name is quoted
        // as a JSON string, and an empty status is sent as null. Other values are spliced in
        // without escaping, which is why callers strip double quotes first.
        val status = monitorStatus.ifEmpty { "null" }
        val quotedName = JSONObject.quote(monitorName)
        // Take isViaMonitorDetails "GROUP", monitorId "7", name Web A, subType "URL" and an empty
        // status. The body is {"entity": "GROUP","subtype_name":"Web A","entity_name": "Web A" ,
        // "resource_id": "7" , "title": "Web A" ,"subtype": "URL", "status":null}. A status of "1"
        // would appear unquoted as "status":1.
        val requestBody = if (isViaMonitorDetails == "GROUP") {
            ("{" + "\"entity\": " + "\"" + isViaMonitorDetails + "\",\"subtype_name\":" + quotedName + "," +
                    "\"entity_name\": " + quotedName + " , \"resource_id\": " + "\"" + monitorId + "\"" + " , \"title\": " + quotedName + " ,\"subtype\": "
                    + "\"" + subType + "\"" + ", \"status\":" + status + "}")
        } else {
            // subtype_time is added only when subtypeTime is non-null, non-empty and not "-1";
            // "-1" or empty gives the same body as null.
            if (subtypeTime != null && subtypeTime.isNotEmpty() && subtypeTime != "-1") {
                ("{" + "\"entity\": " + "\"" + "GROUP" + "\"" + ",\"subtype_id\":" + "\"" + monitorId + "\"" + ", \"subtype_name\":" + quotedName + ","
                        + "\"subtype_time\":" + "\"" + subtypeTime + "\"" + "," + "\"entity_name\": " + quotedName + " , \"resource_id\": " + "\"" + monitorId + "\"" + " , \"title\": " + quotedName +
                        " ,\"subtype\": " + "\"" + subType + "\"" + ", \"status\":" + status + "}")
            } else {
                ("{" + "\"entity\": " + "\"" + "GROUP" + "\"" + ",\"subtype_id\":" + "\"" + monitorId + "\"" + ", \"subtype_name\":" + quotedName + ","
                        + "\"entity_name\": " + quotedName + " , \"resource_id\": " + "\"" + monitorId + "\"" + " , \"title\": " + quotedName +
                        " ,\"subtype\": " + "\"" + subType + "\"" + ", \"status\":" + status + "}")
            }
        }
        // Offline, this returns without emitting any state. Exceptions thrown inside the try below
        // are printed and rethrown to the caller.
        if (!isConnected(context)) {
            return
        }
        val chatIdResponse =
            remoteDataSource.getPostResponseString(requestBody, zUrlUtils.createChat())
        try {
            val response = chatIdResponse?.body()?.let { if (it.isNotEmpty()) it else null }
            // As in createOperationsChat, a failed or empty response only hides loading and prints
            // the error, with no FAILURE state or exception.
            if (!chatIdResponse!!.isSuccessful || response == null || (chatIdResponse.body()
                    ?.isEmpty() == true)
            ) {
                cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                val errorMessage =
                    getErrorMessage(chatIdResponse.errorBody()!!.string(), context)
                println(errorMessage)
            } else {
                val jsonObject = if (chatIdResponse?.body() != null) {
                    JSONObject(chatIdResponse.body())
                } else null
                if (checkMessage(jsonObject)) {
                    val jsonObjectData = jsonObject?.optJSONObject("data")
                    if (jsonObjectData != null) {
                        if (jsonObjectData.has("chat_id")) {
                            val chatId = jsonObjectData.optString("chat_id")
                            getCliqChatIdFromEntityId(
                                context,
                                chatId,
                                false,
                                from,
                                cliqChatIdState
                            )
                        } else {
                            //show common error
                            cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                            throw Exception(context.getString(R.string.s247_error_start_stop))
                        }
                    }
                } else {
                    // When checkMessage rejects the body, the error body's message decides the
                    // outcome: an empty message gives the generic error, and any other is thrown
                    // as it is.
                    cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                    val errorBody = chatIdResponse.errorBody()!!.string()
                    val jsonObject = getErrorMessage(errorBody, context)
                    if (jsonObject.isNullOrEmpty()) {
                        throw Exception(context.getString(R.string.s247_error_start_stop))
                    } else {
                        // An error_code of 8009 in that body also sets
                        // setIncidentChatAvailableStatus to false before the message is thrown.
                        if (JSONObject(errorBody).optInt("error_code") == 8009) {
                            zPreferenceUtils.setIncidentChatAvailableStatus(false)
                        }
                        throw Exception(jsonObject)
                    }
                }
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
            throw e
        }
    }

    /**
     * Resolves an entity id to a chat id and opens the chat app. A cached non-empty chat id from
     * the database opens directly, with no network call. Otherwise, when online, it fetches the
     * mapping, caches it and opens it. A null entity id or no connection returns without emitting
     * anything.
     */
    suspend fun getCliqChatIdFromEntityId(
        context: Context,
        entityId: String?,
        shouldFinishCurrentActivity: Boolean,
        from: String,
        cliqChatIdState: MutableSharedFlow<OperationChatResponseState>
    ) {
        if (entityId == null) return
        val chatId: CliqChatIdDetails? = appDatabase.appDao().getChatIdFromEntityId(entityId)
        if (chatId != null && chatId.chatId.isNotEmpty()) {
            openCliqApplication(
                context,
                chatId.chatId,
                shouldFinishCurrentActivity,
                from,
                cliqChatIdState
            )
        } else {
            if (!isConnected(context)) {
                return
            }
            val getChatIdResponse =
                remoteDataSource.getOperationChatResponseString(
                    zUrlUtils.getCliqChatIdFromEntityIdUrl(
                        entityId = entityId
                    )
                )
            try {
                if (getChatIdResponse!!.isSuccessful && getChatIdResponse.body()
                        ?.let { if (it.isNotEmpty()) it else null } != null && getChatIdResponse.body()
                        ?.isNotEmpty() == true
                ) {
                    val jsonObject = if (getChatIdResponse.body()
                            ?.let { if (it.isNotEmpty()) it else null } != null
                    ) {
                        JSONObject(getChatIdResponse.body())
                    } else null

                    val jsonObjectData = jsonObject?.optJSONObject("data")
                    // optString returns an empty string when data lacks chat_id, which ends the
                    // method quietly below. Only a missing data object gives null and the generic
                    // error.
                    val cliqChatIdFromEntityId = jsonObjectData?.optString("chat_id")
                    if (cliqChatIdFromEntityId == null) {
                        cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                        throw Exception(context.getString(R.string.s247_error_start_stop))
                    } else if (cliqChatIdFromEntityId.isEmpty()) {
                        return
                    } else {
                        val cliqChatIdDetail = CliqChatIdDetails().apply {
                            this.chatId = cliqChatIdFromEntityId
                            this.entityId = entityId
                        }
                        // The chat id is cached before opening, so the next call for the same
                        // entity takes the database path and skips the request.
                        appDatabase.appDao().insertCliqChatId(cliqChatIdDetail)
                        // The launch here is switched to the main dispatcher; the cached path
                        // above calls openCliqApplication on the caller's dispatcher.
                        withContext(Dispatchers.Main) {
                            openCliqApplication(
                                context,
                                cliqChatIdFromEntityId,
                                shouldFinishCurrentActivity,
                                from,
                                cliqChatIdState
                            )
                        }
                    }
                } else {
                    cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
                    val jsonObject =
                        getErrorMessage(getChatIdResponse.errorBody()!!.string(), context)
                    if (jsonObject.isNullOrEmpty()) {
                        throw Exception(context.getString(R.string.s247_error_start_stop))
                    } else {
                        // A "chatlet_no_chat_found" error is treated as a permission problem: it
                        // shows a popup with no title and only an OK button, records an analytics
                        // event and throws nothing. Any other message is thrown.
                        if (jsonObject.contains("chatlet_no_chat_found")) {
                            val message =
                                context.getString(R.string.s247_cliq_not_have_permission)
                            val negativeButton =
                                context.getString(R.string.s247_ok_button)
                            cliqChatIdState.emit(
                                OperationChatResponseState.SHOWCONFIRMATIONPOPUP(
                                    data = "",
                                    description = message,
                                    null,
                                    negativeButton
                                )
                            )
                            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.User_Not_Have_Permission_To_This_Chat_Error)
                        } else {
                            throw Exception(jsonObject)
                        }
                    }
                }
            } catch (e: Exception) {
                println(e.localizedMessage)
                throw e
            }
        }
    }

    /**
     * The context must be an Activity, or the cast throws, and from is logged as an analytics
     * event before launching. The chat app is opened by its package with the chat id in the "chid"
     * extra. If it is not installed, its page in the store app opens, and if that also fails, its
     * web store page. HIDELOADING is emitted after whichever launch succeeds; a failure of the
     * last fallback propagates to the caller.
     */
    suspend fun openCliqApplication(
        context: Context,
        cliqChatId: String,
        shouldFinishCurrentActivity: Boolean,
        from: String,
        cliqChatIdState: MutableSharedFlow<OperationChatResponseState>
    ) {
        val activity = context as Activity
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("zohocliq://"))
        AppticsEventDetails.sendEventToApptics(from)
        try {
            val bundle = Bundle()
            bundle.putString("chid", cliqChatId)
            intent.putExtras(bundle)
            intent.setPackage("com.zoho.chat")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
        } catch (e: ActivityNotFoundException) {
            try {
                val playStoreIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zoho.chat"))
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(playStoreIntent)
                cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
            } catch (anfe: Exception) {
                val uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.zoho.chat")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                cliqChatIdState.emit(OperationChatResponseState.HIDELOADING())
            }
        }
    }

    /**
     * Starts MainScreenActivity as the only activity of a new task. NEW_TASK is needed because the
     * held context need not be an activity.
     */
    fun navigateToOnBoard() {
        val intent =
            Intent(context, MainScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Runs onSetSuccess synchronously on the calling thread once the check below passes. The SDK's
     * current user is set before the preference copy, and the comparison reads that copy back.
     */
    fun setUser(activity: Context, data: UserData?, onSetSuccess: () -> Unit) {
        IAMOAuth2SDK.getInstance(activity).currentUser = data
        if (data != null) {
            instance.zPreferenceUtils.setUserData(data)
        }
        // The callback runs only once the stored user's zuid equals the zuid just set. Two nulls
        // also count as equal, so a null user with no stored data runs it at once. Otherwise, for
        // a non-null user, this calls itself again with the same arguments until the stored zuid
        // matches. A null user that does not match stops here.
        if (instance.zPreferenceUtils.getUserData()
                ?.getZuid() == data?.getZuid()
        ) {
            onSetSuccess.invoke()
        } else if (data != null) {
            // Wait until SDK to update the data.
            setUser(activity, data, onSetSuccess)
        }
    }

    /**
     * Works like setUser, but on a match it first registers with FCM through a fresh
     * InstanceClass's fcmHelper, passing oldZuid (null becomes an empty string) and the view
     * model, and then calls onSetSuccess. On a mismatch it hands over to setUser, which repeats
     * the wait but skips the FCM step.
     */
    fun setUserMA(
        activity: Context,
        data: UserData?,
        oldZuid: String?,
        onBoardingViewModel: OnBoardingViewModel,
        onSetSuccess: () -> Unit
    ) {
        val applicationContext = ApplicationClass.instance.applicationContext
        val instanceClass = InstanceClass(applicationContext)
        IAMOAuth2SDK.getInstance(activity).currentUser = data
        if (data != null) {
            instance.zPreferenceUtils.setUserData(data)
        }
        if (instance.zPreferenceUtils.getUserData()
                ?.getZuid() == data?.getZuid()
        ) {
            instanceClass.fcmHelper.setUserData(oldZuid ?: "", onBoardingViewModel)
            onSetSuccess.invoke()
        } else {
            // Wait until SDK to update the data.
            setUser(activity, data, onSetSuccess)
        }

    }

    /**
     * With no connection, only onNoNetwork runs. Online, each non-null signed-in user is made
     * current with setUser and then logged out by its own GeneralUtilsLogoutAllUsers job in
     * GlobalScope on IO. The jobs for different users run concurrently, and each receives the
     * success and failure callbacks. If the SDK returns no list, nothing is launched and no
     * callback runs.
     */
    fun logoutAllUsers(
        context: Context,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
        onNoNetwork: () -> Unit
    ) {
        // A new flow for each call, shared by every per-user job launched below.
        val logoutInProgress = MutableStateFlow(false)

        if (logoutInProgress.value) {
            navigateToOnBoard()
        }
        val users = IAMOAuth2SDK.getInstance(context).allSignedInUsers

        if (isConnected(context)) {
            users?.forEachIndexed { _, user ->
                if (user != null) {
                    setUser(context, user) {
                        GlobalScope.launch(Dispatchers.IO) {
                            GeneralUtilsLogoutAllUsers(
                                this@GeneralUtils,
                                user,
                                context,
                                onFailure,
                                user,
                                logoutInProgress,
                                onSuccess
                            )()
                        }
                    }
                }
            }
        } else {
            onNoNetwork.invoke()
        }
    }

    /**
     * With no connection, only onNoNetwork runs. Otherwise the logout runs on IO in GlobalScope
     * inside GeneralUtilsOnLogout, which receives both callbacks, so this method returns before
     * the logout finishes.
     */
    fun onLogout(
        context: Context,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
        onNoNetwork: () -> Unit
    ) {
        if (isConnected(context)) {
            GlobalScope.launch(Dispatchers.IO) {
                GeneralUtilsOnLogout(
                    context, this@GeneralUtils,
                    onFailure, onSuccess
                )()
            }
        } else {
            onNoNetwork.invoke()
        }
    }

    /**
     * coroutineScope gives the helper a scope whose children all finish before this returns. If
     * one child fails, the others are cancelled and the failure is thrown here.
     */
    suspend fun getResponseList(connectionUrl: ArrayList<APIsArray>): List<Response<String>> = coroutineScope {
        GeneralUtilsGetResponseList(connectionUrl, this@GeneralUtils)(this)
    }

    /**
     * Fetches the URL as a raw string response through the remote data source held by this object.
     */
    internal suspend fun getResponse(connectionUrl: String): Response<String> {
        return instance.remoteDataSource.getResponseString(connectionUrl)
    }

    /**
     * Formats the current time in the default locale: "AlarmWidgetUpdatedTime" gets date and time,
     * and every other name gets only "hh:mm a", such as "03:05 PM". Epoch milliseconds go to
     * "AlarmWidgetUpdateDiff" for every widget name, not only the alarm widget, and the formatted
     * text is stored under widgetName.
     */
    fun widgetLastUpdatedTime(widgetName: String) {
        val simpleDate: String
        val calendar = Calendar.getInstance()
        val mdformat = if (widgetName == "AlarmWidgetUpdatedTime") {
            SimpleDateFormat("dd/MM/yyyy, hh:mm a", Locale.getDefault())
        } else {
            SimpleDateFormat("hh:mm a", Locale.getDefault())
        }
        simpleDate = mdformat.format(calendar.time)
        instance.zPreferenceUtils.writeValueToPreferences(
            "AlarmWidgetUpdateDiff",
            "${System.currentTimeMillis()}"
        )
        instance.zPreferenceUtils.writeValueToPreferences(
           widgetName,
            simpleDate
        )
    }

    /**
     * Replaces the whole saved list with its JSON under "navigation_items". apply writes to disk
     * in the background, so the method returns before the write finishes.
     */
    fun saveItems(prefs: SharedPreferences, gson: Gson, items: List<BottomNavigationItems>) {
        val json = gson.toJson(items)
        prefs.edit().putString("navigation_items", json).apply()
    }

    /**
     * Uses form encoding, where a space becomes "+" and "&" becomes "%26", so "a b&c" gives
     * "a+b%26c".
     */
    fun encodeString(stringToEncode: String): String {
        val localEncode =
            URLEncoder.encode(stringToEncode, StandardCharsets.UTF_8.toString())
       return localEncode
    }

    /**
     * Reverses encodeString, turning "+" back into a space. A malformed escape such as "%G1"
     * throws IllegalArgumentException.
     */
    fun decodeString(stringToDecode: String): String {
        val localDecode =
            URLDecoder.decode(stringToDecode, StandardCharsets.UTF_8.toString())
        return localDecode
    }

      /**
       * Builds the shared object on the first call with that call's context; later calls return it
       * and ignore their context. UrlUtils and FcmHelper are created here, and the other
       * collaborators come from their own getInstance methods.
       */
      companion object {

        /**
         * Separate from the member property instance; only getInstance reads or writes it.
         */
        private var instance: GeneralUtils? = null
        fun getInstance(context: Context): GeneralUtils {
            if (instance == null) {
                instance = GeneralUtils(
                    context,
                    ZPreferenceUtils.getInstance(context),
                    AppDatabase.getInstance(context),
                    UrlUtils(
                        context,
                        ZPreferenceUtils.getInstance(context),
                        ApplicationClass.instance
                    ),
                    RemoteDataSource.getInstance(context),
                    FcmHelper(
                        UrlUtils.getInstance(context),
                        RemoteDataSource.getInstance(context),
                        ZPreferenceUtils.getInstance(context),
                        context
                    )
                )
            }
            return instance!!
        }
    }

}
