package com.selvinor.SelneLio.moblink;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import testkit.AppTestKit;

/** MobLink entry: a MobLink scene carrying a selnelio:// link opens the link's screen over the running app. */
@RunWith(RobolectricTestRunner.class)
public class MobLinkActivityTest {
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
    public void sceneLinkOpensItsScreen() {
        MainFrameActivity main = AppTestKit.startApp();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MobLinkActivity.class)
                .setData(Uri.parse("selnelio://selnelio.cc/setting/about"));
        ActivityController<MobLinkActivity> c = AppTestKit.keep(Robolectric.buildActivity(MobLinkActivity.class, link)).setup();
        // the MobLink stand-in hands the intent's scene on when the SDK is given the intent (MobLink.updateNewIntent)
        c.newIntent(link);
        AppTestKit.idleFor(300);
        assertTrue("scene page closed", c.get().isFinishing());
        assertNotNull(AppTestKit.follow(main, AboutAppActivity.class));
    }
}
