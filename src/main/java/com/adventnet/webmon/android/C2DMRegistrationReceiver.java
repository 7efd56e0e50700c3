/*
 * Handles push-registration broadcasts. On a REGISTRATION action it stores the received
 * registration id under "rId" in the encrypted preferences, clears the "regi" flag and logs the id
 * with any error. register asks the registration service for an id by sending a service intent,
 * unregister deletes the messaging token, and RegisterApp runs user registration off the main
 * thread using the preferences field that onReceive fills in.
 */
package com.adventnet.webmon.android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

public class C2DMRegistrationReceiver extends BroadcastReceiver
{
    private static final String WAKELOCK_KEY = "C2DM_FAX";
    private static PowerManager.WakeLock mWakeLock;
    private static String apiString = "api";
    SharedPreferences preferences;
    String reg = "regi";
    String key = "apikey";
    Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
    private String registrationId = "";
    AppDelegate appDelegate = AppDelegate.INSTANCE;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Fetched again on every broadcast. RegisterApp reads this same field, so it stays null
        // until onReceive has run at least once.
        preferences=appDelegate.getEncryptedSharedPreferences();
        String action = intent.getAction();
        if("com.google.android.c2dm.intent.REGISTRATION".equals(action)){
            // Null when the broadcast carries only an error. It is stored as is below.
            registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            SharedPreferences.Editor prefer= preferences.edit();
            if((registrationId != null && error==null && preferences.getBoolean(reg,false)) || (preferences.getBoolean(reg, false)) || (registrationId==null && error==null) || (preferences.getBoolean(reg,false)))
            {
            }
            // Runs whatever the condition above decides and whether or not an error came back.
            // Passing a null id to putString removes the "rId" key rather than storing a value.
            prefer.putString("rId", registrationId);
            prefer.remove(reg);
            // commit writes synchronously on the receiver's thread, and its boolean result is
            // ignored.
            prefer.commit();
            Log.e("C2DM","dmControl: registrationId = "+registrationId+", error = "+error);
        }

    }



    private void register(Context context) {
        Intent push = new Intent("com.google.android.c2dm.intent.REGISTER");
        // The PendingIntent over an empty Intent identifies this app to the registration service.
        // The sender names the account allowed to push to it.
        push.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        push.putExtra("sender", "push.sender@mail.example");
        context.startService(push);
    }

    public void unregister(Context context) {
        // C2DM's UNREGISTER service is gone (an implicit service intent throws): the push token is
        // dropped through the push service that issued it, as AppDelegate.register gets it.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().deleteToken();
    }

    /**
     * Runs RegisterUser on a background thread because it uses the network. It needs preferences
     * to be set already.
     */
    public class RegisterApp extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            site24x7Utility.RegisterUser(preferences);
            return null;
        }
    }
}
