package com.selvinor.SelneLio.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Starts the app the way a user does (splash, consent agreed) for the content tests. */
public final class ContentAppStart {
    private ContentAppStart() {
    }

    /** Lets worker-thread HTTP callbacks reach the main looper. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The device is online (Robolectric reports no network capabilities by default). */
    public static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
    }

    /** Signs the seeded user in: a session of stubs/server, stored as the app's signed-in user. */
    public static void login(StubServer server, String userId) {
        Map<String, Object> row = server.store().byId("users", userId);
        Muser user = new Muser();
        user.id = userId;
        user.name = String.valueOf(row.get("name"));
        user.sessionToken = server.store().newSession(userId);
        AccountService.INSTANCE.update(user);
    }

    /** Runs the splash, agrees to the privacy dialog and returns the main frame it opens. */
    public static MainFrameActivity openMainFrame() throws Exception {
        online();
        ShadowDialog.reset();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.tv_agree).performClick();
        }
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
        idle(40);
        return main;
    }

    /** Builds the activity that [from] started last (the app's own route) and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started from " + from);
        if (!type.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("started " + next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle(40);
        return activity;
    }
}
