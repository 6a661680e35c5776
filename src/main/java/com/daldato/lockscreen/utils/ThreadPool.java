/*
 * Runs tasks on one process-wide cached pool, which reuses idle threads and makes new ones when
 * all are busy, with no upper bound.
 */
package com.daldato.lockscreen.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPool {

    private static final ThreadPool sInstance = new ThreadPool();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
