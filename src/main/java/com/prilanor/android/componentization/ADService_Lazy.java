/*
 * Implements ADAPI by forwarding both lookups to delegate.get() and returning their results
 * unchanged. One lookup yields an AdController and the other an AdManager, each for the given
 * ViewComponent.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.ADAPI;

import org.jetbrains.annotations.NotNull;

import shared.app.core.module.api.AdController;
import shared.app.core.module.api.AdManager;

public class ADService_Lazy implements ADAPI {

    public LazyDelegate<ADAPI> delegate = new LazyDelegateImpl<ADAPI>() {};

    @NotNull
    @Override
    public AdController getController(@NotNull ViewComponent component) {
        return delegate.get().getController(component);
    }

    @NotNull
    @Override
    public AdManager getManager(@NotNull ViewComponent component) {
        return delegate.get().getManager(component);
    }
}
