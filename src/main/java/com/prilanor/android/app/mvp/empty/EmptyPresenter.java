/*
 * Presenter for screens without logic: attach, detach and createModel do nothing, so this class
 * builds no EmptyModel, and its only work is registering itself with ComponentBinder on bind and
 * unregistering on destroy.
 */
package com.prilanor.android.app.mvp.empty;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.mvp.proxy.ComponentBinder;
import app.mvp.proxy.PresenterView;

public class EmptyPresenter implements IPresenter<EmptyModel, PresenterView> {
    @Override
    public void attach(PresenterView presenterView) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void createModel() {

    }

    @Override
    public void onDestroy() {
        ComponentBinder.unbind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBindView(ViewComponent viewComponent) {
        ComponentBinder.bind(this, viewComponent);
    }

    @Override
    public void onSaveState(Bundle bundle) {

    }
}
