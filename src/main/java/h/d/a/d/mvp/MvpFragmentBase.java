/*
 * Base for a presenter-driven ContainerPager. A PresenterHolder is created and attached when the
 * page is created, and kept in a public field. The presenter saves into and restores from the
 * instance-state bundle. The holder is destroyed with the view. Unlike MvpFragment, getPresenter
 * tolerates being called before creation.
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

import app.mvp.holder.PresenterHolder;
import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterView;
import app.pager.ContainerPager;
import app.dialog.ViewComponentKt;
import app.toast.ToastManager;

public abstract class MvpFragmentBase<P extends IPresenter<?, ?>> extends ContainerPager implements PresenterView {

    /**
     * Null until onPerformCreate; each later hook skips presenter work while it is null.
     */
    public PresenterHolder<P> mvpDelegate;

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        // Built, attached and stored before super.onPerformCreate, so the presenter is ready for
        // any work the super call reaches.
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

    /** Null until onPerformCreate has built the holder. */
    public final P getPresenter() {
        return null == mvpDelegate ? null : mvpDelegate.presenter;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onPerformDestroyView() {
        // The holder is destroyed only after the superclass has torn down the view.
        super.onPerformDestroyView();
        if (null != mvpDelegate) {
            mvpDelegate.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The presenter's state goes into the same bundle after the superclass's.
        // presenter.onCreate reads it back when the page is next created.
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
        // The page is its own ViewComponent.
        return this;
    }
}
