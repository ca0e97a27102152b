/*
 * Runs work in the background on a shared pool of two daemon threads, either at once or after a
 * delay. Main-thread work goes through a Handler on the main looper. The pool is built when the
 * class loads and is held for the life of the process.
 */
package com.smart.scan.library.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a shared background pool, or on the main thread through {@link #post}.
 */
public class ThreadHelper {

    /**
     * Numbers the pool threads as ThreadHelper-1, ThreadHelper-2 and so on, for thread dumps.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ThreadFactory FACTORY = r -> {
        Thread thread = new Thread(r, "ThreadHelper-" + COUNT.incrementAndGet());
        // Background work never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    };

    /**
     * Two core threads: at most two tasks run at once and the rest wait in the queue. Because a
     * scheduled pool wraps each task in a future, an exception thrown by a runnable is kept in
     * that discarded future and never reaches the thread's uncaught-exception handler.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, FACTORY);

    /*后台线程执行*/
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /*延迟后在后台线程执行*/
    public static void executeWithDelay(Runnable runnable, long delayMillis) {
        EXECUTOR.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    /*主线程执行*/
    public static void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        // The delay counts from now on the main looper's clock. A delay of 0 still queues the
        // runnable behind messages already waiting, rather than running it inline.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
