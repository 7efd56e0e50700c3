/*
 * A named trace that stamps its start on the uptime clock when it is constructed and registers
 * itself in the global Traces list. It keeps a rolling window of breadcrumbs, which can be
 * exported as a list of JSON objects.
 */
package com.talrazo.android.apm.traces;

import android.app.Activity;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class ApmTrace extends Event implements Trace {

    private final List transactions = new LinkedList();
    // only the last 18 breadcrumbs are kept
    private final List breadcrumbs = new LinkedList();

    private boolean isFinished = false;

    /**
     * start runs first so the trace is already timed when registration makes it findable by name;
     * nothing shown ever removes a trace from the registry.
     */
    public ApmTrace(String name) {
        super(name);
        start();
        Traces.addTrace(this);
    }


    @Override
    public void addBreadcrumb(Breadcrumb breadcrumb) {
        Objects.requireNonNull(breadcrumb, "breadcrumb should not be null");
        // The oldest breadcrumb is dropped before the add, so the list never holds more than 18;
        // the 19th add removes the first.
        if (breadcrumbs.size() >= 18) breadcrumbs.remove(0);
        breadcrumbs.add(breadcrumb);
    }

    @Override
    public void addBreadcrumbFromActivity(Activity activity) {
        Objects.requireNonNull(activity, "activity should not be null");
        addBreadcrumb(new Breadcrumb(activity.getClass().getCanonicalName()));
    }

    /**
     * Throws if a start time is already set. SystemClock.uptimeMillis pauses in deep sleep and
     * cannot be compared with the wall-clock times in breadcrumbs.
     */
    protected void start() {
        if(super.getStartTime() != null) {
            throw new IllegalStateException("Trace already started.");
        }
        super.setStartTime(SystemClock.uptimeMillis());
    }

    /**
     * Returns a new list of JSON objects in insertion order, oldest first.
     */
    public List getAllBreadcrumbsAsJson(){
        List breadcrumbs = new ArrayList();
        for (Breadcrumb breadcrumb : (List<Breadcrumb>) this.breadcrumbs){
            breadcrumbs.add(breadcrumb.getAsJson());
        }
        return breadcrumbs;
    }
}
