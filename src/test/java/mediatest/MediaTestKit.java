package mediatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Shared steps of the media tests (issue 11): the stub server, the app opened through its splash, started activities. */
public final class MediaTestKit {
    public final StubServer server;
    /** Activities started here, destroyed at close (the app's activity stack is static and outlives a test). */
    private final List<ActivityController<?>> started = new ArrayList<>();

    public MediaTestKit() throws Exception {
        server = StubServer.start(0);
        ConfigService.INSTANCE.setHost(server.baseUrl());
    }

    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that finished itself
            }
        }
        started.clear();
        server.stop();
    }

    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
    }

    /** The way the app opens the main frame: the splash, consent given, starts it. */
    public MainFrameActivity openMainFrame() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(splash);
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) consent.findViewById(R.id.tv_agree).performClick();
        idle(40);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
        return start(MainFrameActivity.class, next);
    }

    /** Starts the activity that `from` asked for last (the app's own dispatch). */
    public <A extends Activity> A startNext(Activity from, Class<A> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public <A extends Activity> A start(Class<A> type, Intent intent) throws Exception {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        idle(20);
        return c.get();
    }

    /** The first added, not hidden fragment of that type in the activity (nested ones included). */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        return (F) find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                if (type.isInstance(f)) return f;
                Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }
}
