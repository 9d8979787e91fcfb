/*
 * Base for list item holders with the same condition routing as the pager holders. A
 * ConditionChecker built with the component and this holder answers identity, login, network, VIP
 * and permission checks. Light clicks go to its throttle, and ready, input and status always
 * answer false. Empty hooks let subclasses act around binding and around a guarded click.
 */
package com.prilanor.android.module.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.ViewBinder;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.statistics.StatisticsService;

import widget.click.ClickAction;

import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.recycler.adapter.ItemHolder;

import java.util.Objects;

public abstract class LocalRvHolderBase<ITEM> extends ItemHolder<ITEM> implements ViewBinder, ConditionCheck, ConditionCheck.ConditionListener {
    public final ViewComponent component;
    /**
     * Not final. Each check reads the current checker when it is called.
     */
    public ConditionChecker checker;

    public LocalRvHolderBase(@NonNull View itemView, @NonNull ViewComponent component) {
        super(itemView);
        StatisticsService service = StatisticsService.INSTANCE;
        this.component = component;
        // Here ButterKnife.a runs after component is set, but before checker exists.
        ButterKnife.a(this);
        this.checker = new ConditionChecker(component, this);
    }

    /**
     * Empty by default. Subclasses override it only when they need work at the start of a bind.
     */
    public void onBindStart() {

    }

    /**
     * Empty by default; this is the counterpart of onBindStart.
     */
    public void onBindEnd() {

    }

    /** Click hooks a generated click listener calls around a guarded click (empty, as on the page bases). */
    public void onPreClick(@NonNull ClickAction clickAction) {
    }

    public void onPostClick(@NonNull ClickAction clickAction) {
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
        // Ignores the action passed in. Every light click through this holder shares the checker's
        // throttle.
        return checker.throttle.checkInterval();
    }

    @Override
    public boolean checkStatus(@Nullable ClickAction from) {
        Objects.requireNonNull(checker);
        return false;
    }

    @Override
    public void registerCallback(ConditionCheck.ConditionListener callback) {
        // Listeners collect in the checker's list with no removal here.
        checker.listeners.add(callback);
    }

    @Override
    public void onConditionGranted(@NonNull String granted, @Nullable ClickAction from) {

    }
}
