/*
 * Pairs a context with a provider authority; constructing one persists the authority, and debug
 * mode comes from the app's debuggable flag.
 */
package com.talrazo.android.apm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Site24x7Settings {


    Context context;
    String providerAuthority;

    public Site24x7Settings(Context context, String providerAuthority){
        this.context = context;
        this.providerAuthority = providerAuthority;
        setProviderAuthority(providerAuthority);
    }

    void setProviderAuthority(String providerAuthority){
        LocalSettings.setProviderAuthority(providerAuthority, context);
    }

    /**
     * True when the application's FLAG_DEBUGGABLE bit is set, as in debug builds; it needs a
     * non-null context.
     */
    boolean getIsDebugMode(){
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
