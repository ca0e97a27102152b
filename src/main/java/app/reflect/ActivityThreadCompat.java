/*
 * Finds the framework's ActivityThread object by reflection and caches it in a static field. The
 * first call invokes ActivityThread.currentActivityThread(). If that yields null, it reads
 * mLoadedApk from the app context and then mActivityThread from that object.
 */
package app.reflect;

import android.util.Log;

import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.reflect.ReflectFields;
import com.smart.scan.library.util.reflect.ReflectMethods;

public class ActivityThreadCompat {

    private static final String TAG = "ActivityThreadCompat";

    /**
     * Stays null after a failed lookup, so a later call tries again.
     */
    private static Object activityThread;

    public static Object getActivityThread() {
        // Checked once without the lock and again inside it, so only one thread at a time runs the
        // lookup.
        if (activityThread == null) {
            synchronized (ActivityThreadCompat.class) {
                if (activityThread == null) {
                    try {
                        activityThread = ReflectMethods.invokeStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
                        if (activityThread == null) {
                            Object loadedApk = ReflectFields.getFieldValue(AppRuntime.getContext(), "mLoadedApk", true);
                            activityThread = ReflectFields.getFieldValue(loadedApk, "mActivityThread", true);
                        }
                    } catch (Throwable throwable) {
                        AppLogger.error(TAG, "an error occur when hook ActivityThread instance :\r\n" + Log.getStackTraceString(throwable));
                    }
                }
            }
        }
        return activityThread;
    }
}
