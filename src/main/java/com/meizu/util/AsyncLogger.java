/*
 * Buffers log lines in memory and writes them in batches to files in a configured directory. Each
 * level method first echoes to logcat when debug is on. Then, under the list's lock, it arms a
 * delayed flush when a batch starts, appends a stamped entry, and flushes once the batch reaches
 * its size limit. flush drains the list and hands the copy to LogWriter, either on a single worker
 * thread or on the caller's thread. Entries are only written once setLogDir has supplied a
 * directory.
 */
package com.meizu.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class AsyncLogger implements Logger {
    private String logDir;
    private long flushIntervalSeconds = 60;
    private int maxBatchSize = 10;
    private boolean debugEnabled = false;

    /**
     * SimpleDateFormat is not thread-safe. It is used only in LogEntry's constructor, and every
     * level method builds its entry while holding the pendingEntries lock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    private final List<LogEntry> pendingEntries = Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ThreadPoolExecutor executor;
    private final LogWriter logWriter = new LogWriter();
    private final String processId = String.valueOf(Process.myPid());

    public AsyncLogger() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("log-pool-%d").build();
        // One worker with an unbounded queue means flush tasks run one at a time, in submission
        // order. allowCoreThreadTimeOut lets that thread end after 30 idle seconds.
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    private void enqueue(LogEntry logInfo) {
        try {
            pendingEntries.add(logInfo);
        } catch (Exception e) {
            Log.e("Logger", "add logInfo error " + e.getMessage());
        }
    }

    private void flushIfFull() {
        // With the default size of 10, the tenth entry submits an asynchronous flush. The list
        // itself is cleared only when that task runs on the worker.
        if (pendingEntries.size() == maxBatchSize) {
            flush(true);
        }
    }

    // Schedules a delayed flush when the first entry of a new batch arrives
    private void scheduleFlush() {
        // An empty list marks the start of a batch, so the timer is armed once per batch. With the
        // default interval of 60 seconds, the delay is 60000 ms.
        if (pendingEntries.size() == 0)
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flush(true);
                }
            }, flushIntervalSeconds * 1000L);
    }

    @Override
    public void setLogDir(String directory) {
        logDir = directory;
    }

    @Override
    public void error(String tag, String message) {
        if (this.debugEnabled) {
            Log.e(tag, message);
        }

        synchronized (this.pendingEntries) {
            scheduleFlush();
            enqueue(new LogEntry("E", tag, message));
            flushIfFull();
        }
    }

    @Override
    public void warn(String tag, String message) {
        if (this.debugEnabled) {
            Log.w(tag, message);
        }

        synchronized (this.pendingEntries) {
            scheduleFlush();
            enqueue(new LogEntry("W", tag, message));
            flushIfFull();
        }
    }

    @Override
    public void debug(String tag, String message) {
        if (this.debugEnabled) {
            Log.d(tag, message);
        }

        synchronized (this.pendingEntries) {
            scheduleFlush();
            enqueue(new LogEntry("D", tag, message));
            flushIfFull();
        }
    }

    @Override
    public void info(String tag, String message) {
        if (this.debugEnabled) {
            Log.i(tag, message);
        }

        synchronized (this.pendingEntries) {
            scheduleFlush();
            enqueue(new LogEntry("I", tag, message));
            flushIfFull();
        }
    }

    @Override
    public void flush(boolean useAsyncExecutor) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {

                List<LogEntry> entries;
                synchronized (pendingEntries) {
                    // This cancels the pending timed flush, since the batch it was armed for is
                    // being written now.
                    mainHandler.removeCallbacksAndMessages(null);
                    // Copying and clearing under the lock sends entries that arrive meanwhile into
                    // the next batch rather than into this write.
                    entries = new ArrayList<>(pendingEntries);
                    pendingEntries.clear();
                }
                try {
                    // With no directory set, the drained entries are dropped rather than kept for
                    // later.
                    if (logDir != null) {
                        logWriter.setLogDir(logDir);
                        for (LogEntry entry : entries) {
                            logWriter.write(entry.prefix, entry.tag, entry.message);
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // The writer is closed after every batch, including when writing threw.
                    try {
                        logWriter.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        };

        // flush(false) runs the whole file write on the calling thread.
        if (useAsyncExecutor && executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    @Override
    public void error(String tag, String msg, Throwable exception) {
        if (this.debugEnabled) {
            Log.e(tag, msg, exception);
        }

        synchronized (this.pendingEntries) {
            scheduleFlush();
            // The stack trace is appended on a new line, so one entry holds the message and its
            // full trace.
            enqueue(new LogEntry("E", tag, msg + "\n" + Log.getStackTraceString(exception)));
            flushIfFull();
        }
    }

    @Override
    public void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    @Override
    public boolean isDebug() {
        return debugEnabled;
    }

    class LogEntry {

        final String prefix;
        final String tag;
        final String message;

        public LogEntry(String level, String t, String msg) {
            Date date = new Date();
            // The prefix is built when the entry is created, so it records the logging thread
            // rather than the worker that writes it. Its layout is time, a space, pid, '-', thread
            // id, a space, level and '/'.
            this.prefix = dateFormat.format(date) + " " + processId + "-" + Thread.currentThread().getId() + " " + level + "/";

            this.tag = t;
            this.message = msg;
        }
    }
}
