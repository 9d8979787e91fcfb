package com.selvinor.SelneLio.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The first start asks for privacy consent, then opens the main frame; a second start does not ask. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private StubServer server;
    /** Splashes started here, destroyed after the test (the app's activity stack is static and outlives a test). */
    private final List<ActivityController<SplashActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<SplashActivity> c : started) c.pause().stop().destroy();
        server.stop();
    }

    /** Starts the splash and lets its stages (or the fallback timer) run; returns the activity it started. */
    private Intent startSplash(Runnable whileShown) throws Exception {
        ShadowDialog.reset();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(c);
        ShadowLooper.idleMainLooper();
        if (whileShown != null) whileShown.run();
        // init stages run on worker threads and post back; the fallback opens the main frame after 8 s
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        return shadowOf(c.get()).getNextStartedActivity();
    }

    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog shown", dialog);
        assertTrue(dialog.isShowing());
        AppTestKit.tap(dialog.findViewById(id));
    }

    @Test
    public void firstStartAsksConsentOnceThenOpensMainFrame() throws Exception {
        assertFalse(PrivacyHelper.isAgreePrivacy());
        Intent next = startSplash(() -> click(R.id.tv_agree));
        assertTrue(PrivacyHelper.isAgreePrivacy());
        assertNotNull(next);
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());

        Intent second = startSplash(() -> assertNull("no dialog on the second start", ShadowDialog.getLatestDialog()));
        assertEquals(MainFrameActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void declineStillOpensMainFrameAndAsksAgainNextTime() throws Exception {
        Intent next = startSplash(() -> click(R.id.tv_no_agree));
        assertFalse(PrivacyHelper.isAgreePrivacy());
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());

        startSplash(() -> assertNotNull("asked again", ShadowDialog.getLatestDialog()));
    }
}
