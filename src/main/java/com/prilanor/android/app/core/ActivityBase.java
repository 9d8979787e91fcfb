/*
 * Base activity that routes the Android lifecycle through overridable perform* hooks and passes
 * each stage on to the ComponentCallback2 objects held in callbacks, in insertion order. Most
 * final framework callbacks clear mSuperCalled, call the matching perform* method and then
 * verifySuperCall, so an override that skips super throws SuperNotCalledException. An int bit set
 * in flags decides the theme, window flags and status bar handling in onCreate and setupStatusBar;
 * performPreLoad fills it from class annotations. Finishing runs finish → finishSelf → canFinish →
 * performFinish, with the finishRequested, finishing, exiting, exited and dead booleans guarding
 * re-entry. releaseDeadActivity runs the exit and pre-destroy stages 300 ms after the activity
 * starts finishing.
 */
package com.prilanor.android.app.core;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.data.SuperNotCalledException;
import com.prilanor.android.data.Taggable;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.dialog.ActionRunnable;
import app.dialog.ActivityKit;
import app.dialog.ActivityLauncher;
import app.dialog.ActivityLifecycleDispatcher;
import app.dialog.ActivityLifecycleListener;
import app.dialog.ActivityStack;
import app.dialog.BaseDialog;
import app.dialog.BaseFragment;
import app.dialog.BundleArguments;
import app.dialog.ComponentCallback;
import app.dialog.ComponentCallback2;
import app.dialog.ComponentCallbackRegistry;
import app.dialog.FinishActivityCallback;
import app.dialog.PendingTransitionRunner;
import app.dialog.ResetFinishFlagRunnable;
import app.dialog.ResetLockRunnable;
import app.dialog.SafeHandler;
import app.dialog.SharedElementHolder;
import app.dialog.ViewFactory;
import app.handler.AppConfig;
import app.handler.KeyboardUtils;
import app.handler.SystemInfo;
import app.handler.insets.StatusBarInsetHelper;
import app.log2.Logger;
import app.ui.effect.ViewUtils2;
import app.view.inflate.BlockInflater;
import app.view.inflate.ViewCreator;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "SameParameterValue", "deprecation", "ConstantConditions"})
public abstract class ActivityBase extends AppCompatActivity implements ViewComponent {

    public static final int DEFAULT_FLAG = 0;

    public final Logger logger = Logger.ofClass(this);
    public final SafeHandler handler = new SafeHandler(this);
    // Computed during field initialisation through the overridden hashCode, which reads logger and
    // handler; both are declared above, so they are already set here. onCreate registers the
    // activity in the ActivityStack under this value.
    public final int instanceHash = hashCode();

    // Default bit set; 2050 includes bit 2, so an activity with no annotation values gets the Pull
    // theme family in onCreate. applyFlags replaces this value, while setWindowFlags ORs new bits
    // into it.
    public int flags = 2050;

    //////////生命周期回调
    @DoNotStrip
    private boolean mSuperCalled; //父类方法调用检测
    // Only read in performPostDestroy, where it makes AppUtils.watchObject receive this activity.
    public boolean transitionEnabled;
    public boolean debugTiming;
    // Set at the end of onCreate only when the activity is neither exiting nor dead; it gates
    // performPause, performStop, performDisplay and the status bar rebuild in setColors.
    public boolean prepared;
    // finishing is true only while performFinish runs. finishRequested is set by canFinish and
    // cleared on refusal in finishSelf or at the end of performFinish. exiting marks that
    // performFinish has started the exit. exited is set by performExit, so releaseDeadActivity
    // runs only once. dead is set by dieAndFinish and turns most lifecycle hooks into no-ops.
    public boolean finishing;
    public boolean finishRequested;
    public boolean exited;
    public boolean exiting;
    public boolean dead;
    // While true, the key and touch dispatch methods report events as consumed and canFinish
    // refuses; lock sets it, and lockTask after the delay or unlock clears it.
    public boolean locked;

    //////////view config
    @ColorInt
    public final int[] colors = new int[]{0xffffffff, 0xff000000, 0x55000000};
    // The framework content frame, looked up in onCreate after super.onCreate; setupStatusBar adds
    // the StatusBarView here and sets a top margin on its first child.
    public ViewGroup contentParent;
    public StatusBarView statusBar;

    // contentView is the provided or inflated layout, and rootView is what wrapContentView
    // returned and setContentView received; getView prefers rootView.
    public View contentView;
    public View rootView;

    // Raw x of an ACTION_DOWN near the left (touchDownX) or right (rightEdgeTouchX) edge, kept
    // until the gesture ends; 0 means no edge touch is tracked.
    public float touchDownX;
    public float rightEdgeTouchX;

    //////////view data
    public final Map<Object, ComponentCallback2> callbacks = new LinkedHashMap<>(); //委托
    // Dialogs by caller key; dismissDialog dismisses them but leaves them in the map. In the
    // callbacks map above, keys that are BaseFragment instances double as the child list returned
    // by getChildren.
    public final Map<Object, BaseDialog> dialogs = new LinkedHashMap<>();

    // Filled in performPreLoad from the class annotations through AppUtils.getAnnotatedValues;
    // containsRequiredPermissions checks against it.
    public String[] requiredPermissions = new String[0]; //所需权限

    // Store behind getArgument, putArgument and getBundle. performPreLoad fills it from the launch
    // intent and saved state, performNewIntent from new intents, and onSaveInstanceState copies it
    // into outState.
    public final BundleArguments arguments = new BundleArguments(null);
    public final SharedElementHolder sharedElementHolder = new SharedElementHolder();
    public final Taggable<Object, Object> tagStore = new Taggable.Default();
    public ViewFactory viewProvider;
    // Set at the end of each framework callback (Create, Start, Resume, Pause, Stop, Destroy);
    // isVisibleToUser and isDestroyed compare against it.
    public LifecycleState lifecycleState = LifecycleState.Idle;

    // Created lazily by getLayoutInflater on first use and cached afterwards.
    public LayoutInflater layoutInflater;
    // lock removes this before posting it again, so a new lock restarts the delay instead of
    // adding a second timer.
    public final Runnable lockTask = new ResetLockRunnable(this); //解锁任务

    // Works with mSuperCalled: the caller sets the flag to false and calls an overridable perform*
    // method whose base version sets it to true, then calls this. If an override did not call
    // super, the flag is still false and SuperNotCalledException names callName.
    @DoNotStrip
    private void verifySuperCall(String callName) {
        if (!mSuperCalled) throw new SuperNotCalledException("Activity "
                + String.format(this + " did not call through to super.%s()", callName));
    }

    // onPause and finishNow each post this 300 ms after the activity starts finishing, so both may
    // fire for one activity. performExit sets exited, so the second call does nothing. The dead
    // flag is passed to performExit, and each stage is checked for its super call.
    public static void releaseDeadActivity(ActivityBase activity) {
        if (!activity.exited) {
            activity.mSuperCalled = false;
            activity.performExit(activity.dead);
            activity.verifySuperCall("onPerformExit");
            activity.mSuperCalled = false;
            activity.performPreDestroy();
            activity.verifySuperCall("onPreDestroy");
        }
    }

