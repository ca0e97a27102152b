/*
 * Decides foreground versus background from activity start and stop callbacks: the shared instance
 * counts started activities and tells each listener when the count goes from 0 to 1 (onVisible) or
 * from 1 to 0 (onInvisible). Listeners can be added and removed at any time. A listener whose
 * ignoreActivities contains the class name of the activity causing that change is skipped for it
 * and gets no later catch-up call.
 */
package com.book.keep.launch.os;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether the app is in the foreground by counting started activities: the first start
 * makes it visible, the last stop invisible. Registered once from KeepApplication.
 */
public class VisibleObserver implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onVisible();

        void onInvisible();

        /**
         * Activities (class names) whose start or stop does not count as a change for this
         * listener, e.g. the launch screen.
         */
        List<String> ignoreActivities();
    }

    private static final VisibleObserver INSTANCE = new VisibleObserver();

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside its callback; the
     * running loop in notify keeps going over the list as it was when the loop began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    public static VisibleObserver get() {
        return INSTANCE;
    }

    /**
     * Callbacks only arrive after this runs, so activities started earlier are not counted.
     */
    public static void register() {
        AppRuntime.getApplication().registerActivityLifecycleCallbacks(INSTANCE);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isVisible() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Post-increment compares the old count: activities A then B starting give 0 to 1 (notify
        // visible), then 1 to 2 (nothing).
        if (startedCount++ == 0) {
            notify(activity, true);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // A stop without a counted start leaves the count at 0 instead of driving it negative;
        // only the step from 1 to 0 notifies invisible.
        if (startedCount > 0 && --startedCount == 0) {
            notify(activity, false);
        }
    }

    private void notify(Activity activity, boolean visible) {
        String name = activity.getClass().getName();
        for (Listener listener : listeners) {
            List<String> ignored = listener.ignoreActivities();
            if (ignored != null && ignored.contains(name)) {
                continue;
            }
            if (visible) {
                listener.onVisible();
            } else {
                listener.onInvisible();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
