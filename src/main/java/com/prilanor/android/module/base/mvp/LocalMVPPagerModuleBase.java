/*
 * Supplies a pager container base that wires login-state tracking, click-condition checks, a
 * loading dialog and statistics into every subclass. performPreLoad builds the loading dialog, the
 * login-state monitor and the condition checker; later lifecycle steps and the public check and
 * listener methods delegate to them, so they assume preload has already run. wrapContentView adds
 * the view-binding holder. performSetupView paints any TitleBar found in the view with the
 * container's colors. Loading requests are wrapped in small tasks passed to postUI instead of
 * touching the dialog directly.
 */
package com.prilanor.android.module.base.mvp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ViewBinder;

import com.prilanor.android.app.mvp.MVPBindingPagerContainer;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalLoadingDialog;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.view.common.app.TitleBar;

import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.login.state.LoginStateListener;
import app.login.state.LoginStateMonitor;
import app.login.state.LoginStateObserver;
import app.login.loading.DismissPagerLoadingTask;
import app.login.loading.ShowPagerLoadingTask;
import app.login.loading.ShowPagerNonCancelableLoadingTask;
import app.login.loading.binding.ViewBindingHolder;
import app.ui.effect.ViewUtils2;
import app.toast.ToastManager;
import widget.click.ClickAction;

public abstract class LocalMVPPagerModuleBase<P extends IPresenter<?, ?>> extends MVPBindingPagerContainer<P> implements ViewBinder, ConditionCheck, ConditionCheck.ConditionListener, LoginStateObserver {

    /**
     * Built in wrapContentView, so it is null until the content view has been wrapped.
     */
    public ViewBindingHolder bindingDelegate;
    public ConditionChecker conditionDelegate;
    public LoginStateObserver stateDelegate;
    /**
     * Created in performPreLoad and dismissed in performPreDestroy; its fullscreen mode is chosen
     * in performCreate.
     */
    public LocalLoadingDialog loadingDialog;

    @AutoWired
    public transient StatisticsAPI statisticsAPI;

    public LocalMVPPagerModuleBase() {
        // Gives postEvent-style statistics calls a target from construction onwards.
        statisticsAPI = StatisticsService.INSTANCE;
    }

    @CallSuper
    @Override
    public void performCreate(@Nullable Bundle savedInstanceState) {
        // loadingDialog is read below without a null check, so this depends on performPreLoad
        // having created it first.
        super.performCreate(savedInstanceState);
        // bit 1 of the content flags requests a full-screen loading dialog
        loadingDialog.setFullscreen(DataKits.containBit(flags, new int[]{1}));
    }

