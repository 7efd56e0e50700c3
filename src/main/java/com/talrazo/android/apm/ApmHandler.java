/*
 * Collects monitoring records that arrive as messages on a handler running on its own background
 * thread, and uploads them as one JSON document. handleMessage adds transactions, screens, HTTP
 * calls and JS errors to thread-safe collections, or stores a ready-made payload string. A
 * single-thread scheduled executor runs UploadTask at once and then at a fixed delay, and
 * MSG_RUN_UPLOAD queues an extra run on that same executor. UploadTask snapshots the collections,
 * removes what it took, and sends either the stored payload or JSON built from the snapshot. The
 * server's reply sets uploadAt, which later runs check before sending.
 */
package com.talrazo.android.apm;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.talrazo.android.apm.util.Android;
import com.talrazo.android.apm.util.Args;
import com.talrazo.android.apm.util.CrashingScheduledThreadPoolExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

final class ApmHandler extends Handler {

    private static final String TAG = "ApmHandler";
    static final int MSG_ADD_TRANSACTION = 1;
    static final int MSG_RUN_UPLOAD = 2;
    static final int MSG_ADD_SCREEN = 3;
    static final int MSG_ADD_HTTP_TRANSACTION = 4;
    static final int MSG_ADD_JS_ERROR = 5;
    static final int MSG_APP_START_AND_CRASH = 6;

    private final Context context;

    private final String appKey;
    private final String serverUrl;

    private final ConcurrentLinkedQueue transactions = new ConcurrentLinkedQueue();
    private final CrashingScheduledThreadPoolExecutor taskExecutor = new CrashingScheduledThreadPoolExecutor(1);
    private final ConcurrentLinkedQueue httpList = new ConcurrentLinkedQueue();

    private final List screensList = new CopyOnWriteArrayList();
    private final List jsErrorsList = new CopyOnWriteArrayList();

    private final ConcurrentLinkedQueue traces = new ConcurrentLinkedQueue();

    // Uploads are suspended until this elapsed-realtime value is reached
    private volatile long uploadAt;

    /**
     * Holds prebuilt JSON text that replaces the batch on the next upload, with the empty string
     * meaning none is pending. Setting it and clearing it after a send both happen under the
     * handler's monitor.
     */
    private volatile String payload;

    /**
     * Starts a background-priority HandlerThread in a static method so the constructor can pass
     * its looper to super, which must be the constructor's first statement.
     */
    private static Looper spawnLooper() {
        HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        return handlerThread.getLooper();
    }

