/*
 * Signs a user in, opens the Mine tab and taps contact service, then waits for the stub server to
 * record a feedback. That feedback must carry the contact "android", the device model as mode, and
 * an http log URL. Each test gets a fresh stub server, and tearDown closes the app's screens
 * before stopping it.
 */
package com.selvinor.SelneLio.module.mainframe.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** "contact service" on the Mine tab packs the app's logs, uploads them and posts the feedback (1.0/feedback) with the log's URL. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogHelperTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // Signs in before the app starts, so the Mine tab and the feedback request run with a
        // session.
        AppTestKit.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void contactServiceUploadsLogWithFeedback() {
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(500);
        AppTestKit.click(main, R.id.btnService);

        // A live view of the server's table, polled below until the app's post lands.
        List<Map<String, Object>> feedbacks = server.store().table("feedbacks");
        assertTrue("feedback posted", AppTestKit.idleUntil(() -> !feedbacks.isEmpty()));
        Map<String, Object> sent = feedbacks.get(0);
        assertEquals("android", sent.get("contact"));
        // Build.MODEL is the device model Robolectric reports, so the value sent must match it.
        assertEquals(Build.MODEL, sent.get("mode"));
        // Only the scheme is checked, because the upload's URL is made by the server.
        assertTrue("log url " + sent.get("logUrl"), String.valueOf(sent.get("logUrl")).startsWith("http"));
    }
}
