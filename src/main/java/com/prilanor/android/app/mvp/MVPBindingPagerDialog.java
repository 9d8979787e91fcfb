/*
 * Adds an MVP presenter and view bindings to an ActionDispatcher-based pager dialog. Subclasses
 * reach the presenter through the public mvpDelegate field. Create attaches a new delegate and
 * restores saved state before the base create. Bindings are set up before the base builds the
 * view. Presenter detach and binding clearing follow the base view teardown. The presenter's state
 * is saved after the base state.
 */
package com.prilanor.android.app.mvp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ViewBinder;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import lib.android.base.app.mvp.delegate.BindingDelegate;
import lib.android.base.app.mvp.delegate.MVPDelegate;
import lib.android.base.app.mvp.view.BaseView;
import lib.android.base.app.mvp.view.PresenterLifecycle;
import lib.android.base.app.pager.ActionDispatcher;
import lib.android.base.ui.common.utils.ShareUtils;

/**
 * {@link ActionDispatcher}的MVP基类，支持ViewBinder
 *
 */

public abstract class MVPBindingPagerDialog<P extends IPresenter<?, ?>> extends ActionDispatcher implements BaseView, ViewBinder {

    /**
     * Null until onPerformCreate assigns it, after the presenter has been attached and restored.
     */
    public MVPDelegate<P> mvpDelegate;

    /**
     * Assigned in onPerformCreateView and cleared on view teardown.
     */
    public BindingDelegate bindingDelegate;

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // The local variable shadows the field, which is written only once attaching and any
        // restoring are done. Restoring needs both a presenter and a non-null savedInstanceState.
        MVPDelegate<P> mvpDelegate = new MVPDelegate<>();
        mvpDelegate.attach(this);
        PresenterLifecycle presenter = mvpDelegate.presenter;
        if (presenter != null && savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
        this.mvpDelegate = mvpDelegate;
        super.onPerformCreate(savedInstanceState);
    }

    @Nullable
    @Override
    @CallSuper
    public View onPerformCreateView(@NonNull View origin, @Nullable Bundle savedInstanceState) {
        // Set up before super builds the view, so the bindings exist while the view is created.
        bindingDelegate = new BindingDelegate(this);
        return super.onPerformCreateView(origin, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onPerformDestroyView() {
        // The base view teardown runs while the presenter is still attached.
        super.onPerformDestroyView();
        if (mvpDelegate != null) {
            mvpDelegate.detach();
        }
        if (bindingDelegate != null) {
            bindingDelegate.clear();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter's state is written after the base state, into the bundle that a later
        // create restores from.
        super.onSaveInstanceState(outState);
        if (null != mvpDelegate) {
            PresenterLifecycle presenter = mvpDelegate.presenter;
            if (presenter != null) {
                presenter.saveState(outState);
            }
        }
    }

    @Override
    public void showToast(String content) {
        ShareUtils.toast(getAppContext(), Gravity.CENTER, content);
    }

    @Override
    public ViewComponent getComponent() {
        // Hands back the dialog itself, because it is its own ViewComponent.
        return this;
    }
}
