/*
 * Click handler that calls onEffectDismiss on the fragment's callback, but only when a callback is
 * set and it reports an effect as checked; otherwise the click does nothing.
 */
package app.tpl.edit.effect.touch;

import android.view.View;

import com.selvinor.module.tpl.edit.effect.ui.EditEffectFragment;

public final class EffectConfirmClickListener implements View.OnClickListener {
    public final EditEffectFragment fragment;
    @Override
    public final void onClick(View v) {
        EditEffectFragment fragment = this.fragment;
        EditEffectFragment.EditEffectCallback check = fragment.callback;
        if (null != check && check.isEffectChecked()) {
            fragment.callback.onEffectDismiss();
        }
    }

    public EffectConfirmClickListener(EditEffectFragment fragment) {
        this.fragment = fragment;
    }
}
