/*
 * Process-wide executor that runs submitted tasks one at a time, in submission order, on a single
 * maximum-priority thread.
 */
package com.meizu.threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageExecutor implements Executor {

    /**
     * One core thread and an unbounded queue: tasks submitted while it is busy wait instead of
     * being rejected, and the thread is kept when idle.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactoryBuilder().setPriority(Thread.MAX_PRIORITY).setNameFormat("message-pool-%d").build());

    private static class MessageHolder {
        private static MessageExecutor instance = new MessageExecutor();
    }

    private MessageExecutor() {
    }

    public static MessageExecutor getInstance() {
        return MessageHolder.instance;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
