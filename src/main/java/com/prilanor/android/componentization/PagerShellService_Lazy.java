/*
 * Forwards the three loading calls of PagerShellAPI to the object from delegate.get(). This
 * wrapper keeps no state of its own, so any link between show and hide calls on a pager is up to
 * the delegate.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.componentization.PagerShellAPI;
import com.prilanor.android.app.core.ViewComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PagerShellService_Lazy implements PagerShellAPI {

    public LazyDelegate<PagerShellAPI> delegate = new LazyDelegateImpl<PagerShellAPI>() {};

    @Override
    public void hideLoading(@NotNull ViewComponent pager) {
        delegate.get().hideLoading(pager);
    }

    @Override
    public void showForceLoading(@NotNull ViewComponent pager, @Nullable String message) {
        delegate.get().showForceLoading(pager, message);
    }

    @Override
    public void showLoading(@NotNull ViewComponent pager, @Nullable String message) {
        delegate.get().showLoading(pager, message);
    }
}