    @Nullable
    @Override
    public View wrapContentView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // The holder is assigned before the super call so it already exists while the superclass
        // wraps the view; the given contentView is returned, not the super call's result.
        bindingDelegate = new ViewBindingHolder(this);
        super.wrapContentView(contentView, savedInstanceState);
        return contentView;
    }

    @CallSuper
    @Override
    public void performDestroy() {
        super.performDestroy();
    }

    @Override
    public void performDestroyView() {
        super.performDestroyView();
    }

    @CallSuper
    @Override
    public void performDisplay(boolean isVisible) {
        logger.log(LoggerLevel.DEBUG, "onPerformDisplay()");
    }

    @CallSuper
    @Override
    public void performPause() {
        super.performPause();
    }

    @Override
    public void performPostResume() {
        super.performPostResume();
    }

    @CallSuper
    @Override
    public void performRestart() {
        super.performRestart();
    }

    @CallSuper
    @Override
    public void performResume() {
        super.performResume();
    }

    @CallSuper
    @Override
    public void performStart() {
        super.performStart();
    }

    @CallSuper
    @Override
    public void performStop() {
        super.performStop();
    }

    @CallSuper
    @Override
    public void performPreDestroy() {
        super.performPreDestroy();
        // Checked because the dialog only exists if performPreLoad ran.
        if (null != loadingDialog) loadingDialog.dismiss();
    }

    @CallSuper
    @Override
    public void performPreLoad(Bundle savedInstanceState) {
        super.performPreLoad(savedInstanceState);
        // All three helpers receive this pager as host (and as listener or observer where passed
        // twice), so they report straight back to the overrides below.
        loadingDialog = LocalLoadingDialog.create(this);
        stateDelegate = new LoginStateMonitor(this,this);
        conditionDelegate = new ConditionChecker(this,this);
    }

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(contentView, savedInstanceState);
        // Searches the container's root view rather than the contentView argument.
        View view = getView();
        if (view instanceof ViewGroup) {
            TitleBar titleBar = ViewUtils2.findChildView((ViewGroup) view, TitleBar.class);
            if (titleBar != null) {
                // A major color of 0 counts as unset: a bar with major color 0 gets colors[2],
                // while a bar with any nonzero color keeps it.
                if (titleBar.getMajorColor() == 0) {
                    titleBar.setMajorColor(colors[2]);
                }
                // The background is overwritten with colors[0] on every setup, whatever it was
                // before.
                titleBar.setBackgroundColor(colors[0]);
            }
        }
    }

    @Override
    public void registerCallback(ConditionCheck.ConditionListener conditionListener) {
        // Registers directly on the checker's listener collection, which fails if performPreLoad
        // has not run.
        conditionDelegate.listeners.add(conditionListener);
    }

    /******************** loading *********************/
    @Override
    public void showLoading(String message) {
        // Show, forced show and hide are each handed to postUI as tasks that act on this pager.
        postUI(new ShowPagerLoadingTask(this, message));
    }

    @Override
    public void showForceLoading(String message) {
        postUI(new ShowPagerNonCancelableLoadingTask(this, message));
    }

    @Override
    public void hideLoading() {
        postUI(new DismissPagerLoadingTask(this));
    }

    /******************* state **********************/
    @Override
    public void addStateListener(@NonNull Object host, @NonNull LoginStateListener stateListener) {
        stateDelegate.addStateListener(host,stateListener);
    }

    @Override
    public void addStateListener(@NonNull LoginStateListener stateListener) {
        stateDelegate.addStateListener(stateListener);
    }

    @Override
    public void removeStateListener(@Nullable Object host) {
        stateDelegate.removeStateListener(host);
    }

    /************************* loginState *******************************/
    @Override
    public final void checkLoginState(boolean force) {
        // Final, so login-state checks always go through the monitor.
        stateDelegate.checkLoginState(force);
    }

    @Override
    public void onLoginChanged(boolean logged, boolean previous) {

    }

    @Override
    public void onLoginStateChanged(boolean logged, boolean isVip, boolean hasDevice) {

    }

    /**************** utilities ****************/

    @Override
    public final boolean containsRequiredPermissions(@NonNull String... permissions) {
        // Final, pinning the superclass permission check for all subclasses.
        return super.containsRequiredPermissions(permissions);
    }

    @Override
    public boolean checkIdentify(@Nullable ClickAction action) {
        return conditionDelegate.checkIdentify(action);
    }

    @Override
    public boolean checkInput(@Nullable ClickAction action) {
        // Input, ready and status conditions always report false in this base.
        return false;
    }

    @Override
    public boolean checkLightClick(@Nullable ClickAction action) {
        // The click action is ignored; the answer comes only from the checker's throttle interval.
        return conditionDelegate.throttle.checkInterval();
    }

    @Override
    public boolean checkLoggedIn(@Nullable ClickAction action) {
        return conditionDelegate.checkLoggedIn(action);
    }

    @Override
    public boolean checkNetwork(@Nullable ClickAction action) {
        return conditionDelegate.checkNetwork(action);
    }

    @Override
    public boolean checkPermission(@Nullable ClickAction action) {
        return conditionDelegate.checkPermission(action);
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
        return conditionDelegate.checkVip(action);
    }

    @Override
    public void onConditionGranted(@NonNull String condition, @Nullable ClickAction action) {

    }

    @Override
    public void showToast(String msg) {
        // Shows a centered default toast using the application context, not the pager's own
        // context.
        ToastManager.showDefault(getAppContext(), Gravity.CENTER, msg);
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        // Every subclass gets this fixed container layout unless it overrides the method.
        return R.layout.app_pager_container_fully;
    }
}
