package com.adventnet.webmon.android.data.demo

import android.content.Context
import com.adventnet.webmon.android.util.AppTheme
import com.adventnet.webmon.android.util.UrlUtils
import com.adventnet.webmon.android.util.UserSettings
import com.adventnet.webmon.android.util.ZPreferenceUtils
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Owns the full lifecycle of a demo session: entering, exiting, token management,
 * and demo state exposure to UI and network layers.
 *
 * `refreshToken` is standalone — it only refreshes the oauth token and never
 * enters or exits the demo account.
 *
 * Thread safety: token refresh is deduplicated so concurrent callers share one
 * in-flight `Deferred` instead of racing.
 */
class DemoModeManager(
    private val appContext: Context,
    private val zPreferenceUtils: ZPreferenceUtils,
    private val urlUtils: UrlUtils,
    private val bootstrap: DemoBootstrap,
    private val themeSettings: UserSettings,
) {
    private val gson = Gson()

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope for later refreshes.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val refreshMutex = Mutex()

    /** In-flight refresh coalesced so concurrent callers share one network call. */
    private var refreshInFlight: Deferred<Result<Unit>>? = null

    // Incremented in exitDemo(). A doBootstrapAndPersist started before exitDemo completes
    // will see a mismatched epoch and skip the demoOAuthToken write, so a stale demo token
    // does not survive into normal-account mode.
    private val demoEpoch = AtomicInteger(0)

    /** Emits true while demo mode is active. */
    private val _isDemoMode = MutableStateFlow(zPreferenceUtils.isDemoMode)
    val isDemoModeFlow: StateFlow<Boolean> = _isDemoMode.asStateFlow()

    // ── Process-wide singleton ──

    companion object {
        @Volatile
        private var instance: DemoModeManager? = null

        fun getInstance(context: Context): DemoModeManager {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside the lock stops two threads from both constructing.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val appContext = context.applicationContext
                    val prefs = ZPreferenceUtils.getInstance(context)
                    val urls = UrlUtils.getInstance(context)
                    val bootstrap = DemoBootstrapClient.getInstance(context)
                    val settings = EntryPointAccessors.fromApplication(
                        context.applicationContext, DemoModeManagerEntryPoint::class.java
                    ).userSettings()
                    DemoModeManager(appContext, prefs, urls, bootstrap, settings).also {
                        instance = it
                    }
                }
            }
        }
    }

    suspend fun refreshToken(): Result<Unit> {
        val deferred: Deferred<Result<Unit>> = refreshMutex.withLock {
            val inFlight = refreshInFlight
            // A refresh that has already finished is not reused, so each call after completion
            // starts a fresh bootstrap instead of returning the old result.
            if (inFlight != null && !inFlight.isCompleted) {
                inFlight
            } else {
                // The work runs in appScope, not the caller's scope, so one caller being cancelled
                // does not cancel the refresh other callers are awaiting.
                appScope.async { doBootstrapAndPersist() }.also { refreshInFlight = it }
            }
        }
        // Awaiting a deferred that exitDemo cancelled throws, and this turns that into a failed
        // Result instead of an exception.
        val result = runCatching { deferred.await() }.fold(
            onSuccess = { it },
            onFailure = { Result.failure(it) }
        )
        refreshMutex.withLock {
            // The identity check keeps a newer in-flight refresh, started by another caller after
            // this one finished, from being cleared.
            if (refreshInFlight === deferred) refreshInFlight = null
        }
        return result
    }

    /**
     * Runs the bootstrap call and persists credentials if successful.
     * Guards against concurrent exitDemo() with the epoch: if the epoch has
     * changed by the time we write the token, the session was exited and
     * the write is skipped.
     */
    private suspend fun doBootstrapAndPersist(): Result<Unit> {
        // Snapshot the current epoch. If exitDemo() increments it before we write,
        // we know the session was torn down and must not write a token.
        val epochAtStart = demoEpoch.get()
        // Failed require checks become Result.failure, so callers get a Result and no exception.
        return runCatching {
            val response = bootstrap.fetch()
            require(response.isSuccess()) {
                "Demo bootstrap failed (code=${response.code}, message=${response.message})"
            }
            val token = response.data?.globals?.demoAccount?.oauthToken
            require(!token.isNullOrBlank()) { "Demo bootstrap response missing oauth token" }
            // Only persist if no exit occurred while we were waiting for the response.
            synchronized(demoEpoch) {
                if (demoEpoch.get() == epochAtStart) {
                    zPreferenceUtils.demoOAuthToken = token
                    // The zuid may be null here; only the token is required.
                    zPreferenceUtils.demoUserZuid = response.data?.user?.zuid
                    zPreferenceUtils.demoLastBootstrapAt = System.currentTimeMillis()
                }
            }
        }
    }

    fun isDemoMode(): Boolean = zPreferenceUtils.isDemoMode

    fun currentToken(): String? = zPreferenceUtils.demoOAuthToken

    /**
     * Activates the demo account. Snapshots the pre-demo region, timezone, theme and nav state
     * so they can be restored on exit, and rolls the overrides back if the bootstrap fails.
     */
    suspend fun enterDemo(): Result<Unit> {
        // Taken before the server and timezone overrides below, so it holds the user's own values.
        val snapshot = RegionSnapshot(
            urlUtils.serverName, urlUtils.baseDomain,
            zPreferenceUtils.readValueFromPreferences("time_zone", null),
            zPreferenceUtils.readValueFromPreferences("time_zone_name", null),
            zPreferenceUtils.timeZoneNameValue
        )
        zPreferenceUtils.demoPriorRegionJson = gson.toJson(snapshot)
        // Snapshot the theme preference so it can be restored after demo exits.
        zPreferenceUtils.demoPriorThemeOrdinal = themeSettings.theme.ordinal
        // Snapshot the persisted theme_State string as well.
        zPreferenceUtils.demoPriorThemeState = zPreferenceUtils.themeState()
        // Snapshot the pre-demo nav so exitDemo can restore it.
        val preDemoZuid = zPreferenceUtils.zuid
        // Captured before the nav prefs are wiped below; the rollback and exitDemo both restore
        // from it.
        val navSnapshot = zPreferenceUtils.captureNavSnapshot(preDemoZuid)
        zPreferenceUtils.demoPriorNavSnapshot = navSnapshot
        // ── Demo nav scope ────────────────────────────────────────────────────
        // Wipe the bottom-bar selection and the nav prefs of every zuid so the
        // demo session starts from the default navigation.
        zPreferenceUtils.clearBottomBarList(appContext, preDemoZuid)
        zPreferenceUtils.clearAllNavPrefsAcrossZuids()
        // ─────────────────────────────────────────────────────────────────────
        // Pin the timezone to Asia/Kolkata for the demo session; exitDemo restores these keys.
        zPreferenceUtils.writeValueToPreferences("time_zone", "Asia/Kolkata")
        zPreferenceUtils.writeValueToPreferences("time_zone_name", "(GMT 5:30)  Asia/Kolkata")
        zPreferenceUtils.timeZoneNameValue = "Asia/Kolkata"
        urlUtils.serverName = "https://www.talrazo.com"
        urlUtils.baseDomain = "https://www.talrazo.com"
        val result = doBootstrapAndPersist()
        // On failure isDemoMode is never set, so callers see the pre-demo state once the rollback
        // runs.
        if (result.isSuccess) {
            // Only flip session state after credentials were persisted.
            zPreferenceUtils.isDemoMode = true
            _isDemoMode.value = true
        } else {
            // Roll back the region override so a failed bootstrap doesn't leave the app
            // pointing at the demo server while isDemoMode == false.
            urlUtils.serverName = snapshot.serverName.orEmpty()
            // A null prior baseDomain leaves the current value in place.
            snapshot.baseDomain?.let { urlUtils.baseDomain = it }
            // Clear the prior-state snapshots so a subsequent enterDemo re-snapshots cleanly.
            zPreferenceUtils.demoPriorRegionJson = null
            zPreferenceUtils.demoPriorThemeOrdinal = null
            zPreferenceUtils.demoPriorThemeState = null
            // Roll back nav + timezone overrides too.
            zPreferenceUtils.restoreNavSnapshot(navSnapshot)
            zPreferenceUtils.demoPriorNavSnapshot = null
            zPreferenceUtils.writeValueToPreferences("time_zone", snapshot.timeZone)
            zPreferenceUtils.writeValueToPreferences("time_zone_name", snapshot.timeZoneName)
            zPreferenceUtils.timeZoneNameValue = snapshot.timeZoneNameValue
        }
        return result
    }

    /**
     * Tears down the demo session: restores the pre-demo region, timezone, theme and nav state,
     * clears the active zuid, cancels any in-flight refresh
     * and clears the demo prefs.
     */
    fun exitDemo() {
        val prior = zPreferenceUtils.demoPriorRegionJson?.let { json ->
            runCatching { gson.fromJson(json, RegionSnapshot::class.java) }.getOrNull()
        }
        if (prior != null) {
            urlUtils.serverName = prior.serverName.orEmpty()
            prior.baseDomain?.let { urlUtils.baseDomain = it }
        }
        // Restore the theme preference; an out-of-range ordinal falls back to MODE_AUTO.
        zPreferenceUtils.demoPriorThemeOrdinal?.let { ordinal ->
            val safe = ordinal.takeIf { it in AppTheme.values().indices }
                ?: AppTheme.MODE_AUTO.ordinal
            themeSettings.theme = AppTheme.fromOrdinal(safe)
        }
        // Restore the exact theme_State string.
        zPreferenceUtils.demoPriorThemeState?.let { state ->
            zPreferenceUtils.writeValueToPreferences("theme_State", state)
        }
        // Wipe demo-session nav state across ALL zuids.
        zPreferenceUtils.clearAllNavPrefsAcrossZuids()
        // Restore the pre-demo nav for the user's previous zuid.
        zPreferenceUtils.restoreNavSnapshot(zPreferenceUtils.demoPriorNavSnapshot)
        // Restore the pre-demo timezone; a key unset before the demo, or a missing snapshot,
        // clears it.
        zPreferenceUtils.writeValueToPreferences("time_zone", prior?.timeZone)
        zPreferenceUtils.writeValueToPreferences("time_zone_name", prior?.timeZoneName)
        zPreferenceUtils.timeZoneNameValue = prior?.timeZoneNameValue
        zPreferenceUtils.zuid = null
        // Cancel any in-flight demo bootstrap so its result is discarded before it
        // can overwrite demoOAuthToken. Then increment the epoch so any doBootstrapAndPersist
        // that ran before this point will see the epoch mismatch and skip its write.
        refreshInFlight?.cancel()
        refreshInFlight = null
        synchronized(demoEpoch) { demoEpoch.incrementAndGet() }
        // This runs after every demoPrior* value above has been read, because clearing first would
        // lose the restore data.
        zPreferenceUtils.clearAllDemoPrefs()
        // The flow is set last, so observers see demo mode off only after teardown.
        _isDemoMode.value = false
    }
}
