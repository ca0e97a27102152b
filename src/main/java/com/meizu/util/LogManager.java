/*
 * Offers one process-wide Logger that forwards every call to the implementation picked by getImpl,
 * by default an AsyncLogger. init configures it once: debug echo follows the app's debuggable
 * flag, and files go either to the given directory or to a per-package folder under the documents
 * path.
 */
package com.meizu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class LogManager extends DelegateProxy<Logger> implements Logger {
    private boolean initialized = false;
    private static volatile LogManager instance;

    private LogManager(Logger logger) {
        super(logger);
    }

    public static LogManager getInstance() {
        // This is double-checked locking. The volatile field makes the fully constructed instance
        // visible to other threads once it is assigned.
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(new AsyncLogger());
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, String logDir) {
        // Only the first init has any effect. Later calls, even with a different directory, return
        // here.
        if (initialized) {
            return;
        }

        initialized = true;

        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        setDebug(debug);

        if (logDir == null) {
            String baseDir = MzSystemUtils.getDocumentsPath(context);
            // For package com.example.app this yields the documents path followed by
            // /pushSdk/com.example.app.
            logDir = baseDir + "/pushSdk/" + context.getPackageName();
        }

        this.setLogDir(logDir);
    }

    @Override
    public void setLogDir(String directory) {
        getImpl().setLogDir(directory);
    }

    @Override
    public void error(String tag, String message) {
        getImpl().error(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        getImpl().warn(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        getImpl().debug(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        getImpl().info(tag, message);
    }

    @Override
    public void flush(boolean async) {
        getImpl().flush(async);
    }

    @Override
    public void error(String tag, String msg, Throwable exception) {
        getImpl().error(tag, msg, exception);
    }

    @Override
    public void setDebug(boolean debug) {
        getImpl().setDebug(debug);
    }

    @Override
    public boolean isDebug() {
        return getImpl().isDebug();
    }
}
