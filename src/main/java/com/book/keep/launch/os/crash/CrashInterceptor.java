/*
 * Keeps the app alive after main-thread exceptions by posting a task that runs the main Looper's
 * loop inside a try block, so a throw from any message lands in the catch instead of ending the
 * process. Each caught throwable is printed and offered to the registered handler. If the handler
 * does not claim it but isKnownCrash matches it, the process exits 100 ms later. In every case the
 * loop is restarted. The handler is read at each catch, so it can be set before or after
 * installHandler.
 */
package com.book.keep.launch.os.crash;

import android.os.Handler;
import android.os.Looper;
import android.view.InflateException;

import androidx.annotation.NonNull;

import com.smart.scan.library.thread.ThreadUtil;

/**
 * 崩溃异常拦截器
 */
public class CrashInterceptor {

    private static UnCaughtExceptionHandler exceptionHandler;

    public interface UnCaughtExceptionHandler {
        boolean onHandleException(@NonNull Throwable throwable);
    }

    /**
     * @param throwable 异常
     *
     * @return true 为拦截的崩溃
     */
    public static boolean isKnownCrash(Throwable throwable) {
        // Only the top-level throwable is inspected; causes are not walked.
        if (throwable == null) {
            return false;
        }
        if (throwable instanceof InflateException) {
            return true;
        } else if (throwable instanceof OutOfMemoryError) {
            return true;
        } else {
            String message = throwable.getMessage();
            // Matched by prefix, e.g. a message beginning "Unable to start activity
            // ComponentInfo{...}" counts as known.
            if (message != null && message.startsWith("Unable to start activity")) {
                return true;
            }

            // 非主线程操作 View 引发的异常
            if (message != null && message.contains("Only the original thread that created a view hierarchy " +
                    "can touch its views")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 截取系统主线程抛出的异常，防止APP闪退
     */
    public static void installHandler() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Looper.loop() does not return while the queue runs; after a throw, calling it again
            // resumes processing the main queue.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    e.printStackTrace();
                    boolean handled = false;
                    if (exceptionHandler != null) {
                        handled = exceptionHandler.onHandleException(e);
                    }

                    if (handled) {
                        continue;
                    }

                    // Unknown throwables are swallowed and the loop simply restarts; known ones
                    // also restart it until the delayed exit fires.
                    if (isKnownCrash(e)) {
                        // 已知崩溃，延迟退出进程
                        ThreadUtil.postDelayed(() -> exitApp(), 100L);
                    }
                }
            }
        });
    }

    /**
     * 退出app
     */
    private static void exitApp() {
        System.exit(0);
    }

    public static void setExceptionHandler(UnCaughtExceptionHandler exceptionHandler) {
        CrashInterceptor.exceptionHandler = exceptionHandler;
    }
}
