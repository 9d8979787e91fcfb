/*
 * Shared DNS prefetch state: the host names to resolve, tried in array order, and a single-thread
 * executor whose tasks run one at a time.
 */
package app.fenronia.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnsPrefetchState {
    public final String[] hosts = new String[]{
                    "sy.cl2009.com",
                    "fs.cl2009.com"
            };
    public ExecutorService executor = Executors.newSingleThreadExecutor();
}
