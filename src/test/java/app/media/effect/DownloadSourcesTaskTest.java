/*
 * Checks that DownloadSourcesTask reports a download whose request throws as a failure. Its posted
 * DownloadResultTask must list that task under failures and have no successes. A dynamic-proxy
 * ViewComponent records posted runnables instead of running them.
 */
package app.media.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilanor.android.app.core.ViewComponent;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DownloadSourcesTaskTest {

    @Test
    public void aRequestThatThrowsIsReportedAsAFailure() throws Exception {
        List<Runnable> posted = new ArrayList<>();
        // The proxy answers every ViewComponent method with null and only records the Runnable
        // given to post.
        ViewComponent view = (ViewComponent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ViewComponent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("post")) posted.add((Runnable) args[0]);
                    return null;
                });
        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves that
        // port with no listener, so the request to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        EffectDownloader.DownloadTask task = new EffectDownloader.DownloadTask("http://localhost:" + closedPort + "/a.png", "a");
        EffectDownloader.DownloadHandle handle = new EffectDownloader.DownloadHandle(task, "/tmp/a.png");

        // run() is called directly on the test thread, so the result is already posted when the
        // assertions read it.
        new DownloadSourcesTask(new EffectDownloader(view), Collections.singletonList(handle), null).run();

        // Only the first posted runnable is inspected, and it must be the result task.
        DownloadResultTask result = (DownloadResultTask) posted.get(0);
        assertTrue(result.successes.isEmpty());
        assertEquals(Collections.singletonList(task), result.failures);
    }
}
