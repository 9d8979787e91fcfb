/*
 * Runs a DNS resolve task on the session's shared executor, clears the stored "uuid", raises this
 * thread's priority and records a timestamp pair.
 */
package app.auth.prefetch;

import android.os.Process;
import android.os.SystemClock;

import app.fenronia.util.DnsResolveParams;
import app.fenronia.util.DnsResolveTask;
import app.fenronia.util.SpStore;
import app.util.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PreFetchDnsTask implements Runnable {

    public final AuthSession manager;

    @Override
    public void run() {
        ExecutorService executorService2 = this.manager.executor;
        // A missing or shut-down executor is replaced, so execute() below gets a live pool.
        if (executorService2 == null || executorService2.isShutdown()) {
            // With an unbounded queue the pool stays at 8 threads, and any extra tasks wait in the
            // queue.
            this.manager.executor = new ThreadPoolExecutor(8, Integer.MAX_VALUE, 120, TimeUnit.SECONDS, new LinkedBlockingDeque());
        }
        ExecutorService executorService3 = this.manager.executor;
        DnsResolveParams dnsResolveParams = new DnsResolveParams();
        FutureTask futureTask = null;
        try {
            futureTask = new FutureTask(new DnsResolveTask(dnsResolveParams));
        } catch (Exception e) {
            AppUtils.logTagged("PreFetchDnsFenroNiaTask", "preFetchDns Exception", e);
        }
        executorService3.execute(futureTask);
        SpStore.put(this.manager.context, "uuid", "");
        // This applies only to the thread running this task; -20 is Linux's most favourable nice
        // value.
        Process.setThreadPriority(-20);
        // Marks step 1 with both wall-clock and uptime times.
        this.manager.record(1, System.currentTimeMillis(), SystemClock.uptimeMillis());
    }

    public PreFetchDnsTask(AuthSession manager2) {
        this.manager = manager2;
    }
}
