/*
 * Centered dialog for choosing how to pay an order. It keeps the order and a callback, and the
 * Alipay and WeChat actions read both after the user picks one.
 */
package com.prilanor.android.module.pay;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.selvinor.SelneLio.model.MOrder;

import app.handler.SystemInfo;
import app.ui.effect.ViewUtils2;

public final class DialogPayMethod extends LocalDialogBase {
    public final MOrder order;
    /**
     * The field is declared as the empty PayMethodCallback, but the pay actions cast it to
     * PaymentFlow, so callers must pass a PaymentFlow.
     */
    public PayMethodCallback callback;

    public DialogPayMethod(@NonNull ViewComponent parent, @NonNull MOrder order, PayMethodCallback cb) {
        super(parent);
        this.order = order;
        callback = cb;
        setGravity(Gravity.CENTER);
        // The width leaves 108dp of the screen unused. For example, a 1080px screen at 3x density
        // gives 1080 - 324 = 756px.
        int width = SystemInfo.getScreenSize(getContext()).getWidth() - ViewUtils2.dpToPx(getContext(), 108.0F);
        setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        requestFeatures(false, true, true, 0.7F,
                R.style.ExplodeAnim);
        setContentView(R.layout.dialog_payment_method);
    }

    public interface PayMethodCallback {
    }

}
