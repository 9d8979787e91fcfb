/*
 * Defers creating the FaceAPI service until route() is first called, then reuses the cached
 * instance.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.FaceAPI;

import org.jetbrains.annotations.NotNull;

import lib.app.core.component.route.Route;
import lib.app.core.media.face.FaceRoute;

/**
 * PackageName : com.prilanor.android.componentization
 */
public class FaceService_Lazy implements FaceAPI {

    public LazyDelegate<FaceAPI> delegate = new LazyDelegateImpl<FaceAPI>(){};

    @NotNull
    @Override
    public Route route() {
        // The delegate's route is cast to FaceRoute, so any other Route type throws
        // ClassCastException here.
        return (FaceRoute) delegate.get().route();
    }
}
