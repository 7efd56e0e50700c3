/*
 * Starts the application: after Hilt injects the preference, sign-in and theme helpers, onCreate
 * initialises the sign-in SDK, leaves demo mode when a user is signed in, and starts performance
 * monitoring and links the crash and feedback service to the user only outside demo mode. It then
 * builds the app lock, sets the feedback service's theme and falls back to English when the device
 * locale is not a supported tag. The companion object keeps the application instance and the app
 * lock for static access. tfaCall posts an approve or deny answer to a two-factor request on a
 * background coroutine and reports the outcome in a toast.
 */
package com.adventnet.webmon.android

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.demo.DemoModeManager
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppLockCommunicationListener
import com.adventnet.webmon.android.util.AppLockThemeUtil
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.IAMUtils
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isLightTheme
import com.talrazo.android.apm.Apm
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.applock.AppLock
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.crash.AppticsNonFatals
import com.zoho.apptics.feedback.AppticsFeedback
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class ApplicationClass : Hilt_ApplicationClass() {
    /**
     * Hilt fills these fields inside super.onCreate(), so none of them may be read before that
     * call, for example from the init block.
     */
    @Inject
    lateinit var zPreferenceUtils: ZPreferenceUtils
    @Inject
    lateinit var iamUtils: IAMUtils
    @Inject
    lateinit var themeSettings: UserSettings
    val plans = arrayOf(
            "Gratis-plan", "Kostenlos (Free)-Tarif", "Plan Gratuito", "Plan Gratuit", "Gratis Paket",
            "Piano Gratuito", "Gratis-versie", "PlanoGratuito", "Kostnadsfri Plan", "Free Plan", "ManageEngine Plan", "無料版パック", "แผน ฟรี", "免費 套餐", "空闲 选包"
    )
    // Set on creation too: a host that builds the manifest's receivers before onCreate (the
    // widgets' view models read the instance) finds it there.
    init { instance = this }
    override fun onCreate() {
        super.onCreate()
        instance = this
        iamUtils.initializeIamSdk(applicationContext)
        // A signed-in user means demo mode must be left
        if(zPreferenceUtils.isDemoMode() && IAMOAuth2SDK.getInstance(applicationContext).currentUser != null){
            DemoModeManager.getInstance(applicationContext).exitDemo()
        }
        // Read again after the exit above, so a signed-in user who was in demo mode is treated as
        // out of demo for the rest of start-up.
        val isDemo = zPreferenceUtils.isDemoMode()
        if(!isDemo) {
            Apm.startMonitoring(this, Constants.MOBILE_APM_APP_KEY, 60, Constants.MOBILE_APM_END_POINT)
            Apm.enableErrorReporting()
        }
        // WebView debugging is switched on only when the installed build carries the debuggable
        // flag.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // The lock's theme is dark whenever the app is not in light theme.
        appLock = AppLock.getInstance(this, AppLockCommunicationListener(), AppLockThemeUtil(!isLightTheme()), R.mipmap.ic_launcher)

        // When the lock reports status 1 but the stored preference says the lock is off, the
        // "AppLocked" preference is set to true; demo mode skips this.
        if (!isDemo && appLock.status == 1 && !instance.zPreferenceUtils.isAppLockEnabled()) {
            instance.zPreferenceUtils.writeValueToPreferences("AppLocked", true)
        }


        // Any exception from this setup, the locale fallback included, is recorded as a non-fatal
        // instead of stopping start-up.
        try {
            Apptics.setResetOnDCSwitch(true)
            Apptics.init(this)
            if (!isDemo){
                val iamoAuth = IAMOAuth2SDK.getInstance(applicationContext).currentUser
                if (iamoAuth != null) {
                    AppticsUser.setUser(iamoAuth.email)
                }
            }
            AppticsFeedback.setAnonymousOptionNeeded(false)
            AppticsFeedback.setShakeDetectionParams(2f, 2)
            AppticsSettings.themeRes = if (isLightTheme()) R.style.AppticsTheme else R.style.AppticsThemeDark
            AppticsSettings.statusBarAppearance = isLightTheme()
            updateLanguages()
        } catch (e: Exception) {
            AppticsNonFatals.recordException(e)
        }
    }


    /**
     * Compares the device locale as Locale.toString renders it, such as "fr_FR", with the
     * language_tags array; if it is absent, the whole app switches to English.
     */
    private fun updateLanguages() {
        val lang = getLocale(applicationContext)
        val arr = instance.resources.getStringArray(R.array.language_tags)
        if (!listOf(*arr).contains(lang.toString())) {
            updateResource(this, Locale.ENGLISH)
        }
    }

    private fun getLocale(ctx: Context): Locale {
        return ctx.resources.configuration.locales[0]!!
    }

    /**
     * Sets the JVM default locale and changes the given context's resources in place, layout
     * direction included, so a right-to-left locale also flips layouts; a null locale throws at
     * the !!.
     */
    fun updateResource(context: Context, locale: Locale?): Context {
        var context = context
        Locale.setDefault(locale!!)
        val res = context.resources
        val config = res.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        res.updateConfiguration(config, res.displayMetrics)
        // Only above API N (24) is a new configuration context returned; on N and below the caller
        // gets back the same context.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            context = context.createConfigurationContext(config)
        }
        AppticsSettings.setLocale(locale)
        return context
    }


    companion object {
        lateinit var instance: ApplicationClass
        lateinit var appLock: AppLock
        /**
         * The property instance already produces a JVM getInstance(), so this function is exported
         * as requireInstance() to avoid a clashing signature.
         */
        @JvmName("requireInstance")
        fun getInstance(): ApplicationClass = instance
    }

    /**
     * Does nothing unless a MainScreenActivity is currently stored; otherwise asks its view model
     * to show the two-factor popup.
     */
    fun appLockSuccessWindowAction(){
        if(MainScreenActivity.activity != null) {
            MainScreenActivity.activity?.tfaViewModel?.tfaPopUp()
        }
    }


    /**
     * Demo mode sends nothing. Each call makes its own IO scope, which no lifecycle cancels, so
     * the request runs even after the caller is gone.
     */
    fun tfaCall(sessionTfa: String, requestTfa: String, actionTfa: String, type: String?, duration: String?) {
        if (zPreferenceUtils.isDemoMode())
            return
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val ic = InstanceClass(this)
        var jsonStr = ""
        if (actionTfa == Constants.approve) {
            // type and duration are added only when both are non-empty, and without quotes, so
            // they must already be JSON values; with session "s1" and request "123" the body
            // becomes {"is_verified":true,"session_id":"s1","request_time":123 }.
            jsonStr = if(type != null && duration != null && type != "" && duration != "") "{\"is_verified\":true,\"session_id\":\"" + sessionTfa + "\",\"request_time\":" + requestTfa + ", \"type\":" + type + ", \"duration\":" + duration + "}" else "{\"is_verified\":true,\"session_id\":\"" + sessionTfa + "\",\"request_time\":" + requestTfa + " }"
        } else if (actionTfa == Constants.deny) {
            jsonStr = if(type != null && duration != null && type != "" && duration != "") "{\"is_verified\":false,\"session_id\":\"" + sessionTfa + "\",\"request_time\":" + requestTfa + ", \"type\":" + type + ", \"duration\":" + duration + "}" else "{\"is_verified\":false,\"session_id\":\"" + sessionTfa + "\",\"request_time\":" + requestTfa + " }"
        }
        scope.launch {
            // Connectivity is checked once before the request; when offline, only the
            // no-connection toast is shown.
            if (isConnected(applicationContext)) {
                withContext(Dispatchers.IO) {
                    var response: Response<String>
                    try {
                        response = ic.remoteDataSource.getPostResponseString(jsonStr,ic.urlUtils.approveTfaRequest())
                        // Success needs a 2xx code and a non-empty body; the toast then depends on
                        // the action sent, not on the server reply.
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            if (actionTfa == Constants.approve) {
                                // Toasts need the main thread, so each one switches off the IO
                                // dispatcher.
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(applicationContext, R.string.s247_tfa_accepted, Toast.LENGTH_LONG).show()
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(applicationContext, R.string.s247_tfa_denied, Toast.LENGTH_LONG).show()
                                }
                            }
                        } else {
                            try {
                                // On failure the error body is parsed as JSON and its "message"
                                // field is shown as the toast.
                                val jsonObject = JSONObject(response.errorBody()!!.string())
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(applicationContext,  jsonObject.getString("message"), Toast.LENGTH_LONG).show()
                                }

                            } catch (e: IOException) {
                                Log.e("Exception", e.message!!)
                            } catch (e: JSONException) {
                                Log.e("Exception", e.message!!)
                            }
                        }
                    } catch (e: Exception) {
                        // Network errors and any exception the inner catches miss, such as a
                        // missing error body, end up here and are only printed.
                        println(e.localizedMessage)
                    }
                }

            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, R.string.s247_common_no_internet_connection, Toast.LENGTH_LONG).show()
                }
            }
        }
    }


}
