/*
 * Process-wide singleton around a cached thread pool: idle threads are reused, and a new thread is
 * created whenever all are busy, with no upper limit. The pool is never shut down.
 */
package com.example.cyymall.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局后台线程池
 */
public class CyyThreadPoolManager {

    private static final CyyThreadPoolManager INSTANCE = new CyyThreadPoolManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static CyyThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
