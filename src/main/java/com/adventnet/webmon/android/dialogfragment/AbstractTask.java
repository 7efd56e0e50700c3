/*
 * Asynchronous task base requiring subclasses to detach from and reattach to an Activity.
 */
package com.adventnet.webmon.android.dialogfragment;

import android.app.Activity;
import android.os.AsyncTask;

abstract public class AbstractTask<X, Y, Z> extends AsyncTask<X, Y, Z> {
    public abstract void detach();
    public abstract void attach(Activity context);

}
