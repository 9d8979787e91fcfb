package com.selvinor.SelneLio.module.discover.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ApiError;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Issue 6 job 8, an error path: the storage refuses the upload of a queued work. Its own class: after another upload
 * case in the same JVM, the upload never reached this case's (new) server (static state of the first case's upload).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPublishRefusedTest {
    private StubServer server;
    private final List<ServiceController<PublishService>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        for (ServiceController<PublishService> s : services) s.destroy();
        AppTestKit.closeAll();
        server.stop();
    }

    /** The row stays, marked failed (5) for a retry, and nothing is posted. */
    @Test
    public void refusedUploadKeepsTheRowAsFailed() throws Exception {
        AtomicInteger refused = new AtomicInteger();
        server.router().put("/oss/{bucket}/**", req -> {
            refused.incrementAndGet();
            throw new ApiError(403, 403, "AccessDenied");
        });
        Muser me = AppTestKit.signIn(server, "13800000002");
        PublishDataBase db = BackgroundPublishTest.startPublishing(me, true, services);

        assertTrue(AppTestKit.idleUntil(() -> BackgroundPublishTest.rows(db, me.id).stream().anyMatch(r -> r.getPublishAction() == 5)));
        assertEquals(1, refused.get());
        assertEquals(1, BackgroundPublishTest.rows(db, me.id).size());
        assertNull(BackgroundPublishTest.posted(server, me.id, "我的开场白"));
    }
}
