/*
 * Handles a purchase result: refreshes the dialog's price views, then only for a successful
 * purchase with use condition 3 or 4 reports the effect paid and dismisses the dialog.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback2;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FusionEffectDialog;

import java.io.Serializable;

public final class PurchaseResultCallback implements ValueCallback2, Serializable {
    public final FusionEffectDialog dialog;
    public final boolean wasVip;

    public PurchaseResultCallback(FusionEffectDialog dialog, boolean wasVip) {
        this.dialog = dialog;
        this.wasVip = wasVip;
    }

    @Override
    public final void onValued(Object first, Object second) {
        FusionEffectDialog dialog = this.dialog;
        boolean wasVip = this.wasVip;

        Boolean success = (Boolean) first;
        Integer code = (Integer) second;
        // Runs before the success check, so the views update after a failed purchase too.
        dialog.updatePriceViews();
        int useCondition = dialog.effect.getUseCondition();
        if (success && (useCondition == 3 || useCondition == 4)) {
            // payListener must be an EffectDialogCallback; vipChanged compares current VIP status
            // with wasVip and becomes onPaid's notifyOnly.
            FusionEffectDialog.PayListener listener = dialog.payListener;
            boolean vipChanged = wasVip != dialog.accountApi.isVip();
            EffectDetail detail = dialog.effect;
            ((EffectDialogCallback) listener).onPaid(vipChanged, detail);
            dialog.dismiss();
        }
    }
}
