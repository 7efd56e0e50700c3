/*
 * Reports whether the device has an active network that is both available and connected, using the
 * system ConnectivityManager.
 */
package com.adventnet.webmon.android.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class DetectConnection
{
  public static boolean checkInternetConnection (Context context)
  {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
    // Null active network info, meaning no default network, yields false.
    if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
    {
      return true;
    } else
    {
      return false;
    }
  }
}
