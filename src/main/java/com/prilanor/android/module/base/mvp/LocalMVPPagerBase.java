/*
 * Abstract base for MVP pages on MvpFragmentBase that hooks login-state tracking, click-condition
 * checks, EventBus registration, title bar colouring, soft keyboard hiding and page statistics
 * into the lifecycle callbacks. onPreload builds stateDispatcher and conditionChecker, so every
 * check and login-state method that uses them depends on onPreload having run; before that the
 * fields are null and the call throws NullPointerException. onSetupView registers the page on the
 * default EventBus and onPerformExit unregisters it. Loading calls go to the host activity when
 * there is one, and visibility changes are reported to statistics under the subclass's simple
 * class name.
 */
package com.prilanor.android.module.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ViewBinder;

import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.view.common.app.TitleBar;

import h.d.a.d.mvp.MvpFragmentBase;
import app.handler.KeyboardUtils;
import app.ui.effect.ViewUtils2;
import widget.click.ClickAction;
import app.login.loading.binding.ViewBindingHolder;
import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.login.state.LoginStateListener;
import app.login.state.LoginStateMonitor;
import app.login.state.LoginStateObserver;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * P is the presenter type. The ConditionCheck and LoginStateObserver methods are answered by
 * forwarding to conditionChecker and stateDispatcher, while the callbacks onConditionGranted,
 * onLoginStateChanged and onLoginChanged are empty here for subclasses to fill in.
 */
public abstract class LocalMVPPagerBase<P extends IPresenter<?, ?>> extends MvpFragmentBase<P> implements ViewBinder,
        ConditionCheck, ConditionCheck.ConditionListener, LoginStateObserver {
    /**
     * Replaced with a fresh ViewBindingHolder every time onPerformCreateView runs, and null until
     * the first view is created.
     */
    public ViewBindingHolder viewHelper;
    /**
     * Built in onPreload as a LoginStateMonitor that gets this page for both constructor
     * arguments; checkLoginState and the listener add and remove methods forward to it unchanged.
     */
    public LoginStateObserver stateDispatcher;
    /**
     * Built in onPreload with this page for both arguments; registerCallback writes to its
     * listeners field directly and checkLightClick reads its throttle field.
     */
    public ConditionChecker conditionChecker;

    /**
     * Starts as the shared StatisticsService instance and is read in onVisibilityChanged;
     * transient leaves it out of Java serialization of the page.
     */
    @AutoWired
    public transient StatisticsAPI statistics = StatisticsService.INSTANCE;

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        // Created here, after super.onPreload, rather than in the constructor, so both helpers
        // exist for every later lifecycle and click callback.
        this.stateDispatcher = new LoginStateMonitor(this, this);
        this.conditionChecker = new ConditionChecker(this, this);
    }

    /**
     * Empty hook for subclasses, like onAfterInit; this class never calls either itself.
     */
    public void onBeforeInit() {

    }

    @CallSuper
    @Override
    public void onPerformCreate(Bundle bundle) {
        super.onPerformCreate(bundle);
    }

    public void onAfterInit() {

    }

    @CallSuper
    @Override
    public void onPagerFocusChanged(boolean isFocused, boolean onlySelf) {
        super.onPagerFocusChanged(isFocused, onlySelf);
        // Losing focus hides the soft keyboard for this page's root view, so an input field on a
        // page that is no longer focused does not keep it open.
        if (!isFocused) {
            KeyboardUtils.hideSoftInput(getAppContext(), getView());
        }
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle bundle) {
        super.onSetupView(view, bundle);
        // EventBus throws if the same subscriber is registered twice, so the isRegistered check
        // lets this run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Only a ViewGroup root is searched for a TitleBar child; when none is found the lookup
        // gives null and nothing is coloured.
        if (getView() instanceof ViewGroup) {
            TitleBar barTitle = ViewUtils2.findChildView((ViewGroup) view, TitleBar.class);
            if (barTitle != null) {
                // A major colour of 0 is treated as unset and replaced with getColors()[2]; a
                // non-zero colour already on the bar is kept, while the background is always
                // overwritten with getColors()[0].
                if (barTitle.getMajorColor() == 0) {
                    barTitle.setMajorColor(getColors()[2]);
                }
                barTitle.setBackgroundColor(getColors()[0]);
            }
        }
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
        // Adds the listener straight to the checker's listeners collection; nothing here filters
        // nulls or duplicates.
        conditionChecker.listeners.add(conditionListener);
    }

    @Override
    public boolean checkIdentify(@Nullable ClickAction clickAction) {
        return conditionChecker.checkIdentify(clickAction);
    }

    @Override
    public boolean checkLightClick(@Nullable ClickAction clickAction) {
        // The clickAction is not consulted; the answer comes only from the checker's throttle
        // interval check.
        return conditionChecker.throttle.checkInterval();
    }

    @Override
    public boolean checkInput(@Nullable ClickAction clickAction) {
        // Fails with NullPointerException if onPreload has not run, otherwise returns false;
        // checkStatus and checkReady do the same.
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

    /**
     * The three permission methods are final and only call super, so subclasses cannot change how
     * permissions are stored or checked.
     */
    @Override
    public final void setPermission(String... permission) {
        super.setPermission(permission);
    }

    @NonNull
    @Override
    public final String[] getPermission() {
        return super.getPermission();
    }

    @Override
    public final boolean hasPermission(@NonNull String... names) {
        return super.hasPermission(names);
    }

    @Override
    public void onConditionGranted(@NonNull String conditionName, @Nullable ClickAction clickAction) {

    }

    @CallSuper
    @Override
    public void onVisibilityChanged(boolean currentVisible, boolean parentChanged) {
        super.onVisibilityChanged(currentVisible, parentChanged);
        // Statistics are keyed by the runtime subclass name: a subclass OrderPage reports
        // onPageStart with "OrderPage" when shown and onPageEnd with the same name when hidden.
        if (currentVisible) {
            statistics.onPageStart(getAppContext(), this.getClass().getSimpleName());
        } else {
            statistics.onPageEnd(getAppContext(), this.getClass().getSimpleName());
        }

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

    @Override
    public void showLoading(String loading) {
        // When getTheActivity() returns null the request is dropped without error;
        // showForceLoading and hideLoading follow the same rule.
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

    /**
     * Final here, unlike the two show methods, so subclasses cannot change how loading is hidden.
     */
    @Override
    public final void hideLoading() {
        if (getTheActivity() != null) {
            getTheActivity().hideLoading();
        }
    }

    @LayoutRes
    @Override
    public int bindLayout() {
        // Default layout resource of 0; subclasses that supply a layout return its id.
        return 0;
    }

    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View view, @Nullable Bundle bundle) {
        // The holder is created before delegating to super and replaces any holder left from an
        // earlier view.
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
    public void onPerformRestart() {
        super.onPerformRestart();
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
        // Unregisters at exit rather than on view destruction, pairing with onSetupView; the
        // isRegistered check skips pages that are not registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @CallSuper
    @Override
    public void onPerformDestroy() {
        super.onPerformDestroy();
    }

    /**
     * Empty click hooks for subclasses; nothing in this class calls onPreClick or onPostClick.
     */
    public void onPostClick(@NonNull ClickAction action) {

    }

    public void onPreClick(@NonNull ClickAction action) {

    }


}
