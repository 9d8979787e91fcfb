/*
 * Provides a fragment-based pager base that mirrors the module base's condition checks and
 * login-state hooks but forwards loading calls to its host activity. onPreload creates the private
 * child-state dispatcher and condition checker that the listener and check methods delegate to, so
 * those methods assume preload has already run. onSetupView registers the fragment with the
 * default EventBus and onPerformExit unregisters it, both guarded so repeated calls are harmless.
 * Statistics events go through a shared service instance, and setEventReferrer records a referrer
 * name for the fragment's class.
 */
package com.prilanor.android.module.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ViewBinder;

import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;

import app.login.state.ChildStateDispatcher;
import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.login.state.LoginStateListener;
import app.login.state.LoginStateObserver;
import app.login.loading.binding.ViewBindingHolder;
import h.d.a.d.mvp.MvpSupportFragment;
import app.track.EventNameResolver;
import widget.click.ClickAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class LocalMVPPagerStaticBase<P extends IPresenter<?, ?>> extends MvpSupportFragment<P> implements ViewBinder, ConditionCheck, ConditionCheck.ConditionListener, LoginStateObserver {

    /**
     * Private delegates: binding is created in onPerformCreateView, state and condition in
     * onPreload; each is null before its step.
     */
    private ViewBindingHolder mBindingDelegate;
    private ConditionChecker mConditionDelegate;
    private LoginStateObserver mStateDelegate;

    @AutoWired
    private transient StatisticsAPI statisticsAPI;

    public LocalMVPPagerStaticBase() {
        statisticsAPI = StatisticsService.INSTANCE;
    }

    @Override
    public void addStateListener(@NonNull LoginStateListener stateListener) {
        // Uses the dispatcher created in onPreload; calling earlier dereferences null.
        mStateDelegate.addStateListener(stateListener);
    }

    @Override
    public boolean checkIdentify(@Nullable ClickAction action) {
        return mConditionDelegate.checkIdentify(action);
    }

    @Override
    public boolean checkInput(@Nullable ClickAction action) {
        return false;
    }

    @Override
    public boolean checkLightClick(@Nullable ClickAction action) {
        // The action is ignored; only the checker's throttle interval decides.
        return mConditionDelegate.throttle.checkInterval();
    }

    @Override
    public boolean checkLoggedIn(@Nullable ClickAction action) {
        return mConditionDelegate.checkLoggedIn(action);
    }

    @Override
    public void checkLoginState(boolean b) {
        mStateDelegate.checkLoginState(b);
    }

    @Override
    public boolean checkNetwork(@Nullable ClickAction action) {
        return mConditionDelegate.checkNetwork(action);
    }

    @Override
    public boolean checkPermission(@Nullable ClickAction action) {
        return mConditionDelegate.checkPermission(action);
    }

    @Override
    public boolean checkReady(@Nullable ClickAction action) {
        return false;
    }

    @Override
    public boolean checkStatus(@Nullable ClickAction action) {
        return false;
    }

    @Override
    public boolean checkVip(@Nullable ClickAction action) {
        return mConditionDelegate.checkVip(action);
    }

    @Override
    public void hideLoading() {
        // With no host activity the request is dropped silently; the same null check guards
        // showLoading and showForceLoading.
        if (getTheActivity() != null) {
            getTheActivity().hideLoading();
        }
    }

    @CallSuper
    @Override
    public void onPerformAttach(@NonNull Context context) {
        super.onPerformAttach(context);
    }

    @CallSuper
    @Override
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // Assigned before the super call so the holder exists while the superclass builds the
        // view.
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

    // Empty subscriber; lets this pager register itself in onSetupView.
    @Deprecated
    @Subscribe
    public final void eventBusHolder(String e) {
    }

    @Override
    public void onPerformExit(boolean finishing) {
        super.onPerformExit(finishing);
        // Unregistering only when registered keeps an exit without a prior setup from reaching
        // EventBus.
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
        // Uses a ChildStateDispatcher instead of a standalone login-state monitor, and the checker
        // gets this fragment as both host and listener.
        mStateDelegate = new ChildStateDispatcher(this);
        mConditionDelegate = new ConditionChecker(this,this);
    }

    public void onPostClick(@NonNull ClickAction action) {

    }

    public void onPreClick(@NonNull ClickAction action) {

    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so repeated setups check first;
        // registration needs the empty String subscriber above.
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
    public void onVisibilityChanged(boolean visible, boolean fromResumeOrPause) {
        super.onVisibilityChanged(visible, fromResumeOrPause);
    }

    public final void postEvent(@NonNull String event, @Nullable String referrer, @Nullable String result) {
        // Final, so the full three-argument event always reaches the statistics service unchanged.
        statisticsAPI.postEvent(event,referrer,result);
    }

    public void postEvent(@NonNull String event) {
        // The null is cast to String to pick the two-argument overload with a String second
        // parameter.
        statisticsAPI.postEvent(event, (String) null);
    }

    @Override
    public void registerCallback(ConditionCheck.ConditionListener conditionListener) {
        mConditionDelegate.listeners.add(conditionListener);
    }

    @Override
    public void removeStateListener(@Nullable Object host) {
        mStateDelegate.removeStateListener(host);
    }

    public final void setEventReferrer(@NonNull String referrerName) {
        // Keyed by the runtime class, so every instance of one subclass shares a single referrer
        // name.
        EventNameResolver.classNames.put(this.getClass(),referrerName);
    }

    @Override
    public void showForceLoading(String message) {
        if (getTheActivity() != null) {
            getTheActivity().showForceLoading(message);
        }
    }

    @Override
    public void showLoading(String message) {
        if (getTheActivity() != null) {
            getTheActivity().showLoading(message);
        }
    }

    @Override
    public void addStateListener(@NonNull Object host, @NonNull LoginStateListener stateListener) {
        mStateDelegate.addStateListener(host,stateListener);
    }

    @LayoutRes
    @Override
    public int bindLayout() {
        // Returns 0 instead of a layout resource; subclasses that need a layout override this.
        return 0;
    }

    @Override
    public void onConditionGranted(@NonNull String condition, @Nullable ClickAction action) {

    }

    /************************* login state transform *******************************/
    @Override
    public void onLoginChanged(boolean logged, boolean previous) {

    }

    @Override
    public void onLoginStateChanged(boolean logged, boolean isVip, boolean hasDevice) {

    }
}
