/*
 * Loads files, reports readiness, runs named script functions with parameters, delivering each
 * result to a callback, and shuts down.
 */
package com.zoho.charts.wrapper;

import android.webkit.ValueCallback;

import java.util.ArrayList;

interface IJSDataSupplier {

    void initSupplier(ArrayList filesToBeLoaded,Runnable onInitCompletedCallBack);

    boolean isDataSupplierReady();

    void executeJSFunction(String functionName, Object[] paramteres, ValueCallback valueCallback);


    void closeDataSupplier();

}
