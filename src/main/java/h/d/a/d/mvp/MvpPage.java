/*
 * Base for a presenter-driven BasePagerFragment with a public PresenterHolder. The holder is
 * attached on create before the superclass runs, and the presenter's state round-trips through the
 * instance-state bundle. The holder is destroyed when the view goes. The page serves as its own
 * ViewComponent and shows centered toasts.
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
import app.pager.BasePagerFragment;
import app.toast.ToastManager;

public abstract class MvpPage<P extends IPresenter<?, ?>> extends BasePagerFragment implements PresenterView {

    /**
     * Stays null until onPerformCreate; destroy and save both check it before touching the
     * presenter.
     */
    public PresenterHolder<P> mvpDelegate;

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // Attached and stored ahead of super.onPerformCreate, so code reached from the superclass
        // already has a presenter.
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
        // The view is torn down by the superclass first; then the holder is destroyed, provided
        // onPerformCreate ran.
        super.onPerformDestroyView();
        if (null != mvpDelegate) {
            mvpDelegate.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written after the superclass into the same bundle; the next onPerformCreate passes that
        // bundle back to presenter.onCreate.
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
        // The page itself is the component.
        return this;
    }
}
