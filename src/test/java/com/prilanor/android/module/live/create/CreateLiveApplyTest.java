package com.prilanor.android.module.live.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnelio.medialib.MediaModule;
import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Go live: the live tab of the creation hub asks for the anchor's verification and sends the application. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveApplyTest {
    private static final String USER = "5f0000000000000000000001"; // 小满
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void anApplicantWithEverythingDoneIsSentToReview() throws Exception {
        AppTestKit.signIn(server, "13800000001");
        // real-name check and introduce video done before, the application not yet sent
        server.store().table("live_anchors").add(Store.map("userId", USER, "auditStatus", "unsubmited"));
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/action/live/start");
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        MediaModule hub = AppTestKit.follow(home, MediaModule.class);

        // the live tab asks live/verifyStatus: the checklist, every row done, 提交申请 enabled
        LiveAnchorPermissionFragment[] page = new LiveAnchorPermissionFragment[1];
        assertTrue(AppTestKit.idleUntil(() -> (page[0] = AppTestKit.shown(hub, LiveAnchorPermissionFragment.class)) != null
                && page[0].getView() != null && page[0].getView().findViewById(R.id.tv_commit).isEnabled()));
        assertTrue(AppTestKit.texts(page[0].getView()).contains("提交申请"));
        AppTestKit.tap(page[0].getView().findViewById(R.id.tv_commit));

        // live/apply: the application waits for review, and the page says so
        Map<String, Object> anchor = server.store().find("live_anchors", "userId", USER);
        LiveCheckPendingFragment[] pending = new LiveCheckPendingFragment[1];
        assertTrue(AppTestKit.idleUntil(() -> (pending[0] = AppTestKit.shown(hub, LiveCheckPendingFragment.class)) != null
                && pending[0].getView() != null && pending[0].getView().getHeight() > 0));
        AppTestKit.readWindow(); // its words read on the page's ground
        assertEquals("pending", anchor.get("auditStatus"));
        // seen whole: the page (its close's ground) fills the window below the status bar
        ImageView close = pending[0].getView().findViewById(R.id.iv_close);
        View ground = (View) close.getParent();
        assertTrue(ground.getHeight() + " of " + ground.getRootView().getHeight(), ground.getHeight() > ground.getRootView().getHeight() * 9 / 10);
        // its own close, a picture on the white ground, closes it
        assertTrue(AppTestKit.pictureSeen(close));
        AppTestKit.tap(close);
        assertTrue(AppTestKit.idleUntil(hub::isFinishing));
    }
}
