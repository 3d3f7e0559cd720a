/*
 * A lazily created singleton around one single-thread executor, so tasks given to execute run one
 * at a time, in the order they arrive, off the caller's thread.
 */
package com.calvetra.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：交来的任务在后台线程上依次执行。
 */
public class TaskManager {

    private static TaskManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
