/*
 * Base for a presenter-driven BaseFragment that keeps its PresenterHolder private and exposes only
 * the presenter. The holder is attached on create, before the superclass runs. The presenter's
 * state round-trips through the instance-state bundle: onSaveInstanceState writes it, and
 * onPerformCreate restores it. The holder is destroyed when the view is destroyed.
 */
package h.d.a.d.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.dialog.BaseFragment;
import app.dialog.ViewComponentKt;
import app.mvp.holder.PresenterHolder;
import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterView;
import app.toast.ToastManager;

import org.jetbrains.annotations.NotNull;

public abstract class MvpFragment<P extends IPresenter<?, ?>> extends BaseFragment implements PresenterView {

    private PresenterHolder<P> mMVPDelegate;

    /**
     * Reads the holder without a null check, so it may only be called after onPerformCreate has
     * run; before that mMVPDelegate is null.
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
        // The holder is attached and assigned before super.onPerformCreate, so getPresenter
        // already works in code reached from the super call.
        PresenterHolder holder = new PresenterHolder<>();
        holder.attachView(this);
        // restore the presenter's state only when there is saved state
        PresenterCallbacks presenter = holder.presenter;
        if (null != presenter && null != savedInstanceState) {
            presenter.onCreate(savedInstanceState);
        }
        mMVPDelegate = holder;
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    public View onPerformCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(contentView, savedInstanceState);
    }

    @Override
    public void onPerformDestroyView() {
        // The superclass tears down the view first, then the holder is destroyed; the null check
        // covers a view destroyed without a create.
        super.onPerformDestroyView();
        if (null != mMVPDelegate) {
            mMVPDelegate.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter writes into the same bundle after the superclass, and reads it back
        // through onCreate on the next create.
        super.onSaveInstanceState(outState);
        if (null != mMVPDelegate) {
            PresenterCallbacks presenter = mMVPDelegate.presenter;
            if (null != presenter) {
                presenter.onSaveState(outState);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // Shows a default toast centered on screen, using the context from getAppContext.
        ToastManager.showDefault(getAppContext(), Gravity.CENTER, msg);
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        // the interface's default implementation
        return ViewComponentKt.$default$getAppContext(this);
    }

    @Override
    public ViewComponent getComponent() {
        // The component is this object itself.
        return this;
    }
}
