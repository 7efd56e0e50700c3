/*
 * Wraps the previous uncaught-exception handler. On an uncaught throwable it builds one error
 * report from the throwable, the current activity's name and the breadcrumbs of a named trace. It
 * wraps that report in a full upload document with empty screen and HTTP lists, writes the
 * document's text to a file, then passes the throwable on to the wrapped handler.
 */
package com.talrazo.android.apm.crashlytics;

import android.content.Context;

import com.talrazo.android.apm.Apm;
import com.talrazo.android.apm.FileMetaData;
import com.talrazo.android.apm.Site24x7HttpCall;
import com.talrazo.android.apm.Site24x7Screen;
import com.talrazo.android.apm.UploadHelper;
import com.talrazo.android.apm.traces.ApmTrace;
import com.talrazo.android.apm.traces.Traces;
import com.talrazo.android.apm.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class S247UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Called at the end of every handled crash, so it must not be null.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public S247UncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {

        Site24x7Crash crash =  new Site24x7Crash(throwable);

        Context currentContext = CommonUtils.getCurrentActivity();
        // "-" stands in for the screen when no activity is current.
        String activityName = "-";
        if(currentContext != null){
            activityName = currentContext.getClass().getCanonicalName();
        }

        String stackTrace = crash.getStackTraceJson();
        String rawStackTrace = crash.getStackTracString();

        try {
            JSError crashReport = new JSError();
            crashReport.setMessage(crash.getMessage());
            crashReport.setErrorType("uncaughtexception");
            crashReport.setFile(crash.getFileName());
            crashReport.setFunction(crash.getMethodName());
            crashReport.setStack(stackTrace);
            crashReport.setStack_txt(rawStackTrace);

            // The cast requires any trace stored under this name to be an ApmTrace; with no such
            // trace the breadcrumbs are the empty array "[]".
            ApmTrace trace = (ApmTrace) Traces.getTraceByName("site24x7CrashTrace");

            String breadCrumbs;
            if(trace != null){
                breadCrumbs = trace.getAllBreadcrumbsAsJson().toString();
            }else{
                breadCrumbs = "[]";
            }

            crashReport.setBreadcrumbs(breadCrumbs);
            crashReport.setScreen(activityName);
            crashReport.setStartTime(System.currentTimeMillis());
            ArrayList<Site24x7Screen> screenTransactions = new ArrayList<Site24x7Screen>();

            ArrayList<Site24x7HttpCall> httpCallTransactions = new ArrayList<Site24x7HttpCall>();

            // The error list holds exactly this one report.
            ArrayList<JSONObject> jsErrorTransactions = new ArrayList<JSONObject>(Arrays.asList(crashReport.getAsJSON()));

            // Without a current activity there is no context to build the report with
            if (currentContext != null) {
                // No transactions are passed, and the application context is used rather than the
                // activity.
                JSONObject dataObject = UploadHelper.getJsonData(currentContext.getApplicationContext(),Apm.applicationKey,Collections.emptyList(),screenTransactions,httpCallTransactions,jsErrorTransactions);

                FileMetaData.writeToFile(dataObject.toString());
            }
        } catch (final JSONException ignore) {
        }
        // A JSONException while building is swallowed, so the previous handler still gets the
        // throwable.
        defaultHandler.uncaughtException(thread, throwable);
    }
}
