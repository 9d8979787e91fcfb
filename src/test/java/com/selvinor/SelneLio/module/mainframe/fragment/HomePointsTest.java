package com.selvinor.SelneLio.module.mainframe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.webview.ui.ActInternalBrowser;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The points sign-in on the template home (v2/points/tasks/clock) and its task-centre entry. */
@RunWith(RobolectricTestRunner.class)
public class HomePointsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // the remote config turns the points entry on and names the task centre
        server.store().doc("configs").put("points", Store.map("switch", true,
                "taskCenterUrl", server.baseUrl() + "h5/points/task_center"));
    }

    @After
    public void tearDown() {
        try {
            AppTestKit.closeAll();
        } finally {
            server.stop();
        }
    }

    /** Signs in, lets an earlier start fetch the config, starts the app and taps the points entry of the home. */
    private Intent tapPoints() {
        AppTestKit.signIn(server, "13800000001");
        // an earlier start of the app fetched the config (the home reads the points switch when it is set up)
        Object[] config = new Object[1];
        ConfigService.INSTANCE.getConfig(RuntimeEnvironment.getApplication(), c -> config[0] = c);
        AppTestKit.idleUntil(() -> config[0] != null);
        MainFrameActivity main = AppTestKit.startApp();
        MainTplListFragment home = main.getCreationFragment();
        assertTrue(AppTestKit.idleUntil(() -> home.getBinding().lavPoint.isShown()));
        AppTestKit.idleFor(500);
        AppTestKit.click(main, R.id.lav_point);
        Intent next = AppTestKit.next(main);
        assertEquals(ActInternalBrowser.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void notSignedInTodayOpensTheTaskCentreToSignIn() {
        Intent next = tapPoints();
        assertEquals(server.baseUrl() + "h5/points/task_center?type=autoSign", next.getStringExtra("key_url"));
    }

    @Test
    public void signedInTodayOpensTheTaskCentreOnly() {
        server.store().doc("points").put("todaySigned", true);
        Intent next = tapPoints();
        assertEquals(server.baseUrl() + "h5/points/task_center", next.getStringExtra("key_url"));
    }
}
