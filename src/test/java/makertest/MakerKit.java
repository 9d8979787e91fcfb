package makertest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.util.AppUtils;
import stubserver.StubServer;

/** Shared start of the maker tests (issues 12, 14): stubs/server, the splash, the main frame, a signed-in user. */
public final class MakerKit {
    private MakerKit() {
    }

    /** Starts stubs/server, points the app's host setting at it; the machine is online. */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start(0);
        ConfigService.INSTANCE.setHost(server.baseUrl());
        // a new process each test: the upload singleton holds the previous test's application
        app.upload.UploadManager.instance = null;
        // ActivityKit.instance is static final, made with the first test's application; each test has a new one:
        // hand the new application's activity events to it as the one process of the app would
        if (app.dialog.ActivityKit.instance.app != RuntimeEnvironment.getApplication()) {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(app.dialog.ActivityKit.instance.core);
        }
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return server;
    }

    private static final List<ActivityController<?>> built = new ArrayList<>();

    private static <A extends Activity> ActivityController<A> keep(ActivityController<A> c) {
        built.add(c);
        return c;
    }

    /** Destroys the activities a test built (the app's activity stack is static and outlives a test). Call in @After. */
    public static void closeAll() {
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (Throwable e) {
                // already finished or never resumed
                try {
                    built.get(i).destroy();
                } catch (Throwable ignored) {
                    // gone
                }
            }
        }
        built.clear();
        ShadowLooper.idleMainLooper();
    }

    /** Signs the app in as the seeded user of this phone (the state an SMS login leaves). */
    public static Muser signIn(StubServer server, String phone) {
        Map<String, Object> row = server.store().find("users", "mobilePhoneNumber", phone);
        Muser user = new Muser();
        user.id = (String) row.get("id");
        user.name = (String) row.get("name");
        user.mobilePhoneNumber = phone;
        user.sessionToken = server.store().newSession(user.id);
        if (row.get("coin") instanceof Number) user.account.coin = ((Number) row.get("coin")).intValue();
        AppUtils.updateNativeUser(user);
        return user;
    }

    /** Lets worker threads post back and the main looper run what they posted. */
    public static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Idles until cond holds (at most ~25 s). */
    public static boolean idleUntil(BooleanSupplier cond) {
        for (int i = 0; i < 600; i++) {
            if (cond.getAsBoolean()) return true;
            idle(1);
        }
        return cond.getAsBoolean();
    }

    /** The app's start: the splash (consent agreed), then the main frame it opens. */
    public static MainFrameActivity mainFrame() {
        Activity splash = keep(Robolectric.buildActivity(SplashActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.tv_agree).performClick();
        }
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(1);
            for (Intent it = shadowOf(splash).getNextStartedActivity(); it != null; it = shadowOf(splash).getNextStartedActivity()) {
                if (MainFrameActivity.class.getName().equals(it.getComponent().getClassName())) next = it;
            }
        }
        assertNotNull("splash opened the main frame", next);
        MainFrameActivity main = keep(Robolectric.buildActivity(MainFrameActivity.class, next)).create().get();
        idle(5);
        return main;
    }

    /** Starts the activity that `from` asked for last, with the Intent the app built. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = null;
        for (Intent it = shadowOf(from).getNextStartedActivity(); it != null; it = shadowOf(from).getNextStartedActivity()) {
            if (type.getName().equals(it.getComponent().getClassName())) intent = it;
        }
        assertNotNull("started " + type.getSimpleName(), intent);
        T activity = keep(Robolectric.buildActivity(type, intent)).setup().get();
        idle(10);
        return activity;
    }

    /** All views of the tree that are `type`. */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <V extends View> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The texts of all TextViews under root (visible or not). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(root, TextView.class)) out.add(String.valueOf(t.getText()));
        return out;
    }

    /** Prints the view tree (for diagnosis). */
    public static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try {
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            // no name
        }
        System.out.println(ind + v.getClass().getSimpleName() + id + t + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }
}