    ApmHandler(Context context, String appKey, long uploadIntervalSeconds, String serverUrl) {
        super(ApmHandler.spawnLooper());

        Args.notNull(context, "context");
        Args.positive(uploadIntervalSeconds, "uploadIntervalSeconds");

        this.context = context;
        this.appKey = appKey;
        this.serverUrl = serverUrl;
        this.payload = "";

        // With both policies false, neither the periodic upload nor any pending delayed task runs
        // once the executor is shut down.
        taskExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        taskExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        // An initial delay of 0 runs the first upload at once. With a fixed delay the interval
        // counts from the end of one run, so with 60 seconds, a run that lasts 5 seconds starts
        // the next one 65 seconds after its own start.
        taskExecutor.scheduleWithFixedDelay(new UploadTask(), 0, uploadIntervalSeconds, TimeUnit.SECONDS);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_ADD_TRANSACTION:
               transactions.add(message.obj);
               return;

            case MSG_RUN_UPLOAD:
                UploadTask task = new UploadTask();
                taskExecutor.execute(task);
                return;
            case MSG_ADD_SCREEN:
                screensList.add((JSONObject)message.obj);
                return;
            case MSG_ADD_HTTP_TRANSACTION:
                httpList.add((JSONObject)message.obj);
                return;
            case MSG_ADD_JS_ERROR:
                jsErrorsList.add((JSONObject)message.obj);
                return;
            case MSG_APP_START_AND_CRASH:
                // Locks the same monitor UploadTask holds when it clears payload, so a payload
                // stored during an upload is not wiped by that upload's clear.
                synchronized (this) {
                    payload = message.obj.toString();
                }
                return;
            default:
                // Any other what value throws on the handler thread.
                throw new RuntimeException("Unhandled message.");
        }
    }

    private final class UploadTask implements Runnable {
        @Override
        public void run() {
            // 10 equals Process.THREAD_PRIORITY_BACKGROUND. This lowers the executor's thread,
            // which is separate from the handler thread.
            Process.setThreadPriority(10);
            // Nothing is sent unless one of these four collections holds an item, so traces or a
            // pending payload alone do not start an upload.
            if(transactions.isEmpty() && screensList.isEmpty() && httpList.isEmpty() && jsErrorsList.isEmpty()) {
                return;
            }
            ArrayList transactionsCopy = new ArrayList(transactions);
            ArrayList screensCopy = new ArrayList(screensList);
            ArrayList httpCopy = new ArrayList(httpList);
            ArrayList jsErrorsCopy = new ArrayList(jsErrorsList);
            ArrayList tracesCopy = new ArrayList(traces);
            // Returning before the removal keeps the data queued for the next run while offline.
            if(!Android.isConnected(context)) {
                Log.i("site24x7", ApmHandler.TAG + "Upload Task: Skipped. No active network.");
                return;
            }

            // removeAll drops only the snapshotted items, so ones added meanwhile survive.
            transactions.removeAll(transactionsCopy);
            screensList.removeAll(screensCopy);
            httpList.removeAll(httpCopy);
            jsErrorsList.removeAll(jsErrorsCopy);
            traces.removeAll(tracesCopy);
            // While uploads are suspended, the snapshot just removed is dropped rather than queued
            // again.
            if(SystemClock.elapsedRealtime() < uploadAt) {
                Log.i("site24x7", ApmHandler.TAG + "Upload Task: Skipped. Upload suspended by server. Data discarded.");
                return;
            }
            try{
                JSONObject json;
                // Reads the volatile field once, so the same string object is both sent and later
                // compared by identity.
                String sentPayload = payload;

                // A non-empty payload is sent in place of the snapshot, and the items just removed
                // are not included in it.
                if(sentPayload.isEmpty()) {
                    json = UploadHelper.getJsonData(context, appKey, transactionsCopy, screensCopy, httpCopy, jsErrorsCopy, tracesCopy);
                }
               else {
                    json = new JSONObject(sentPayload);
                }

                byte[] uploadData = UploadHelper.uploadJsonData(json.toString(), serverUrl);
                synchronized (ApmHandler.this) {
                    // This is a reference comparison. If a new payload message arrived during the
                    // upload, payload holds a different object and is kept for the next run.
                    if (payload == sentPayload) {
                        payload = "";
                    }
                }
                try{
                    JSONObject responseObject = new JSONObject(new String(uploadData));
                    boolean deleted = UploadHelper.isDeleted(responseObject);
                    long offset = UploadHelper.getOffset(responseObject);
                    // deleted suspends uploads for the rest of the process. Otherwise offset is
                    // treated as milliseconds from now, so an offset of 30000 makes runs in the
                    // next 30 seconds discard their data.
                    if(deleted){
                        uploadAt = Long.MAX_VALUE;
                    } else {
                        uploadAt = SystemClock.elapsedRealtime()+offset;
                    }
                }catch (JSONException ex2) {
                    Log.e("site24x7", ApmHandler.TAG + "Upload Task: Error parsing JSON response.", ex2);
                }
            }catch (JSONException ex1){
                Log.e("site24x7", ApmHandler.TAG + "Upload Task: Error constructing JSON data.", ex1);
            }
            catch (Exception ex){
                Log.i("site24x7", ApmHandler.TAG + "Upload Task: Error uploading data.", ex);
            }

        }
    }

}
