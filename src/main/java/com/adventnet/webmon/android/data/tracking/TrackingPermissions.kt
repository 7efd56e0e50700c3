package com.adventnet.webmon.android.data.tracking

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.entities.CustomRoleModuleAccessPermissions
import com.adventnet.webmon.android.data.entities.CustomRoleModuleConfiguration
import com.adventnet.webmon.android.data.entities.ModulesEnum
import com.adventnet.webmon.android.data.entities.PermissionsEnum
import com.adventnet.webmon.android.data.model.TrackingSession
import com.adventnet.webmon.android.util.ZPreferenceUtils

/**
 * Who can *act on* a given outage-tracking session, resolved against the account the
 * session was started under ([TrackingSession.zuid] + [TrackingSession.zaaid]).
 *
 * * [canComment] — any admin role (roleId 1, 2, 7, 8, 13, 14, or a custom role under
 *   MSP/BU), a plain user (roleId 3), or a custom-role user with WRITE on the monitor's
 *   own module.
 * * [canAssign] — any admin role, a plain user (roleId 3), or a custom-role user with
 *   both VIEW on the user management module and WRITE on the monitor's own module.
 */
object TrackingPermissions {

    private val prefs: ZPreferenceUtils
        get() = ZPreferenceUtils.getInstance(ApplicationClass.instance.applicationContext)

    /**
     * MSP/BU users are keyed by account id (ZAAID) rather than ZUID; null when no
     * account id is known.
     */
    private fun accountIdOf(zuid: String, zaaid: String): String? {
        val isMspOrBu = prefs.isMSPUser(zuid) || prefs.isBuUser(zuid)
        return when {
            // A non-MSP/BU user is keyed by ZUID even when a ZAAID is given.
            !isMspOrBu -> zuid
            zaaid.isNotBlank() -> zaaid
            else -> null
        }
    }

    private class Scope(
        val role: String?,
        val isCustomRole: Boolean,
        val isMsp: Boolean,
        val isBu: Boolean,
        val configs: List<CustomRoleModuleConfiguration>?
    )

    private fun scopeOf(session: TrackingSession): Scope =
        scopeOf(session.zuid, session.zaaid)

    /** Shared by the session overload and the standalone [canAssign]. */
    private fun scopeOf(zuid: String, zaaid: String): Scope {
        val role = prefs.getRoleId(zuid)
        /**
         * With no stored role for this ZUID, every value comes from the global set and is never
         * mixed with per-account ones.
         */
        if (role == null) {
            // Fall back to the global (non-per-account) values when no role is stored
            // for this account.
            return Scope(
                prefs.getRoleId(),
                prefs.isCustomRoleUser(),
                prefs.isMSPUser(),
                prefs.isBuUser(),
                prefs.getModuleConfigs()
            )
        }
        val acctId = accountIdOf(zuid, zaaid)
        return Scope(
            role,
            prefs.isCustomRoleUser(acctId),
            prefs.isMSPUser(zuid),
            prefs.isBuUser(zuid),
            prefs.getModuleConfigs(acctId)
        )
    }

    /**
     * Role ids compare as exact strings. A custom role under MSP/BU counts as admin without any
     * module check.
     */
    private fun isAdmin(scope: Scope): Boolean =
        scope.role == "1" ||
            scope.role == "2" ||
            scope.role == "7" ||
            scope.role == "8" ||
            scope.role == "13" ||
            scope.role == "14" ||
            (scope.isCustomRole && (scope.isMsp || scope.isBu))

    private fun permissionsFor(scope: Scope, moduleCode: Int?): CustomRoleModuleAccessPermissions? {
        val configs = scope.configs ?: return null
        // Module keys are strings, so the code is matched via toString(); across several configs
        // the first matching entry wins.
        return configs.asSequence()
            .flatMap { it.customRoleMapValues.entries.asSequence() }
            .firstOrNull { it.key == moduleCode.toString() }
            ?.value
    }

    private fun moduleCodeFor(scope: Scope, monitorType: String): Int? {
        val configs = scope.configs ?: return null
        // Monitor types must match exactly; the first config that maps the type decides the
        // module.
        return configs.asSequence()
            .flatMap { it.monitorTypeModuleMapValue.entries.asSequence() }
            .firstOrNull { it.key == monitorType }
            ?.value
    }

    private fun hasWriteAccess(scope: Scope, session: TrackingSession): Boolean {
        // With no known monitor type there is no module to check, so write access is denied.
        if (session.monitorType.isBlank()) return false
        val perms = permissionsFor(scope, moduleCodeFor(scope, session.monitorType)) ?: return false
        // Only the ALLOWED code grants access; any other value denies.
        return perms.WRITE == PermissionsEnum.ALLOWED.code
    }

    private fun hasUserManagementView(scope: Scope): Boolean {
        val perms = permissionsFor(scope, ModulesEnum.USER_MANAGEMENT.code) ?: return false
        return perms.VIEW == PermissionsEnum.ALLOWED.code
    }

    fun canComment(session: TrackingSession): Boolean {
        val scope = scopeOf(session)
        if (isAdmin(scope)) return true
        when (scope.role) {
            "3" -> return true
        }
        // Roles that are neither admin, "3" nor custom are denied.
        if (scope.isCustomRole) return hasWriteAccess(scope, session)
        return false
    }

    fun canAssign(session: TrackingSession): Boolean {
        val scope = scopeOf(session)
        if (isAdmin(scope)) return true
        when (scope.role) {
            "3" -> return true
        }
        // Assigning needs both checks; write access alone allows commenting but not assigning.
        if (scope.isCustomRole) return hasUserManagementView(scope) && hasWriteAccess(scope, session)
        return false
    }

    /**
     * Variant without a [TrackingSession]: no monitor-module write-access check is
     * possible, so only the admin and plain-user roles qualify.
     */
    fun canAssign(zuid: String, zaaid: String): Boolean {
        val scope = scopeOf(zuid, zaaid)
        if (isAdmin(scope)) return true
        when (scope.role) {
            "3" -> return true
        }
        // Custom-role users are always denied here, whatever their module permissions.
        return false
    }
}
