/*
 * Builds a ThreadFactory that takes threads from a backing factory, by default
 * Executors.defaultThreadFactory(), and then applies the optional name format, daemon flag,
 * priority and uncaught-exception handler. Settings left null keep the backing factory's value.
 * build copies the current settings, so later setter calls don't change factories already built.
 */
package com.meizu.threadpool;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory backingThreadFactory = null;

    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
        final String nameFormat = builder.nameFormat;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = builder.uncaughtExceptionHandler;
        final ThreadFactory backingFactory = (builder.backingThreadFactory != null)
                ? builder.backingThreadFactory: Executors.defaultThreadFactory();

        // Each built factory has its own counter starting at 0, so "io-pool-%d" names its threads
        // io-pool-0, io-pool-1 and so on.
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

    public ThreadFactoryBuilder setPriority(Integer newPriority) {
        this.priority = newPriority;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String newNameFormat) {
        // Fails early if the format is invalid
        String.format(newNameFormat, 0);
        this.nameFormat = newNameFormat;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }
}
