package com.selvinor.SelneLio.module.mainframe.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.fragment.MainMyFragment;
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The main frame the splash opens: its bottom bar switches tabs; a session the server refused ends at start. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTabsTest {
    private StubServer server;
    /** Screens started here, destroyed after the test: the app's activity stack is static and outlives a test. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        server.stop();
    }

    private static boolean shown(Fragment f) {
        return f != null && f.isAdded() && !f.isHidden() && f.getView() != null;
    }

    /** AppTestKit.startApp's steps, keeping the screens to destroy them after the test. */
    private MainFrameActivity startApp() {
        ShadowDialog.reset();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        started.add(splash);
        splash.setup();
        AppTestKit.idleFor(100);
        AppTestKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        Intent[] next = new Intent[1];
        AppTestKit.idleUntil(() -> (next[0] = AppTestKit.next(splash.get())) != null);
        ActivityController<MainFrameActivity> main = Robolectric.buildActivity(MainFrameActivity.class, next[0]);
        started.add(main);
        return main.setup().get();
    }

    @Test
    public void bottomBarSwitchesBetweenCreationAndMine() {
        MainFrameActivity activity = startApp();
        AppTestKit.idleFor(1000);
        Fragment creation = activity.getSupportFragmentManager().findFragmentByTag("TAG_NAVIGATION2");
        assertTrue(creation instanceof MainTplListFragment);
        assertTrue(shown(creation));
        assertTrue(activity.findViewById(R.id.ivNavCreation).isSelected());

        AppTestKit.click(activity, R.id.navMine);
        AppTestKit.idleFor(1000);
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("TAG_NAVIGATION8");
        assertTrue(mine instanceof MainMyFragment);
        assertTrue(shown(mine));
        assertFalse(shown(creation));
        assertTrue(activity.findViewById(R.id.ivNavMine).isSelected());
        assertFalse(activity.findViewById(R.id.ivNavCreation).isSelected());
        // signed out: no sign-in prompt pops up over "Mine" (a refresh with no session is not a lost session)
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && d.findViewById(R.id.ctvAgree) != null);

        AppTestKit.click(activity, R.id.navCreation);
        AppTestKit.idleFor(500);
        assertTrue(shown(creation));
        assertFalse(shown(mine));
    }

    @Test
    public void sessionRefusedAtStartSignsTheUserOut() {
        Muser user = AppTestKit.signIn(server, "13912345679");
        assertTrue(AccountService.INSTANCE.isLogin());
        // the server drops the session (signed in elsewhere): at the next start the main frame's wallet refresh
        // is refused, and the app signs out and asks to sign in again
        server.store().endSession(user.sessionToken);
        startApp();
        assertTrue(AppTestKit.idleUntil(() -> !AccountService.INSTANCE.isLogin()));
        AppTestKit.idleFor(200);
        boolean signInShown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) signInShown |= d.isShowing() && d.findViewById(R.id.ctvAgree) != null;
        assertTrue("the sign-in dialog", signInShown);
    }
}
