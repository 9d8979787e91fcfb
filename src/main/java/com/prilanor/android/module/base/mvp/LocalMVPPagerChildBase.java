/*
 * Abstract base for MVP child pages built on MvpPage, giving them the same condition checks,
 * login-state forwarding, EventBus registration and loading forwarding as LocalMVPPagerBase, but
 * with a ChildStateDispatcher for login state and without title bar colouring, keyboard hiding or
 * visibility statistics. onPreload creates stateDispatcher and conditionChecker, so the check and
 * login-state methods rely on it having run first. The page joins the default EventBus in
 * onSetupView and leaves it in onPerformExit. hideLoading is not final here, so subclasses may
 * override it.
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
import com.prilanor.android.module.statistics.StatisticsService;

import h.d.a.d.mvp.MvpPage;
import app.login.state.ChildStateDispatcher;
import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.login.state.LoginStateListener;
import app.login.state.LoginStateObserver;
import app.login.loading.binding.ViewBindingHolder;
import widget.click.ClickAction;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * P is the presenter type; ConditionCheck and LoginStateObserver calls go to the two helper
 * fields, and the condition and login callbacks are empty for subclasses.
 */
public abstract class LocalMVPPagerChildBase<P extends IPresenter<?, ?>> extends MvpPage<P> implements ViewBinder, ConditionCheck, ConditionCheck.ConditionListener, LoginStateObserver {

    /**
     * Set anew each time onPerformCreateView runs; null before the first view exists.
     */
    public ViewBindingHolder viewHelper;

    /**
     * Built in onPreload as a ChildStateDispatcher given only this page; the login-state methods
     * forward to it.
     */
    public LoginStateObserver stateDispatcher;

    /**
     * Built in onPreload with this page for both arguments; registerCallback and checkLightClick
     * reach into its listeners and throttle fields.
     */
    public ConditionChecker conditionChecker;

    public LocalMVPPagerChildBase() {
        // Touches the statistics service so that it gets initialized.
        StatisticsService service = StatisticsService.INSTANCE;
    }

    @CallSuper
    @Override
    public void onPerformAttach(@NonNull Context context) {
        super.onPerformAttach(context);
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        // Constructed after super.onPreload; any check or login-state call made before this point
        // finds these fields null and throws NullPointerException.
        this.stateDispatcher = new ChildStateDispatcher(this);
        this.conditionChecker = new ConditionChecker(this, this);
    }

    @CallSuper
    @Override
    public void onPerformCreate(Bundle bundle) {
        super.onPerformCreate(bundle);
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle bundle) {
        super.onSetupView(view, bundle);
        // EventBus rejects a second registration of the same subscriber, so the isRegistered check
        // keeps repeated setup calls from throwing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

    }

    @Deprecated
    @Subscribe
    public final void eventBusHolder(String message) {

    }

    @Override
    public boolean checkPermission(@Nullable ClickAction clickAction) {
        return conditionChecker.checkPermission(clickAction);
    }

    @Override
    public void registerCallback(ConditionListener conditionListener) {
        // Goes straight into the checker's listeners collection with no null or duplicate check
        // here.
        conditionChecker.listeners.add(conditionListener);
    }

    @Override
    public boolean checkIdentify(@Nullable ClickAction clickAction) {
        return conditionChecker.checkIdentify(clickAction);
    }

    @Override
    public boolean checkLightClick(@Nullable ClickAction clickAction) {
        // Ignores clickAction; the result is the throttle's interval check alone.
        return conditionChecker.throttle.checkInterval();
    }

    @Override
    public boolean checkInput(@Nullable ClickAction clickAction) {
        // Throws NullPointerException if conditionChecker is not yet built, otherwise returns
        // false; checkStatus and checkReady behave the same.
        Objects.requireNonNull(conditionChecker);
        return false;
    }

    @Override
    public boolean checkNetwork(@Nullable ClickAction clickAction) {
        return conditionChecker.checkNetwork(clickAction);
    }

    @Override
    public boolean checkLoggedIn(@Nullable ClickAction clickAction) {
        return conditionChecker.checkLoggedIn(clickAction);
    }

    @Override
    public boolean checkVip(@Nullable ClickAction clickAction) {
        return conditionChecker.checkVip(clickAction);
    }

    @Override
    public boolean checkStatus(@Nullable ClickAction clickAction) {
        Objects.requireNonNull(conditionChecker);
        return false;
    }

    @Override
    public boolean checkReady(@Nullable ClickAction clickAction) {
        Objects.requireNonNull(conditionChecker);
        return false;
    }

    @Override
    public void onConditionGranted(@NonNull String conditionName, @Nullable ClickAction clickAction) {

    }

    @CallSuper
    @Override
    public void onVisibilityChanged(boolean currentVisible, boolean parentChanged) {
        // Only passes visibility on to super; no page start or end is reported from here.
        super.onVisibilityChanged(currentVisible, parentChanged);
    }

    @Override
    public void checkLoginState(boolean forceRemote) {
        stateDispatcher.checkLoginState(forceRemote);
    }

    @Override
    public void addStateListener(@NonNull LoginStateListener stateListener) {
        stateDispatcher.addStateListener(stateListener);
    }

    @Override
    public void addStateListener(@NonNull Object key, @NonNull LoginStateListener stateListener) {
        stateDispatcher.addStateListener(key, stateListener);
    }

    @Override
    public void removeStateListener(@Nullable Object key) {
        stateDispatcher.removeStateListener(key);
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn, boolean isVip, boolean forceRemote) {

    }

    @Override
    public void onLoginChanged(boolean isLoggedIn, boolean forceRemote) {

    }

    @LayoutRes
    @Override
    public int bindLayout() {
        // Default layout id of 0; subclasses with a layout return its resource id.
        return 0;
    }


    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View view, @Nullable Bundle bundle) {
        // A new holder replaces any earlier one before super creates the view.
        this.viewHelper = new ViewBindingHolder(this);
        return super.onPerformCreateView(view, bundle);
    }

    @CallSuper
    @Override
    public void onPerformPause() {
        super.onPerformPause();
    }

    @CallSuper
    @Override
    public void onPerformStop() {
        super.onPerformStop();
    }

    @CallSuper
    @Override
    public void onPerformStart() {
        super.onPerformStart();
    }

    @CallSuper
    @Override
    public void onPerformResume() {
        super.onPerformResume();
    }


    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @CallSuper
    @Override
    public void onPerformDetach() {
        super.onPerformDetach();
    }

    @CallSuper
    @Override
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
        if (null != viewHelper) {
            Objects.requireNonNull(viewHelper);
        }
    }

    @Override
    public void onPerformExit(boolean fromUser) {
        super.onPerformExit(fromUser);
        // Matches the registration in onSetupView; skipped when the page is not registered, so a
        // second call is harmless.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @CallSuper
    @Override
    public void onPerformDestroy() {
        super.onPerformDestroy();
    }

    @Override
    public void showLoading(String loading) {
        // Dropped silently when getTheActivity() returns null; showForceLoading and hideLoading
        // follow the same rule.
        if (getTheActivity() != null) {
            getTheActivity().showLoading(loading);
        }
    }

    @Override
    public void showForceLoading(String loading) {
        if (getTheActivity() != null) {
            getTheActivity().showForceLoading(loading);
        }
    }

    @Override
    public void hideLoading() {
        if (getTheActivity() != null) {
            getTheActivity().hideLoading();
        }
    }

}
