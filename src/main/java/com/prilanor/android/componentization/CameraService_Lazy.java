/*
 * Implements CameraAPI by forwarding its one call, a coin purchase of goodsId that reports a
 * Boolean through the callback, to delegate.get() with every argument unchanged.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.CameraAPI;

import org.jetbrains.annotations.NotNull;

public class CameraService_Lazy implements CameraAPI {

    public LazyDelegate<CameraAPI> delegate = new LazyDelegateImpl<CameraAPI>() {};

    @Override
    public void buyPropByCoin(@NotNull ViewComponent context, @NotNull String goodsId, @NotNull Number coin, @NotNull ValueCallback<Boolean> callback) {
        delegate.get().buyPropByCoin(context, goodsId, coin, callback);
    }
}
