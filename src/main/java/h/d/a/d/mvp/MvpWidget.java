/*
 * Base for a presenter-driven DialogPage with a public PresenterHolder. On create the holder is
 * attached before the superclass runs. The presenter's state round-trips through the
 * instance-state bundle. The holder is destroyed when the view is destroyed. The dialog serves as
 * its own ViewComponent and shows centered toasts.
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
import app.pager.DialogPage;
import app.toast.ToastManager;

public abstract class MvpWidget<P extends IPresenter<?, ?>> extends DialogPage implements PresenterView {

    /**
     * Null until onPerformCreate; the destroy and save hooks skip presenter work while it is null.
     */
    public PresenterHolder<P> mvpDelegate;

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // Built, attached and stored before super.onPerformCreate, so the superclass's create work
        // can already reach the presenter.
        PresenterHolder holder = new PresenterHolder<>();
        holder.attachView(this);
        // restore the presenter's state only when there is saved state
        PresenterCallbacks presenter = holder.presenter;
        if (null != presenter && null != savedInstanceState) {
            presenter.onCreate(savedInstanceState);
        }
        mvpDelegate = holder;
        super.onPerformCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(contentView, savedInstanceState);
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformDestroyView() {
        // The holder is destroyed after the superclass has torn down the view, and only once
        // onPerformCreate has set it.
        super.onPerformDestroyView();
        if (null != mvpDelegate) {
            mvpDelegate.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter writes into the same bundle after the superclass does; the next create
        // passes that bundle to presenter.onCreate.
        super.onSaveInstanceState(outState);
        if (null != mvpDelegate) {
            PresenterCallbacks presenter = mvpDelegate.presenter;
            if (null != presenter) {
                presenter.onSaveState(outState);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // Shows a default toast centered on screen, built with the context from getAppContext.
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
        // The dialog is its own component.
        return this;
    }
}
