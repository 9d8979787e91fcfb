/*
 * Base fragment that runs its own lifecycle state machine on top of the framework callbacks. Each
 * framework hook checks the dead flag, the reused flag and the current LifecycleState. It then
 * calls an overridable onPerform* hook and uses mSuperCalled to confirm the subclass called
 * through to super. ComponentCallback2 objects registered in mComponentCallbacks receive each
 * phase. Child BaseFragments register themselves there while attaching, so the parent's exit,
 * destroy, touch, key and back handling reach them through those callbacks, and getChildren is
 * read from the callback keys. A fragment marked reused by preload keeps its view and its stashed
 * children across removal and re-adding. Visibility combines the hidden state, the user hint, the
 * lifecycle and every ancestor's visibility, and drives onVisibilityChanged and a one-time
 * onLazyLoad.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.LifecycleState;
import com.prilanor.android.app.core.StatusBarView;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.SuperNotCalledException;
import com.prilanor.android.data.Taggable;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.core.PanelView;

import app.handler.AppConfig;
import app.handler.SystemInfo;
import app.log2.Logger;
import app.ui.effect.ViewUtils2;
import app.view.inflate.BlockInflater;
import app.view.inflate.ViewCreator;
import app.util.AppUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.lang.System.currentTimeMillis;

public abstract class BaseFragment extends Fragment implements ViewComponent {

    /**
     * Per-instance logger; its tag is also passed to ViewCreator when the layout is inflated
     * through one.
     */
    public final Logger logcat = Logger.ofInstance(this);
    /**
     * Feature bit set. It starts with bit 512, which relayoutStyles reads to make the container
     * background transparent. requestFeatures replaces the whole set, removeFeatures clears bits,
     * and hasFeature and hasFeatures test it.
     */
    private int mFeatures = 512;
    /**
     * Callbacks keyed by owner, kept in insertion order. Keys that are BaseFragment instances
     * count as children in getChildren, so this map is also the child registry. addCallback,
     * removeCallback and getCallbacks lock on this object while touching it.
     */
    private final Map<Object, ComponentCallback2> mComponentCallbacks = new LinkedHashMap<>();
    /**
     * One dialog per caller key. When the view is destroyed they are dismissed, unless the
     * fragment is reused; then they are put to sleep and woken again in onPerformResume.
     */
    private final Map<Object, BaseDialog> mDialogs = new LinkedHashMap<>();

    /**
     * Major colors. Index 0 is the default background for the content view and the status bar
     * view, and setMajorColor overwrites from the front. The third entry is black with alpha 0x55,
     * because Color.BLACK is 0xFF000000.
     */
    @ColorInt
    private final int[] mMajorColor = new int[]{Color.BLACK, Color.BLACK, Color.BLACK & 0x55000000};

    /**
     * Set in onAttach and cleared in onPerformDetach, so getParentComponent returns null before
     * attach and after a full detach.
     */
    private WeakReference<ViewComponent> mParentRef;
    /**
     * Host activity, held weakly and set in onAttach. Once onPerformDetach clears it,
     * getTheActivity returns null instead of falling back to getActivity.
     */
    private WeakReference<ActivityBase> mActivityRef;
    /**
     * Put in pending and stopped in onCreate, started once the view exists, flushed on becoming
     * visible, stopped in onPreDestroy, and exited by die or onPostDestroy.
     */
    private final SafeHandler mInternalHandler = new SafeHandler(this);

    /**
     * Children saved by markReused(true), grouped by container id and tag, and re-added by
     * restoreChildren during onBinding.
     */
    private final LinkedHashMap<KeyValuePair<Integer, String>, List<BaseFragment>> mChildStored = new LinkedHashMap<>();

    /**
     * Container handed to onCreateView; it may be null. It is refreshed on every onCreateView,
     * including for reused fragments, and is used to add the status bar view and in relayout.
     */
    private ViewGroup mContainer;
    /**
     * Becomes true on the first onPerformResume. Its previous value is passed as the prepared flag
     * of that resume's visibility change, so the first resume reports false and later ones report
     * true.
     */
    private boolean mPrepared;

    /**
     * Reset whenever a view is built, and set again from a posted task once the resumed view has
     * been posted.
     */
    private boolean mPostPrepared;
    /**
     * Makes onPerformExit run at most once, whether dispatchExit or performDestroyInternal reaches
     * it first.
     */
    private boolean mExited;
    /**
     * View from bindView or from inflation, before onPerformCreateView may swap it. It is passed
     * to onSetupView and is getView's second choice.
     */
    private View mOriginView;
    private ViewFactory mViewProvider;
    /**
     * Key of the reused flag; it is stored in the tag delegate, not in the arguments.
     */
    private final static String FRAG_ARG_REUSED = "reused";
    /**
     * Input lock. While set and available, every input routed through the parent callback is
     * consumed.
     */
    private boolean mEventLocked;
    /**
     * View returned to the framework. It is kept across reuse and is the root for findViewById and
     * relayoutStyles.
     */
    private View mContentView;
    /**
     * Decided on ACTION_DOWN; it routes the rest of that gesture to onTouchedOutside.
     */
    private boolean mTouchedOutside;

    /**
     * When set, onPostDestroy hands this instance to AppUtils.watchObject.
     */
    private boolean mLeakWatch;
    /**
     * When set, the lifecycle wrappers log their three timestamps through AppUtils.logCost.
     */
    private boolean mTimeLog;
    /**
     * Set by die and never reset here. Most framework hooks then return early, and isAvailable
     * turns false.
     */
    private boolean mDead;
    /**
     * Last value given to onVisibilityChanged. dispatchVisibleChanged acts only when a requested
     * value differs from it.
     */
    private boolean mVisible;

    /**
     * Set after the first visible change, so onLazyLoad runs once per instance.
     */
    private boolean mVisibleSetup;

    /**
     * State advanced only by the onPerform* hooks. The framework callbacks and the dispatch*
     * methods compare it before acting, which keeps each hook from running twice in a row.
     */
    private LifecycleState mLifecycleState = LifecycleState.Idle;

    /**
     * Argument store. Its bundle is the very object the constructor hands to the framework as the
     * fragment arguments.
     */
    private final BundleArguments mArgDelegate = new BundleArguments(null);
    /**
     * Set by onSetup or onSetupView. preload refuses to run once it is set, and dispatchExit
     * reports an unusual exit while it is still unset.
     */
    private boolean mSetupped;

    /**
     * Each wrapper clears this flag, calls a hook and then verifySuperCall. The base hook sets the
     * flag, so an override that skips super makes verifySuperCall throw.
     */
    @DoNotStrip
    private boolean mSuperCalled;

    private final Taggable<Object, Object> mTagDelegate = new Taggable.Default();
    /**
     * Mirror of !hidden, recorded in onHiddenChanged; restoreChildren uses it to hide a restored
     * child again.
     */
    private boolean mShown = true;

    /**
     * App-level hint, ANDed with the framework's user visible hint in getUserVisibleHint.
     */
    private boolean mVisibleHint = true;

    /**
     * Created at most once, by layoutSystemUi, and added to the container above the content.
     */
    private StatusBarView mStatusView;
    /**
     * A single Runnable instance, so lock() can remove the unlock that an earlier lock(int)
     * posted.
     */
    private final Runnable UNLOCK = this::unlock;

    /**
     * Filled from class annotations in onPreload or by setPermission; it holds an empty array
     * rather than null.
     */
    private String[] mPermissions = new String[0];
    /**
     * Holds the state shared by the wrappers that setEnterSharedElementCallback installs.
     */
    private final SharedElementHolder mTransitionState = new SharedElementHolder();

    /**
     * Retry of relayoutStyles, posted when the container had no global rect yet. It rechecks
     * availability because it runs later.
     */
    private final Runnable REFRAME = () -> {
        if (isAvailable()) {
            relayoutStyles();
        }
    };
    /**
     * Layout id that was resolved while building the view; it may be 0 or -1 when none was found.
     */
    @LayoutRes
    private int mLayoutId;

    /**
     * Calls super.setArguments directly. This class's own setArguments copies into the delegate
     * bundle, so using it here would not hand the bundle to the framework.
     */
    public BaseFragment() {
        // exposure arguments into instance field.
        super.setArguments(getBundle());
        com.prilanor.android.componentization.Componentization.inject(this);
    }

    @Override
    public final synchronized void addCallback(@NonNull Object key, ComponentCallback2 callback) {
        // The callback is attached before it is stored. Putting it under an existing key replaces
        // the earlier entry.
        callback.attach(this);
        mComponentCallbacks.put(key, callback);
    }

    @Override
    public final BaseDialog addDialog(@NonNull BaseDialog dialog, @NonNull Object key) {
        // The dialog already under this key is dismissed and returned; the result is null when the
        // key was free.
        BaseDialog dialog0 = mDialogs.get(key);
        if (dialog0 != null) {
            dialog0.dismiss();
            mDialogs.remove(dialog0);
        }
        mDialogs.put(key, dialog);
        return dialog0;
    }

    @Override
    public final void appendFinish(@Nullable Class<? extends ViewComponent> component) {
        // Passes the request up the parent chain; the call is dropped when there is no parent.
        if (getParentComponent() != null) {
            getParentComponent().appendFinish(component);
        }
    }

    @Nullable
    public View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Default view source. A non-null result skips layout inflation in onCreateView.
        // attachToRoot is false, so the framework attaches the view itself.
        return mViewProvider != null ? mViewProvider.createView(inflater, container, false) : null;
    }

    @UiThread
    public final void clearArguments() {
        // Clears in place, so the framework's arguments, which are the same bundle, are emptied
        // too.
        mArgDelegate.bundle.clear();
    }

    /**
     * @see Arguments#copy()
     */
    public final Arguments cloneArguments() {
        return mArgDelegate.copy();
    }

    // region View Callbacks

    /**
     * create inflater.
     *
     * @see #onGetLayoutInflater
     */
    public LayoutInflater createLayoutInflater(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        // Starts from the framework inflater and lets BlockInflater wrap it. onCreateView checks
        // whether the result is a ViewCreator and uses its createView if so.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return BlockInflater.resolveInflater(context, inflater);
    }

    public PanelView.PanelItem designStatusBar(PanelView.PanelItem marker) {
        // Returns null when there is no status view, which happens without a container, outside a
        // module, or without feature 2048. Otherwise it replaces every item with a single
        // forwarding item.
        PanelView.ForwardingListener item = null;
        if (mStatusView != null) {
            item = new PanelView.ForwardingListener(mStatusView, marker);
            mStatusView.items.clear();
            mStatusView.addItem(item);
        }
        return item;
    }

    /**
     * marks this view and its children as dead and finishes it
     */
    @UiThread
    public final void die() {
        // The dead flag is set before recursing, so children and the later hooks see this fragment
        // as unavailable. Each child dies and finishes first, then this fragment finishes.
        mDead = true;
        mInternalHandler.exit();
        for (BaseFragment child : getChildren()) {
            child.die();
        }

        performFinish();
    }

    @Override
    public final void dismissDialog(@Nullable Object key) {
        // With a key, it dismisses only this fragment's dialog under that key; if there is none,
        // it asks every child. Dismissed dialogs stay in the map.
        if (key != null) {
            BaseDialog dialog = mDialogs.get(key);
            if (dialog != null) {
                dialog.dismiss();
            } else {
                for (BaseFragment child : getChildren()) {
                    child.dismissDialog(key);
                }
            }
        } else {
            // With a null key, it dismisses every dialog here and, recursively, in every
            // descendant.
            for (BaseDialog dialog : mDialogs.values()) {
                if (dialog != null)
                    dialog.dismiss();
            }
            for (BaseFragment child : getChildren()) {
                child.dismissDialog(null);
            }
        }
    }

    @Override
    @UiThread
    public final void dispatchArguments(@NonNull Map<String, Serializable> arguments) {
        // Throws when called off the main thread, before any argument is written.
        AppUtils.checkMainThread();
        for (String key : arguments.keySet()) {
            putArgument(key, arguments.get(key));
        }
    }

    @DoNotStrip
    public final void dispatchDestroy() {
        // Returns at once once the Destroy state has been reached, so repeated calls do nothing.
        if (isDestroyed())
            return;
        logcat.log(LoggerLevel.DEBUG, "dispatchDestroy()");
        // Reached from the parent's onPerformDestroy through the registered callback's onShow2.
        // Children are destroyed before this fragment.
        for (BaseFragment fragment : getChildren()) {
            fragment.dispatchDestroy();
        }
        // Clears the reused flag on the whole subtree and empties the stash, so
        // performDestroyInternal runs even for a preloaded fragment.
        markReused(false);
        performDestroyInternal();
    }

    public boolean dispatchEvent(@NonNull MotionEvent event) {
        // On ACTION_DOWN outside the view, onTouchedOutside decides whether the gesture is
        // claimed; a DOWN inside clears the claim. The DOWN itself is never consumed here.
        if (getView() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!ViewUtils2.anyViewContainsPoint(event.getX(), event.getY(), getView())) {
                mTouchedOutside = onTouchedOutside(event);
            } else {
                mTouchedOutside = false;
            }
            return false;
        }

        // For example, after a claimed outside DOWN, the following MOVE and UP events go to
        // onTouchedOutside and return its result.
        if (mTouchedOutside) {
            return onTouchedOutside(event);
        }

        // Events not claimed as outside touches are consumed only while the fragment is locked.
        return isLocked();
    }

    public final void dispatchExit() {
        // The hook runs once, with unusual true when the fragment is dead or was never set up.
        // Children are visited on every call, and each child guards itself in the same way.
        if (!mExited) {
            mSuperCalled = false;
            onPerformExit(isDead() || !isSetup());
            verifySuperCall("dispatchExit");
        }
        List<BaseFragment> children = getChildren();
        for (BaseFragment child : children) {
            child.dispatchExit();
        }
    }

    @Override
    @Deprecated
    @UiThread
    public boolean dispatchIntent(boolean shadow, @Nullable Class<? extends ViewComponent> target, @NonNull Intent intent) {
        AppUtils.checkMainThread();
        return isAvailable() && AppUtils.dispatchIntentToChildren(this, shadow, target, intent);
    }

    public final void dispatchPause() {
        // Acts only from Resume, so a second call or a call before resume does nothing.
        if (mLifecycleState != LifecycleState.Resume) return;
        logcat.log(LoggerLevel.DEBUG, "dispatchPause()");
        mSuperCalled = false;
        onPerformPause();
        verifySuperCall("onPerformPause");

        // Only children that are still available follow this fragment into pause.
        for (BaseFragment child : getChildren()) {
            if (child.isAvailable()) {
                child.dispatchPause();
            }
        }
    }

    public final void dispatchResume() {
        // Needs the host activity to be resumed, and this fragment to be in Start or Pause.
        if (getTheActivity().lifecycleState != LifecycleState.Resume) return;

        if (mLifecycleState != LifecycleState.Start && mLifecycleState != LifecycleState.Pause)
            return;

        logcat.log(LoggerLevel.DEBUG, "dispatchResume()");
        mSuperCalled = false;
        onPerformResume();
        verifySuperCall("onPerformResume");

        for (BaseFragment child : getChildren()) {
            if (child.isAvailable()) {
                child.dispatchResume();
            }
        }
    }

    public final void dispatchStart() {
        // Acts only from Stop or Create, and only while the host activity is started or resumed.
        if (mLifecycleState != LifecycleState.Stop
                && mLifecycleState != LifecycleState.Create)
            return;

        LifecycleState activityState = getTheActivity().lifecycleState;
        if (activityState != LifecycleState.Start && activityState != LifecycleState.Resume)
            return;

        logcat.log(LoggerLevel.DEBUG, "dispatchStart()");
        mSuperCalled = false;
        this.onPerformStart();
        verifySuperCall("onPerformStart");

        // Unlike pause, resume and stop, the children here are not filtered by availability; each
        // child applies its own state checks.
        for (BaseFragment child : getChildren()) {
            child.dispatchStart();
        }
    }

    public final void dispatchStop() {
        // Acts only from Pause or Start.
        if (mLifecycleState != LifecycleState.Pause && mLifecycleState != LifecycleState.Start)
            return;

        logcat.log(LoggerLevel.DEBUG, "dispatchStop()");
        mSuperCalled = false;
        onPerformStop();
        verifySuperCall("onPerformStop");

        for (BaseFragment child : getChildren()) {
            if (child.isAvailable()) {
                child.dispatchStop();
            }
        }
    }

    public void enableCostDetect() {
        mTimeLog = true;
    }

    public void enableLeakWatch() {
        mLeakWatch = true;
    }

    /** --------------------------------------可重写的方法--------------------------------------- **/

    /**
     * find view by layout
     *
     * @see View#findViewById(int)
     */
    @Nullable
    @UiThread
    public <T extends View> T findViewById(@IdRes int id, Class<T> clazz) {
        // The class argument only fixes T for the caller. The lookup is the same as in
        // findViewById(int) and returns null while unavailable.
        AppUtils.checkMainThread();
        return isAvailable() ? mContentView.findViewById(id) : null;
    }

    @Override
    @Nullable
    @UiThread
    public final <T extends View> T findViewById(@IdRes int id) {
        AppUtils.checkMainThread();
        return isAvailable() ? mContentView.findViewById(id) : null;
    }
    // endregion

    // region Component LifeCycle
    @Override
    public void finish() {
        // Same as finish(null), which goes through finishSelf and so can be vetoed.
        finish(null);
    }

    /**
     * @see ViewComponent#finishSelf(Serializable)
     */
    @Override
    public boolean finishSelf(@Nullable Serializable result) {
        boolean performFinished = false;
        // Callbacks may veto through onRequestFinish(false). performFinish returns true, so the
        // result is true exactly when no callback vetoed.
        if (onRequestFinish(false)) {
            performFinished = performFinish(result);
        }
        return performFinished;
    }

    @Override
    public void finish(@Nullable Serializable result) {
        finishSelf(result);
    }

    public final BundleArguments getArgDelegate() {
        return mArgDelegate;
    }

    public final <T extends Serializable> T getArgument(String key, Class<T> typeRef, T defV) {
        // For example, an Integer stored under the key and requested as String.class with default
        // "x" yields "x"; a missing key yields the default too.
        Serializable value = mArgDelegate.bundle.getSerializable(key);
        return typeRef.isInstance(value) ? (T) value : defV;
    }

    @Override
    public final <T extends Serializable> T getArgument(String key, T defV) {
        // Only a missing value yields the default. Because of type erasure, a value of the wrong
        // type shows up as a ClassCastException where the caller assigns the result.
        Serializable value = mArgDelegate.bundle.getSerializable(key);
        return value != null ? (T) value : defV;
    }

    @Override
    /** The arguments as a map (what PagerState saves for a pager). */
    @SuppressWarnings("unchecked")
    public Map<String, Serializable> getMap() {
        return (Map<String, Serializable>) mArgDelegate.getMap();
    }

    public final <T extends Serializable> T getArgument(String key) {
        Serializable value = mArgDelegate.bundle.getSerializable(key);
        // Returns null for a missing key; the cast is unchecked in the same way as the other
        // getters.
        return value == null ? null : (T) value;
    }

    @NonNull
    @Override
    public final Bundle getBundle() {
        // The same object the framework holds as this fragment's arguments.
        return mArgDelegate.bundle;
    }

    @Override
    public final ComponentCallback2 getCallback(@NonNull Object key) {
        return mComponentCallbacks.get(key);
    }

    @Override
    public final List<BaseFragment> getChildren() {
        // A fresh list, so callers may add or remove callbacks while iterating. Self and
        // non-fragment keys are skipped, and the order follows registration.
        List<BaseFragment> children = new ArrayList<>(mComponentCallbacks.size());
        for (Object v : mComponentCallbacks.keySet()) {
            if (!(v instanceof BaseFragment)) continue;
            if (v != this) {
                children.add((BaseFragment) v);
            }
        }
        return children;
    }

    /**
     * @return can not be null, please be caution to handle the null exception.
     */
    @ColorInt
    @NonNull
    @Override
    public final int[] getColors() {
        // Returns the live array, so writing into it changes this fragment's colors, for example
        // those that a child copies in onPreload.
        return mMajorColor;
    }

    @Nullable
    public final ViewGroup getContainer() {
        return mContainer;
    }

    @Override
    @Nullable
    public final <D extends BaseDialog> D getDialog(@NonNull Object key) {
        return (D) mDialogs.get(key);
    }

    public final List<BaseDialog> getDialogs() {
        // A copy, so callers may dismiss or remove dialogs while iterating it.
        return new ArrayList<>(mDialogs.values());
    }

    public final int getFeatures() {
        return mFeatures;
    }

    @NonNull
    @Override
    public final SafeHandler getHandler() {
        return mInternalHandler;
    }

    /**
     * finds or adds the headless child fragment tagged "box_frag"
     */
    public Fragment getLifecycleBox() {
        // The box is a plain headless fragment in the child manager. commitNow makes the next
        // lookup find it, and allowing state loss lets the commit run even after state was saved.
        FragmentManager manager = getTheFragmentManager();
        Fragment fragment = manager.findFragmentByTag("box_frag");
        if (fragment == null) {
            FragmentTransaction transaction = getTheFragmentManager().beginTransaction();
            fragment = new Fragment();
            transaction.add(fragment, "box_frag").commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * get the parent component, maybe (Fragment, Activity)
     *
     * @return null if the view was not attached
     */
    @Nullable
    @Override
    public final ViewComponent getParentComponent() {
        return mParentRef != null ? mParentRef.get() : null;
    }

    /**
     * get the necessary permission.
     *
     * @return the necessary permissions
     * @see #setPermission(String...)
     */
    @CallSuper
    public @NonNull
    String[] getPermission() {
        // An empty array unless annotations or setPermission supplied values.
        return mPermissions;
    }

    public KeyValuePair<Integer, Intent> getResult() {
        // Resolved through the host activity.
        return getTheActivity().getResultPair();
    }

    @Override
    public final LifecycleState getState() {
        return mLifecycleState;
    }

    @Override
    public final <T> T getTag(T defV) {
        return mTagDelegate.getTag(defV);
    }

    @Override
    public final <T> T getTag(Object key, T defV) {
        return mTagDelegate.getTag(key, defV);
    }

    /**
     * 任何状态，都可以获取到宿主容器.<br/>
     * 只是可用时返回当前容器，否则返回上一次宿主容器。<br/><br/>
     *
     * {@link #isAvailable()} <br/>
     * {@link #getLifecycleActivity()}
     */
    @Override
    public ActivityBase getTheActivity() {
        // The framework activity is used only when onAttach has not yet stored a reference.
        return mActivityRef != null ? mActivityRef.get() : (ActivityBase) getActivity();
    }

    @NonNull
    @Override
    public final FragmentManager getTheFragmentManager() {
        // Children, the lifecycle box and restored children all live in the child fragment
        // manager.
        return getChildFragmentManager();
    }

    @Override
    public final boolean getUserVisibleHint() {
        // False when either the framework hint or the app-level hint set by setVisibleHint is
        // false.
        return super.getUserVisibleHint() && mVisibleHint;
    }

    @Nullable
    @CallSuper
    @Override
    public View getView() {
        // Order of preference: the view after onPerformCreateView, then the built view, then the
        // framework's view.
        return mContentView != null ? mContentView
                : mOriginView != null ? mOriginView
                : super.getView();
    }

    /**
     * has one of the key
     */
    @CallSuper
    public final boolean hasFeature(@NonNull int... featureIds) {
        return DataKits.containBit(mFeatures, featureIds);
    }

    /**
     * all of featureIds are required
     */
    @CallSuper
    public final boolean hasFeatures(@NonNull int... featureIds) {
        return DataKits.containBits(mFeatures, DataKits.combineBits(featureIds));
    }

    public boolean hasPermission(@NonNull String... permissions) {
        // False when any permission is missing from the list, as DataKits.contains decides.
        return mPermissions != null && DataKits.contains(mPermissions, permissions);
    }

    @Override
    public final boolean hasTag(Object key) {
        return mTagDelegate.hasTag(key);
    }

    /**
     * @see ViewComponent#isAttached()
     */
    @Override
    public final boolean isAttached() {
        // Walks up the parent chain, so a fragment is attached only if every ancestor reports
        // attached.
        return getParentComponent() != null && getParentComponent().isAttached();
    }

    /**
     * @see ViewComponent#isAvailable()
     */
    @Override
    public final boolean isAvailable() {
        // Also recursive: one unavailable ancestor makes every descendant unavailable.
        return !mDead && isAttached() && isAdded() && getParentComponent().isAvailable();
    }

    // getTheActivity() may be null.
    public final boolean isCrashed() {
        // Reads the activity's "crash" tag, defaulting to false, and is false when there is no
        // activity.
        return getTheActivity() != null
                && getTheActivity().getTag("crash", Boolean.FALSE);
    }

    /**
     * @return true this view to be destroyed by dispatch logic, do not request finish yourself
     */
    @Override
    public final boolean isDead() {
        return mDead;
    }

    @Override
    public final boolean isDestroyed() {
        return mLifecycleState == LifecycleState.Destroy;
    }

    public boolean isInteraction() {
        // Gates the input that the parent callback forwards: the fragment must be visible to the
        // user and not locked.
        return isVisibleToUser() && !isLocked();
    }

    /**
     * check if locked
     */
    @CallSuper
    public boolean isLocked() {
        return mEventLocked;
    }

    @CallSuper
    public boolean isPerformFinished() {
        return false;
    }

    public boolean isFinishing() {
        return false;
    }

    /**
     * check the fragment has been prepared and its view has been posted once after resume.
     */
    public final boolean isPostPrepared() {
        // Also needs the task posted from onPerformResume to have run since the view was last
        // built.
        return isPrepared() && mPostPrepared;
    }

    @Override
    public final boolean isPrepared() {
        // Compares enum ordinals, so it depends on the declaration order of LifecycleState: the
        // state must lie strictly between Create and Destroy.
        return isAvailable() && mLifecycleState.ordinal() > LifecycleState.Create.ordinal() && mLifecycleState.ordinal() < LifecycleState.Destroy.ordinal() && !isDetached();
    }

    @CallSuper
    public final boolean isReused() {
        // Read from the tag delegate under FRAG_ARG_REUSED, false by default.
        return getTag(FRAG_ARG_REUSED, Boolean.FALSE);
    }

    public final boolean isSetup() {
        return mSetupped;
    }

    @Override
    public final boolean isVisibleToUser() {
        // Also requires the last dispatched visibility to be true and every ancestor to be
        // visible.
        return isPrepared() && mVisible && verifyParentVisible();
    }

    public final boolean isVisibled() {
        // True once onLazyLoad has run.
        return mVisibleSetup;
    }

    @Override
    public final Set<String> keySet() {
        return mArgDelegate.keySet();
    }

    /**
     * lock the view's universal event, in case of the repeat action.
     * such as: click event, key get-down event and so on.
     */
    @CallSuper
    public final void lock() {
        // Removing the pending UNLOCK keeps an earlier timed unlock from releasing this newer
        // lock.
        mInternalHandler.removeAction(UNLOCK);
        mEventLocked = true;
    }

    @Override
    public final void lock(int delay) {
        lock();
        // UNLOCK is handed to postVisibleDelay with the given delay.
        postVisibleDelay(UNLOCK, delay);
    }

    @DoNotStrip
    public final void markReused(boolean reused) {
        // The flag is set before recursing, so this fragment reads as reused before its children
        // are handled.
        setTag(FRAG_ARG_REUSED, reused);
        List<Fragment> fragments;
        // Once detached or removed, the child manager no longer holds the children, so the stash
        // from an earlier call serves as the source.
        if (isDetached() || !isAdded()) {
            fragments = new ArrayList<>();
            for (List<BaseFragment> list : mChildStored.values()) {
                fragments.addAll(list);
            }
        } else {
            fragments = getTheFragmentManager().getFragments();
        }
        // Cleared before refilling. markReused(false) therefore leaves the stash empty, and only a
        // true value rebuilds it.
        mChildStored.clear();
        for (Fragment f : fragments) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).markReused(reused);
                if (reused) {
                    // Children are grouped by (container id, tag) so restoreChildren can put them
                    // back into the same container. A child without a view or container gets id 0
                    // and is re-added without a container.
                    KeyValuePair<Integer, String> key = new KeyValuePair<>(f.getView() != null && ((BaseFragment) f).getContainer() != null ? ((BaseFragment) f).getContainer().getId() : 0, f.getTag());
                    List<BaseFragment> list = mChildStored.get(key);
                    if (list == null) {
                        mChildStored.put(key, list = new ArrayList<>());
                    }
                    list.add((BaseFragment) f);
                }
            }
        }
    }

    @SuppressWarnings("all")
    @Override
    @Deprecated
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dead fragments still pass the result to super but skip onPerformResult.
        if (mDead) {
            return;
        }

        mSuperCalled = false;
        onPerformResult(requestCode, resultCode, data);
        verifySuperCall("onPerformResult");
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // Timing pattern of the lifecycle wrappers: one timestamp before super, one after super,
        // one after the hook, all handed to AppUtils.logCost.
        long cost = currentTimeMillis();
        super.onAttach(context);
        long attachCost = currentTimeMillis();

        // Only ActivityBase hosts are supported; the weak reference and the parent fallback below
        // depend on it.
        if (!(context instanceof ActivityBase)) {
            throw new RuntimeException("Must be a class extend from the ActivityBase.");
        }

        mActivityRef = new WeakReference<>((ActivityBase) context);

        if (((ActivityBase) context).transitionEnabled) {
            enableLeakWatch();
        }

        // add to nested parent fragment
        final Fragment parent = getParentFragment();
        final ViewComponent parentComponent;
        if (parent instanceof ViewComponent) {
            parentComponent = (ViewComponent) parent;
        } else {
            parentComponent = (ViewComponent) context;
        }
        mParentRef = new WeakReference<>(parentComponent);

        // A reused instance keeps the callback it registered earlier, so attaching again skips
        // registration and the hook.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            this.onPerformAttach(context);
            verifySuperCall("onPerformAttach");
            long performCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, attachCost, performCost, "onAttach");
            }
            logcat.log(LoggerLevel.DEBUG, "onAttach");
        }
    }

    @Override
    public final void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // A dead fragment still lets the framework attach the child, but its hooks and callbacks
        // are skipped.
        if (mDead) {
            return;
        }
        mSuperCalled = false;
        onPerformAttachFragment(childFragment);
        verifySuperCall("onPerformAttachFragment");
    }

    @CallSuper
    public void onBinding(boolean inLazyList) {
        mSuperCalled = true;

        restoreChildren();
    }

    @Override
    @CallSuper
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every registered callback receives onLowMemory for a configuration change.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onLowMemory();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Callbacks are told before the reused and dead checks, so they are called even for a
        // reused instance.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onStart3();
        }

        if (AppConfig.isCostDetectEnabled(getAppContext())) {
            enableCostDetect();
        }

        long cost = currentTimeMillis();
        // The handler is held pending and stopped until onCreateView or onViewCreated starts it.
        mInternalHandler.setPending(true);
        mInternalHandler.stop();

        super.onCreate(savedInstanceState);
        long createCost = currentTimeMillis();

        // A reused fragment skips preload and create, so its arguments, features and state stay as
        // before.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            this.onPreload(requireContext(), savedInstanceState);
            verifySuperCall("onPreLoad");
            mSuperCalled = false;
            this.onPerformCreate(savedInstanceState);
            verifySuperCall("onPerformCreate");
            long performCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, createCost, performCost, "onCreate");
            }
            logcat.log(LoggerLevel.DEBUG, "onCreate");
        }
    }

    /**
     * 确保在所有重建发生之前进行后续的入场动画设置
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Installs an empty callback through this class's override, which wraps it with
        // mTransitionState.
        setEnterSharedElementCallback(new SharedElementCallback() {});

        long cost = currentTimeMillis();
        mContainer = container;

        // A reused fragment that still has its content view returns it unchanged; otherwise the
        // view is built here.
        if (!isReused() || mContentView == null) {
            mPostPrepared = false;
            if (container == null) {
                container = new FrameLayout(requireContext());
            }

            View providedView = bindView(inflater, container, savedInstanceState);

            // The annotated layout takes precedence over bindLayout. Both 0 and -1 mean no layout:
            // with no annotation and the default bindLayout of -1, the view stays null unless
            // bindView supplied one.
            int layoutId = AppUtils.getLayoutRes(getClass());
            if (layoutId == 0) layoutId = bindLayout();

            final boolean hasLayoutRes = layoutId != 0 && -1 != layoutId;
            // A view from bindView takes precedence over any layout id.
            if (providedView == null && hasLayoutRes) {
                if (inflater instanceof ViewCreator) {
                    providedView = ((ViewCreator) inflater).createView(logcat.tag, layoutId, container, false, null);
                } else {
                    providedView = inflater.inflate(layoutId, container, false);
                }
            }
            // Both fields start as the same view; onPerformCreateView may replace only the content
            // view.
            mOriginView = providedView;
            mContentView = providedView;
            mLayoutId = layoutId;

            if (!mDead && mContentView != null) {
                mSuperCalled = false;
                mContentView = this.onPerformCreateView(mContentView, savedInstanceState);
                verifySuperCall("onPerformCreateView");
                // Adds the status bar view when applicable and triggers the first relayout.
                layoutSystemUi();
            }

            long createViewCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, cost, createViewCost, "onCreateView");
            }
            logcat.log(LoggerLevel.DEBUG, "onCreateView");
        }

        // With no view, the framework never calls onViewCreated, so the handler is started here
        // and onSetup replaces onSetupView.
        if (!mDead && mContentView == null) {
            mInternalHandler.tryStart();
            if (!isReused()) {
                mSuperCalled = false;
                this.onSetup(savedInstanceState);
                verifySuperCall("onSetup");
            }
        }

        return mContentView;
    }

    @Override
    public final void onDestroy() {
        long cost = currentTimeMillis();
        super.onDestroy();
        long destroyCost = currentTimeMillis();

        // A reused fragment survives removal. dispatchDestroy is the path that clears reuse and
        // then destroys it.
        if (!isReused()) {
            performDestroyInternal();
            long performCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, destroyCost, performCost, "onDestroy");
            }
            logcat.log(LoggerLevel.DEBUG, "onDestroy");
        }
    }

    @Override
    @Deprecated
    @CallSuper
    public void onDestroyView() {
        long cost = currentTimeMillis();
        // Hooks are skipped for reused or dead fragments, but the dialog handling below runs in
        // every case.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            onPerformPreDetach();
            verifySuperCall("onPerformPreDetach");
        }

        for (BaseDialog dialog : mDialogs.values()) {
            // Sleeping dialogs are woken in onPerformResume when the reused fragment comes back.
            if (isReused()) {
                dialog.sleep();
            } else {
                dialog.dismiss();
            }
        }

        super.onDestroyView();
        long destroyViewCost = currentTimeMillis();

        if (!isReused() && !mDead) {
            mSuperCalled = false;
            onPerformDestroyView();
            verifySuperCall("onPerformDestroyView");
        }
        long performCost = currentTimeMillis();
        if (mTimeLog) {
            AppUtils.logCost(logcat, cost, destroyViewCost, performCost, "onDestroyView");
        }
        logcat.log(LoggerLevel.DEBUG, "onDestroyView");
    }

    @Override
    public final void onDetach() {
        long cost = currentTimeMillis();
        super.onDetach();
        long detachCost = currentTimeMillis();

        // A view that still has a parent cannot be added to another ViewGroup, so the kept view is
        // detached for the next container.
        if (mContentView != null) {
            ViewUtils2.detachFromParent(mContentView);
        }

        // A reused fragment skips onPerformDetach, keeping its parent callback, references and
        // dialogs.
        if (!isReused() && !mDead) {
            mSuperCalled = false;
            onPerformDetach();
            verifySuperCall("onPerformDetach");
            long performCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, detachCost, performCost, "onDetach");
            }
            logcat.log(LoggerLevel.DEBUG, "onDetach");
        }
    }

    /**
     * <p>note that we should call super to tell the view prepare to delete view</p>
     */
    @CallSuper
    public void onFinishing() {
        mSuperCalled = true;
        // Every callback receives onPause during finishing.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onPause();
        }
        logcat.log(LoggerLevel.DEBUG, "onFinishing");
    }

    @CallSuper
    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Inflation goes through the overridable createLayoutInflater with the current context.
        return createLayoutInflater(requireContext(), savedInstanceState);
    }

    @Override
    @CallSuper
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recorded even when dead, so restoreChildren can hide the child again.
        mShown = !hidden;

        if (mDead) {
            return;
        }

        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onHiddenChanged(hidden);
        }

        if (getView() != null) {
            // AndroidX fragment 1.3 shows the view only after onHiddenChanged: shown here first, so the visible path runs
            if (!hidden) getView().setVisibility(View.VISIBLE);
            // keepState is false: a hide reports invisible, and a show reports visible only if the
            // other conditions in dispatchVisibleChanged hold.
            dispatchVisibleChanged(!hidden, false);
        }

        // Called without the super check, unlike the other hooks.
        onPerformHiddenChanged(hidden);
    }

    @CallSuper
    public void onLazyLoad() {
        // Called from onVisibilityChanged on the first visible change only.
        logcat.log(LoggerLevel.DEBUG, "onLazyLoad()");
    }

    @Override
    public final void onPause() {
        long cost = currentTimeMillis();
        super.onPause();
        long pauseCost = currentTimeMillis();

        if (mDead) {
            return;
        }

        // Acts only after a resume, so a pause with no matching resume is ignored.
        if (mLifecycleState == LifecycleState.Resume) {
            mSuperCalled = false;
            onPerformPause();
            verifySuperCall("onPerformPause");
        }
        long performCost = currentTimeMillis();
        if (mTimeLog) {
            AppUtils.logCost(logcat, cost, pauseCost, performCost, "onPause");
        }
        logcat.log(LoggerLevel.DEBUG, "onPause");
    }

    @CallSuper
    public void onPerformAttach(@NonNull Context context) {
        mSuperCalled = true;
        final ViewComponent parentComponent = getParentComponent();

        if (parentComponent == null) {
            return;
        }

        // A fragment attached under a dead parent dies at once, though registration still happens
        // below.
        if (parentComponent.isDead()) {
            die();
        }

        parentComponent.addCallback(this, new ComponentCallback2() {

            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                // A locked, available fragment consumes every forwarded input before its callbacks
                // see it.
                if ((isAvailable() && isLocked()))
                    return true;

                boolean result = false;
                // This fragment's own callbacks, which include its children's, go first; the first
                // true stops the loop, and only then does dispatchEvent get a turn.
                if (isInteraction()) {
                    for (ComponentCallback2 callback2 : getCallbacks()) {
                        if (result) break;
                        result = callback2.onTouchEvent(event);
                    }
                    result = result || dispatchEvent(event);
                }
                return result;
            }

            @Override
            public boolean onKeyEvent(KeyEvent event) {
                if ((isAvailable() && isLocked()))
                    return true;

                boolean result = false;
                if (isInteraction()) {
                    for (ComponentCallback2 callback2 : getCallbacks()) {
                        if (result) break;
                        result = callback2.onKeyEvent(event);
                    }
                    result = result || dispatchKeyEvent(event);
                }
                return result;
            }

            @Override
            public boolean onInterceptBackPressed() {
                if ((isAvailable() && isLocked()))
                    return true;

                boolean result = false;
                if (isInteraction()) {
                    for (ComponentCallback2 callback2 : getCallbacks()) {
                        if (result) break;
                        result = callback2.onInterceptBackPressed();
                    }
                    result = result || BaseFragment.this.onBackPressed(true);
                }
                return result;
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if ((isAvailable() && isLocked()))
                    return true;

                boolean result = false;
                if (isInteraction()) {
                    for (ComponentCallback2 callback2 : getCallbacks()) {
                        // continue skips every later call once one callback returned true, to the
                        // same effect as break.
                        if (result) continue;
                        result = callback2.onKeyDown(keyCode, event);
                    }
                    result = result || BaseFragment.this.onKeyDown(keyCode, event);
                }
                return result;
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                if ((isAvailable() && isLocked()))
                    return true;

                boolean result = false;
                if (isInteraction()) {
                    for (ComponentCallback2 callback2 : getCallbacks()) {
                        if (result) continue;
                        result = callback2.onKeyUp(keyCode, event);
                    }
                    result = result || BaseFragment.this.onKeyUp(keyCode, event);
                }
                return result;
            }

            @Override
            public boolean onKeyLongPress(int keyCode, KeyEvent event) {
                if ((isAvailable() && isLocked()))
                    return true;

                boolean result = false;
                if (isInteraction()) {
                    for (ComponentCallback2 callback2 : getCallbacks()) {
                        if (result) continue;
                        result = callback2.onKeyLongPress(keyCode, event);
                    }
                    result = result || BaseFragment.this.onKeyLongPress(keyCode, event);
                }
                return result;
            }

            @Override
            public void onUserVisibleHint(boolean unusual) {
                // The parent's onPerformExit reaches here through onUserVisibleHint, so exit
                // spreads to children.
                dispatchExit();
            }

            @Override
            public void onShow2() {
                // The parent's onPerformDestroy reaches here through onShow2, so destroy spreads
                // to children.
                dispatchDestroy();
            }

            @Override
            public boolean onBackPressed() {
                // The result feeds the parent's onRequestFinish, where false cancels the finish. A
                // locked child vetoes, while an unavailable or non-interactive child allows it.
                boolean result = true;
                if ((isAvailable() && mOriginView == null) || isInteraction()) {
                    if (isLocked())
                        result = false;
                    else if (isPerformFinished())
                        result = true;
                    else
                        result = onRequestFinish(true);
                }

                return result;
            }
        });
    }

    @CallSuper
    public void onPerformAttachFragment(@NonNull Fragment childFragment) {
        logcat.log(LoggerLevel.DEBUG, "onPerformAttachFragment");
        // Callbacks hear about the child before AppUtils.dispatchDelayedCall handles a
        // ViewComponent child.
        mSuperCalled = true;
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onAttachFragment(childFragment);
        }
        if (childFragment instanceof ViewComponent) {
            AppUtils.dispatchDelayedCall(this, (ViewComponent) childFragment);
        }
    }

    @CallSuper
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        logcat.log(LoggerLevel.DEBUG, "onPerformCreate, saved: " + (savedInstanceState != null));

        // The flag must be set by every hook override through super; otherwise the wrapper throws
        // SuperNotCalledException.
        mSuperCalled = true;

        // Callbacks get onPostRestore with the saved state, which may be null on a first creation.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onPostRestore(savedInstanceState);
        }

        mLifecycleState = LifecycleState.Create;
    }

    @CallSuper
    @Nullable
    public View onPerformCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // An override may return a different root, such as a wrapper. A null result sends
        // onCreateView down the no-view path to onSetup.
        mSuperCalled = true;
        return contentView;
    }

    @CallSuper
    public void onPerformDestroy() {
        logcat.log(LoggerLevel.DEBUG, "onPerformDestroy()");
        mSuperCalled = true;

        // Child callbacks answer onShow2 with dispatchDestroy, so children reach Destroy before
        // this fragment's state is set.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onShow2();
        }
        mLifecycleState = LifecycleState.Destroy;
    }

    @UiThread
    @CallSuper
    public void onPerformDestroyView() {
        logcat.log(LoggerLevel.DEBUG, "onPerformDestroyView()");
        mSuperCalled = true;
        // Every callback receives onHide when the view is destroyed.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onHide();
        }
    }

    @CallSuper
    public void onPerformDetach() {
        logcat.log(LoggerLevel.DEBUG, "onPerformDetach()");
        mSuperCalled = true;

        // Each callback gets onFinish2 and is then detached.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onFinish2();
            callback2.detach();
        }

        if (getParentComponent() != null) {
            // Removes this fragment's entry from the parent, so the parent no longer counts it as
            // a child.
            getParentComponent().removeCallback(this);
        }

        // Dismisses the dialogs of this fragment and of every descendant before the references are
        // cleared.
        dismissDialog(null);
        // Afterwards getParentComponent and getTheActivity return null, and isAvailable is false.
        mParentRef.clear();
        mActivityRef.clear();
        mDialogs.clear();
    }

    @CallSuper
    public void onPerformExit(boolean unusual) {
        logcat.log(LoggerLevel.DEBUG, "onPerformExit()--->unusual: " + unusual);
        mSuperCalled = true;

        // Child callbacks answer onUserVisibleHint with dispatchExit, passing the exit down the
        // tree.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onUserVisibleHint(unusual);
        }

        mExited = true;
    }

    @CallSuper
    public void onPerformHiddenChanged(boolean hidden) {
        logcat.log(LoggerLevel.DEBUG, "onPerformHiddenChanged: " + hidden);
    }

    @CallSuper
    public void onPerformPause() {
        logcat.log(LoggerLevel.DEBUG, "onPerformPause");

        mSuperCalled = true;
        // Visibility is dropped before callbacks hear onPause; keepState true marks it as a
        // lifecycle change.
        dispatchVisibleChanged(false, true);

        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onPause();
        }

        // Pause is what dispatchResume and onResume accept for the next resume.
        mLifecycleState = LifecycleState.Pause;
    }

    @CallSuper
    public void onPerformPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        mSuperCalled = true;
        // Forwards the permission result to every callback unchanged.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @CallSuper
    public void onPerformPostResume() {
        logcat.log(LoggerLevel.DEBUG, "onPerformPostResume");
        mSuperCalled = true;
        // Posted from onPerformResume, so callbacks hear onStop after the resume has finished.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onStop();
        }
    }

    @UiThread
    @CallSuper
    @SuppressWarnings("unused")
    public void onPerformPreDetach() {
        logcat.log(LoggerLevel.DEBUG, "onPerformPreDetach()");
        mSuperCalled = true;
    }

    @CallSuper
    public void onPerformRestart() {
        logcat.log(LoggerLevel.DEBUG, "onPerformRestart");
        mSuperCalled = true;
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onDetach();
        }
        mLifecycleState = LifecycleState.Start;
    }

    @CallSuper
    @DoNotStrip
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        mSuperCalled = true;
        // Forwards the activity result to every callback unchanged.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @CallSuper
    public void onPerformResume() {
        logcat.log(LoggerLevel.DEBUG, "onPerformResume");
        mSuperCalled = true;

        // Callbacks hear onResume first, then dialogs put to sleep during reuse are woken.
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onResume();
        }

        for (BaseDialog dialog : mDialogs.values()) {
            dialog.awake();
        }

        final boolean wasPrepared = mPrepared;
        mPrepared = true;

        // The visibility change is dispatched while the state is still Start or Pause; Resume is
        // set afterwards.
        if (getView() != null) {
            dispatchVisibleChanged(true, wasPrepared);
        }

        postView(() -> mPostPrepared = true);
        mLifecycleState = LifecycleState.Resume;
        post(this::onPerformPostResume);
    }

    @CallSuper
    public void onPerformStart() {
        logcat.log(LoggerLevel.DEBUG, "onPerformStart");
        mSuperCalled = true;
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onReady();
        }
        mLifecycleState = LifecycleState.Start;
    }

    @CallSuper
    public void onPerformStop() {
        logcat.log(LoggerLevel.DEBUG, "onPerformStop");
        mSuperCalled = true;

        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onDestroyView();
        }

        mLifecycleState = LifecycleState.Stop;
    }

    @CallSuper
    public void onPostDestroy() {
        // Runs last in performDestroyInternal: the handler exits, then the leak watch starts when
        // enabled.
        mSuperCalled = true;
        mInternalHandler.exit();
        if (mLeakWatch) {
            AppUtils.watchObject(this);
        }
    }

    @CallSuper
    public void onPreDestroy() {
        logcat.log(LoggerLevel.DEBUG, "onPreDestroy()");
        // Stops the handler before onPerformDestroy runs.
        mSuperCalled = true;

        mInternalHandler.stop();
    }

    @CallSuper
    public void onPreFinishing() {
        mSuperCalled = true;
        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onCreateView();
        }
        logcat.log(LoggerLevel.DEBUG, "onPreFinishing");
    }

    @CallSuper
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        mSuperCalled = true;

        // Restores arguments from the saved state, which onSaveInstanceState filled through
        // copyArgumentsTo.
        mArgDelegate.fillIntent(null, savedInstanceState, null);
        if (getParentComponent() != null) {
            setMajorColor(getParentComponent().getColors());
        }
        // Annotations on the concrete class supply the permissions and features.
        mPermissions = AppUtils.getAnnotatedValues(getClass());
        int[] features = AppUtils.getAnnotationValues(getClass());
        boolean isPending = AppUtils.isPendingAnnotated(getClass());
        if (features.length > 0) {
            // Pending features feed the current set into the combination with the new bits;
            // otherwise requestFeatures replaces the set with the annotated bits.
            if (isPending) {
                pendingFeatures(features);
            } else {
                requestFeatures(features);
            }
        }

        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onAttach(context, savedInstanceState);
        }
        // The subclass hook runs after arguments, colors, features and callback attachment.
        onPreLoad(context);
    }

    /** Hook run at the end of onPreload, once arguments, colors and features are in place. */
    public void onPreLoad(@NonNull Context context) {
    }

    /**
     * Returns true when there are no callbacks, and otherwise the result of the last callback
     * asked. The first false stops the loop, so later callbacks are not asked.
     */
    @CallSuper
    public boolean onRequestFinish(boolean task) {
        mSuperCalled = true;

        boolean result = true;
        for (ComponentCallback2 callback2 : getCallbacks()) {
            result = callback2.onBackPressed();

            // if false, break and cancel.
            if (!result)
                break;
        }

        return result;
    }

    @SuppressWarnings("all")
    @Override
    @Deprecated
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Dead fragments still pass the result to super but skip onPerformPermissionsResult.
        if (mDead) {
            return;
        }

        mSuperCalled = false;
        onPerformPermissionsResult(requestCode, permissions, grantResults);
        verifySuperCall("onPerformPermissionsResult");
    }

    @Override
    public final void onResume() {
        long cost = currentTimeMillis();
        super.onResume();
        long resumeCost = currentTimeMillis();

        if (mDead) {
            return;
        }

        // Acts only from Start or Pause. After a reused restart, the state is Start, so the resume
        // goes ahead.
        if (mLifecycleState == LifecycleState.Start || mLifecycleState == LifecycleState.Pause) {
            mSuperCalled = false;
            onPerformResume();
            verifySuperCall("onPerformResume");

        }
        long performCost = currentTimeMillis();
        if (mTimeLog) {
            AppUtils.logCost(logcat, cost, resumeCost, performCost, "onResume");
        }
        logcat.log(LoggerLevel.DEBUG, "onResume");
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // save the arguments into the state.
        mArgDelegate.copyArgumentsTo(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化参数
     */
    @CallSuper
    public void onSetup(@Nullable Bundle savedInstanceState) {
        // Runs only when onCreateView produced no view, in place of onSetupView.
        logcat.log(LoggerLevel.DEBUG, "onSetup");
        mSuperCalled = true;

        mSetupped = true;
    }

    @CallSuper
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logcat.log(LoggerLevel.DEBUG, "onSetupView");
        mSuperCalled = true;
        mSetupped = true;
    }

    @Override
    @CallSuper
    public final void onStart() {
        long cost = currentTimeMillis();
        super.onStart();
        long startCost = currentTimeMillis();

        if (mDead) {
            return;
        }

        long performCost;
        // A fresh fragment starts from Create or Stop through onPerformStart.
        if (!isReused()) {
            if (mLifecycleState == LifecycleState.Create || mLifecycleState == LifecycleState.Stop) {
                mSuperCalled = false;
                this.onPerformStart();
                verifySuperCall("onPerformStart");

            }
            performCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, startCost, performCost, "onStart");
            }
            logcat.log(LoggerLevel.DEBUG, "onStart");
        } else {
            // A reused fragment left in Stop by its removal restarts through onPerformRestart and
            // returns to Start.
            if (mLifecycleState == LifecycleState.Create || mLifecycleState == LifecycleState.Stop) {
                mSuperCalled = false;
                this.onPerformRestart();
                verifySuperCall("onPerformRestart");
            }
            performCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, startCost, performCost, "onRestart");
            }
            logcat.log(LoggerLevel.DEBUG, "onRestart");
        }
    }

    @Override
    public final void onStop() {
        long cost = currentTimeMillis();
        super.onStop();
        long stopCost = currentTimeMillis();

        if (mDead) {
            return;
        }

        // This runs for reused fragments too, which is why a preloaded and removed fragment sits
        // in Stop.
        if (mLifecycleState == LifecycleState.Start || mLifecycleState == LifecycleState.Pause) {
            mSuperCalled = false;
            this.onPerformStop();
            verifySuperCall("onPerformStop");
        }
        long performCost = currentTimeMillis();
        if (mTimeLog) {
            AppUtils.logCost(logcat, cost, stopCost, performCost, "onStop");
        }
        logcat.log(LoggerLevel.DEBUG, "onStop");
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        long cost = currentTimeMillis();
        super.onViewCreated(view, savedInstanceState);

        if (mDead) {
            return;
        }

        // Clears the pending hold set in onCreate and starts the handler now that the view exists.
        mInternalHandler.setPending(false);
        mInternalHandler.tryStart();

        // A reused fragment that is already set up skips onSetupView, so view setup runs once per
        // instance.
        if (!isReused() || !isSetup()) {
            mSuperCalled = false;
            this.onSetupView(mOriginView, savedInstanceState);
            verifySuperCall("onSetupView");
            long initCost = currentTimeMillis();
            if (mTimeLog) {
                AppUtils.logCost(logcat, cost, cost, initCost, "onSetupView");
            }
        }
        mSuperCalled = false;
        // Called for fresh and reused views alike; the flag tells onBinding which case applies.
        this.onBinding(isReused());
        verifySuperCall("onBinding");
    }

    @CallSuper
    public void onVisibilityChanged(boolean visible, boolean prepared) {
        mSuperCalled = true;
        logcat.log(LoggerLevel.DEBUG, "onVisibilityChanged--->" + visible + ", " + prepared);
        // Set before the children are visited, so their verifyParentVisible sees the new value.
        this.mVisible = visible;

        for (BaseFragment child : getChildren()) {
            // Only children whose visibility differs are told, with keepState true. A child that
            // becomes visible still has to pass its own hidden and hint checks.
            if (child.mVisible ^ visible) {
                child.dispatchVisibleChanged(visible, true);
            }
        }

        // Becoming visible redoes the system UI and frames; the first time, it also runs
        // onLazyLoad.
        if (visible) {
            layoutSystemUi();
            relayoutFrames();
            if (!isVisibled()) {
                onLazyLoad();
                mVisibleSetup = true;
            }
        }

        for (ComponentCallback2 callback2 : getCallbacks()) {
            callback2.onWindowFocusChanged(visible);
        }

        // Work held by the handler while hidden is flushed once the fragment becomes visible.
        if (visible) {
            mInternalHandler.flushPending();
        }
    }

    public final void pendingFeatures(int... features) {
        // Passes the current set together with the combined new bits to requestFeatures.
        requestFeatures(mFeatures, DataKits.combineBits(features));
    }

    @Override
    public boolean performFinish() {
        return performFinish(null);
    }

    @Override
    public boolean performFinish(@Nullable Serializable result) {
        // Order: onPreFinishing, then the activity's performFinish, then onFinishing. The result
        // is true in every case.
        mSuperCalled = false;
        onPreFinishing();
        verifySuperCall("onPreFinishing");

        getTheActivity().performFinish(result);

        mSuperCalled = false;
        onFinishing();
        verifySuperCall("onFinishing");

        return true;
    }

    public <F extends BaseFragment> F preload(@NonNull ViewComponent component) {
        // Already set up, an unavailable host and already added each return this unchanged.
        if (mSetupped) {
            logcat.log(LoggerLevel.ERROR, "已经加载忽略本次操作！");
            return (F) this;
        }

        if (!component.isAvailable()) {
            logcat.log(LoggerLevel.ERROR, "上下文不可用忽略本次操作！");
            return (F) this;
        }

        if (isAdded())  // 重复显示
            return (F) this;

        // preload
        component.getTheFragmentManager().beginTransaction().add(this, String.valueOf(hashCode())).commitNowAllowingStateLoss();
        markReused(true);
        component.getTheFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        return (F) this;
    }


    @Override
    public final Serializable putArgument(String key, Serializable value) {
        return mArgDelegate.putArgument(key, value);
    }

    public final void putArguments(@NonNull Map<String, Serializable> arguments) {
        mArgDelegate.putAllArguments(arguments);
    }

    public final void putArguments(@NonNull Bundle arguments) {
        mArgDelegate.mergeBundle(arguments);
    }

    public final void registerArgsListener(@NonNull String key, @NonNull Arguments.ArgumentListener listener) {
        mArgDelegate.registerListener(key, listener);
    }

    @Override
    @CallSuper
    public final <T extends Serializable> T removeArgument(String key) {
        return mArgDelegate.removeArgument(key);
    }

    @Override
    public final synchronized void removeCallback(Object key) {
        // An unknown key does nothing; a removed callback is detached.
        ComponentCallback2 callback = mComponentCallbacks.remove(key);
        if (callback != null) {
            callback.detach();
        }
    }

    public final void removeDialog(@NonNull final BaseDialog dialog) {
        // Removes every key mapped to this dialog, without dismissing it.
        Iterator<Map.Entry<Object, BaseDialog>> iterator = mDialogs.entrySet().iterator();
        while (iterator.hasNext()) {
            if (dialog.equals(iterator.next().getValue())) {
                iterator.remove();
            }
        }
    }

    /**
     * @param features remove features
     */
    @CallSuper
    public final void removeFeatures(@NonNull int... features) {
        // Clears each given bit; for example, a set of 512|2048 with 512 removed leaves 2048.
        for (int i : features) {
            mFeatures = mFeatures & ~i;
        }
    }

    /**
     * @param features request features
     */
    public final void requestFeatures(@NonNull int... features) {
        // Replaces the whole set, dropping any bits not passed, including the initial 512.
        mFeatures = DataKits.combineBits(features);
    }

    /**
     * convenient method to reset argument.
     */
    @Override
    public final void setArguments(@Nullable final Bundle args) {
        // Copies into the delegate bundle, which the framework keeps referencing. A null or empty
        // argument just clears it.
        mArgDelegate.bundle.clear();
        if (args == null || args.isEmpty()) return;
        mArgDelegate.bundle.putAll(args);
    }

    public final void setArguments(@Nullable Map<String, Serializable> arguments) {
        // Clears first, so a null map leaves no arguments at all.
        mArgDelegate.bundle.clear();
        if (arguments != null) {
            mArgDelegate.putAllArguments(arguments);
        }
    }

    @Override
    public final void setEnterSharedElementCallback(@Nullable SharedElementCallback callback) {
        // Every callback, including the empty one from onCreateView, is wrapped by
        // mTransitionState.
        super.setEnterSharedElementCallback(mTransitionState.new SupportCallbackWrapper(callback));
    }

    /**
     * @param color set the major colors for view
     */
    @CallSuper
    public void setMajorColor(@ColorInt int... color) {
        // Copies at most three colors: one color replaces only index 0, and extra colors are
        // ignored.
        for (int i = 0, size = Math.min(color.length, mMajorColor.length); i < size; i++) {
            mMajorColor[i] = color[i];
        }
        relayoutFrames();
    }

    /**
     * 设置需要动态申请的权限
     * <p>
     * 通知Activity设置View所需的权限，其他View如果需要重新设置权限，需要覆盖此方法
     *
     * @see #getPermission()
     * @see #hasPermission(String...)
     */
    public void setPermission(String... permission) {
        // A null argument becomes an empty array, so mPermissions never holds null from here.
        mPermissions = permission == null ? new String[0] : permission;
    }

    @Override
    @UiThread
    public void setResult(final int resultCode, final Intent data) {
        // Dropped when there is no host activity.
        if (getTheActivity() != null) {
            getTheActivity().setResult(resultCode, data);
        }
    }

    public void setResult(@Nullable Serializable result) {
        if (getTheActivity() != null) {
            getTheActivity().setFinishResult(result);
        }
    }

    @Override
    public final void setTag(Object key) {
        mTagDelegate.setTag(key);
    }

    @Override
    public final void setTag(Object key, Object val) {
        mTagDelegate.setTag(key, val);
    }

    @Override
    @CallSuper
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // keepState is false; showing still has to pass the checks in dispatchVisibleChanged.
        dispatchVisibleChanged(isVisibleToUser, false);
    }

    @Override
    public void setViewProvider(@NonNull ViewFactory viewProvider) {
        // A provider can be set only once; a second call throws.
        if (mViewProvider != null) {
            throw new IllegalStateException("已设置ViewProvider");
        }
        mViewProvider = viewProvider;
    }

    public final void setVisibleHint(boolean isVisibleToUser) {
        // Stored before dispatching, so getUserVisibleHint already reflects it during the check.
        this.mVisibleHint = isVisibleToUser;
        dispatchVisibleChanged(isVisibleToUser, false);
    }

    @UiThread
    @Deprecated
    @Override
    public final void startActivity(Intent intent) {
        // Routed through ActivityKit with request code -1 and no options.
        ActivityKit.launchWithKey(this, intent, -1, null);
    }

    @UiThread
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        ActivityKit.launchWithKey(this, intent, requestCode, null);
    }

    @Override
    public final Set<Object> tags() {
        return mTagDelegate.tags();
    }

    @Override
    @CallSuper
    public final void unlock() {
        mEventLocked = false;
    }

    public final void unregisterArgsListener(@Nullable String key, @Nullable Arguments.ArgumentListener listener) {
        mArgDelegate.unregisterListener(key, listener);
    }
    // endregion

    @Override
    @Deprecated
    public void startActivity(final Intent intent, @Nullable Bundle options) {
        // Like startActivity(Intent), but forwards the options.
        ActivityKit.launchWithKey(this, intent, -1, options);
    }

    @Override
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Unlike the two-argument form, this overload calls the framework directly.
        super.startActivityForResult(intent, requestCode, options);
    }

    @LayoutRes
    public int bindLayout() {
        return -1;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Default is false; called by the parent callback after this fragment's own callbacks
        // declined the event.
        return false;
    }

    public boolean onBackPressed(boolean fromUser) {
        // Called with true from onInterceptBackPressed after the callbacks declined; true consumes
        // the press.
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onTouchedOutside(@NonNull MotionEvent event) {
        // Called on an outside ACTION_DOWN, and for the rest of that gesture if the DOWN returned
        // true.
        return false;
    }

    private void dispatchVisibleChanged(boolean visible, boolean keepState) {
        // Does nothing when the value matches mVisible. Becoming visible needs all of these: not
        // hidden, view VISIBLE, available, user hint and ancestors visible. Becoming invisible has
        // no extra conditions.
        if (mVisible ^ visible) {
            if (visible) {
                boolean shown = !isHidden() && getView() != null && getView().getVisibility() == View.VISIBLE;
                if (isAvailable() && shown && getUserVisibleHint() && verifyParentVisible()) {
                    onVisibilityChanged(true, keepState);
                }
            } else {
                onVisibilityChanged(false, keepState);
            }
        }
    }

    @NonNull
    @DoNotStrip
    private synchronized ComponentCallback2[] getCallbacks() {
        mComponentCallbacks.remove(null);
        List<ComponentCallback2> values = new ArrayList<>(mComponentCallbacks.values());
        values.remove(null);
        return values.toArray(new ComponentCallback2[0]);
    }

    private void layoutSystemUi() {
        // Runs only with a container and before a status view exists; once one is created, later
        // calls skip even the relayout.
        if (mContainer != null && mStatusView == null) {
            // The status view is added only in a module with feature 2048, sized to the status bar
            // height and filled with major color 0.
            if (isModule() && hasFeature(2048)) {
                mStatusView = new StatusBarView(getContext());
                int statusBarHeight = SystemInfo.getStatusBarHeight(getAppContext());
                Drawable defaultBg = new ColorDrawable(mMajorColor[0]);
                mStatusView.setBackground(defaultBg);
                mContainer.addView(mStatusView, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            }
            relayoutFrames();
        }
    }

    /**
     * @see BaseFragment#onDestroy()
     */
    private void performDestroyInternal() {
        // Idempotent: once onPerformDestroy has set Destroy, later calls return.
        if (isDestroyed()) return;

        if (!mExited) {
            mSuperCalled = false;
            // The non-short-circuit | evaluates both operands but gives the same result as ||.
            onPerformExit(isDead() | !isSetup());
            verifySuperCall("onPerformExit");
        }

        // Fixed order: pre-destroy stops the handler, perform-destroy destroys children and sets
        // Destroy, and post-destroy exits the handler.
        mSuperCalled = false;
        onPreDestroy();
        verifySuperCall("onPreDestroy");

        mSuperCalled = false;
        onPerformDestroy();
        verifySuperCall("onPerformDestroy");

        mSuperCalled = false;
        onPostDestroy();
        verifySuperCall("onPostDestroy");
    }

    private void relayoutFrames() {
        // Skipped without a view, without a container, or while hidden.
        if (getView() == null || mContainer == null
                || isHidden()) {
            return;
        }

        // Cancels a queued retry first, so at most one REFRAME is pending.
        getView().removeCallbacks(REFRAME);
        Rect globalRect1 = ViewUtils2.getGlobalRect(mContainer);
        relayoutStyles();
        // An empty rect means the container has not been laid out yet, so the styles are applied
        // again after the view posts.
        if (globalRect1.isEmpty()) {
            postView(REFRAME);
        }
    }

    private void relayoutStyles() {
        ViewGroup.LayoutParams childLayoutParams = mContentView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = childLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) childLayoutParams : null;
        int statusHeight = SystemInfo.getStatusBarHeight(getAppContext());
        // Whether the top margin may be adjusted depends on bits in the host activity's flags.
        boolean applyLayout = DataKits.containBits(getTheActivity().flags, 16)
                && !DataKits.containBit(getTheActivity().flags, 1, 1048576);

        Rect contentRect = ViewUtils2.getGlobalRect(mContainer);
        if (marginLayoutParams != null
                && isModule()
                && applyLayout
                && !hasFeature(16)
                && (hasFeature(2048) || (!contentRect.isEmpty() && contentRect.top < statusHeight))
                && marginLayoutParams.topMargin < statusHeight) {
            // Shifts the content below the status bar once. With a status bar height of 63, a
            // margin of 0 becomes 63; on the next pass 63 is not below 63, so it stays.
            marginLayoutParams.topMargin += statusHeight;
        }

        for (int i = 0, count = mContainer.getChildCount(); i < count; i++) {
            View child = mContainer.getChildAt(i);
            // Other fragments' status views in the same container are hidden so only this one
            // shows.
            if (child instanceof StatusBarView && child != mStatusView) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        if (mStatusView != null) {
            // Feature 16 keeps the status view but makes it invisible.
            mStatusView.setVisibility(!hasFeature(16) ? View.VISIBLE : View.INVISIBLE);
        }

        // Feature 512 makes the container transparent. Otherwise the content gets major color 0,
        // but only if it has no background of its own.
        if (hasFeature(512)) {
            mContainer.setBackgroundColor(Color.TRANSPARENT);
        } else if (mContentView.getBackground() == null) {
            mContentView.setBackgroundColor(mMajorColor[0]);
        }
    }

    private void restoreChildren() {
        if (isReused() && !DataKits.isEmpty(mChildStored)) {
            // All stashed children are re-added in one transaction, committed at once.
            FragmentTransaction transaction = getTheFragmentManager().beginTransaction();
            for (KeyValuePair<Integer, String> key : mChildStored.keySet()) {
                List<BaseFragment> children = mChildStored.get(key);
                if (DataKits.isEmpty(children)) continue;
                for (BaseFragment fragment : children) {
                    // Id 0 means the child had no view or container when stashed, so it is added
                    // without a container under its tag.
                    if (key.key != 0) {
                        if (!TextUtils.isEmpty(key.value)) {
                            transaction.add(key.key, fragment, key.value);
                        } else {
                            transaction.add(key.key, fragment);
                        }
                    } else {
                        transaction.add(fragment, key.value);
                    }
                    // Children that were hidden when stashed are hidden again in the same
                    // transaction.
                    if (!fragment.mShown) {
                        transaction.hide(fragment);
                    }
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    private boolean verifyParentVisible() {
        ViewComponent parent = getParentComponent();
        // A missing parent or a parent not visible to the user hides this fragment as well.
        if (parent == null || (!parent.isVisibleToUser())) {
            return false;
        }

        // A fragment parent must also have dispatched visible, and the check repeats up the chain.
        if (parent.isFragment()) {
            BaseFragment fragment = (BaseFragment) parent;
            return fragment.mVisible && fragment.verifyParentVisible();
        }

        return true;
    }

    @DoNotStrip
    private void verifySuperCall(String callName) {
        // Runs right after each hook; the message names this fragment and the hook whose super
        // call was skipped.
        if (!mSuperCalled) {
            throw new SuperNotCalledException("Fragment " + String.format(this + " did not call through to super.%s()", callName));
        }
    }
}
