/*
 * Adds an MVP presenter and view bindings to a container pager, keeping the same order as the
 * fragment base. A new delegate is attached and the presenter restored before the base create
 * runs. Bindings are set up before the base builds the view. Presenter detach and binding clearing
 * happen after the base view teardown. The presenter's state is saved after the base state.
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
import app.pager.ContainerPager;
import lib.android.base.ui.common.utils.ShareUtils;

/**
 * {@link lib.android.base.app.pager.PagerBase}的MVP基类，支持ViewBinder
 *
 */

public abstract class MVPBindingPager<P extends IPresenter<?, ?>> extends ContainerPager implements BaseView, ViewBinder {

    /**
     * Exists only between onPerformCreateView and view teardown. It is cleared, not replaced, on
     * teardown.
     */
    private BindingDelegate mBindingDelegate;
    private MVPDelegate<P> mMVPDelegate;

    /**
     * Call only after onPerformCreate has stored the delegate. Until then this call throws a
     * NullPointerException.
     */
    public final P getPresenter() {
        return mMVPDelegate.presenter;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // Attaching and restoring happen before super, so base create logic already sees a
        // presenter with its saved state. Restoring is skipped on a first create, when
        // savedInstanceState is null.
        MVPDelegate<P> mvpDelegate = new MVPDelegate<>();
        mvpDelegate.attach(this);
        PresenterLifecycle presenter = mvpDelegate.presenter;
        if (presenter != null && savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
        mMVPDelegate = mvpDelegate;
        super.onPerformCreate(savedInstanceState);
    }

    @Nullable
    @Override
    @CallSuper
    public View onPerformCreateView(@NonNull View origin, @Nullable Bundle savedInstanceState) {
        // Set up before super builds the view, so the bindings exist while the view is created.
        mBindingDelegate = new BindingDelegate(this);
        return super.onPerformCreateView(origin, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onPerformDestroyView() {
        // The base view teardown runs while the presenter is still attached. The presenter is
        // detached afterwards.
        super.onPerformDestroyView();
        if (mMVPDelegate != null) {
            mMVPDelegate.detach();
        }
        if (mBindingDelegate != null) {
            mBindingDelegate.clear();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter's state is written after the base state. A later onPerformCreate restores
        // it from this bundle.
        super.onSaveInstanceState(outState);
        if (null != mMVPDelegate) {
            PresenterLifecycle presenter = mMVPDelegate.presenter;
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
        // Hands back the pager itself, because the pager is its own ViewComponent.
        return this;
    }
}
