/*
 * Presenter base that builds its model from its first generic type argument and stands between a
 * view and that model. attach keeps the real view weakly, exposes a proxy of the view's interfaces
 * backed by PresenterProxyHandler, binds the model to the view's component and then calls onBind;
 * detach drops the view, destroys the model and calls onUnbind. createModel has to run before any
 * method that calls into the model.
 */
package com.prilanor.android.app.mvp.base;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

import app.mvp.proxy.ComponentBinder;
import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterProxyHandler;
import app.mvp.proxy.PresenterView;
import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;

@SuppressWarnings("unchecked")
public abstract class AbPresenter<M extends PresenterCallbacks, V extends PresenterView> implements IPresenter<M, V> {
    public WeakReference<V> viewRef;
    public M model;
    public V view;

    @Override
    public final void attach(PresenterView view) {
        // The real view is kept weakly here, while the view field holds the proxy instead.
        viewRef = new WeakReference<>((V)view);

        Class<?> viewClass = view.getClass();
        this.view = (V) Proxy.newProxyInstance(
                viewClass.getClassLoader(),
                viewClass.getInterfaces(),
                new PresenterProxyHandler(this));

        this.model.onBindView(view.getComponent());

        onBind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        model.onCreate(savedInstanceState);
    }

    @Override
    public final void detach() {
        // Calling detach before any attach, or a second time, fails here with a
        // NullPointerException because viewRef is set to null below.
        viewRef.clear();
        viewRef = null;
        model.onDestroy();

        onUnbind();
    }

    @Override
    public void onSaveState(Bundle bundle) {
        model.onSaveState(bundle);
    }

    @Override
    public final void createModel() {
        try {
            // Builds the first generic type argument through its no-arg constructor. Any failure
            // is rethrown as an IllegalStateException.
            model = (M) AppUtils.getGenericTypeArguments(this)[0].newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create model for " + getClass().getName(), e);
        }
    }

    @Override
    public void onDestroy() {
        ComponentBinder.unbind(this);
    }

    @Override
    public void onBindView(ViewComponent viewComponent) {
        ComponentBinder.bind(this, viewComponent);
    }

    public abstract void onBind();

    public abstract void onUnbind();
}
