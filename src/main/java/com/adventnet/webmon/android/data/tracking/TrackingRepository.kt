package com.adventnet.webmon.android.data.tracking

import android.content.Context
import android.util.Log
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.TrackingSession
import com.adventnet.webmon.android.data.model.TrackingText
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Data-layer seam for smart tracking. Hides the authenticated read and response parsing (checkMessage) behind suspend
 * functions. The technician roster is cached in memory only.
 */
class TrackingRepository(private val context: Context) {

    private val instanceClass = InstanceClass(context)

    /**
     * Resolves a technician zuid to a display name using the `technicianlist` endpoint. The roster is cached in memory per
     * account with a TTL and never persisted. Returns null when the name can't be resolved (unknown zuid, offline,
     * transport error or a failed call).
     */
    suspend fun technicianName(session: TrackingSession, technicianZuid: String): String? {
        if (technicianZuid.isBlank()) return null
        val now = System.currentTimeMillis()
        // Keyed by the account zuid, not the technician zuid, so each signed-in account keeps its
        // own roster.
        val cached = rosterCache[session.zuid]
        // Refetch when this account has no roster or it is at least ROSTER_TTL_MILLIS old. An
        // expired roster is never served, so being offline with an old cache yields null.
        if (cached == null || now - cached.fetchedAt >= ROSTER_TTL_MILLIS) {
            if (!context.isConnected()) return null
            try {
                val response = instanceClass.remoteDataSource.getResponseStringForUser(
                    instanceClass.urlUtils.technicianList, session.zuid, session.zaaid
                )
                val body = response.body()
                if (response.isSuccessful && body != null && body.isNotEmpty()) {
                    val json = JSONObject(body)
                    if (checkMessage(json)) {
                        json.optJSONArray("data")?.let { data ->
                            val names = mutableMapOf<String, String>()
                            for (i in 0 until data.length()) {
                                val user = data.optJSONObject(i) ?: continue
                                val zuid = user.optString("zuid")
                                val name = user.optString("display_name")
                                // Entries missing either zuid or display_name are skipped. A later
                                // duplicate zuid overwrites an earlier one.
                                if (zuid.isNotBlank() && name.isNotBlank()) names[zuid] = name
                            }
                            // A successful roster replaces the cached one even when it lacks
                            // technicianZuid, so an unknown zuid stays null until the TTL lapses.
                            // Failed or rejected calls cache nothing, so the next call fetches
                            // again.
                            rosterCache[session.zuid] = CachedRoster(names, now)
                            return names[technicianZuid]
                        }
                    }
                } else {
                    Log.w(TAG, "Roster fetch failed: HTTP ${response.code()}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Roster fetch threw: ${e.message}")
            }
            return null
        }
        return cached.namesByZuid[technicianZuid]
    }

    /**
     * True when [zuid] is signed in to this device. Always true while Demo Mode is active.
     */
    fun isAccountSignedIn(zuid: String): Boolean {
        if (instanceClass.demoModeManager.isDemoMode()) return true
        val users: List<UserData>? = IAMOAuth2SDK.getInstance(context).allSignedInUsers
        // A null user list, or a null entry in it, counts as not signed in.
        return users?.any { it?.zuid == zuid } == true
    }

    /**
     * Fetches the live state of one monitor. Any failure to get a fresh answer — no network, HTTP error, an exception, or a
     * non-success `message` envelope — degrades to [PollOutcome.Unavailable]; this never throws.
     */
    suspend fun poll(session: TrackingSession): PollOutcome {
        if (!context.isConnected()) return PollOutcome.Unavailable
        return try {
            val response = instanceClass.remoteDataSource.getResponseStringForUser(
                instanceClass.urlUtils.getAlarmDetailsUrl(session.monitorId), session.zuid, session.zaaid
            )
            val body = response.body()
            if (!response.isSuccessful || body == null || body.isEmpty()) {
                Log.w(TAG, "Poll failed for ${session.monitorId}: HTTP ${response.code()}")
                return PollOutcome.Unavailable
            }
            val json = JSONObject(body)
            if (!checkMessage(json)) {
                Log.w(TAG, "Poll rejected for ${session.monitorId}: non-success message")
                return PollOutcome.Unavailable
            }
            val data = json.optJSONObject("data") ?: return PollOutcome.Unavailable
            // Status is the only required field. A blank or absent status makes the whole poll
            // Unavailable, while the other fields fall back to empty or null. The return inside
            // ifBlank exits poll itself, not just the lambda.
            val statusCode = data.optString("status").ifBlank { return PollOutcome.Unavailable }
            // org.json reports a JSON null as the text "null". Map it to empty, in any letter
            // case, so it is never shown as a technician zuid or monitor type.
            val technicianZuid = data.optString("technician").let { if (it.equals("null", true)) "" else it }
            // Use display_name else name, and leave it null otherwise.
            val technicianName = resolveName(data)
            val monitorType = data.optString("monitor_type").let { if (it.equals("null", true)) "" else it }
            // Outage cause cleaned via TrackingText. Blank → null.
            val downReason = data.optString("down_reason").let { TrackingText.cleanReason(it).ifBlank { null } }
            PollOutcome.Fresh(statusCode, technicianName, downReason, technicianZuid, monitorType)
        } catch (e: Exception) {
            Log.e(TAG, "Poll threw for ${session.monitorId}: ${e.message}")
            PollOutcome.Unavailable
        }
    }

    /**
     * The name the "is assigned to" line shows: display_name, else name. Returns null when both are blank instead of
     * falling back to the raw zuid.
     */
    private fun resolveName(data: JSONObject): String? {
        data.optString("display_name").takeIf { it.isNotBlank() && !it.equals("null", true) }?.let { return it }
        data.optString("name").takeIf { it.isNotBlank() && !it.equals("null", true) }?.let { return it }
        return null
    }

    companion object {
        private const val TAG = "TrackRepo"
        /**
         * 15 * 60 * 1000 = 900,000 ms, which is 15 minutes.
         */
        private const val ROSTER_TTL_MILLIS = 15 * 60 * 1000L

        /** Process-wide so the cache outlives any one instance. */
        private val rosterCache = ConcurrentHashMap<String, CachedRoster>()

        /** Technician display names cached in memory per owner, keyed by account zuid; never written to disk. */
        private data class CachedRoster(val namesByZuid: Map<String, String>, val fetchedAt: Long)
    }
}
