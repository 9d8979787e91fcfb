package com.selvinor.SelneLio.module.discover.publish;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 6 job 8's error path, in its own class (one start by link per class: statics outlive a case). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPublishDroppedTest {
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

    /** A queued work whose files are gone is dropped: told to the user, its row removed, nothing posted. */
    @Test
    public void workWithoutItsFilesIsDropped() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000002");
        PublishDataBase db = BackgroundPublishTest.startPublishing(me, false, services);

        assertTrue(AppTestKit.idleUntil(() -> "待上传的任务被移除, 上传失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppTestKit.idleUntil(() -> BackgroundPublishTest.rows(db, me.id).isEmpty()));
        assertNull(BackgroundPublishTest.posted(server, me.id, "我的开场白"));
    }
}
