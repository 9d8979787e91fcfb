/*
 * An activity base that gives each screen a presenter whose life follows the view. After the
 * superclass finishes performCreate, a PresenterHolder is built and attached to this view, and the
 * presenter restores state when there is a saved bundle. The holder is destroyed with the view and
 * saves presenter state on each instance-state save. Toasts use ToastManager centred on screen.
 */
package com.prilanor.android.app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.mvp.holder.PresenterHolder;
import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterView;
import app.toast.ToastManager;

/**
 * MVP控制器与View绑定的Activity
 */
public abstract class MVPBindingActivityBase<P extends IPresenter<?, ?>> extends ActivityBase implements PresenterView {
    
    public PresenterHolder<P> presenterDelegate;

    @Override
    public void performCreate(@Nullable Bundle savedInstanceState) {
        super.performCreate(savedInstanceState);
        // 保证P层接口的生命周期与V层相同
        PresenterHolder<P> mvpDelegate = new PresenterHolder<>();
        mvpDelegate.attachView(this);
        PresenterCallbacks presenter = mvpDelegate.presenter;
        if (presenter != null && savedInstanceState != null) {
            presenter.onCreate(savedInstanceState);
        }
        // Assigned only after attach and restore, so the field is still null while
        // super.performCreate runs.
        presenterDelegate = mvpDelegate;
    }

    @Override
    public void performDestroyView() {
        super.performDestroyView();
        // Guarded because the field stays null if performCreate never reached its last step.
        if (presenterDelegate != null) {
            presenterDelegate.destroy();
        }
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
        // A centred toast from ToastManager's default style, instead of the interface's
        // ViewComponentKt path.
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
