/*
 * Runs the push SDK's background tasks on one shared cached thread pool, reached through
 * getInstance().
 */
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The push SDK's background threads (daemon threads, so they never hold the process).
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    /**
     * A cached pool reuses idle threads and starts a new push-task thread whenever none is idle,
     * with no upper bound on their number.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "push-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
