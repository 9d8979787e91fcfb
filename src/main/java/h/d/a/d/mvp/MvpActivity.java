/*
 * Base for a presenter-driven BottomSheetFragment. A PresenterHolder is created and attached when
 * the component is created. The presenter writes its state into the instance-state bundle and
 * reads it back on the next create. The holder is destroyed along with the view. The component
 * also serves as its own ViewComponent and shows centered toasts.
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

import app.dialog.BottomSheetFragment;
import app.dialog.ViewComponentKt;
import app.mvp.holder.PresenterHolder;
import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterView;
import app.toast.ToastManager;

public abstract class MvpActivity<P extends IPresenter<?, ?>> extends BottomSheetFragment implements PresenterView {

    public PresenterHolder<P> mvpDelegate;

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // The holder is built, attached and stored in mvpDelegate before super.onPerformCreate, so
        // work reached from the super call already sees the presenter.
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

    @Override
    @NonNull
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformDestroyView() {
        // The holder is destroyed after the superclass tears down the view, and only if
        // onPerformCreate ran.
        super.onPerformDestroyView();
        if (null != mvpDelegate) {
            mvpDelegate.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Presenter state goes into the same bundle after the superclass's own state. It comes
        // back through presenter.onCreate on the next create.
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
        // Centers a default toast, built with the context from getAppContext.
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
