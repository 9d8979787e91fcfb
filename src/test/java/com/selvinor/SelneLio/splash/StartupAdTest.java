package com.selvinor.SelneLio.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.dialog.PreferenceStore;
import stubserver.Store;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * The startup ad of the config. The splash reads the config the app stored at its last start, so each
 * test starts the app once (config fetched) and then again (the ad of that config).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupAdTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        // each test is a new process of the app: its preference store is this test's (the static one still holds the
        // last test's application), and the application's start marks it initialized as CoreApplication.onCreate does
        PreferenceStore.instance = new PreferenceStore(RuntimeEnvironment.getApplication());
        // nor has it just launched the main page (a second launch within 400 ms is dropped as a double tap)
        app.dialog.ActivityKit.instance.core.recorder.launcher.lastActivity = null;
        PreferenceStore.markInitialized();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** Sets the server's startup ad, starts the app once, and starts it again: the second splash. */
    private SplashActivity restartWithAd(Map<String, Object> ad, String imageUrl) {
        Map<String, Object> configs = server.store().doc("configs");
        configs.put("ad", ad);
        if (imageUrl != null) configs.put("startup_image_url", imageUrl);
        AppTestKit.startApp();
        AppTestKit.closeAll();
        // a later start is a new process of the app: it reads its preferences anew (the first run marked them
        // initialized, and only a start after the first run shows an ad)
        PreferenceStore.instance = new PreferenceStore(RuntimeEnvironment.getApplication());
        // nor has it just launched the main page (a second launch within 400 ms is dropped as a double tap)
        app.dialog.ActivityKit.instance.core.recorder.launcher.lastActivity = null;
        return AppTestKit.keep(Robolectric.buildActivity(SplashActivity.class)).setup().get();
    }

    /** Runs the splash until it starts the main frame; returns the fake time that took. */
    private static long untilMainFrame(SplashActivity splash) {
        long start = SystemClock.uptimeMillis();
        Intent[] next = new Intent[1];
        assertTrue("main frame started", AppTestKit.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(MainFrameActivity.class.getName(), next[0].getComponent().getClassName());
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void internalImageAdShowsThenTheAppGoesOn() {
        server.store().doc("configs").put("startup_link_url", "selnelio://selnelio.cc/setting/about");
        SplashActivity splash = restartWithAd(Store.map("start", "internal"), server.baseUrl() + "ad/images/startup.png");
        View detail = splash.findViewById(R.id.layout_ad_detail);
        assertTrue("ad image shown", AppTestKit.idleUntil(() -> detail.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_skip_ad).getVisibility());
        // the user follows the ad (查看详情): the main page opens, then the ad's link
        AppTestKit.tap(detail);
        Intent[] next = new Intent[1];
        assertTrue("main frame started", AppTestKit.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(MainFrameActivity.class.getName(), next[0].getComponent().getClassName());
        MainFrameActivity main = AppTestKit.keep(Robolectric.buildActivity(MainFrameActivity.class, next[0])).setup().get();
        assertNotNull(AppTestKit.follow(main, AboutAppActivity.class));
    }

    @Test
    public void internalImageAdIsSkippedWithItsSkipButton() {
        SplashActivity splash = restartWithAd(Store.map("start", "internal"), server.baseUrl() + "ad/images/startup.png");
        View skip = splash.findViewById(R.id.tv_skip_ad);
        assertTrue("ad image shown", AppTestKit.idleUntil(() -> splash.findViewById(R.id.layout_ad_detail).isShown()));
        assertEquals("跳过", String.valueOf(((android.widget.TextView) skip).getText()));
        // the user skips the ad (跳过): the main page opens at once, not when the ad's 3 s are over
        AppTestKit.tap(skip);
        assertTrue("skipped, not timed out", untilMainFrame(splash) < 1000);
    }

    @Test
    public void externalAdWithNoFillGoesOnWithoutWaiting() {
        SplashActivity splash = restartWithAd(Store.map("start", "external", "source", "gdt"), null);
        long waited = untilMainFrame(splash);
        // the third-party branch ran (skip button shown, kept unclickable until an ad is presented) and no ad came
        View skip = splash.findViewById(R.id.tv_skip_ad);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue("no ad presented", !skip.isClickable());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.fl_app_container)).getChildCount());
        assertTrue("no-fill path, not the 8 s fallback: " + waited, waited < 8000);
    }
}
