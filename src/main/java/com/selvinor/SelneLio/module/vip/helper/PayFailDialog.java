/*
 * Builds a centered dialog from the dialog_pay_fail layout, 281 dp wide and as tall as its
 * content, and posts a rechargeProblem event each time it is shown.
 */
package com.selvinor.SelneLio.module.vip.helper;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.selvinor.SelneLio.R;

import app.ui.effect.ViewUtils2;

public class PayFailDialog extends LocalDialogBase {
    public PayFailDialog(@NonNull ViewComponent host) {
        super(host);
        setGravity(Gravity.CENTER);
        setSize(ViewUtils2.dpToPx(getContext(), 281f), ViewGroup.LayoutParams.WRAP_CONTENT);
        requestFeatures(false, false, false, 0.5f, R.style.PopAnim);
        setContentView(R.layout.dialog_pay_fail);
    }

    @Override
    public void show() {
        // The event is posted only after super.show() has returned, so every call to show also
        // sends the event.
        super.show();
        postEvent("rechargeProblem", null);
    }
}
