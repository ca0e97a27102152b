/*
 * Process-wide executor for blocking work, created by its holder class on the first getInstance
 * call.
 */
package com.meizu.threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IoExecutor implements Executor {

    /**
     * With no core threads and a SynchronousQueue, each task goes to an idle thread or to a new
     * one; threads left idle for 60 seconds end.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactoryBuilder().setNameFormat("io-pool-%d").build());

    private static class IoHolder {
        private static IoExecutor instance = new IoExecutor();
    }

    private IoExecutor() {
    }

    public static IoExecutor getInstance() {
        return IoHolder.instance;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
