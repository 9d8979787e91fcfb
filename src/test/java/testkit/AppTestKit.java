package testkit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.prilanor.android.module.api.material.PhotoAlbum;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.splash.SplashActivity;
import com.prilanor.android.view.common.crop.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.http.banner.UserClient;
import stubserver.StubServer;

/** Shared steps of the app's tests: the stub server, the main looper, the app's start, a signed-in user. */
public final class AppTestKit {
    private AppTestKit() {
    }

    /** Starts stubs/server and points the app's host setting (and the IM stand-in) at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        ConfigService.INSTANCE.setHost(server.baseUrl());
        System.setProperty("tim.server", server.baseUrl());
        // each test is a new process of the app, but these statics outlive Robolectric's Application of a test:
        // the upload singleton, the template ad loader and the preference store hold the previous test's application, and
        // ActivityKit.instance (static final) listens to the first one; hand the new application's activity events
        // to it as the one process of the app would
        app.upload.UploadManager.instance = null;
        template.topic.TopicAdLoader.instance = null;
        if (app.dialog.PreferenceStore.instance.app != RuntimeEnvironment.getApplication()) {
            // read anew as the process's start does, then marked as the application's onCreate does
            app.dialog.PreferenceStore.instance = new app.dialog.PreferenceStore(RuntimeEnvironment.getApplication());
            app.dialog.PreferenceStore.markInitialized();
        }
        if (app.dialog.ActivityKit.instance.app != RuntimeEnvironment.getApplication()) {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(app.dialog.ActivityKit.instance.core);
        }
        // the machine is online: the default network has internet (Robolectric's has no capabilities)
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return server;
    }

    /** Runs the main looper (HTTP callbacks come from worker threads) until cond holds or 60 s pass (a slow, loaded machine). */
    public static boolean idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // fake time goes on too, so the app's timers (count-down, delayed posts) run
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Waits, without running the app, until its click throttles (ClickThrottle, 1 s at most) take the next tap and its
     * launcher the next start (a second start within 400 ms is dropped as a double tap).
     */
    public static void afterClickInterval() throws InterruptedException {
        while (System.currentTimeMillis() - app.gesture.ClickThrottle.lastGlobalTime <= 1000) Thread.sleep(20);
        while (System.currentTimeMillis() - app.dialog.ActivityKit.instance.core.recorder.launcher.lastLaunchTime < 400) Thread.sleep(20);
    }

    /**
     * Starts the app as a user does (SplashActivity, privacy consent accepted) and returns the main frame it opens.
     * The app's restart guard finishes any screen created before the splash, so every test starts here.
     */
    public static MainFrameActivity startApp() {
        ShadowDialog.reset();
        // the click gate is static; its reopening task may have died with the previous test's looper
        widget.click.DebouncedClickListener.enabled = true;
        // a start is a new process: its launcher has not just opened a screen (a second launch of one within 400 ms
        // is dropped as a double tap; the tests of a class share the JVM's statics)
        app.dialog.ActivityKit.instance.core.recorder.launcher.lastActivity = null;
        // nor a media scan service yet (the previous test's one would serve that test's media)
        com.prilanor.android.media.content.MediaStoreService.instance = null;
        SplashActivity splash = keep(Robolectric.buildActivity(SplashActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            tap(consent.findViewById(com.selvinor.SelneLio.R.id.tv_agree)); // 同意, as the user accepts
        }
        Intent[] next = new Intent[1];
        // the splash opens the main page once, when its launch stages are met or earlier on its timeout (fake time runs
        // ahead of the background init): take it, and drop what was started before it (the application's multidex
        // loading screen, whose own process does not run here)
        idleUntil(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && MainFrameActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null && splash.stageTrigger.isPrepared();
        });
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // drained
        }
        MainFrameActivity main = keep(Robolectric.buildActivity(MainFrameActivity.class, next[0])).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a screen from another through the app's own dispatch, and creates the activity it started. */
    @SafeVarargs
    public static <T extends ActivityBase> T open(ActivityBase from, Class<T> cls, KeyValuePair<String, ? extends Serializable>... args) {
        from.dispatchActivityWithArgs(cls, null, args);
        return follow(from, cls);
    }

