/*
 * Base for a presenter-driven LockedPager whose PresenterHolder is private and reached only
 * through getPresenter. The holder is attached on create before the superclass runs. The presenter
 * saves and restores state through the instance-state bundle, and the holder is destroyed with the
 * view.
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

import app.dialog.ViewComponentKt;
import app.mvp.holder.PresenterHolder;
import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterView;
import app.pager.LockedPager;
import app.toast.ToastManager;

public abstract class MvpSupportFragment<P extends IPresenter<?, ?>> extends LockedPager implements PresenterView {

    private PresenterHolder<P> mMVPDelegate;

    /**
     * No null check: calling this before onPerformCreate dereferences a null holder, so it needs
     * creation to have run.
     */
    public final P getPresenter() {
        return mMVPDelegate.presenter;
    }

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // Attached and assigned before super.onPerformCreate, so getPresenter works in anything
        // the super call reaches.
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
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformDestroyView() {
        // The holder is destroyed after the superclass has torn down the view.
        super.onPerformDestroyView();
        if (null != mMVPDelegate) {
            mMVPDelegate.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter's state is added to the bundle after the superclass's. It is restored
        // through presenter.onCreate on the next create.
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
        // Centers a default toast, using the context from getAppContext.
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
        // The page acts as its own ViewComponent.
        return this;
    }
}
