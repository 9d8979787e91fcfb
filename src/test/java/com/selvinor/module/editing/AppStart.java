package com.selvinor.module.editing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppUtils;
import com.selvinor.SelneLio.model.Muser;
import java.util.Map;
import stubserver.StubServer;

/** The editor tests' start: stubs/server, the splash (consent agreed), then the main frame. */
public final class AppStart {
    private AppStart() {
    }

    /** The app's process outlives a test here (static state): the splash runs at the first start only. */
    private static boolean started;

    public static StubServer server() throws Exception {
        StubServer server = StubServer.start(0);
        ConfigService.INSTANCE.setHost(server.baseUrl());
        return server;
    }

    /** Signs the app in as the seeded user 13800000001 (the state an SMS login leaves). */
    public static Muser signIn(StubServer server) {
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", "13800000001");
        Muser user = new Muser();
        user.id = (String) row.get("id");
        user.name = (String) row.get("name");
        user.sessionToken = server.store().newSession(user.id);
        AppUtils.updateNativeUser(user);
        return user;
    }

    /** Lets worker threads post back and the main looper run what they posted. */
    public static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    public static MainFrameActivity mainFrame() throws Exception {
        if (started) {
            // the app runs already: its home is opened again
            MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).create().get();
            idle(5);
            return main;
        }
        ShadowDialog.reset();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // the init stages run on worker threads; on a later start in one process the splash's fallback timer (8 s) goes on
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing() && consent.findViewById(R.id.tv_agree) != null) {
                consent.findViewById(R.id.tv_agree).performClick();
            }
            // the splash may open the loading page first; the main frame follows
            for (Intent it = shadowOf(splash).getNextStartedActivity(); it != null; it = shadowOf(splash).getNextStartedActivity()) {
                if (MainFrameActivity.class.getName().equals(it.getComponent().getClassName())) next = it;
            }
        }
        assertNotNull("splash opened the main frame", next);
        started = true;
        // created only: the visible main frame is measured in other tests (the creation tab's layout)
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, next).create().get();
        idle(5);
        return main;
    }

    /** Starts the activity the component asked for last (its Intent as the app built it). */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(10);
        return activity;
    }
}