    // Uses the notch top when SystemInfo reports a cutout rect, else the status bar height, for
    // both the filler height and the top margin of contentParent's first child. It needs statusBar
    // and contentParent set. setupStatusBar calls it after appending statusBar behind the content,
    // so child 0 is the content root.
    public final void applyStatusBarInset() {
        // 优先使用刘海区域的顶部高度
        Rect notchRect = SystemInfo.getNotchInsets(getWindow());
        int statusBarHeight = SystemInfo.getStatusBarHeight(ActivityBase.this);
        if (notchRect != null) {
            statusBarHeight = notchRect.top;
        }

        statusBar.getLayoutParams().height = statusBarHeight;
        statusBar.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) contentParent.getChildAt(0).getLayoutParams()).topMargin = statusBarHeight;
        contentParent.requestLayout();
    }

    //////////最前方声明周期
    @CallSuper
    public void performCreate(@Nullable Bundle savedInstanceState) {
        // Base step of onCreate, run after the content view is set and the handler started; each
        // callback gets onPostRestore with the saved state, which is null on a fresh start.
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onPostRestore(savedInstanceState);
        }
        logger.log(LoggerLevel.DEBUG, "onPerformCreate()");
    }

    // Hook to wrap the content view before setContentView; the base returns it unchanged. A
    // wrapper becomes contentParent's first child, so it is the view that setupStatusBar gives the
    // top margin.
    @CallSuper
    public @Nullable
    View wrapContentView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        mSuperCalled = true;
        return contentView;
    }

    // Runs after super.onDestroy; each callback gets onDestroy and is then detached, but stays in
    // the callbacks map.
    @CallSuper
    public void performDestroy() {
        mSuperCalled = true;

        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onDestroy();
            callback.detach();
        }
        logger.log(LoggerLevel.DEBUG, "onPerformDestroy()");
    }

    // Runs in onDestroy before super.onDestroy, so callbacks get onHide ahead of the framework
    // destroy.
    @CallSuper
    public void performDestroyView() {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onHide();
        }
        logger.log(LoggerLevel.DEBUG, "onPerformDestroyView()");
    }

    // Called from onWindowFocusChanged for a prepared, live activity, on both gain and loss of
    // focus; unlike the other perform* methods it is not wrapped in the mSuperCalled check.
    @CallSuper
    public void performDisplay(boolean hasFocus) {
        logger.log(LoggerLevel.DEBUG, "onPerformDisplay()");
    }

    // Reached only through releaseDeadActivity; dataSafety goes to every callback's
    // onUserVisibleHint, and exited is then set so releaseDeadActivity does not repeat.
    @CallSuper
    public void performExit(boolean dataSafety) {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onUserVisibleHint(dataSafety);
        }
        exited = true;
        String msg = "onPerformExit()--->dead: " + dead;
        logger.log(LoggerLevel.DEBUG, msg);
    }

    // Feeds the new intent into arguments through fillIntent, with no saved state and no extra
    // map, unlike performPreLoad.
    @CallSuper
    public void performNewIntent(Intent intent) {
        mSuperCalled = true;
        arguments.fillIntent(intent, null, null);
        logger.log(LoggerLevel.DEBUG, "onPerformNewIntent()");
    }

    // Called from onPause only for a prepared, live activity; per callback,
    // onWindowFocusChanged(false) comes before onResume.
    @CallSuper
    public void performPause() {
        mSuperCalled = true;
        for (ComponentCallback2 callback : getCallbackArray()) {
            callback.onWindowFocusChanged(false);
            callback.onResume();
        }
        logger.log(LoggerLevel.DEBUG, "onPerformPause()");
    }

    // Reached from onRequestPermissionsResult unless the activity is dead; the arrays go unchanged
    // to every callback.
    @CallSuper
    public void performPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // handler.flushPending runs before any callback gets onStop; onPostResume skips this method
    // once exiting or dead.
    @CallSuper
    public void performPostResume() {
        mSuperCalled = true;
        handler.flushPending();
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onStop();
        }
        logger.log(LoggerLevel.DEBUG, "onPerformPostResume()");
    }

    @CallSuper
    public void performRestart() {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onDetach();
        }
        logger.log(LoggerLevel.DEBUG, "onPerformRestart()");
    }

    // Per callback, onResumeBegin precedes onWindowFocusChanged(true). This runs before
    // lifecycleState becomes Resume, so isVisibleToUser is still false inside it.
    @CallSuper
    public void performResume() {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onResumeBegin();
            callback.onWindowFocusChanged(true);
        }

        logger.log(LoggerLevel.DEBUG, "onPerformResume()");
    }

    // Runs inside onStart while lifecycleState still holds the previous value; each callback gets
    // onReady.
    @CallSuper
    public void performStart() {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onReady();
        }
        logger.log(LoggerLevel.DEBUG, "onPerformStart()");
    }

    @CallSuper
    public void performStop() {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onDestroyView();
        }
        logger.log(LoggerLevel.DEBUG, "onPerformStop()");
    }

    // Last destroy step, after performDestroy: the handler exits before the arguments are
    // released, and the activity goes to AppUtils.watchObject only when transitionEnabled is set.
    @CallSuper
    public void performPostDestroy() {
        mSuperCalled = true;
        handler.exit();
        arguments.removeArgument(null); //移除参数包

        if (transitionEnabled) AppUtils.watchObject(this);
        logger.log(LoggerLevel.DEBUG, "onPostDestroy()");
    }

    // Runs right after super.onCreate for a live activity. getBoxFragment makes sure the headless
    // fragment exists, then light status bar icons are chosen when colors[0] brightness exceeds
    // 0.7.
    @CallSuper
    public void performPreCreate(@Nullable Bundle savedInstanceState) {
        mSuperCalled = true;
        getBoxFragment();

        if (getWindow() != null) {
            float brightness = AppUtils.getColorBrightness(colors[0]);
            ViewUtils2.setLightStatusBar(getWindow(), brightness > 0.7);
        }
        logger.log(LoggerLevel.DEBUG, "onPreCreate()");
    }

    // Second half of releaseDeadActivity. Callbacks get onPrepare, then every dialog of this
    // activity and its child fragments is dismissed, the handler is stopped, hideLoading runs and
    // the keyboard is hidden against getView.
    @CallSuper
    public void performPreDestroy() {
        mSuperCalled = true;
        for (ComponentCallback2 callback : getCallbackArray()) callback.onPrepare();
        dismissDialog(null); //销毁弹窗
        handler.stop();
        hideLoading();
        KeyboardUtils.hideKeyboard(getAppContext(), getView());
        logger.log(LoggerLevel.DEBUG, "onPreDestroy()");
    }

    // Runs at the start of performFinish for a live activity, before finishing is set; each
    // callback gets onCreateView.
    @CallSuper
    public void performPreFinishing() {
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onCreateView();
        }
    }

    // First hook of onCreate, before the theme and super.onCreate. Arguments are filled first,
    // then the preload callbacks queued for this class and the listeners run, permissions and
    // colors are read, annotation values become flags, callbacks are attached, and onPreLoad runs
    // last. Because of this order, flags set here decide the theme chosen later in onCreate.
    @CallSuper
    public void performPreLoad(@Nullable Bundle savedInstanceState) {
        mSuperCalled = true;
        arguments.fillIntent(getIntent(), savedInstanceState, null);
        ActivityLifecycleDispatcher lifecycleDispatcher = ActivityKit.instance.core;
        ComponentCallbackRegistry registry = lifecycleDispatcher.registry;
        // Gets the preload callbacks registered for this exact class; a null or empty list is
        // skipped.
        List<ComponentCallback> loadCallbacks = registry.takeCallbacks(registry.preLoadCallbacks, getClass());
        if (!DataKits.isEmpty(loadCallbacks)) {
            for (ComponentCallback callback : loadCallbacks) {
                callback.accept(ActivityBase.this);
            }
        }

        for (ActivityLifecycleListener listener : lifecycleDispatcher.lifecycleListeners) {
            listener.onActivitySaveInstanceState(this, savedInstanceState);
        }

        requiredPermissions = AppUtils.getAnnotatedValues(getClass());
        // Resets colors to the primary, primaryDark and accent resources. prepared is still false
        // here, so setColors does not rebuild the status bar.
        setColors(getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorPrimaryDark),getResources().getColor(R.color.colorAccent));
        // With a pending annotation, the values are ORed into the current flags through
        // setWindowFlags; otherwise applyFlags replaces the flags with them. With no values, the
        // default 2050 stays. Example: values {1, 32} without a pending annotation give flags 33.
        int[] annotationValues = AppUtils.getAnnotationValues(getClass());

        boolean isPending = AppUtils.isPendingAnnotated(getClass());
        if (annotationValues.length > 0) {
            if (isPending) setWindowFlags(annotationValues);
            else applyFlags(colors[0], colors[1], annotationValues);
        }

        for (ComponentCallback2 callback : getCallbackArray()) {
            callback.onAttach(ActivityBase.this, savedInstanceState);
        }
        onPreLoad(savedInstanceState);
    }

    /**
     * 尝试结束当前Activity
     *
     * @return true 当前Activity可结束
     */
    @CallSuper
    public boolean canFinish(boolean byUser) {
        // finishRequested makes finishSelf refuse overlapping requests until it is cleared.
        // Callbacks are asked in order and the first false stops the loop. With no callbacks, the
        // answer is true unless the activity is locked or DataKits.containBits finds 65536 in
        // flags.
        mSuperCalled = true;
        finishRequested = true;
        ResetFinishFlagRunnable resetFinishFlagTask = new ResetFinishFlagRunnable(this);
        if (getView() != null) getView().post(resetFinishFlagTask); //解除流程阻断
        if (locked) return false;

        boolean canFinish = true;
        for (ComponentCallback2 callback : getCallbackArray()) {
            canFinish = callback.onBackPressed();
            if (!canFinish) break;
        }
        if (canFinish && !DataKits.containBits(flags, 65536)) return true;
        return false;
    }

    //////////ViewComponent method
    @Override
    public final synchronized void addCallback(@NonNull Object key, ComponentCallback2 callback) {
        // attach runs before the put; synchronized with removeCallback and getCallbackArray, which
        // use the same map.
        callback.attach(this);
        callbacks.put(key, callback);
    }

    // Returns the dialog previously stored under key, already dismissed, or null; the new dialog
    // takes its place in the map.
    @Override
    public final BaseDialog addDialog(@NonNull BaseDialog dialog, @NonNull Object key) {
        BaseDialog baseDialog = dialogs.get(key);
        if (baseDialog != null) {
            baseDialog.dismiss();
            dialogs.remove(baseDialog);
        }
        dialogs.put(key, dialog);
        return baseDialog;
    }

    // With next null, the target is the last launched class only if it was launched under 50 ms
    // ago. Example: launched 30 ms ago it is used; launched 80 ms ago it is dropped and this
    // activity finishes at once. A found target gets a FinishActivityCallback queued in the
    // registry's append callbacks instead of finishing now. asSubclass throws ClassCastException
    // if that class is not a ViewComponent.
    @Override
    @CallSuper
    public void appendFinish(@Nullable Class<? extends ViewComponent> next) {
        Class<? extends ViewComponent> nextClass = next;
        if (nextClass == null) {
            ActivityLauncher launcher = ActivityKit.instance.core.recorder.launcher;
            Class<?> lastActivity = launcher.lastActivity;
            long lastLaunchTime = launcher.lastLaunchTime;
            if (System.currentTimeMillis() - lastLaunchTime >= 50L) {
                lastActivity = null;
            }
            if (lastActivity != null) {
                nextClass = lastActivity.asSubclass(ViewComponent.class);
            }
        }

        if (nextClass != null) {
            ComponentCallbackRegistry registry = ActivityKit.instance.core.registry;
            registry.addCallback(registry.appendCallbacks, nextClass, new FinishActivityCallback(ActivityBase.this, nextClass), 1);
        } else {
            performFinish();
        }
    }

    // Called from onCreate only when a content view exists, after setupStatusBar; both onSetupView
    // overloads run before onLoad.
    @CallSuper
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        logger.log(LoggerLevel.DEBUG, "onSetupView()");
        mSuperCalled = true;
        onSetupView(contentView, savedInstanceState);
        onSetupView(savedInstanceState);
        onLoad();
    }

    /* Hooks under the fragment names the activities override, run from performPreLoad and performSetupView. */

    public void onPreLoad(@Nullable Bundle savedInstanceState) {
    }

    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
    }

    public void onSetupView(@Nullable Bundle savedInstanceState) {
    }

    public void onLoad() {
    }

    /** The layout of the activity (-1: none); getLayoutResId gives it unless overridden. */
    @LayoutRes
    public int bindLayout() {
        return -1;
    }

    // A non-null key dismisses this activity's dialog under it, or, if there is none, passes the
    // key to each child fragment. A null key dismisses all own dialogs and every child's.
    // Dismissed dialogs stay in the map.
    @Override
    public final void dismissDialog(@Nullable Object key) {
        if (key != null) {
            BaseDialog baseDialog = dialogs.get(key);
            if (baseDialog != null) {
                baseDialog.dismiss();
            } else {
                // The cast holds because getChildren builds an ArrayList.
                ArrayList<BaseFragment> fragmentList = (ArrayList<BaseFragment>) getChildren();
                for (BaseFragment fragment : fragmentList) {
                    fragment.dismissDialog(key);
                }
            }
        } else {
            Collection<BaseDialog> collection = dialogs.values();
            for (BaseDialog dialog : collection) {
                if (dialog != null) dialog.dismiss();
            }
            ArrayList<BaseFragment> fragmentList = (ArrayList<BaseFragment>) getChildren();
            for (BaseFragment fragment : fragmentList) {
                fragment.dismissDialog(null);
            }
        }
    }

    // Must run on the main thread, which is checked first; args are merged into arguments together
    // with the current intent.
    @Override
    @CallSuper
    @UiThread
    public void dispatchArguments(@NonNull Map<String, Serializable> args) {
        AppUtils.checkMainThread();
        arguments.fillIntent(getIntent(), null, args);
    }

    // Returns false without dispatching once the activity is dead, detached or destroyed.
    @Override
    @SuppressWarnings("rawtypes")
    @CallSuper
    @UiThread
    public boolean dispatchIntent(boolean force, @Nullable Class<? extends ViewComponent> cls, @NonNull Intent intent) {
        AppUtils.checkMainThread();
        if (isAvailable()) {
            return AppUtils.dispatchIntentToChildren(ActivityBase.this, force, cls, intent);
        }
        return false;
    }

    // Every callback sees the event, because |= does not short-circuit. The framework dispatch
    // runs only when the activity is unlocked and no callback consumed the event.
    @Override
    @CallSuper
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsume = false;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            isConsume |= callback.onKeyEvent(event);
        }

        if (locked || isConsume || super.dispatchKeyEvent(event)) return true;
        return false;
    }

    // A down within 20 dp of the left edge or 10 dp of the right edge records its raw x. On up or
    // cancel, a drag longer than a third of the decor width calls onSwipeFinish(1) for a rightward
    // swipe from the left edge, or onSwipeFinish(4) for a leftward swipe from the right edge.
    // Example at 3 px per dp on a 1080 px window: down at 45 (under 60), up at 500, drag 455 >
    // 360, so type 1.
    @Override
    @CallSuper
    public boolean dispatchTouchEvent(MotionEvent event) {
        int width = getWindow().getDecorView().getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ViewUtils2.dpToPx(this, 20.0F) > event.getRawX()) {
                    touchDownX = event.getRawX();
                    break;
                } else if (width - ViewUtils2.dpToPx(ActivityBase.this, 10.0F) < event.getRawX()) {
                    rightEdgeTouchX = event.getRawX();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (0 != touchDownX && width / 3f < event.getRawX() - touchDownX) {
                    onSwipeFinish(1);
                } else if (0 != rightEdgeTouchX && width / 3f < rightEdgeTouchX - event.getRawX()) {
                    onSwipeFinish(4);
                }
                // Both positions reset at every gesture end, so each swipe is judged once.
                touchDownX = 0;
                rightEdgeTouchX = 0;
                break;
            default:
                break;
        }

        boolean isConsume = false;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            isConsume |= callback.onTouchEvent(event);
        }

        if (locked || isConsume) return true;

        // An IllegalArgumentException from the view dispatch is turned into false instead of
        // propagating.
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false; //跳过BUG
        }
    }

    // Adds bits rather than replacing them: the current flags and the DataKits.combineBits result
    // are ORed in applyFlags, and colors[0] and colors[1] are reapplied. Example: if combineBits
    // yields 32, flags 2050 become 2082.
    public void setWindowFlags(int... flags) {
        int[] ints = new int[2];
        ints[0] = this.flags;
        ints[1] = DataKits.combineBits(flags);
        applyFlags(colors[0], colors[1], ints);
    }

    // Replaces flags with the OR of the given values and drops the old bits; applyFlags(c, n, 2,
    // 32) leaves 34. setColors then stores color and navigationColor as colors[0] and colors[1].
    public void applyFlags(@ColorInt int color, @ColorInt int navigationColor, int... flags) {
        this.flags = 0;
        int length = flags.length;
        for (int i = 0; i < length; i++) {
            this.flags = flags[i] | this.flags;
        }
        setColors(color, navigationColor);
    }

    // Every finish() call, from callers or the framework, goes through finishSelf, so the state
    // checks and the callbacks' veto apply; finishNow is the path that reaches Activity.finish
    // directly.
    @Override
    public final void finish() {
        finishSelf(null);
    }

    // Checks in order: dead or exiting finishes at once and reports false; already finishing
    // reports true; a pending request reports false. Otherwise canFinish decides, and on a veto
    // finishRequested is cleared so a later call can ask again.
    @Override
    public boolean finishSelf(@Nullable Serializable result) {
        if (dead || exiting) {
            finishNow();
            return false;
        } else if (isFinishing() || finishing) {
            return true;
        } else if (finishRequested) {
            return false;
        }

        mSuperCalled = false;
        if (canFinish(true)) {
            verifySuperCall("onRequestFinish");
            performFinish(result);
            return true;
        } else {
            verifySuperCall("onRequestFinish");
            finishRequested = false;
        }
        return false;
    }

    // Edge-swipe hook from dispatchTouchEvent: 1 for the left edge, 4 for the right edge; the base
    // does nothing.
    @CallSuper
    public void onSwipeFinish(int type) {

    }

    // A missing key or a stored null yields defaultValue. A stored value of another type throws
    // ClassCastException where the caller uses the result.
    @Override
    public final <T extends Serializable> T getArgument(String key, T defaultValue) {
        Serializable serializable = arguments.bundle.getSerializable(key);
        return null != serializable ? (T) serializable : defaultValue;
    }

    // Does nothing when DataKits.containBit(flags, 1, 1048576) holds. With statusBarInvolved, only
    // the navigation bar style changes; otherwise isTransition switches between sticky immersive
    // fullscreen and a laid-out-fullscreen window with a transparent status bar and black
    // navigation bar. When isTransition is false, the icon brightness is recomputed from colors[0]
    // and the filler is asked to show; when it is true, the filler is asked to hide.
    public final void applySystemUiVisibility(boolean isTransition, boolean statusBarInvolved) {
        if (DataKits.containBit(flags, 1, 1048576)) {
            return;
        }

        if (statusBarInvolved) {
            ViewUtils2.setNavigationBarStyle(getWindow(), isTransition, false);
        } else {
            Window window = getWindow();
            try {
                if (isTransition) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //清除全时屏标志
                    window.setNavigationBarColor(Color.BLACK);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    ViewUtils2.setTransparentStatusBar(window);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!isTransition) {
            float brightness = AppUtils.getColorBrightness(colors[0]);
            ViewUtils2.setLightStatusBar(getWindow(), brightness > 0.7);
        }
        applyStatusBarVisibility(!isTransition);
    }

    // Uses super.getLayoutInflater because this class's getLayoutInflater is final and calls this
    // method while its cache is empty; calling it here would recurse.
    public LayoutInflater createLayoutInflater(@NonNull Context context) {
        return BlockInflater.resolveInflater(context, super.getLayoutInflater());
    }

    @Override
    public final Bundle getBundle() {
        return arguments.bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Serializable> getMap() {
        return (Map<String, Serializable>) arguments.getMap();
    }

    @Override
    public final ComponentCallback2 getCallback(@NonNull Object key) {
        return callbacks.get(key);
    }

    // Snapshot of the callback keys that are BaseFragment instances, in insertion order; other
    // keys are skipped.
    @Override
    public final List<BaseFragment> getChildren() {
        ArrayList<BaseFragment> children = new ArrayList<>(callbacks.size());
        Object[] array = callbacks.keySet().toArray();
        for (Object o : array) {
            if (o instanceof BaseFragment) {
                children.add((BaseFragment) o);
            }
        }
        return children;
    }

    // Returns the live array, so writes through it change the colors without rebuilding the status
    // bar.
    @Override
    public final int[] getColors() {
        return colors;
    }

    @Override
    @Nullable
    public <D extends BaseDialog> D getDialog(@NonNull Object key) {
        return (D) dialogs.get(key);
    }

    @NonNull
    @Override
    public final SafeHandler getHandler() {
        return handler;
    }

    //////////inner method
    @Deprecated
    @Override
    public final Intent getIntent() {
        return super.getIntent();
    }

    @Override
    @CallSuper
    @NonNull
    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = createLayoutInflater(this);
        }
        return layoutInflater;
    }

    @Override
    public final LifecycleState getState() {
        return lifecycleState;
    }

    @Override
    public final <T> T getTag(T key) {
        return tagStore.getTag(key);
    }

    @Override
    public final FragmentManager getTheFragmentManager() {
        return getSupportFragmentManager();
    }

    // Falls back from rootView to contentView to the window decor view; in onCreate before
    // setContentView it is the decor view.
    @NonNull
    @Override
    public View getView() {
        View view = rootView;
        if (view == null) view = contentView;
        if (view == null) view = getWindow().getDecorView();
        return view;
    }

    // Index 0 is the status bar and background color, index 1 the navigation color, and
    // performPreLoad puts the accent at 2. Only min(args, 3) values are copied: setColors(red)
    // changes index 0 alone, and extra arguments are ignored. A prepared, live, non-exiting
    // activity then runs setupStatusBar again.
    @CallSuper
    public void setColors(@ColorInt int... colors) {
        int length = Math.min(colors.length, this.colors.length);
        for (int i = 0; i < length; i++) {
            this.colors[i] = colors[i];
        }
        if (prepared && !dead && !exiting) setupStatusBar();
    }

    @Override
    public final boolean hasTag(Object tag) {
        return tagStore.hasTag(tag);
    }

    // Derived from logger and handler only; both are initialised before instanceHash reads this
    // value.
    @Override
    public int hashCode() {
        int result = logger.hashCode();
        result = 31 * result + handler.hashCode();
        return result;
    }

    // Starts from the result code and data already on the activity, read by getResultPair. result
    // becomes the result extra when non-null, or when exiting with no such extra yet; the extra is
    // skipped if SerializeKits.isTooLarger reports true, but arguments still get it. Example: no
    // earlier setResult (code 0) and result "ok" gives RESULT_OK with a new Intent. After
    // setResult(5, data), code 5 and data are kept, with data also getting the extra. With code 0
    // and no result, RESULT_CANCELED is set.
    public final void setFinishResult(@Nullable Serializable result) {
        KeyValuePair<Integer, Intent> defaultResultPair = getResultPair();
        Intent defaultIntentResult = null != defaultResultPair && null != defaultResultPair.value ? defaultResultPair.value : new Intent();
        if (result != null || (exiting && !defaultIntentResult.hasExtra("result"))) {
            // 折返至上级页面的数据，需要被serialized
            if (!SerializeKits.isTooLarger(result)) {
                defaultIntentResult.putExtra("result", result);
            }
            arguments.putArgument("result", result);
        }

        if (null != defaultResultPair && (defaultResultPair.key != 0 || result != null)) {
            setResult(defaultResultPair.key != 0 ? defaultResultPair.key : RESULT_OK, defaultResultPair.key != 0 ? defaultResultPair.value : defaultIntentResult);
        } else {
            setResult(RESULT_CANCELED, defaultIntentResult);
        }
    }

    @Override
    public final boolean isAttached() {
        return null != getWindow();
    }

    @Override
    public final boolean isAvailable() {
        return !dead && isAttached() && !isDestroyed();
    }

    @Override
    public final boolean isDead() {
        return dead;
    }

    @Override
    public final boolean isDestroyed() {
        return super.isDestroyed() || lifecycleState == LifecycleState.Destroy;
    }

    @Override
    public final boolean isPrepared() {
        return isAvailable() && prepared;
    }

    // Visible means prepared with a lifecycleState ordinal strictly between Start and Pause, so
    // the Start and Pause states themselves count as not visible.
    @Override
    public final boolean isVisibleToUser() {
        return isPrepared() && lifecycleState.ordinal() > LifecycleState.Start.ordinal() && lifecycleState.ordinal() < LifecycleState.Pause.ordinal();
    }

    // Skipped while unavailable, when flag bit 16 is set, or before setupStatusBar has created the
    // views. Unlike applyStatusBarInset, it uses the plain status bar height and ignores any
    // notch.
    @TargetApi(19)
    public final void applyStatusBarVisibility(boolean visible) {
        if (!isAvailable() || DataKits.containBits(flags, 16) || contentParent == null || statusBar == null) {
            return;
        }
        int statusBarHeight = SystemInfo.getStatusBarHeight(getAppContext());
        if (visible) {
            ((ViewGroup.MarginLayoutParams) contentParent.getChildAt(0).getLayoutParams()).topMargin = statusBarHeight;
            statusBar.setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup.MarginLayoutParams) contentParent.getChildAt(0).getLayoutParams()).topMargin = 0;
            statusBar.setVisibility(View.GONE);
        }
    }

    // Calls Activity.finish directly, skipping finishSelf and the callbacks' veto. Visibility is
    // read first: a visible activity gets releaseDeadActivity from onPause's finishing branch,
    // while one no longer visible may not pass through onPause again, so it is scheduled here.
    public final void finishNow() {
        boolean visibleToUser = isVisibleToUser();
        super.finish();
        if (visibleToUser) return;

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            releaseDeadActivity(ActivityBase.this);
        }, 300);
    }

    @Override
    public final Set<String> keySet() {
        return arguments.keySet();
    }

    // Must run after setContentView, because the content root has to be contentParent's first
    // child to receive the margin. The window background turns transparent when contentParent is
    // missing or flag bit 512 is set; otherwise contentParent is painted with colors[0]. Each call
    // creates and appends a new StatusBarView, which starts hidden.
    public final void setupStatusBar() {
        // 根布局设置背景
        if (contentParent == null || DataKits.containBits(flags, 512)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            getWindow().setBackgroundDrawable(null);

            //设置根View边界背景
            contentParent.setBackground(new ColorDrawable(colors[0]));
        }

        // 状态栏填充
        int statusBarHeight = SystemInfo.getStatusBarHeight(getAppContext());
        statusBar = new StatusBarView(ActivityBase.this);
        statusBar.setBackground(new ColorDrawable(colors[0]));
        contentParent.addView(statusBar, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setVisibility(View.GONE);

        // When DataKits.containBit(flags, 16, 1, 1048576) is false, the filler is shown and the
        // content is pushed down by its height. With bit 1, the notch-aware inset is applied now,
        // and if no notch rect is known yet, an ActionRunnable is posted to contentParent.
        if (!DataKits.containBit(flags, 16, 1, 1048576)) {
            // 普通Activity处理
            statusBar.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) contentParent.getChildAt(0).getLayoutParams()).topMargin = statusBarHeight;
            new StatusBarInsetHelper(ActivityBase.this);
        } else if (DataKits.containBits(flags, 1)) {
            Rect notchRect = SystemInfo.getNotchInsets(getWindow());
            // 全面屏Activity
            applyStatusBarInset();
            if (notchRect == null) {
                contentParent.post(new ActionRunnable(this));
            }
        }

        // Bit 1024 makes the navigation bar translucent and colors it with colors[1].
        if (DataKits.containBits(flags, 1024)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setNavigationBarColor(colors[1]);
        }
    }

    // Removing lockTask first means a new delay replaces the old one; postVisibleDelay schedules
    // the unlock.
    @Override
    public final void lock(int delay) {
        handler.removeCallbacks(lockTask);
        locked = true;
        postVisibleDelay(lockTask, delay);//解锁回调
    }

    // Ignored once dead; otherwise onPerformTransitionReenter runs under the super-call check,
    // after the framework call.
    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        if (dead) return;
        mSuperCalled = false;
        onPerformTransitionReenter(requestCode, data);
        verifySuperCall("onPerformTransitionReenter");
    }

    // Same pattern for results: super first, then onPerformResult unless dead.
    @Override
    @Deprecated
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dead) return;
        mSuperCalled = false;
        onPerformResult(requestCode, resultCode, data);
        verifySuperCall("onPerformResult");
    }

    // mSuperCalled is set true directly, so the final check always passes. Fragments that are
    // ViewComponents are also passed to AppUtils.dispatchDelayedCall with this activity.
    @Override
    public final void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (dead) return;
        mSuperCalled = false;
        mSuperCalled = true;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onAttachFragment(fragment);
        }

        if (fragment instanceof ViewComponent)
            AppUtils.dispatchDelayedCall(ActivityBase.this, (ViewComponent) fragment);
        verifySuperCall("onPerformAttachFragment");
    }

    // A fragment back-stack pop takes precedence. Only when nothing was popped is every callback
    // asked to intercept, even after an earlier one did, and finish runs only if none intercepted.
    // Exceptions, such as a pop after state was saved, are logged instead of thrown.
    @Override
    @CallSuper
    public final void onBackPressed() {
        try {
            if (getSupportFragmentManager().popBackStackImmediate() == false) {
                boolean intercept = false;
                for (ComponentCallback2 callback : getCallbackArray()) {
                    intercept |= callback.onInterceptBackPressed();
                }
                if (!intercept) {
                    finish();
                }
            }
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }
    }

    // Each configuration change reaches every callback as onLowMemory; this class's own
    // onLowMemory only logs.
    @Override
    @CallSuper
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onLowMemory();
        }
    }

    // Order: stack registration, create callbacks and listeners, onInit, performPreLoad, theme and
    // window flags, super.onCreate, performPreCreate, content view, then performCreate,
    // setupStatusBar and performSetupView. The theme is set before super.onCreate so AppCompat
    // builds the window decor with it.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.prilanor.android.componentization.Componentization.inject(this);
        // The three timestamps t0, t and the final time split the logged cost into before and
        // after super.onCreate.
        if (KeyboardUtils.isTimingEnabled(getAppContext())) {
            debugTiming = true;
        }

        long t0 = System.currentTimeMillis();
        mSuperCalled = false;
        mSuperCalled = true;

        //每一个Activity都将在这里入栈
        ActivityLifecycleDispatcher lifecycleDispatcher = ActivityKit.instance.core;
        ActivityStack recorder = lifecycleDispatcher.recorder;
        synchronized (recorder) {
            recorder.addActivity(instanceHash, ActivityBase.this);
        }
        ComponentCallbackRegistry registry = lifecycleDispatcher.registry;
        // Create callbacks queued for this class run before the listeners and before the
        // ComponentCallback2 objects get onInit.
        List<ComponentCallback> createCallback = registry.takeCallbacks(registry.createCallbacks, getClass());
        if (!DataKits.isEmpty(createCallback)) {
            for (ComponentCallback callback : createCallback) {
                callback.accept(ActivityBase.this);
            }
        }

        for (ActivityLifecycleListener listener : lifecycleDispatcher.lifecycleListeners) {
            listener.onActivityPreCreated(this, savedInstanceState);
        }

        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onInit();
        }

        // Always passes, since mSuperCalled was set true directly above.
        verifySuperCall("onInit");
        // handler.tryStart further down is the matching start, and it is reached only for an
        // activity that is neither exiting nor dead.
        handler.stop();

        this.mSuperCalled = false;
        performPreLoad(savedInstanceState);
        verifySuperCall("onPreLoad");

        ////////处理Activity主题////////
        Window window = getWindow();
        // Later setTheme calls override earlier ones; bit 32 selects the StatusNavigation variant.
        // The None variants apply when no animation bit (2 pull, 4 pop, 8 or 128 fade) is set.
        setTheme(R.style.ActivityNone);
        // Example: default flags 2050 mask to 2 here and lack bit 32, so the pull branch ends on
        // ActivityPullStatus.
        if ((flags & (2 | 4 | 8 | 128)) == 0) {
            if (DataKits.containBits(flags, 32)) {
                setTheme(R.style.ActivityNoneStatusNavigation);
            } else {
                setTheme(R.style.ActivityNoneStatus);
            }
        } else if (DataKits.containBits(flags, 2)) {
            setTheme(R.style.ActivityPull);
            if (DataKits.containBits(flags, 32)) {
                setTheme(R.style.ActivityPullStatusNavigation);
            } else {
                setTheme(R.style.ActivityPullStatus);
            }
        } else if (DataKits.containBits(flags, 4)) {
            setTheme(R.style.ActivityPop);
            if (DataKits.containBits(flags, 32)) {
                setTheme(R.style.ActivityPopStatusNavigation);
            } else {
                setTheme(R.style.ActivityPopStatus);
            }
        } else if (DataKits.containBits(flags, 8) || DataKits.containBits(flags, 128)) {
            setTheme(R.style.ActivityFade);
            if (DataKits.containBits(flags, 32)) {
                setTheme(R.style.ActivityFadeStatusNavigation);
            } else {
                setTheme(R.style.ActivityFadeStatus);
            }
        }

        ////识别状态栏////
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Bits 1 or 1048576, as tested by containBit, hide the status bar; otherwise bit 16 makes
        // it translucent.
        if (DataKits.containBit(flags, 1, 1048576)) { //隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (DataKits.containBits(flags, 16)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //视图系统调整
        if (DataKits.containBits(flags, 256)) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (AppConfig.supportsDisplayCutout()) {
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // getView is still the decor view here, because no content is set yet.
        getView().setFitsSystemWindows(false);
        getView().setSystemUiVisibility(systemUiVisibility);

        super.onCreate(savedInstanceState);
        long t = System.currentTimeMillis();

        //准备Activity所需数据
        if (!dead) {
            mSuperCalled = false;
            // Skipped if dead was set during the steps above.
            performPreCreate(savedInstanceState);
            verifySuperCall("onPreCreate");
        }
        // Installs an empty callback so the SharedElementHolder wrapper is always in place;
        // performFinish reads sharedElementHolder.entered to decide on finishAfterTransition.
        setEnterSharedElementCallback(new SharedElementCallback() {});

        //#setup view//
        contentParent = (ViewGroup) findViewById(android.R.id.content);
        LayoutInflater inflater = getLayoutInflater();

        // A provided view wins; otherwise the layout comes from the class annotation, then from
        // getLayoutResId, where 0 and -1 both mean none. Example: bindLayout left at -1, no
        // annotation and no provider give a null contentView, so setContentView and
        // performSetupView are skipped.
        View provideView = provideView(inflater);
        int layoutId = AppUtils.getLayoutRes(getClass());
        if (layoutId == 0) layoutId = getLayoutResId();
        boolean needCreatedView = layoutId != 0 && -1 != layoutId;
        if (provideView != null || !needCreatedView) {
            contentView = provideView;
        } else {
            // The temporary FrameLayout only supplies layout params; the view is inflated
            // unattached and the frame is emptied.
            FrameLayout layout = new FrameLayout(ActivityBase.this);
            if (inflater instanceof ViewCreator) {
                contentView = ((ViewCreator) inflater).createView(logger.tag, layoutId, layout, false, null);
            } else {
                contentView = inflater.inflate(layoutId, layout, false);
                layout.removeAllViews();
            }
        }

        //////////将Content放入contentParent中
        if (contentView != null) {
            // Detached first because adding a view that still has a parent to the content frame
            // throws IllegalStateException.
            ViewUtils2.detachFromParent(contentView);
            rootView = wrapContentView(contentView, savedInstanceState);
            setContentView(rootView);
        }

        // Skipped when the activity is already exiting or dead; prepared then stays false, and
        // later hooks gated on prepared do not run.
        if (!exiting && !dead) {
            handler.tryStart();
            mSuperCalled = false;
            performCreate(savedInstanceState);
            verifySuperCall("onPerformCreate");

            // Runs after setContentView so that the content root is contentParent's first child.
            setupStatusBar();

            if (contentView != null) {
                mSuperCalled = false;
                performSetupView(contentView, savedInstanceState);
                verifySuperCall("onSetupView");
            }

            prepared = true;
        }

        if (debugTiming) {
            AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onCreate");
        }
        logger.log(LoggerLevel.DEBUG, "onCreate");
        lifecycleState = LifecycleState.Create;
    }

    // performDestroyView runs before super.onDestroy, and performDestroy and performPostDestroy
    // run after it. The state becomes Destroy only at the end, though isDestroyed also checks the
    // framework flag.
    @Override
    public final void onDestroy() {
        long t0 = System.currentTimeMillis();
        mSuperCalled = false;
        performDestroyView();
        verifySuperCall("onPerformDestroyView");

        super.onDestroy();
        long t = System.currentTimeMillis();

        mSuperCalled = false;
        performDestroy();
        verifySuperCall("onPerformDestroy");

        mSuperCalled = false;
        performPostDestroy();
        verifySuperCall("onPostDestroy");

        if (debugTiming) {
            AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onDestroy");
        }
        logger.log(LoggerLevel.DEBUG, "onDestroy");
        lifecycleState = LifecycleState.Destroy;
    }

    // Every callback is asked, and the framework handler runs only when the activity is unlocked
    // and none consumed the key.
    @Override
    @CallSuper
    public boolean onKeyDown(int key, KeyEvent event) {
        boolean isConsume = false;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            isConsume |= callback.onKeyDown(key, event);
        }

        if (locked || isConsume || super.onKeyDown(key, event)) {
            return true;
        }
        return false;
    }

    @Override
    @CallSuper
    public boolean onKeyLongPress(int key, KeyEvent event) {
        boolean isConsume = false;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            isConsume |= callback.onKeyUp(key, event);
        }
        if (locked || isConsume || super.onKeyLongPress(key, event)) {
            return true;
        }
        return false;
    }

    @Override
    @CallSuper
    public boolean onKeyUp(int key, @NonNull KeyEvent event) {
        boolean isConsume = false;
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            isConsume |= callback.onKeyLongPress(key, event);
        }
        if (locked || isConsume || super.onKeyUp(key, event)) {
            return true;
        }
        return false;
    }

    @Override
    @CallSuper
    public void onLowMemory() {
        super.onLowMemory();
        logger.log(LoggerLevel.DEBUG, "onLowMemory");
    }

    @Override
    @Deprecated
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSuperCalled = false;
        performNewIntent(intent);
        verifySuperCall("onPerformNewIntent");
        logger.log(LoggerLevel.DEBUG, "onNewIntent");
    }

    // performPause is skipped for an activity that is dead or was never prepared, but the
    // finishing check below still runs.
    @Override
    public final void onPause() {
        long t0 = System.currentTimeMillis();
        super.onPause();
        long t = System.currentTimeMillis();

        if (!dead && prepared) {
            mSuperCalled = false;
            performPause();
            verifySuperCall("onPerformPause");
        }

        //正在结束时延迟收尾处理
        if (isFinishing()) {
            // While finishing, the exit and pre-destroy stages run 300 ms later on the main
            // looper; exited stops a second run if finishNow also posted one.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                releaseDeadActivity(ActivityBase.this);
            }, 300);
        }

        if (debugTiming) AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onPause");
        logger.log(LoggerLevel.DEBUG, "onPause");
        lifecycleState = LifecycleState.Pause;
    }

    @CallSuper
    @DoNotStrip
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        mSuperCalled = true;
        ComponentCallback2[] callbacks = getCallbackArray();
        for (ComponentCallback2 callback : callbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Each callback receives the re-entry request code and data through onNewIntent.
    @CallSuper
    @DoNotStrip
    public void onPerformTransitionReenter(int requestCode, Intent data) {
        mSuperCalled = true;
        ComponentCallback2[] callbacks = getCallbackArray();
        for (ComponentCallback2 callback : callbacks) {
            callback.onNewIntent(requestCode, data);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public final void onPostResume() {
        long t0 = System.currentTimeMillis();
        super.onPostResume();
        long t = System.currentTimeMillis();

        if (!exiting && !dead) {
            mSuperCalled = false;
            performPostResume();
            verifySuperCall("onPerformPostResume");
        }

        if (debugTiming) {
            AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onPostResume");
        }
        logger.log(LoggerLevel.DEBUG, "onPostResume");
    }

    @Override
    @Deprecated
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (dead) return;
        mSuperCalled = false;
        performPermissionsResult(requestCode, permissions, grantResults);
        verifySuperCall("onPerformPermissionsResult");
    }

    @Override
    public final void onRestart() {
        long t0 = System.currentTimeMillis();
        super.onRestart();
        long t = System.currentTimeMillis();

        if (!exiting && !dead) {
            mSuperCalled = false;
            performRestart();
            verifySuperCall("onPerformRestart");
        }

        if (debugTiming) {
            AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onRestart");
        }
        logger.log(LoggerLevel.DEBUG, "onRestart");
    }

    // Runs after super.onRestoreInstanceState; every callback gets the same bundle.
    @Override
    @CallSuper
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onRestoreState(savedInstanceState);
        }
    }

    @Override
    public final void onResume() {
        long t0 = System.currentTimeMillis();
        super.onResume();
        long t = System.currentTimeMillis();

        if (!exiting && !dead) {
            mSuperCalled = false;
            performResume();
            verifySuperCall("onPerformResume");
        }

        if (debugTiming) {
            AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onResume");
        }
        logger.log(LoggerLevel.DEBUG, "onResume");
        lifecycleState = LifecycleState.Resume;
    }

    // arguments are written into outState before the callbacks add theirs; on recreation,
    // performPreLoad passes this state to arguments.fillIntent.
    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        arguments.copyArgumentsTo(outState);
        ComponentCallback2[] callbackArray = getCallbackArray();
        for (ComponentCallback2 callback : callbackArray) {
            callback.onSaveState(outState);
        }
    }

    // The perform* hooks of onStart, onResume, onPostResume and onRestart are skipped once exiting
    // or dead, while onPause and onStop gate on prepared and dead instead.
    @Override
    public final void onStart() {
        long t0 = System.currentTimeMillis();
        super.onStart();

        if (!exiting && !dead) {
            mSuperCalled = false;
            performStart();
            verifySuperCall("onPerformStart");
        }

        long t = System.currentTimeMillis();
        if (debugTiming) {
            AppUtils.logCost(logger, t0, System.currentTimeMillis(), t, "onStart");
        }
        logger.log(LoggerLevel.DEBUG, "onStart");
        lifecycleState = LifecycleState.Start;
    }

    @Override
    public final void onStop() {
        long t0 = System.currentTimeMillis();
        super.onStop();
        long t = System.currentTimeMillis();

        if (prepared && !dead) {
            mSuperCalled = false;
            performStop();
            verifySuperCall("onPerformStop");
        }

        if (debugTiming) {
            AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onStop");
        }
        logger.log(LoggerLevel.DEBUG, "onStop");
        lifecycleState = LifecycleState.Stop;
    }

    // The timing log is written only when focus is gained.
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        long t0 = System.currentTimeMillis();
        super.onWindowFocusChanged(hasFocus);
        long t = System.currentTimeMillis();

        if (prepared && !dead) {
            performDisplay(hasFocus);
        }

        if (debugTiming && hasFocus) {
            AppUtils.logCost(logger, t0, t, System.currentTimeMillis(), "onPerformDisplay");
        }
        logger.log(LoggerLevel.DEBUG, "onWindowFocusChanged");
    }

    // Always true; passing null means setFinishResult sets RESULT_CANCELED unless a result code
    // was already set.
    @Override
    public final boolean performFinish() {
        performFinish(null);
        return true;
    }

    @Override
    public final Serializable putArgument(String key, Serializable value) {
        return arguments.putArgument(key, value);
    }

    @Override
    public final <T extends Serializable> T removeArgument(String key) {
        return arguments.removeArgument(key);
    }

    // The removed callback is detached; a missing key does nothing.
    @Override
    public final synchronized void removeCallback(Object key) {
        ComponentCallback2 callback = callbacks.remove(key);
        if (null != callback) callback.detach();
    }

    /**
     * 由已设置的ViewProvider创建内容视图，只使用一次
     */
    @Nullable
    public View provideView(@NonNull LayoutInflater inflater) {
        // Clearing viewProvider lets setViewProvider accept a new one. onCreate calls this once,
        // so a provider must be set before that, for example in onPreLoad.
        View contentView = null;
        if (viewProvider != null) {
            contentView = viewProvider.createView(inflater, null, false);
            viewProvider = null;
        }
        return contentView;
    }

    // Every callback, including the empty one from onCreate, is wrapped in a
    // FrameworkCallbackWrapper bound to sharedElementHolder.
    @Override
    @RequiresApi(api = 21)
    public final void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(sharedElementHolder.new FrameworkCallbackWrapper(callback));
    }

    @Override
    public final void setTag(Object key) {
        tagStore.setTag(key);
    }

    // Only one provider may be pending; a second call before provideView has consumed the first
    // throws IllegalStateException.
    @Override
    public void setViewProvider(@NonNull ViewFactory produce) {
        if (viewProvider != null) {
            throw new IllegalStateException("已设置ViewProvider");
        }
        viewProvider = produce;
    }

    // Both startActivity forms and startActivityForResult without options go through
    // ActivityKit.launchWithKey, with -1 for no request code; startActivityForResult with options
    // calls the framework directly.
    @Override
    public final void startActivity(Intent intent) {
        ActivityKit.launchWithKey(this, intent, -1, null);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        ActivityKit.launchWithKey(this, intent, requestCode, null);
    }

    @Override
    public final Set<Object> tags() {
        return tagStore.tags();
    }

    // dead is set first, so performFinish skips performPreFinishing and the transition branch and
    // goes to finishNow; child fragments die before that.
    public final void dieAndFinish() {
        dead = true;
        handler.exit();

        ArrayList<BaseFragment> children = (ArrayList<BaseFragment>) getChildren();
        for (BaseFragment child : children) {
            child.die();
        }
        performFinish();
    }

    @Override
    public final void unlock() {
        locked = false;
    }

    // Returns a snapshot, so callbacks may add or remove entries while callers iterate. The entry
    // under a null key is removed, and the first null value is dropped from the copy; order
    // follows insertion.
    public final synchronized ComponentCallback2[] getCallbackArray() {
        // 清除为null的回调
        callbacks.remove(null);
        ArrayList<ComponentCallback2> documents = new ArrayList<>(callbacks.values());
        documents.remove(null);
        return documents.toArray(new ComponentCallback2[0]);
    }

    public boolean containsRequiredPermissions(@NonNull String... permissions) {
        return null != this.requiredPermissions && DataKits.contains(requiredPermissions, permissions);
    }

    // A headless fragment under tag box_frag, reused when the FragmentManager already holds it, as
    // after recreation. commitNowAllowingStateLoss adds it synchronously and does not throw when
    // state was already saved.
    public Fragment getBoxFragment() {
        String FRAG_TAG = "box_frag";
        Fragment boxFragment = getSupportFragmentManager().findFragmentByTag(FRAG_TAG);
        if (boxFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment boxFrag = new Fragment();
            transaction.add(boxFrag, FRAG_TAG).commitNowAllowingStateLoss();
            boxFragment = boxFrag;
        }
        return boxFragment;
    }

    // Reads Activity's private mResultCode and mResultData by reflection. Any exception is printed
    // and yields null, which setFinishResult treats as no earlier result.
    public final KeyValuePair<Integer, Intent> getResultPair() {
        try {
            ReflectType reflectType = ReflectType.fromInstance(this);

            int resultCode = (int) reflectType.get("mResultCode"); //推出方式
            Intent intent = (Intent) reflectType.get("mResultData"); //数据传递

            return new KeyValuePair<>(resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /////////inner implement
    @Override
    public final void finish(@Nullable Serializable result) {
        finishSelf(result);
    }

    @Override
    public final <T> T getTag(Object key, T defaultValue) {
        return tagStore.getTag(key, defaultValue);
    }

    // If already finishing, it returns true at once. The first call on a live, non-exiting
    // activity marks exiting, sets the result and starts the exit transition, then callbacks get
    // onPause. A dead or already exiting activity calls finishNow and overrides the transition
    // with view_fake_anim for both directions. finishing is true only while this method runs.
    @Override
    public final boolean performFinish(@Nullable Serializable result) {
        if (isFinishing() || finishing) {
            return true;
        } else if (!dead) {
            mSuperCalled = false;
            performPreFinishing();
            verifySuperCall("onPreFinishing");
        }

        finishing = true;
        if (!dead && !exiting) {
            exiting = true;
            //setResult 设置推出信息（方便接受数据）
            setFinishResult(result);

            KeyValuePair transitionAnim = getTag("finish_transition", null);
            final PendingTransitionRunner startPendingTransition = new PendingTransitionRunner(ActivityBase.this, transitionAnim);

            // A later finish() call, including one the framework makes for finishAfterTransition,
            // reaches finishSelf with exiting set and goes to finishNow.
            if (null == transitionAnim && sharedElementHolder.entered) {
                finishAfterTransition();
            } else {
                startPendingTransition.run();
            }

            mSuperCalled = false;
            // Set true directly, so the onFinishing check below always passes.
            mSuperCalled = true;
            ComponentCallback2[] callbackArray = getCallbackArray();
            for (ComponentCallback2 callback : callbackArray) {
                callback.onPause();
            }
            verifySuperCall("onFinishing");
        } else {
            finishNow();
            overridePendingTransition(R.anim.view_fake_anim, R.anim.view_fake_anim);
        }

        finishing = false;
        finishRequested = false;
        return true;
    }

    @Override
    public final void setTag(Object key, Object value) {
        tagStore.setTag(key, value);
    }

    @Override
    public final void startActivity(Intent intent, @Nullable Bundle options) {
        ActivityKit.launchWithKey(this, intent, -1, options);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public final <T extends Serializable> T getArgument(String key) {
        Serializable serializable = arguments.bundle.getSerializable(key);
        return null != serializable ? (T) serializable : null;
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponent.super.getAppContext();
    }

    @Override
    @NonNull
    public final ViewComponent getParentComponent() {
        // An activity is its own parent component and its own activity.
        return this;
    }

    @Override
    public final ActivityBase getTheActivity() {
        return this;
    }

    // onCreate uses this when the class carries no layout annotation; the base delegates to
    // bindLayout.
    @LayoutRes
    public int getLayoutResId() {
        return bindLayout();
    }

}
