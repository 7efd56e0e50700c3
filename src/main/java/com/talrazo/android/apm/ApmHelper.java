/*
 * Hands out a per-installation identifier: a random UUID made on the first call and kept in
 * private shared preferences named after the package, so later calls return the same string.
 */
package com.talrazo.android.apm;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrazo.android.apm.util.Args;

import java.util.UUID;

final class ApmHelper {

    // region Member Variables

    private static final String PACKAGE_NAME = ApmHelper.class.getPackage().getName();
    private static final String PREFERENCE_INSTALLATION_ID = "installation_id";

    // endregion

    static String getInstallationId(final Context context) {
        Args.notNull(context, "context");

        SharedPreferences preferences = context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
        String installationId = preferences.getString(PREFERENCE_INSTALLATION_ID, null);
        if (installationId == null) {
            synchronized (PREFERENCE_INSTALLATION_ID) {
                // Re-read under the lock: apply() updates the in-memory preferences at once, so a
                // thread that waited here sees the ID another thread stored and does not write a
                // second UUID.
                installationId = preferences.getString(PREFERENCE_INSTALLATION_ID, null);
                if (installationId == null) {
                    installationId = UUID.randomUUID().toString();
                    preferences.edit()
                            .putString(PREFERENCE_INSTALLATION_ID, installationId)
                            .apply();
                }
            }
        }

        return installationId;
    }

    // region Constructors

    private ApmHelper() {
        // no instance
    }

    // endregion

}
