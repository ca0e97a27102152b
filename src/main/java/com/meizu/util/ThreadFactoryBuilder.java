/*
 * Builds ThreadFactory instances that wrap a backing factory and adjust each new thread's name,
 * daemon flag, priority and uncaught-exception handler. Only the name format has a setter here.
 * The other options therefore stay null, which leaves the backing factory's own settings in place,
 * and the backing factory falls back to Executors.defaultThreadFactory.
 */
package com.meizu.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory backingFactory = null;

    private static ThreadFactory buildThreadFactory(
            ThreadFactoryBuilder threadFactoryBuilder) {
        // The settings are copied into finals, so changing the builder afterwards does not affect
        // a factory that was already built.
        final String nameFormat = threadFactoryBuilder.nameFormat;
        final Boolean daemon = threadFactoryBuilder.daemon;
        final Integer priority = threadFactoryBuilder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                threadFactoryBuilder.uncaughtExceptionHandler;
        final ThreadFactory backingFactory = (threadFactoryBuilder.backingFactory != null) ?
                threadFactoryBuilder.backingFactory :
                Executors.defaultThreadFactory();

        // The counter exists only when a name format is set, and each built factory has its own.
        // With "log-pool-%d", threads are named log-pool-0, log-pool-1 and so on.
        final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;

        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backingFactory.newThread(runnable);
                if (nameFormat != null) {
                    thread.setName(String.format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }
                if (uncaughtExceptionHandler != null) {
                    thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }
                return thread;
            }
        };
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // Fails early if the format is invalid
        String.format(nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }
}
