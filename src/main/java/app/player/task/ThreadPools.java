/*
 * Holds four static executors made when the class loads, each creating daemon threads named by a
 * prefix and a running count. POOL and POOL2 keep CPUS core threads, BACKGROUND keeps one thread
 * of minimum priority, and SHARED is a two-thread scheduler. The execute and submit methods only
 * forward to one of them.
 */
package app.player.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared worker pools: a general pool (execute/submit), a second pool for I/O work
 * (execute2/submit2), a background pool of low priority (submit2bg) and one scheduler (getShared).
 */
public final class ThreadPools {

    private ThreadPools() {
    }

    /**
     * At least 2 threads, even on a single-core device.
     */
    private static final int CPUS = Math.max(2, Runtime.getRuntime().availableProcessors());

    /**
     * With 4 processors: POOL has core 4 and max 8, POOL2 core 4 and max 16.
     */
    private static final ExecutorService POOL = newPool("pool", CPUS, CPUS * 2);
    private static final ExecutorService POOL2 = newPool("pool2", CPUS, CPUS * 4);
    /**
     * Core 1, max 2, idle threads end after 30 seconds.
     */
    private static final ExecutorService BACKGROUND = createPool("bg", 1, Thread.MIN_PRIORITY, 2, 30 * 1000);
    private static final ScheduledExecutorService SHARED =
            new ScheduledThreadPoolExecutor(2, new NamedFactory("shared", Thread.NORM_PRIORITY));

    static final class NamedFactory implements ThreadFactory {
        private final String name;
        private final int priority;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named like "pool-1", "pool-2"; each factory keeps its own count.
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the process's JVM alive on exit.
            t.setDaemon(true);
            // Clamps the priority into the range Thread accepts, 1 to 10.
            t.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
            return t;
        }
    }

    /** A pool of core threads that grows up to max while its queue is full. */
    public static ExecutorService newPool(String name, int core, int max) {
        return createPool(name, core, Thread.NORM_PRIORITY, max, 60 * 1000);
    }

    /**
     * A pool named name; priority 0 means normal priority. Idle threads above core end after
     * keepAliveMillis.
     */
    public static ExecutorService createPool(String name, int core, int priority, int max, long keepAliveMillis) {
        // Math.max keeps max at least core, since ThreadPoolExecutor throws
        // IllegalArgumentException when max is below core.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(core, Math.max(core, max), keepAliveMillis,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                new NamedFactory(name, priority <= 0 ? Thread.NORM_PRIORITY : priority));
        // Core threads also end after keepAliveMillis idle, so an idle pool holds no threads; this
        // call throws when keepAliveMillis is 0 or less.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ScheduledExecutorService getShared() {
        return SHARED;
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void executeAsync(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        // Unlike execute, an exception thrown by the runnable is kept in the returned Future
        // instead of reaching the thread.
        return POOL.submit(runnable);
    }

    public static void execute2(Runnable runnable) {
        POOL2.execute(runnable);
    }

    public static Future<?> submit2(Runnable runnable) {
        return POOL2.submit(runnable);
    }

    public static Future<?> submit2bg(Runnable runnable) {
        return BACKGROUND.submit(runnable);
    }

    public static Executor executor() {
        return POOL;
    }
}
