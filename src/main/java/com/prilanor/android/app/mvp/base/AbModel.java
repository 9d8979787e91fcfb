/*
 * Base model that turns presenter callbacks into two hooks: binding stores the component and then
 * calls onAttach with it, and destroy calls onDetach; create and save-state do nothing unless
 * overridden.
 */
package com.prilanor.android.app.mvp.base;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

import app.mvp.proxy.PresenterCallbacks;

public abstract class AbModel implements PresenterCallbacks {

    public ViewComponent viewComponent;

    @Override
    public void onDestroy() {
        onDetach();
    }

    @Override
    public void onBindView(ViewComponent viewComponent) {
        this.viewComponent = viewComponent;
        onAttach(viewComponent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveState(Bundle bundle) {

    }

    public abstract void onAttach(ViewComponent viewComponent);

    public abstract void onDetach();
}
