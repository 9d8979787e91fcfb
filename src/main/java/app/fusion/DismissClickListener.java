/*
 * Closes the held effect dialog on every click, with no click throttle, unlike
 * PurchaseClickListener and AccountClickListener.
 */
package app.fusion;

import android.view.View;

import com.selvinor.module.fusion.FusionEffectDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final FusionEffectDialog dialog;

    public DismissClickListener(FusionEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FusionEffectDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
