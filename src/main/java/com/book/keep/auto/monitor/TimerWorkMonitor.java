/*
 * Polls a condition on a private HandlerThread at a fixed interval until it holds or a timeout
 * passes, then reports the outcome once through onWorkFinish. start() creates the thread and
 * handler on first use, records the start time and posts CheckRunnable either at once or after one
 * interval. Each run calls onWorkSchedule and then finishes with isTimeout false, finishes with
 * isTimeout true, or reposts itself. cancel() only removes the pending check, while stop() also
 * quits the thread and drops the callback. The running flag tracks an active cycle and can be read
 * from any thread through isRunning().
 */
package com.book.keep.auto.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 延迟任务
 */
public class TimerWorkMonitor {

    /**
     * 定义回调接口
     */
    public interface ITimerCallback {

        /**
         * 启动
         * @param workThread
         */
        void onWorkStart(Thread workThread);

        /**
         * 调度
         * @param workThread
         */
        boolean onWorkSchedule(Thread workThread);

        /**
         * 停止
         * @param workThread
         */
        void onWorkFinish(boolean isTimeout, Thread workThread);
    }


    /**
     * Bound to handlerThread's looper; stop() nulls only the thread, and the next start() replaces
     * this handler with one on a new thread.
     */
    private Handler handler;

    /**
     * 线程
     */
    private HandlerThread handlerThread;


    /**
     * 回调
     */
    private ITimerCallback callback;

    /**
     * 检查
     */
    private Runnable checkRunnable = new CheckRunnable(this);


    /**
     * 开始时间
     */
    private long startTime = 0;


    /**
     * 超时时间
     */
    private long timeoutMillis = -1;



    /**
     * 检查间隔
     */
    private long intervalMillis;
    /**
     * When true, the first check waits one interval; when false it is posted with no delay.
     */
    private boolean delayFirst;
    /**
     * Atomic because the worker thread clears it while other threads read it through isRunning().
     */
    private AtomicBoolean running = new AtomicBoolean(false);


    /**
     * Calls callback.onWorkSchedule on a private HandlerThread every intervalMillis. Polling ends
     * when it returns true or when more than timeoutMillis has passed since start(). A value of
     * -1 disables the timeout.
     */
    public TimerWorkMonitor(ITimerCallback callback, long timeoutMillis, long intervalMillis, boolean delayFirst) {
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
        this.intervalMillis = intervalMillis;
        this.delayFirst = delayFirst;
    }

    /**
     * Uses -1 as the timeout, so polling lasts until onWorkSchedule returns true or the monitor is
     * cancelled or stopped.
     */
    public TimerWorkMonitor(ITimerCallback callback, long intervalMillis, boolean delayFirst) {
        this(callback, -1, intervalMillis, delayFirst);
    }


    /**
     * 停止
     */
    public void stop() {
        // Final shutdown: quits the worker thread and drops the callback. A later start() then
        // runs checks that end at once with running false.
        synchronized (this) {
            running.set(false);
            if (null != handler) {
                handler.removeCallbacks(checkRunnable);
                handler.removeCallbacksAndMessages(null);
            }
            if (null != handlerThread) {
                handlerThread.quit();
                handlerThread = null;
            }
            this.callback = null;
        }
    }

    /**
     * Keeps the thread and callback so that start() can resume polling.
     */
    public void cancel() {
        synchronized (this) {
            running.set(false);
            if (null != handler) {
                // No onWorkFinish is sent; the callback simply stops being polled.
                handler.removeCallbacks(checkRunnable);
            }
        }
    }

    /**
     * 是否在运行
     */
    public boolean isRunning() {
        return running.get();
    }

    public void start() {
        synchronized (this) {
            // A null thread means first use or a previous stop(), so a fresh thread and handler
            // are made; otherwise the pending check is removed so only one cycle stays queued.
            if (null == handlerThread) {
                handlerThread = new HandlerThread("work_monitor");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            } else if (null != handler) {
                handler.removeCallbacks(checkRunnable);
            }
            running.set(true);
            // The timeout is measured from the latest start(), so restarting resets the clock.
            startTime = System.currentTimeMillis();
            // Example: with intervalMillis 500 and delayFirst true, the first check runs about 500
            // ms after start; with delayFirst false, it runs as soon as the worker picks it up.
            handler.postDelayed(checkRunnable, delayFirst ? intervalMillis : 0);
            if (null != callback) {
                // onWorkStart runs on the thread that called start(), while onWorkSchedule and
                // onWorkFinish run on the worker thread.
                callback.onWorkStart(Thread.currentThread());
            }

        }
    }

    /**
     * 检查
     */
    private static class CheckRunnable implements Runnable {

        private final TimerWorkMonitor monitor;

        public CheckRunnable(TimerWorkMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void run() {
            if (null == monitor) {
                return;
            }
            ITimerCallback callback = monitor.callback;
            // Either being null means no cycle can run; running is cleared without any finish
            // callback.
            if (monitor.handler == null || callback == null) {
                monitor.running.set(false);
                return;
            }
            // Clears any other queued copy of this check, so at most one stays pending after the
            // repost below.
            monitor.handler.removeCallbacks(this);
            boolean result = callback.onWorkSchedule(Thread.currentThread());
            if (result) {
                monitor.running.set(false);
                callback.onWorkFinish(false, Thread.currentThread());
                return;
            }

            // The timeout is tested only after a failed check. Example: timeout 3000 and interval
            // 1000 with no first delay give checks near 0, 1000, 2000 and 3000 ms. The check at
            // 3000 reposts because the test is strict. The check near 4000 reports isTimeout true.
            if (monitor.timeoutMillis != -1 && (System.currentTimeMillis() - monitor.startTime) > monitor.timeoutMillis) {
                monitor.running.set(false);
                callback.onWorkFinish(true, Thread.currentThread());
            } else {
                // Not done and not timed out: check again one interval from now.
                monitor.handler.postDelayed(monitor.checkRunnable, monitor.intervalMillis);
            }

        }
    }
}
