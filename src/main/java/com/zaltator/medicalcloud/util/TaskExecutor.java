/*
 * Runs background work on one process-wide pool of three threads; tasks beyond three wait in the
 * pool's queue, and the pool is never shut down here.
 */
package com.zaltator.medicalcloud.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：在共用的线程池中执行。
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
