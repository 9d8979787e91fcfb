/*
 * Abstract fragment base on MvpFragment that creates a ChildStateDispatcher and a ConditionChecker
 * in onPreload, and routes login-state and condition checks through them. Loading requests go to
 * the hosting activity when one is attached and are dropped otherwise. onSetupView registers the
 * fragment with EventBus and onPerformExit unregisters it, and the empty String subscriber gives
 * EventBus a handler to find. Permission accessors are final pass-throughs, and the postEvent
 * overloads send events through the statistics service.
 */
package com.prilanor.android.module.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ViewBinder;

import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;

import h.d.a.d.mvp.MvpFragment;
import app.login.legacy.LegacyStateChecker;
import app.login.loading.binding.ViewBindingHolder;
import app.login.state.ChildStateDispatcher;
import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.login.state.LoginStateListener;
import app.login.state.LoginStateObserver;
import widget.click.ClickAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class LocalMVPFragmentBase<P extends IPresenter<?, ?>>
        extends MvpFragment<P>
        implements ViewBinder, ConditionCheck, ConditionCheck.ConditionListener, LoginStateObserver, LegacyStateChecker {
    
    /**
     * Null until onPreload runs; the delegating checks and registerCallback depend on it being
     * set.
     */
    private ConditionChecker mConditionDelegate;
    
    /**
     * Holds the ChildStateDispatcher from onPreload; the listener and login-check methods forward
     * to it.
     */
    private LoginStateObserver mStateDelegate;
    
    /**
     * Defaults to the StatisticsService singleton; being transient keeps it out of Java
     * serialization.
     */
    @AutoWired
    private transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    /**
     * Recreated each time onPerformCreateView runs, before the superclass builds the view.
     */
    private ViewBindingHolder mBindingDelegate;

    @Override
    public void addStateListener(@NonNull LoginStateListener listener) {
        mStateDelegate.addStateListener(listener);
    }
    
    @Override
    public boolean checkIdentify(@Nullable final ClickAction clickAction) {
        return mConditionDelegate.checkIdentify(clickAction);
    }
    
    @Override
    public boolean checkInput(@Nullable final ClickAction clickAction) {
        // Returns false for every click action, as do checkReady and checkStatus.
        return false;
    }
    
    @Override
    public boolean checkLightClick(@Nullable ClickAction clickAction) {
        // Uses only the checker's throttle interval; the click action is not consulted.
        return mConditionDelegate.throttle.checkInterval();
    }
    
    @Override
    public boolean checkLoggedIn(@Nullable final ClickAction clickAction) {
        return mConditionDelegate.checkLoggedIn(clickAction);
    }
    
    @Override
    public void checkLoginState(boolean sync) {
        // Unlike the activity's version this method is not final, so a subclass may override it.
        mStateDelegate.checkLoginState(sync);
    }
    
    @Override
    public boolean checkNetwork(@Nullable final ClickAction clickAction) {
        return mConditionDelegate.checkNetwork(clickAction);
    }
    
    @Override
    public boolean checkPermission(@Nullable final ClickAction clickAction) {
        return mConditionDelegate.checkPermission(clickAction);
    }
    
    @Override
    public boolean checkReady(@Nullable ClickAction clickAction) {
        return false;
    }
    
    @Override
    public boolean checkStatus(@Nullable final ClickAction clickAction) {
        return false;
    }
    
    @Override
    public boolean checkVip(@Nullable ClickAction clickAction) {
        return mConditionDelegate.checkVip(clickAction);
    }
    
    @NonNull
    @Override
    public final String[] getPermission() {
        // Final pass-through to MvpFragment, like hasPermission and setPermission, so subclasses
        // cannot alter permission handling.
        return super.getPermission();
    }
    
    @Override
    public final boolean hasPermission(@NonNull String... permission) {
        return super.hasPermission(permission);
    }
    
    @Override
    public void hideLoading() {
        // Hiding is delegated to the hosting activity; with no activity attached, the call is
        // dropped.
        if (null != getTheActivity()) {
            getTheActivity().hideLoading();
        }
    }

    @CallSuper
    @Override
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // Built before the superclass creates the view, so the holder exists during that step.
        mBindingDelegate = new ViewBindingHolder(this);
        return super.onPerformCreateView(contentView, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onPerformDestroy() {
        super.onPerformDestroy();
    }

    @CallSuper
    @Override
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
    }

    @CallSuper
    @Override
    public void onPerformDetach() {
        super.onPerformDetach();
    }

    @CallSuper
    @Override
    public void onPerformExit(boolean backPressed) {
        super.onPerformExit(backPressed);
        // Mirrors the registration in onSetupView; the isRegistered check skips the call when
        // setup never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @CallSuper
    @Override
    public void onPerformPause() {
        super.onPerformPause();
    }

    @CallSuper
    @Override
    public void onPerformResume() {
        super.onPerformResume();
    }

    @CallSuper
    @Override
    public void onPerformStart() {
        super.onPerformStart();
    }

    @CallSuper
    @Override
    public void onPerformStop() {
        super.onPerformStop();
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        // The delegates are created only here, so any check or listener call made before onPreload
        // hits a null delegate.
        mStateDelegate = new ChildStateDispatcher(this);
        mConditionDelegate = new ConditionChecker(this, this);
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onSetupView(@NonNull View contentView, Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // Registration happens only when not already registered, because EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
    
    @CallSuper
    @Override
    public void onVisibilityChanged(boolean visible, boolean manual) {
        super.onVisibilityChanged(visible, manual);
    }

    /**
     * Shortcut that posts with a null flag through the two-argument overload.
     */
    public final void postEvent(@NonNull String event) {
        postEvent(event, null);
    }
    
    @Override
    public void registerCallback(ConditionListener callback) {
        // Adds straight to the listener collection of the checker created in onPreload.
        mConditionDelegate.listeners.add(callback);
    }
    
    @Override
    public void removeStateListener(@Nullable Object target) {
        // Forwards to the ChildStateDispatcher; it fails with a null pointer if onPreload has not
        // run.
        mStateDelegate.removeStateListener(target);
    }
    
    @Override
    public final void setPermission(String... permission) {
        super.setPermission(permission);
    }
    
    @Override
    public void showForceLoading(String msg) {
        // Forwarded to the host activity only when one is attached; otherwise the request is
        // dropped.
        if (null != getTheActivity()) {
            getTheActivity().showForceLoading(msg);
        }
    }
    
    @Override
    public void showLoading(String msg) {
        if (null != getTheActivity()) {
            getTheActivity().showLoading(msg);
        }
    }
    
    public void showToast(@StringRes int resId) {
        // Resolved through getAppString, then shown by a String showToast that is not declared in
        // this class.
        showToast(getAppString(resId));
    }

    @Override
    public void onConditionGranted(@NonNull String action, @Nullable ClickAction clickAction) {
        // do nothing...
    }

    public void onPostClick(@NonNull ClickAction clickAction) {
        // do nothing...
    }

    public void onPreClick(@NonNull ClickAction clickAction) {
        // do nothing...
    }

//################################## Event and Event-Action ##################################//

    @Override
    public void onLoginChanged(boolean firstCheck, boolean loginOnly) {
        // do nothing...
    }

    @Override
    public void onLoginStateChanged(boolean sync, boolean onlyLogged, boolean changed) {
    }

    @Override
    public void addStateListener(@NonNull final Object target, @NonNull final LoginStateListener listener) {
        mStateDelegate.addStateListener(target, listener);
    }

    @LayoutRes
    @Override
    public int bindLayout() {
        // Returns 0, which Android treats as no resource id.
        return 0;
    }
    
    @Override
    public boolean checkState() {
        // do nothing...
        return false;
    }

    @Override
    public boolean checkClear(int tabIndex) {
        // do nothing...
        return false;
    }
    
    /**
     * 提交事件
     *
     * @param event    事件名
     * @param flag     事件类型
     */
    public final void postEvent(@NonNull String event, @Nullable String flag) {
        // Sends a null description; the three-argument overload below passes one through.
        statisticsAPI.postEvent(event, flag, null);
    }
    
    /**
     * 提交事件
     *
     * @param event    事件名
     * @param flag     事件类型
     * @param describe 事件描述
     */
    public final void postEvent(@NonNull String event, @NonNull String flag, @Nullable String describe) {
        // Both overloads are final and go straight to statisticsAPI, which defaults to the
        // StatisticsService singleton.
        statisticsAPI.postEvent(event, flag, describe);
    }

    /**
     * 当事件发生时，EventBus调用的默认事件处理方法.
     */
    @Deprecated
    @Subscribe
    public final void eventBusHolder(String anEvent) {
    }
}
