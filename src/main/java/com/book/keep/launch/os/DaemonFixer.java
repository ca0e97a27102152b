/*
 * Runs startup work on a background thread and lets the main thread wait for its first part.
 * startAsyncLaunch marks a launch as started; the worker then runs AppInitializer.initEnv while
 * holding the class lock, sets sLoaded and wakes any waiters. ensureLoaded waits on that same lock
 * until sLoaded is true. After releasing the lock, the worker uses reflection on the runtime's
 * finalizer watchdog daemon.
 */
package com.book.keep.launch.os;

import com.smart.scan.library.thread.ThreadHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DaemonFixer {
    private static final String TAG = "Magician.MALike";
    private static final Object LOCK = new Object();
    /**
     * Volatile because it is written on the calling thread and read in ensureLoaded; sLoaded is
     * read and written only under the class lock.
     */
    private static volatile boolean sStarted;
    private static boolean sLoaded;

    public static void startAsyncLaunch() {
        // Set before the task is queued, so an ensureLoaded call right after this sees a started
        // launch and waits instead of returning at once.
        sStarted = true;
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DaemonFixer.class) {
                    Thread.currentThread().setName("app-async-launcher");
                    try {
                        AppInitializer.initEnv();
                    } finally {
                        sLoaded = true;
                        DaemonFixer.class.notifyAll();
                    }
                }
                // Runs outside the synchronized block, so ensureLoaded returns without waiting for
                // the reflection work.
                runFixers();
            }
        });
    }

    static void runFixers() {
        fixDaemons();

    }


    private static void fixFinalizerWatchdog() {
        //FinalizerWatchdogDaemon
        try {
            // First clears the daemon's thread field on its superclass; if that throws, it calls
            // the superclass's stop method instead. Each failure is printed and swallowed, so
            // startup goes on when these members are absent.
            Class<?> c = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = c.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(null);
            try {
                Class<?> daemonClass = c.getSuperclass();
                if (daemonClass == null) return;
                Field threadField = daemonClass.getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(instance, null);
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    Class<?> daemonClass = c.getSuperclass();
                    if (daemonClass == null) return;
                    Method m = daemonClass.getDeclaredMethod("stop");
                    m.setAccessible(true);
                    m.invoke(instance);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private static void fixDaemons() {
        fixFinalizerWatchdog();
    }

    public static synchronized void ensureLoaded() {
        // Looping guards against spurious wakeups. If startAsyncLaunch was never called, sStarted
        // is false and this returns at once. On interrupt it restores the interrupt flag and
        // returns before loading is done.
        while (sStarted && !sLoaded) {
            try {
                DaemonFixer.class.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
