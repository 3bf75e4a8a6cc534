package com.renremex.catering.ui;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one thread pool that background work of the app (report building, data sync, image
 * decoding, message resolving) runs on.
 */
public class ThreadPoolFactory {

    private static ThreadPoolFactory instance;

    private final ThreadPoolExecutor threadPoolExecutor;

    private ThreadPoolFactory() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "app-pool-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
        // Core threads stay ready; the queue is unbounded so a task is never refused.
        threadPoolExecutor = new ThreadPoolExecutor(cores, cores, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ThreadPoolFactory getInstance() {
        if (instance == null) {
            instance = new ThreadPoolFactory();
        }
        return instance;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
}
