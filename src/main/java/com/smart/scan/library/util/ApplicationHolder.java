/*
 * Keeps a process-wide Application reference that callers store with setApp, and offers liveness
 * checks for a Context, Activity or FragmentActivity. findApplication works on its own: it looks
 * up the Application through reflection on hidden framework classes. It tries
 * ActivityThread.currentApplication first and falls back to AppGlobals.getInitialApplication.
 * getApp returns only what was last stored, and findApplication neither reads nor fills that
 * field.
 */
package com.smart.scan.library.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

public class ApplicationHolder {

    /**
     * Public and mutable, so callers may also assign it directly; it stays null until someone
     * stores a value.
     */
    public static Application app;

    /**
     * Unlike isContextValid, this returns false for null and for any Context that is not an
     * Activity.
     */
    public static boolean isActivityAlive(Context context) {
        return context instanceof Activity
                && !((Activity) context).isDestroyed()
                && !((Activity) context).isFinishing();
    }

    public static boolean isContextValid(Context context) {
        if (context == null) return false;
        return context instanceof Activity ? !((Activity) context).isDestroyed() && !((Activity) context).isFinishing() : true;
    }

    public static boolean isFragmentActivityAlive(Context context) {
        return context instanceof FragmentActivity
                && !((FragmentActivity) context).isDestroyed()
                && !((FragmentActivity) context).isFinishing();
    }

    /*获取Application*/
    public static Application getApp() {
        return app;
    }

    public static void setApp(Application app) {
        ApplicationHolder.app = app;
    }

    /**
     * Returns null when both lookups fail or yield null; each failure prints its stack trace and
     * moves on to the next step.
     */
    public static Application findApplication() {
        Application application = null;
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method currentApplication = atClass.getDeclaredMethod("currentApplication");
            // setAccessible lets the reflective call go ahead even when the declared method is not
            // public.
            currentApplication.setAccessible(true);
            application = (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (application != null) return application;
        try {
            Class<?> agClass = Class.forName("android.app.AppGlobals");
            Method currentApplication = agClass.getDeclaredMethod("getInitialApplication");
            currentApplication.setAccessible(true);
            application = (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
