package com.meizu.util;

/**
 * Logging calls shared by AsyncLogger and LogManager, which hands each one to its delegate.
 */
interface Logger {
    void setLogDir(String directory);

    void error(String tag, String message);

    void warn(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void flush(boolean async);

    void error(String tag, String msg, Throwable exception);

    void setDebug(boolean debug);

    boolean isDebug();
}
