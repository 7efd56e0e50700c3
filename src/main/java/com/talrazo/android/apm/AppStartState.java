/*
 * Holds one process-wide record of app start timing, created in the static initializer and reached
 * through getInstance. The start time and the cold-start flag are set once, and later calls are
 * ignored, while each setAppStartEnd call overwrites the end time. getAppStartInterval reports a
 * value only when all three are present. Separately, it records whether the process had foreground
 * importance and whether the start data was already sent.
 */
package com.talrazo.android.apm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import java.util.List;

public final class AppStartState {

    private boolean foregroundImportance;
    private Long appStartMillis;
    private Long appStartEndMillis;
    private Boolean coldStart;
    private boolean sentToServer;
    private static AppStartState appStartState;

    private AppStartState() {
        this.sentToServer = false;
        this.foregroundImportance = false;
    }

    public boolean isSentToServer() {
        return sentToServer;
    }

    public void setSentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }

    public static AppStartState getInstance() {
        return appStartState;
    }

    public void setForegroundImportanceWithApplication(Application application) {
        this.foregroundImportance = this.isForegroundImportance((Context)application);
    }

    public boolean getIsForegroundImportance() {
        return this.foregroundImportance;
    }

    public Boolean isColdStart() {
        return this.coldStart;
    }

    /**
     * Stamps the end with uptimeMillis, so the interval means something only if setAppStartTime
     * was given a value from the same clock.
     */
    synchronized void setAppStartEnd() {
        this.setAppStartEnd(SystemClock.uptimeMillis());
    }

    private void setAppStartEnd(long appStartEndMillis) {
        this.appStartEndMillis = appStartEndMillis;
    }

    /**
     * For example, a start of 1000 and an end of 3500 give 2500. A difference of 60000 or more, or
     * any missing value, gives null.
     */
    public synchronized Long getAppStartInterval() {
        if(this.appStartMillis != null && this.appStartEndMillis != null && this.coldStart != null) {
            long interval = this.appStartEndMillis - this.appStartMillis;
            if(interval < 1L*60L*1000L) {
                return interval;
            }
        }
        return null;
    }

    synchronized void setAppStartTime(long appStartMillis) {
        if(this.appStartMillis != null) {
            return;
        }
        this.appStartMillis = appStartMillis;
    }

    synchronized void setColdStart(boolean coldStart) {
        if(this.coldStart != null) {
            return;
        }
        this.coldStart = coldStart;
    }

    /**
     * Finds this process's entry by pid among the running processes and returns true only if its
     * importance is IMPORTANCE_FOREGROUND. No entry, a null list or any Throwable yields false.
     */
    private boolean isForegroundImportance(Context context) {
        try {
            Object object = context.getSystemService(Context.ACTIVITY_SERVICE);
            if(object instanceof ActivityManager) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager)object).getRunningAppProcesses();
                if(runningAppProcesses != null) {
                    int mPid = Process.myPid();
                    for(ActivityManager.RunningAppProcessInfo runningAppProcessInfo: runningAppProcesses) {
                        if(runningAppProcessInfo.pid == mPid) {
                            if(runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                                return true;
                            break;
                        }
                    }
                }
            }
        }
        catch(Throwable t1) {
        }
        return false;
    }

    static  {
        appStartState = new AppStartState();
    }

}
