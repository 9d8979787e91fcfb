/*
 * Gives a fragment an MVP presenter and view bindings tied to its lifecycle. onPerformCreate
 * attaches a new MVPDelegate and restores the presenter's saved state before the base create runs.
 * onPerformCreateView sets up the BindingDelegate before the base builds the view. Destroying the
 * view detaches the presenter and clears the bindings. Saving state writes the presenter's state
 * after the base state.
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

import org.jetbrains.annotations.NotNull;

import lib.android.base.app.core.ArgumentFragment;
import lib.android.base.app.mvp.delegate.BindingDelegate;
import lib.android.base.app.mvp.delegate.MVPDelegate;
import lib.android.base.app.mvp.view.BaseView;
import lib.android.base.app.mvp.view.PresenterLifecycle;
import lib.android.base.ui.common.utils.ShareUtils;

/**
 * 基于MVP模式的Fragment基类
 *
 */
public abstract class MVPBindingFragmentBase<P extends IPresenter<?, ?>> extends ArgumentFragment implements BaseView, ViewBinder {

    /**
     * Created in onPerformCreateView and cleared when the view is destroyed.
     */
    private BindingDelegate mBindingDelegate;
    private MVPDelegate<P> mMVPDelegate;

    /**
     * Valid only after onPerformCreate. Before that the delegate field is null, and this call
     * throws a NullPointerException.
     */
    @NotNull
    public final P getPresenter() {
        return mMVPDelegate.presenter;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // The delegate is attached and restored before it is stored and before super runs, so base
        // create logic already sees a presenter with its saved state. Restoring is skipped on a
        // first create, when savedInstanceState is null.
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
        // Set up before super so the bindings exist while the base class builds the view.
        mBindingDelegate = new BindingDelegate(this);
        return super.onPerformCreateView(origin, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onPerformDestroyView() {
        // The base view teardown runs first, while the presenter is still attached. After that the
        // presenter is detached and the bindings are cleared.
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
        // The presenter's state goes into the same bundle after the base's, and onPerformCreate
        // restores it from that bundle.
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
        // Hands back the fragment itself, because the fragment is its own ViewComponent.
        return this;
    }
}
