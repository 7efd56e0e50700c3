// Written from its callers (G1/G2 screens, adapters and tasks): keeps the running AbstractTasks by tag
// and (re)attaches them to the activity in the foreground.
package com.adventnet.webmon.android.dialogfragment;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaskHelper {

    private static TaskHelper instance;

    private final Map<String, AbstractTask<?, ?, ?>> tasks = new HashMap<>();
    private Activity activity;

    public static synchronized TaskHelper getInstance() {
        if (instance == null) {
            instance = new TaskHelper();
        }
        return instance;
    }

    /** The activity the tasks are attached to, or null while none is in the foreground. */
    public Activity getActivity() {
        return activity;
    }

    /** Registers a task under a tag (replacing an earlier one) and attaches it to the activity. */
    public synchronized void addTask(String tag, AbstractTask<?, ?, ?> task, Activity activity) {
        this.activity = activity;
        tasks.put(tag, task);
        task.attach(activity);
    }

    /** Attaches every unfinished task to the given activity; finished tasks are dropped. */
    public synchronized void attachAll(Activity activity) {
        this.activity = activity;
        Iterator<Map.Entry<String, AbstractTask<?, ?, ?>>> it = tasks.entrySet().iterator();
        while (it.hasNext()) {
            AbstractTask<?, ?, ?> task = it.next().getValue();
            if (task.getStatus() == AsyncTask.Status.FINISHED) {
                it.remove();
            } else {
                task.attach(activity);
            }
        }
    }

    /** Detaches every task from the activity that is going away. */
    public synchronized void detachAll() {
        activity = null;
        for (AbstractTask<?, ?, ?> task : tasks.values()) {
            task.detach();
        }
    }
}
