package com.selvinor.SelneLio.module.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.fragment.MainMyFragment;
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;
import com.selvinor.SelneLio.splash.SplashActivity;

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

/** Issue 3: the main frame opened by the splash shows "Creation"; its bottom bar switches to "Mine" and back. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTabsTest {
    private StubServer server;
    /** Activities started here, destroyed after the test (the app's activity stack is static and outlives a test). */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ConfigService.INSTANCE.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        server.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
    }

    private static boolean shown(Fragment f) {
        return f != null && f.isAdded() && !f.isHidden() && f.getView() != null;
    }

    /** The way the app opens the main frame: the splash, consent given, starts it. */
    private MainFrameActivity openFromSplash() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(splash);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle(40);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainFrameActivity> main = Robolectric.buildActivity(MainFrameActivity.class, next).setup();
        started.add(main);
        idle(20);
        return main.get();
    }

    @Test
    public void bottomBarSwitchesBetweenCreationAndMine() throws Exception {
        MainFrameActivity activity = openFromSplash();
        Fragment creation = activity.getSupportFragmentManager().findFragmentByTag("TAG_NAVIGATION2");
        assertTrue(creation instanceof MainTplListFragment);
        assertTrue(shown(creation));
        assertTrue(activity.findViewById(R.id.ivNavCreation).isSelected());

        activity.findViewById(R.id.navMine).performClick();
        idle(20);
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("TAG_NAVIGATION8");
        assertTrue(mine instanceof MainMyFragment);
        assertTrue(shown(mine));
        assertFalse(shown(creation));
        assertTrue(activity.findViewById(R.id.ivNavMine).isSelected());
        // signed out: nothing pops up over "Mine" (no sign-in prompt from a refresh with no session)
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertFalse(activity.findViewById(R.id.ivNavCreation).isSelected());

        activity.findViewById(R.id.navCreation).performClick();
        idle(20);
        assertTrue(shown(creation));
        assertFalse(shown(mine));
    }
}
