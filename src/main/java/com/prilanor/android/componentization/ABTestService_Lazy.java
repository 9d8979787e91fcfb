/*
 * Implements ABTestAPI by passing each call, with its arguments and result unchanged, to the
 * object that delegate.get() returns at the moment of the call.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.ABTestAPI;

import org.jetbrains.annotations.NotNull;

public class ABTestService_Lazy implements ABTestAPI {

    public LazyDelegate<ABTestAPI> delegate = new LazyDelegateImpl<ABTestAPI>() {};

    @Override
    public void cleanCache() {
        delegate.get().cleanCache();
    }

    @Override
    public boolean isABTestEnable(@NotNull String abParamKey) {
        return delegate.get().isABTestEnable(abParamKey);
    }
}
