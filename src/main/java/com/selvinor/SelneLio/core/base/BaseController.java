/*
 * Base for screen controllers that reach their host activity through a ViewComponent and only
 * touch the UI while that activity is still usable. The constructor stores the component,
 * registers the controller as a lifecycle observer of the activity when there is one, stores the
 * loading callback and sets active to true. getString, hideLoading and showToast each check
 * isActive first. They do nothing, or return an empty string, once the activity is missing or
 * finishing, or active has been cleared.
 */
package com.selvinor.SelneLio.core.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.prilanor.android.app.core.ViewComponent;

import app.client.core.base.loading.LoadingCallback;
import app.client.core.module.home.LoadingCallbackImpl;
import app.framework.common.ui.widget.util.ShareUtils;

public class BaseController implements LifecycleObserver {
    public boolean active;
    public LoadingCallback loadingCallback;
    public ViewComponent viewComponent;

    public BaseController(ViewComponent viewComponent2, LoadingCallback loadingCallback2) {
        new Handler(Looper.getMainLooper());
        this.viewComponent = viewComponent2;
        LifecycleOwner lifecycleOwner = getActivity();
        SimpleArrayMap<Object, Object> simpleArrayMap = new ArrayMap<>();
        // Follow the lifecycle of the host activity when there is one.
        if (lifecycleOwner != null) {
            simpleArrayMap.put(this, this);
            lifecycleOwner.getLifecycle().addObserver(this);
        }
        this.loadingCallback = loadingCallback2;
        this.active = true;
    }

    public AppCompatActivity getActivity() {
        return this.viewComponent.getTheActivity();
    }

    /**
     * Returns an empty string instead of resolving the resource once the controller is inactive.
     */
    public final String getString(@StringRes int i) {
        if (!isActive()) {
            return "";
        }
        return getActivity().getString(i);
    }

    public void hideLoading() {
        if (!isActive()) {
            return;
        }
        // The callback is cast to LoadingCallbackImpl, so any other LoadingCallback passed to the
        // constructor throws a ClassCastException here.
        if (this.loadingCallback != null) {
            ((LoadingCallbackImpl) this.loadingCallback).target.hideLoading();
        }
    }

    /**
     * False when there is no activity, when it is finishing, or when active is false; each
     * getActivity call goes through viewComponent again.
     */
    public boolean isActive() {
        return (getActivity() == null || getActivity().isFinishing() || !this.active) ? false : true;
    }

    public final void showToast(@StringRes int i) {
        if (!isActive()) {
            return;
        }
        ShareUtils.showToast(this.viewComponent.getAppContext(), 17, getActivity().getString(i));
    }
}
