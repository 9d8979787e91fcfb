/*
 * Forwards every ApplicationAPI call to an ApplicationAPI that LazyDelegateImpl resolves on first
 * use. The application object is looked up only when one of these methods first runs, and it is
 * cached for all later calls.
 */
package com.prilanor.android.componentization;

import android.app.Application;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.module.api.ApplicationAPI;

import org.jetbrains.annotations.NotNull;

import lib.app.core.component.action.ActivityAction;

/**
 * PackageName : com.prilanor.android.componentization
 */
public class CoreApplication_Lazy implements ApplicationAPI {

    public LazyDelegate<ApplicationAPI> delegate = new LazyDelegateImpl<ApplicationAPI>(){};

    @NotNull
    @Override
    public Application getApplication() {
        return delegate.get().getApplication();
    }

    @Override
    public boolean isExited() {
        return delegate.get().isExited();
    }

    @Override
    public void exit() {
        delegate.get().exit();
    }

    @Override
    public <Component extends ActivityBase> void runAfter(@NotNull Class<? extends ActivityBase> aClass, @NotNull ActivityAction<Component> action) {
        // Both the activity class and the action reach the delegate unchanged, and nothing is
        // scheduled here. The generic Component parameter only carries the caller's type through.
        delegate.get().runAfter(aClass, action);
    }

    @Override
    public void runInMainThread(@NotNull Runnable runnable) {
        delegate.get().runInMainThread(runnable);
    }
}
