/*
 * Holds one process-wide scheduled executor with a single core thread, so tasks scheduled on it
 * run one after another.
 */
package app.fenronia.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class SchedulerHolder {
    public static ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);

}
