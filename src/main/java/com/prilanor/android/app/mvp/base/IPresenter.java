/*
 * Presenter contract that adds view attach, detach and model creation to the lifecycle callbacks
 * it shares with models.
 */
package com.prilanor.android.app.mvp.base;

import app.mvp.proxy.PresenterCallbacks;
import app.mvp.proxy.PresenterView;

public interface IPresenter<M extends PresenterCallbacks, V extends PresenterView> extends PresenterCallbacks {

    void attach(PresenterView presenterView);

    void detach();

    void createModel();
}
