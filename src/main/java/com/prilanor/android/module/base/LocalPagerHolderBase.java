/*
 * Base for pager item holders. It carries the ViewComponent and that component's app context, and
 * answers each ConditionCheck query through a ConditionChecker built with the component and this
 * holder. Identity, login, network, VIP and permission checks defer to the checker. The
 * light-click check asks the checker's throttle, while the ready, input and status checks always
 * answer false. onConditionGranted does nothing by default.
 */
package com.prilanor.android.module.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.ViewBinder;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.statistics.StatisticsService;

import widget.click.ClickAction;

import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.pager2.ViewHolder;

import java.io.Serializable;
import java.util.Objects;

public abstract class LocalPagerHolderBase<ITEM extends Serializable> extends ViewHolder<ITEM> implements ViewBinder, ConditionCheck, ConditionCheck.ConditionListener {
    public final ViewComponent component;
    public final Context context;
    /**
     * Not final, so it can be swapped after construction. Every check reads it at call time.
     */
    public ConditionChecker checker;

    public LocalPagerHolderBase(View itemView, @NonNull ViewComponent component) {
        super(itemView);
        StatisticsService service = StatisticsService.INSTANCE;
        // This runs before component, context and checker are assigned, so anything it reaches on
        // this holder still sees them as null.
        ButterKnife.a(this);
        this.component = component;
        this.context = component.getAppContext();
        this.checker = new ConditionChecker(component, this);
    }

    /**
     * Resolves the string through the app context, then shows the text through the component.
     */
    public final void showToastRes(@StringRes int res) {
        component.showToast(context.getString(res));
    }

    @Override
    public boolean checkIdentify(@Nullable ClickAction from) {
        return checker.checkIdentify(from);
    }

    @Override
    public boolean checkLoggedIn(@Nullable ClickAction from) {
        return checker.checkLoggedIn(from);
    }

    @Override
    public boolean checkNetwork(@Nullable ClickAction from) {
        return checker.checkNetwork(from);
    }

    @Override
    public boolean checkReady(@Nullable ClickAction from) {
        // Only requires the checker to exist; the answer is always false.
        Objects.requireNonNull(checker);
        return false;
    }

    @Override
    public boolean checkVip(@Nullable ClickAction from) {
        return checker.checkVip(from);
    }

    @Override
    public boolean checkInput(@Nullable ClickAction from) {
        Objects.requireNonNull(checker);
        return false;
    }

    @Override
    public boolean checkPermission(@Nullable ClickAction from) {
        return checker.checkPermission(from);
    }

    @Override
    public boolean checkLightClick(@Nullable ClickAction view) {
        // The passed action is ignored. The answer depends only on the throttle held by the
        // checker, so every light click through this holder shares it.
        return checker.throttle.checkInterval();
    }

    @Override
    public boolean checkStatus(@Nullable ClickAction from) {
        Objects.requireNonNull(checker);
        return false;
    }

    @Override
    public void registerCallback(ConditionCheck.ConditionListener callback) {
        // Listeners collect in the checker's list, and this class offers no way to remove them.
        checker.listeners.add(callback);
    }

    @Override
    public void onConditionGranted(@NonNull String granted, @Nullable ClickAction from) {

    }
}
