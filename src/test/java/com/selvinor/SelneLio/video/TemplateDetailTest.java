package com.selvinor.SelneLio.video;

import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;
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
import testkit.HomeList;

/** Issue 5 job 3: a template of the home list opens its detail; the favourite button stores it on the server. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    @Test
    public void homeTemplateOpensDetailAndFavouriteReachesServer() {
        Muser user = AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        // the tap on the first card
        MTopic first = HomeList.tap(main, t -> true);
        AppTestKit.idleFor(300);

        VideoMergeActivity detail = AppTestKit.follow(main, VideoMergeActivity.class);
        AppTestKit.idleFor(500);
        AppTestKit.click(detail, R.id.llCollect);

        Map<String, Object> topic = server.store().byId("topics", first.id);
        assertTrue(AppTestKit.idleUntil(() -> topic.get("favoritedBy") instanceof List
                && ((List<?>) topic.get("favoritedBy")).contains(user.id)));
    }
}
