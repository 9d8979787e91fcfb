/*
 * Model with no behaviour beyond binding: it registers itself with ComponentBinder when a view
 * component is bound and unregisters on destroy, ignoring create and save-state bundles.
 */
package com.prilanor.android.app.mvp.empty;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

import app.mvp.proxy.ComponentBinder;
import app.mvp.proxy.PresenterCallbacks;

public class EmptyModel implements PresenterCallbacks {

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
