/*
 * Wires the effect panel's cancel and confirm views to click listeners that run through a guard
 * into the target fragment. Each view is found by id in the source view, and
 * Utils.findRequiredView throws if the id is missing.
 */
package selnelio.medialib.module.editv2.effect;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class MediaEffectFragment_ViewBinding implements Unbinder {

    // region [Constructors]
    @UiThread
    public MediaEffectFragment_ViewBinding(MediaEffectFragment target, View source) {
        View cancelView = Utils.findRequiredView(source, R.id.ivCancel,
                "method 'cancelEffect'"
        );

        // Each listener gets this binding and the target, but the constructors shown keep only the
        // target.
        EffectCancelClickListener cancelListener = new EffectCancelClickListener(this, target);
        cancelView.setOnClickListener(cancelListener);

        View confirmView = Utils.findRequiredView(source, R.id.ivConfirm,
                "method 'confirm'"
        );

        EffectConfirmClickListener confirmListener = new EffectConfirmClickListener(this, target);
        confirmView.setOnClickListener(confirmListener);

    }
    // endregion
}
