/*
 * Schedules and cancels runnables on the main looper through one shared handler, and both methods
 * ignore a null runnable.
 */
package toolkit;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts to the main thread.
 */
public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    public static void remove(Runnable runnable) {
        if (runnable != null) {
            // Removes only the pending posts of this exact runnable instance.
            HANDLER.removeCallbacks(runnable);
        }
    }
}
