package com.prilanor.android.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Test support for issue 10's tests: the app started from its launcher against stubs/server, a signed-in user. */
public final class AppStart {
    public static final String USER_ID = "5f0000000000000000000001";

    private AppStart() {
    }

    /** Starts stubs/server and points the app's host setting at it (as DevSettingActivity does). */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start(0);
        ConfigService.INSTANCE.setHost(server.baseUrl());
        return server;
    }

    /** Signs the seed user in: a session of the server, kept in the app's account store. */
    public static void login(StubServer server) {
        Muser user = new Muser();
        user.id = USER_ID;
        user.name = "小满";
        user.sessionToken = server.store().newSession(USER_ID);
        AccountService.INSTANCE.update(user);
    }

    /** The app's start: the launcher (SplashActivity) with the privacy consent accepted. Other screens need it first. */
    public static SplashActivity launch() throws InterruptedException {
        ShadowDialog.reset();
        // static click gate of widget.click; its reset task dies with the previous test's looper queue
        widget.click.DebouncedClickListener.enabled = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(com.selvinor.SelneLio.R.id.tv_agree).performClick();
        }
        idle(5);
        ShadowDialog.reset();
        return splash;
    }

    /** Runs the main looper (and lets worker threads answer) until done or about 6 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the activity that `from` asked for last (asserting its class) and returns it set up. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        idle(3);
        Intent next = shadowOf(from).getNextStartedActivity();
        // the launcher also opens the main frame by itself: skip screens of other classes
        while (next != null && !expected.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("a screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle(3);
        return activity;
    }

    /** Clicks a view of the screen and follows to the screen the click opened. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) throws InterruptedException {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }
}
