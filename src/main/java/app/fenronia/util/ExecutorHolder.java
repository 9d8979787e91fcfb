/*
 * Holds one process-wide scheduler whose single core thread runs scheduled tasks one at a time.
 */
package app.fenronia.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ExecutorHolder {
    //创建并返回一个可安排在给定延迟后运行的命令或定期执行的ScheduledExecutorService
    public static ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);
}
