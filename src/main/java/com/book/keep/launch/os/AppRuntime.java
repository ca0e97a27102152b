/*
 * Keeps the process Application in a static field so any code can reach a Context. setApplication
 * stores it, and getApplication falls back to creating a plain Application when none was stored.
 */
package com.book.keep.launch.os;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Application运行时信息
 */
public class AppRuntime {
    public static boolean isInitialized;

    private static final String runtimeTag = "MRuntime";

    private static Application application;

    @SuppressLint("CONTEXT_LEAK")
    public static Application getApplication() {
        // The fallback instance is kept and returned until setApplication replaces it.
        if (application == null) {
            application = new Application();
        }
        return application;
    }

    @SuppressLint("CONTEXT_LEAK")
    public static Context getContext() {
        return getApplication();
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
