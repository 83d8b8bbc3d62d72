/*
 * Shared pool of three threads for background tasks; any task beyond three waits in the pool's
 * unbounded queue.
 */
package com.sdk.leoapplication.ui.view.dialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addExecuteTask(Runnable task) {
        executor.execute(task);
    }
}
