package com.selvinor.SelneLio.module.discover.publish;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPerformancePager;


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
 * The error path: the storage refuses the upload of a handed-in work. Its own class (one upload case per
 * class: the upload singleton's state of a first case outlives it).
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

    /** The work stays listed, marked failed (5) with its retry shown, and nothing is posted. */
    @Test
    public void refusedUploadStaysListedAsFailed() throws Exception {
        AtomicInteger refused = new AtomicInteger();
        server.router().put("/oss/{bucket}/**", req -> {
            refused.incrementAndGet();
            throw new ApiError(403, 403, "AccessDenied");
        });
        AppTestKit.signIn(server, "13800000002");
        GroupWorkPerformancePager page = BackgroundPublishTest.submitWork(services);

        assertTrue(AppTestKit.idleUntil(() -> BackgroundPublishTest.rows(page).stream().anyMatch(v ->
                v.publishEntity instanceof DBPublishEntity && ((DBPublishEntity) v.publishEntity).getPublishAction() == 5)));
        assertTrue(AppTestKit.idleUntil(() -> page.requireView().findViewById(com.prilanor.android.module.R.id.layoutError).isShown()));
        assertTrue(refused.get() > 0);
        assertNull(BackgroundPublishTest.posted(server, BackgroundPublishTest.WORK));
    }
}
