/*
 * A pager activity base with a presenter bound to its view. Unlike MVPBindingActivityBase, it
 * builds and restores the presenter before the superclass's performCreate. It returns pages
 * unwrapped, destroys the presenter in performDestroy, and saves presenter state with the instance
 * state. Toasts use ToastManager centred on screen.
 */
package com.prilanor.android.app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.app.pager.PagerActivity;

import app.mvp.holder.PresenterHolder;
import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterView;
import app.toast.ToastManager;

public abstract class MVPBindingPagerContainer<P extends IPresenter<?, ?>> extends PagerActivity implements PresenterView {

    public PresenterHolder<P> presenterDelegate;

    @Override
    public void performCreate(@Nullable Bundle savedInstanceState) {
        // 保证P层接口的生命周期与V层相同
        PresenterHolder<P> mvpDelegate = new PresenterHolder<>();
        mvpDelegate.attachView(this);
        PresenterCallbacks presenter = mvpDelegate.presenter;
        if (presenter != null && savedInstanceState != null) {
            presenter.onCreate(savedInstanceState);
        }
        presenterDelegate = mvpDelegate;
        // super runs last, so the superclass's create steps and any page setup they trigger can
        // already use presenterDelegate.
        super.performCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View wrapContentView(@NonNull View page, @Nullable Bundle savedState) {
        // The superclass still runs, but its result is discarded and the page itself is returned.
        super.wrapContentView(page, savedState);
        return page;
    }

    @Override
    public void performDestroy() {
        // Released on performDestroy, not on destroy-view as in the activity base, so the
        // presenter outlives a page's view.
        super.performDestroy();
        if (presenterDelegate != null) {
            presenterDelegate.destroy();
        }
    }

    @NonNull
    @Override
    public View getView() {
        // Overridden only to declare the result @NonNull.
        return super.getView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 状态保存
        if (presenterDelegate != null && presenterDelegate.presenter != null) {
            presenterDelegate.presenter.onSaveState(outState);
        }
    }

    @Override
    public void showToast(String text) {
        ToastManager.showDefault(getAppContext(), Gravity.CENTER, text);
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return super.getAppContext();
    }

    @Override
    public ViewComponent getComponent() {
        return this;
    }
}
