/*
 * Process-wide executor that runs tasks one after another on a single normal-priority thread,
 * created by its holder class on the first getInstance call.
 */
package com.meizu.threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleExecutor implements Executor {

    /**
     * The unbounded queue holds tasks while the one thread is busy, so execute does not block or
     * reject them.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactoryBuilder().setNameFormat("single-pool-%d").build());

    private static class SingleHolder {
        private static SingleExecutor instance = new SingleExecutor();
    }

    private SingleExecutor() {
    }

    public static SingleExecutor getInstance() {
        return SingleHolder.instance;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
