package com.calvetra.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the older screens' small tasks (share texts, profile and list loads) one after another on
 * the main thread, after the current message; the network calls they start are asynchronous.
 */
public class TaskManager {
    private static TaskManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public void addTask(Runnable task) {
        handler.post(task);
    }
}
