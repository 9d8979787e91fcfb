/*
 * Abstract dialog base on the MVP binding dialog that answers ConditionCheck calls through a
 * ConditionChecker, built in either constructor from the hosting component. A ViewBindingHolder is
 * created once the content view exists, and lifecycle state is reported from the component. The
 * postEvent overloads funnel to the statistics service, while the loading methods here do nothing.
 */
package com.prilanor.android.module.base.mvp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ViewBinder;

import com.prilanor.android.app.core.LifecycleState;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.MVPBindingDialogBase;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;

import app.login.loading.binding.ViewBindingHolder;
import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import widget.click.ClickAction;

public abstract class LocalMVPDialogBase<P extends IPresenter<?,?>>
        extends MVPBindingDialogBase<P> implements ViewBinder, ConditionCheck, ConditionCheck.ConditionListener {
    
    /**
     * Created in onViewCreated, after the superclass has handled the content view.
     */
    private ViewBindingHolder mBindingDelegate;
    
    /**
     * Set in both constructors, so the delegating checks work from construction onward.
     */
    private ConditionChecker mConditionDelegate;
    
    @AutoWired
    private transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    public LocalMVPDialogBase(@NonNull ViewComponent component) {
        super(component);
        // Unlike the activity and fragment bases, the checker's first argument is the hosting
        // component rather than this object.
        mConditionDelegate = new ConditionChecker(component, this);
    }
    
    public LocalMVPDialogBase(@NonNull ViewComponent component, @NonNull String createIdentify) {
        super(component, createIdentify);
        mConditionDelegate = new ConditionChecker(component, this);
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
        // Answers only from the checker's throttle interval; the click action is ignored.
        return mConditionDelegate.throttle.checkInterval();
    }
    
    @Override
    public boolean checkLoggedIn(@Nullable final ClickAction clickAction) {
        return mConditionDelegate.checkLoggedIn(clickAction);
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

    /**
     * Empty, as are showLoading and showForceLoading, so loading requests made on a dialog have no
     * effect here.
     */
    public void hideLoading() {
        // do nothing...
    }
    
    @Override
    public LifecycleState getState() {
        // The dialog reports its component's lifecycle state rather than tracking its own.
        return getComponent().getState();
    }
    
    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        mBindingDelegate = new ViewBindingHolder(this);
    }
    
    public void postEvent(@NonNull String event, @Nullable String label) {
        // Posts with a null description through the three-argument overload.
        postEvent(event, label, null);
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
    
    @Override
    public void registerCallback(ConditionListener callback) {
        // Adds directly to the listener collection of the checker created in the constructor.
        mConditionDelegate.listeners.add(callback);
    }
    
    public void showToast(@StringRes int resId) {
        // The string is resolved by the component, then passed to a String showToast that is not
        // declared in this class.
        showToast(getComponent().getAppString(resId));
    }
    
    public void showForceLoading(String msg) {
    
    }
    
    public void showLoading(String msg) {
    
    }
    
    /**
     * 提交事件
     *
     * @param event    事件名
     * @param flag     事件类型
     * @param describe 事件描述
     */
    public void postEvent(@NonNull String event, @Nullable String flag, @Nullable String describe) {
        // statisticsAPI defaults to the StatisticsService singleton, so events are posted even
        // without injection.
        statisticsAPI.postEvent(event, flag, describe);
    }
}
