/*
 * Forwards PayAPI's showSuccess call, with its diamond count, message and onFinish runnable,
 * unchanged to the object returned by delegate.get().
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.PayAPI;

import org.jetbrains.annotations.NotNull;

public class PayService_Lazy implements PayAPI {

    public LazyDelegate<PayAPI> delegate = new LazyDelegateImpl<PayAPI>() {};

    @Override
    public void showSuccess(@NotNull ViewComponent context, int diamond, @NotNull String msg, @NotNull Runnable onFinish) {
        delegate.get().showSuccess(context, diamond, msg, onFinish);
    }
}
