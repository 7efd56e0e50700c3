/*
 * Contract for a named trace that collects breadcrumbs, either directly or from an activity's
 * class name.
 */
package com.talrazo.android.apm.traces;

import android.app.Activity;

public interface Trace {

    public String getName();
    public void addBreadcrumb(Breadcrumb breadcrumb);
    public void addBreadcrumbFromActivity(Activity activity);
}