    /** Creates the activity of the given class that from started last, waiting for a start (fails when it started none). */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        if (shadowOf(from).peekNextStartedActivity() == null) idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null); // a start after a server's answer
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        T a = keep(Robolectric.buildActivity(cls, intent)).setup().get();
        // on a device the screen it covers stops, which ends a scene transition that screen began to it (until then
        // its decor's layout is suppressed); Robolectric stops no screen, so end it as that stop does
        Object transitions = ReflectionHelpers.getField(from, "mActivityTransitionState");
        ReflectionHelpers.callInstanceMethod(transitions, "onStop", ReflectionHelpers.ClassParameter.from(Activity.class, from));
        shadowOf(Looper.getMainLooper()).idle();
        readWindow();
        return a;
    }

    private static final List<ActivityController<?>> built = new ArrayList<>();

    /** Builds activities through this so that closeAll() ends them. */
    public static <A extends Activity> ActivityController<A> keep(ActivityController<A> c) {
        built.add(c);
        return c;
    }

    /** Destroys the activities a test built, newest first (the app's activity stack is static). Call in @After. */
    public static void closeAll() {
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (Throwable e) {
                try {
                    built.get(i).destroy();
                } catch (Throwable ignored) {
                    // already gone
                }
            }
        }
        built.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All views of the tree that are `type`. */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The texts of all TextViews under root (shown or not). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(root, TextView.class)) out.add(String.valueOf(t.getText()));
        return out;
    }

    /** The first added, shown fragment of this type in the activity, nested fragments included (null if none). */
    public static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        return shown(activity.getSupportFragmentManager(), type);
    }

    private static <F extends Fragment> F shown(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (!f.isAdded() || f.isHidden()) continue;
            if (type.isInstance(f)) return type.cast(f);
            F inner = shown(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Lets pending work run for about ms milliseconds. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    public static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        EditText edit = v instanceof EditText ? (EditText) v
                : ((com.prilanor.android.text.ClearableEditText) v).getEditText();
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A person's pick in the album open on this screen: the (scanned) photo tapped, the crop page it starts confirmed
     * (确定), and the crop's result handed back to the screen, as the platform does.
     */
    public static void pickAndCrop(FragmentActivity host) {
        pickAndCrop(host, -1);
    }

    /** pickAndCrop with the album's tile at this index (counted from the end when negative) tapped. */
    public static void pickAndCrop(FragmentActivity host, int tile) {
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        assertTrue("album", idleUntil(() -> (album[0] = shown(host, CommonAlbumPager.class)) != null));
        DeviceMediaStore.startScanService();
        RecyclerView grid = views(album[0].requireView(), RecyclerView.class).get(0);
        assertTrue("photo listed", idleUntil(() -> grid.getChildCount() > 0));
        tap(grid.getChildAt(tile < 0 ? grid.getChildCount() + tile : tile));
        // the crop page, started after what the screen started before
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        assertTrue("crop", idleUntil(() -> (crop[0] = shadowOf(host).getNextStartedActivityForResult()) != null
                && CropImageActivity.class.getName().equals(crop[0].intent.getComponent().getClassName())));
        CropImageActivity cropper = keep(Robolectric.buildActivity(CropImageActivity.class, crop[0].intent)).setup().get();
        assertTrue(idleUntil(() -> cropper.bitmap != null && !cropper.findViewById(com.selvinor.SelneLio.R.id.fl_mask).isShown()));
        assertTrue("取消 and 旋转 read apart", roomBetween(cropper.findViewById(com.selvinor.SelneLio.R.id.tv_back),
                cropper.findViewById(com.selvinor.SelneLio.R.id.tv_rotate)) >= 12 * cropper.getResources().getDisplayMetrics().density);
        click(cropper, com.selvinor.SelneLio.R.id.tv_confirm);
        assertTrue(idleUntil(cropper::isFinishing));
        shadowOf(host).receiveResult(crop[0].intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** A user's tap on the view of this id (see tap). */
    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * A user's tap: refused (AssertionError) on a view that is not shown, has no width or height, is not enabled or not
     * clickable, or has neither a word nor a picture of 16dp or more (its own or a shown child's), or that a finger at its
     * middle would not reach (reached). The window the tap lands in is read before it, and the top window after it (readWindow).
     */
    public static void tap(View v) {
        touchable("tap", v, v != null && v.isClickable(), "clickable");
        reached("tap", v);
        read(v.getRootView(), v.getContext());
        widget.click.DebouncedClickListener.enabled = true; // static click gate (see startApp)
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        readWindow();
    }

    /**
     * A user's finger on the middle of v (a word, say), refused as a tap is when v can't be seen: the window hands the
     * touch to what takes it there, which is what lies on top (a view drawn over v takes it instead). Windows are read as tap reads them.
     */
    public static void tapAt(View v) {
        touchable("tap at", v, true, "under the finger");
        read(v.getRootView(), v.getContext());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        widget.click.DebouncedClickListener.enabled = true;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        readWindow();
    }

    /**
     * Refuses (AssertionError) a control that a finger at its middle would not reach, once a person has scrolled it into
     * view: the middle lies off its window, or the window hands a touch there to another view (one drawn over it, or a
     * parent that takes it). The touch is put down and taken back (cancelled), as the window dispatches it.
     */
    private static void reached(String act, View v) {
        // a list's fling has ended by the time a person taps (here no frames end it; a settling list takes the touch)
        for (RecyclerView list : views(v.getRootView(), RecyclerView.class)) if (list.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) list.stopScroll();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        // a touch that lands while the window is still settling (a strip's edge glow, a tab re-laid out) is taken back
        // and put down again a second later (frames drawn), as a person taps again; a control that is covered is refused both times
        for (int tries = 2; tries > 0; tries--) {
            for (int frames = tries == 1 ? 60 : 0; frames > 0 && root.getWidth() > 0 && root.getHeight() > 0; frames--) {
                shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
                drawn(root);
            }
            comeToRest(root);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
                throw new AssertionError("a user can't " + act + " " + v + ": its middle " + x + "," + y + " is off the window " + root.getWidth() + "x" + root.getHeight());
            }
            long t = android.os.SystemClock.uptimeMillis();
            View taker = null;
            if (root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))) {
                // down the window's touch targets; a layout that hands the touch to a child itself (a pull-to-refresh
                // frame) keeps none, so below it the walk goes on at the nearest of v's parents that keeps one
                List<View> path = new ArrayList<>();
                for (View p = v; p instanceof View; p = p.getParent() instanceof View ? (View) p.getParent() : null) path.add(0, p);
                taker = root;
                while (taker instanceof ViewGroup) {
                    Object target = ReflectionHelpers.getField(taker, "mFirstTouchTarget");
                    for (int i = path.indexOf(taker) + 1; target == null && i > 0 && i < path.size(); i++) {
                        if (path.get(i) instanceof ViewGroup && ReflectionHelpers.getField(path.get(i), "mFirstTouchTarget") != null) {
                            taker = path.get(i);
                            target = ReflectionHelpers.getField(taker, "mFirstTouchTarget");
                        }
                    }
                    if (target == null) break;
                    taker = ReflectionHelpers.getField(target, "child");
                }
            }
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            if (taker == v) return;
            if (tries == 1) throw new AssertionError("a user can't " + act + " " + v + ": a finger at its middle " + x + "," + y + " reaches " + taker);
        }
    }

    /**
     * A page, a tab strip or a drawer that is still sliding has come to rest by the time a person taps or reads: here no
     * frames are drawn, so frames are drawn (each view's computeScroll) until nothing on the window moves, 2 s at most.
     */
    private static void comeToRest(View root) {
        for (int frames = 0; frames < 120 && root.getWidth() > 0 && root.getHeight() > 0; frames++) {
            String before = placesOf(root);
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            if (root.getWidth() == 0 || root.getHeight() == 0) break;
            drawn(root);
            if (before.equals(placesOf(root)) && !animating()) break;
        }
    }

    /** Whether an animation of a set length runs on the main thread (one that repeats for ever, a spinner's, is left out). */
    private static boolean animating() {
        List<?> running = ReflectionHelpers.getField(android.animation.AnimationHandler.getInstance(), "mAnimationCallbacks");
        for (Object a : running) {
            if (a instanceof android.animation.ValueAnimator && ((android.animation.ValueAnimator) a).isRunning()
                    && ((android.animation.ValueAnimator) a).getRepeatCount() != android.animation.ValueAnimator.INFINITE) return true;
        }
        return false;
    }

    /** Where each view of the window lies and how far it is scrolled (a window at rest keeps these). */
    private static String placesOf(View root) {
        StringBuilder out = new StringBuilder();
        for (View each : views(root, View.class)) {
            out.append(each.getLeft()).append(',').append(each.getTop()).append(',').append(each.getScrollX()).append(',').append(each.getScrollY())
                    .append(',').append(each.getTranslationX()).append(',').append(each.getTranslationY()).append(';');
        }
        return out.toString();
    }

    /** What each shown window was last read as (its shown words and their places), so that a window is read once until it changes. */
    private static final java.util.Map<View, String> windowsRead = new java.util.WeakHashMap<>();

    /**
     * Reads the window that a tap landed in (the top shown one: a dialog, a popup or a screen that is not finishing) as a
     * person does, once until it changes: fails (AssertionError) on a word it can't make out (faintWords) or a word that
     * a view of the window covers by half or more (coveredWords).
     */
    public static void readWindow() {
        // a person reads once a tap's animations (a sheet sliding in, a list fading out) have ended: up to 3 s of app time
        for (int frames = 0; frames < 180 && animating(); frames++) shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        View top = null;
        Object topOwner = null;
        List<View> roots = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0 && top == null; i--) {
            View r = roots.get(i);
            if (!r.isAttachedToWindow() || r.getVisibility() != View.VISIBLE || r.getWidth() == 0 || r.getHeight() == 0) continue;
            Object owner = r instanceof com.android.internal.policy.DecorView ? ((android.view.Window) ReflectionHelpers.getField(r, "mWindow")).getCallback() : null;
            if (owner instanceof androidx.appcompat.view.WindowCallbackWrapper) owner = ((androidx.appcompat.view.WindowCallbackWrapper) owner).getWrapped();
            if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) continue;
            if (owner instanceof Dialog && !((Dialog) owner).isShowing()) continue;
            top = r;
            topOwner = owner;
        }
        if (top != null) read(top, topOwner);
    }

    /** Reads a window (its root, shown by owner) as readWindow does, once until it changes. */
    private static void read(View top, Object topOwner) {
        comeToRest(top);
        if (top.getWidth() == 0 || top.getHeight() == 0) return; // the window went away while it came to rest
        StringBuilder sign = new StringBuilder(top.getWidth() + "x" + top.getHeight());
        int[] at = new int[2];
        for (TextView t : views(top, TextView.class)) {
            if (!t.isShown()) continue;
            t.getLocationInWindow(at);
            sign.append('|').append(shownWords(t)).append('@').append(at[0]).append(',').append(at[1]).append(' ').append(t.getWidth()).append('x').append(t.getHeight());
        }
        if (sign.toString().equals(windowsRead.get(top))) return;
        windowsRead.put(top, sign.toString());
        List<String> faint = faintWords(top), covered = coveredWords(top);
        if (!faint.isEmpty() || !covered.isEmpty()) {
            throw new AssertionError("a person can't read on " + (topOwner != null ? topOwner.getClass().getName() : top) + ": faint " + faint + ", covered " + covered);
        }
    }

    /**
     * The shown words of a window (root) that a view of the window covers by half or more: of the ink that a word draws
     * within the part of it that its parents show, what the drawn window shows of it (the window drawn with the word in
     * one colour and then another) is under half.
     */
    public static List<String> coveredWords(View root) {
        List<TextView> words = new ArrayList<>();
        for (TextView t : views(root, TextView.class)) {
            if (t.isShown() && t.getWidth() > 0 && t.getHeight() > 0 && shownWords(t).trim().length() > 0 && !behindDim(root, t)) words.add(t);
        }
        List<String> out = new ArrayList<>();
        for (TextView t : words) {
            float alpha = 1;
            for (View p = t; p != null && p != root.getParent(); p = p.getParent() instanceof View ? (View) p.getParent() : null) alpha *= p.getAlpha();
            if (alpha == 0) continue; // faded out whole: not a shown word
            android.graphics.Rect part = new android.graphics.Rect();
            if (!t.getLocalVisibleRect(part) || !part.intersect(0, 0, t.getWidth(), t.getHeight())) continue;
            android.content.res.ColorStateList text = t.getTextColors(), hint = t.getHintTextColors();
            android.graphics.Bitmap[] alone = new android.graphics.Bitmap[2], window = new android.graphics.Bitmap[2];
            int[] inks = {android.graphics.Color.MAGENTA, android.graphics.Color.GREEN};
            for (int i = 0; i < 2; i++) {
                t.setTextColor(inks[i]);
                t.setHintTextColor(inks[i]);
                alone[i] = android.graphics.Bitmap.createBitmap(t.getWidth(), t.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                t.draw(new android.graphics.Canvas(alone[i]));
                window[i] = drawn(root);
            }
            t.setTextColor(text);
            t.setHintTextColor(hint);
            int[] at = new int[2], base = new int[2];
            t.getLocationInWindow(at);
            root.getLocationInWindow(base);
            int own = 0, shown = 0;
            for (int x = part.left; x < part.right; x++) {
                for (int y = part.top; y < part.bottom; y++) {
                    if (alone[0].getPixel(x, y) == alone[1].getPixel(x, y)) continue;
                    own++;
                    int wx = x + at[0] - base[0], wy = y + at[1] - base[1];
                    if (wx >= 0 && wy >= 0 && wx < root.getWidth() && wy < root.getHeight() && window[0].getPixel(wx, wy) != window[1].getPixel(wx, wy)) shown++;
                }
            }
            if (own > 0 && shown * 2 < own) out.add("'" + shownWords(t) + "' " + (100 - shown * 100 / own) + "%");
        }
        return out;
    }

    /** The names of the photos and videos that the album grids under root show, in order. */
    public static List<String> albumNames(View root) {
        List<String> out = new ArrayList<>();
        for (RecyclerView list : views(root, RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                if (h instanceof app.recycler.adapter.ItemHolder && ((app.recycler.adapter.ItemHolder<?>) h).getItem() instanceof PhotoAlbum)
                    out.add(((PhotoAlbum) ((app.recycler.adapter.ItemHolder<?>) h).getItem()).getMediaFile().getName());
            }
        }
        return out;
    }

    /** An album tile as a person sees it: a square that its picture fills. */
    public static boolean squareFilledBy(View tile, View picture) {
        return tile.getWidth() > 0 && tile.getHeight() == tile.getWidth()
                && picture.getWidth() == tile.getWidth() && picture.getHeight() == tile.getHeight();
    }

    /**
     * The shown words of a window (root: its decor) that a person can't make out: each word's colour (its text's, or its
     * hint's while the hint shows, faded by its own and its parents' alpha) against the ground drawn under it (the window
     * drawn without words, the commonest colour in the word's box) at a contrast ratio under 4.5, or under 3 for a word
     * that is disabled or faded. A word that the drawn window doesn't show (another view lies over it) is left out.
     */
    public static List<String> faintWords(View root) {
        List<TextView> words = new ArrayList<>();
        for (TextView t : views(root, TextView.class)) {
            if (t.isShown() && t.getWidth() > 0 && t.getHeight() > 0 && shownWords(t).trim().length() > 0 && !behindDim(root, t)) words.add(t);
        }
        List<android.content.res.ColorStateList[]> colors = new ArrayList<>();
        for (TextView t : words) {
            colors.add(new android.content.res.ColorStateList[] {t.getTextColors(), t.getHintTextColors()});
            t.setTextColor(android.graphics.Color.TRANSPARENT);
            t.setHintTextColor(android.graphics.Color.TRANSPARENT);
        }
        android.graphics.Bitmap ground = drawn(root);
        for (TextView t : words) {
            t.setTextColor(android.graphics.Color.MAGENTA);
            t.setHintTextColor(android.graphics.Color.MAGENTA);
        }
        android.graphics.Bitmap marked = drawn(root);
        for (int i = 0; i < words.size(); i++) {
            words.get(i).setTextColor(colors.get(i)[0]);
            words.get(i).setHintTextColor(colors.get(i)[1]);
        }
        List<String> out = new ArrayList<>();
        int seen = 0;
        for (TextView t : words) {
            int[] at = new int[2], base = new int[2];
            t.getLocationInWindow(at);
            root.getLocationInWindow(base);
            android.graphics.Rect box = new android.graphics.Rect(at[0] - base[0], at[1] - base[1], at[0] - base[0] + t.getWidth(), at[1] - base[1] + t.getHeight());
            if (!box.intersect(0, 0, ground.getWidth(), ground.getHeight())) continue;
            HashMap<Integer, Integer> counts = new HashMap<>();
            boolean shows = false;
            for (int x = box.left; x < box.right; x++) {
                for (int y = box.top; y < box.bottom; y++) {
                    counts.merge(ground.getPixel(x, y), 1, Integer::sum);
                    shows |= ground.getPixel(x, y) != marked.getPixel(x, y);
                }
            }
            if (!shows) continue;
            seen++;
            int under = counts.entrySet().stream().max(java.util.Map.Entry.comparingByValue()).get().getKey();
            int color = t.getText().length() == 0 ? t.getCurrentHintTextColor() : t.getCurrentTextColor();
            float alpha = android.graphics.Color.alpha(color) / 255f;
            float fade = 1;
            for (View p = t; p != null && p != root.getParent(); p = p.getParent() instanceof View ? (View) p.getParent() : null) fade *= p.getAlpha();
            // a view that draws a ground under the word fades that ground with the word: its fade (and its parents') is in under
            for (View p = t; p != null && p != root.getParent() && p.getBackground() == null; p = p.getParent() instanceof View ? (View) p.getParent() : null) alpha *= p.getAlpha();
            int word = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, Math.round(alpha * 255)), under | 0xFF000000);
            double ratio = ColorUtils.calculateContrast(word, under | 0xFF000000);
            if (ratio < (!t.isEnabled() || alpha < 1 || fade < 1 ? 3 : 4.5)) {
                out.add("'" + shownWords(t) + "' " + String.format("%.2f", ratio) + String.format(" (#%06X on #%06X)", word & 0xFFFFFF, under & 0xFFFFFF));
            }
        }
        if (seen == 0 && !words.isEmpty()) throw new AssertionError("no word drawn of " + texts(root));
        return out;
    }

    /**
     * A word that a modal layer laid in its own window dims (a shown view drawn after it, over all of its box, whose
     * ground is a see-through colour, as a sheet's or a drawer's mask): the page behind a modal layer is not read.
     */
    private static boolean behindDim(View root, TextView t) {
        List<View> all = views(root, View.class);
        int[] at = new int[2];
        t.getLocationInWindow(at);
        android.graphics.Rect word = new android.graphics.Rect(at[0], at[1], at[0] + t.getWidth(), at[1] + t.getHeight());
        // the part of the word on the window (a word running past the window's edge is seen, and dimmed, only there)
        root.getLocationInWindow(at);
        if (!word.intersect(at[0], at[1], at[0] + root.getWidth(), at[1] + root.getHeight())) return false;
        for (View mask : all.subList(all.indexOf(t) + 1, all.size())) {
            if (!mask.isShown() || !(mask.getBackground() instanceof android.graphics.drawable.ColorDrawable)) continue;
            int alpha = ((android.graphics.drawable.ColorDrawable) mask.getBackground()).getAlpha();
            if (alpha == 0 || alpha == 255) continue;
            mask.getLocationInWindow(at);
            if (new android.graphics.Rect(at[0], at[1], at[0] + mask.getWidth(), at[1] + mask.getHeight()).contains(word)) return true;
        }
        return false;
    }

    /** The words a TextView shows: its text, or its hint while the text is empty. */
    private static String shownWords(TextView t) {
        return String.valueOf(t.getText().length() == 0 && t.getHint() != null ? t.getHint() : t.getText());
    }

    private static android.graphics.Bitmap drawn(View root) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        return b;
    }

    /** A user's long press: refused as a tap is, but on a view that is not long-clickable (rather than clickable). */
    public static void longPress(View v) {
        touchable("long-press", v, v != null && v.isLongClickable(), "long-clickable");
        reached("long-press", v);
        read(v.getRootView(), v.getContext());
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        readWindow();
    }

    /**
     * A user's tap on a word that is a link (ClickableSpan) in a shown TextView under root: the TextView is refused as
     * a tap is (not shown, 0 wide or high, not enabled; it holds the word), and so is a text whose links take no touch
     * (no LinkMovementMethod); the span that holds just the word is clicked with that TextView.
     */
    public static void tapLink(View root, String word) {
        for (TextView t : views(root, TextView.class)) {
            if (!t.isShown() || !(t.getText() instanceof android.text.Spanned)) continue;
            android.text.Spanned text = (android.text.Spanned) t.getText();
            for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                if (!word.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) continue;
                touchable("tap the link in", t, t.getMovementMethod() instanceof android.text.method.LinkMovementMethod, "links take touches");
                read(t.getRootView(), t.getContext());
                widget.click.DebouncedClickListener.enabled = true;
                span.onClick(t);
                shadowOf(Looper.getMainLooper()).idle();
                readWindow();
                return;
            }
        }
        throw new AssertionError("no link \"" + word + "\" shown among " + texts(root));
    }

    /** Refuses (AssertionError) a view a user can't touch: not shown, 0 wide or high, disabled, not takes, no word or picture. */
    private static void touchable(String act, View v, boolean takes, String kind) {
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.isEnabled() || !takes || !seen(v)) {
            throw new AssertionError("a user can't " + act + " " + v + (v == null ? "" : ": shown " + v.isShown()
                    + ", " + v.getWidth() + "x" + v.getHeight() + ", enabled " + v.isEnabled() + ", " + kind + " "
                    + takes + ", word or picture " + seen(v)));
        }
    }

    /** A picture a person sees: its drawable as drawn (mapped by the image matrix, within the content box) 16dp or more on its short side. */
    public static boolean pictureSeen(android.widget.ImageView v) {
        android.graphics.RectF drawn = new android.graphics.RectF(v.getDrawable().getBounds());
        v.getImageMatrix().mapRect(drawn);
        boolean within = drawn.intersect(0, 0, v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(), v.getHeight() - v.getPaddingTop() - v.getPaddingBottom());
        return v.isShown() && within && big(v, drawn.width(), drawn.height());
    }

    /** The colour a word is drawn in on its window: the pixel of its box that lies furthest from the box's commonest one. */
    public static int drawnColour(TextView word) {
        return drawnColour(word, new android.graphics.Rect(0, 0, word.getWidth(), word.getHeight()));
    }

    /** The colour drawn on its window in a part of v (in v's pixels): the pixel that lies furthest from the part's commonest one. */
    public static int drawnColour(View v, android.graphics.Rect part) {
        android.graphics.Bitmap drawn = drawn(v.getRootView());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        HashMap<Integer, Integer> counts = new HashMap<>();
        for (int x = at[0] + part.left; x < at[0] + part.right; x++) for (int y = at[1] + part.top; y < at[1] + part.bottom; y++) counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
        int ground = counts.entrySet().stream().max(java.util.Map.Entry.comparingByValue()).get().getKey();
        return counts.keySet().stream().max(java.util.Comparator.comparingInt(c -> Math.abs(android.graphics.Color.red(c) - android.graphics.Color.red(ground))
                + Math.abs(android.graphics.Color.green(c) - android.graphics.Color.green(ground)) + Math.abs(android.graphics.Color.blue(c) - android.graphics.Color.blue(ground)))).get();
    }

    /** The room (px) on their window between the words of two TextViews side by side: the first's last letter to the second's first. */
    public static float roomBetween(TextView first, TextView second) {
        int[] a = new int[2], b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        return b[0] + second.getTotalPaddingLeft() + second.getLayout().getLineLeft(0) - a[0] - first.getTotalPaddingLeft() - first.getLayout().getLineRight(0);
    }

    /** A picture of w x h px on v is one a person sees: at least 16dp on its short side. */
    private static boolean big(View v, float w, float h) {
        return Math.min(w, h) >= 16 * v.getResources().getDisplayMetrics().density - 0.5f;
    }

    /**
     * A word or a picture a user sees on v: its text (or the hint an empty text shows), an image, compound drawables, a
     * drawn background (a picture drawn under 16dp is not seen), or a shown child's.
     */
    private static boolean seen(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().toString().trim().length() > 0) return true;
            if (t.getText().length() == 0 && t.getHint() != null && t.getHint().toString().trim().length() > 0) return true; // its hint shows
            for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) if (d != null && big(v, d.getBounds().width(), d.getBounds().height())) return true;
        }
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null && pictureSeen((android.widget.ImageView) v)) return true;
        android.graphics.drawable.Drawable bg = v.getBackground();
        if (bg != null && !(bg instanceof android.graphics.drawable.ColorDrawable)
                && !(bg instanceof android.graphics.drawable.GradientDrawable) && big(v, v.getWidth(), v.getHeight())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (seen(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the words a user sees under root: the shown text's nearest view (itself or a parent) that takes clicks. */
    public static void tap(View root, String words) {
        for (TextView t : views(root, TextView.class)) {
            if (!t.isShown() || !words.contentEquals(t.getText())) continue;
            View v = t;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            if (!v.hasOnClickListeners()) continue; // words that take no taps (a title)
            tap(v);
            return;
        }
        throw new AssertionError("no \"" + words + "\" shown among " + texts(root));
    }

    public static void tap(Activity activity, String words) {
        tap(activity.getWindow().getDecorView(), words);
    }

    /** The activity the given one started last (null if none). */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in the seeded user of this phone the way the app does (SMS code), and stores it as the app's account. */
    public static Muser signIn(StubServer server, String phone) {
        String code = server.store().issueSmsCode(phone, "login");
        UserClient client = new UserClient(RuntimeEnvironment.getApplication(), null);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhoneNumber", phone);
        params.put("smsCode", code);
        AtomicReference<Object> result = new AtomicReference<>();
        client.engine.get(client.generateAPIUrl("user/login_with_sms"), params, new HttpClientBase.PojoCallback<Muser>() {
            @Override
            public void onSuccess(@NonNull Muser user) {
                result.set(user);
            }

            @Override
            public boolean onError(ClientError error) {
                result.set(error);
                return true;
            }
        });
        idleUntil(() -> result.get() != null);
        Muser user = (Muser) result.get();
        AccountService.INSTANCE.update(user);
        return user;
    }
}
