/*
 * Given to showVipDialog: it re-renders the price views and, when the effect's use condition is
 * then 1, 3 or 4, reports the effect paid through the pay listener and dismisses the dialog.
 */
package app.fusion;

import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FusionEffectDialog;

public final class PurchaseDialogRunnable implements Runnable {
    public final FusionEffectDialog dialog;
    public final boolean wasVip;

    public PurchaseDialogRunnable(FusionEffectDialog dialog, boolean wasVip) {
        this.dialog = dialog;
        this.wasVip = wasVip;
    }

    @Override
    public final void run() {
        FusionEffectDialog dialog = this.dialog;
        boolean wasVip = this.wasVip;

        dialog.updatePriceViews();
        int useCondition = dialog.effect.getUseCondition();
        if (useCondition == 3 || useCondition == 4 || useCondition == 1) {
            // payListener must be an EffectDialogCallback for the cast below.
            FusionEffectDialog.PayListener listener = dialog.payListener;
            // True when VIP status differs from the click-time value; it becomes onPaid's
            // notifyOnly.
            boolean vipChanged = wasVip != dialog.accountApi.isVip();
            EffectDetail detail = dialog.effect;
            ((EffectDialogCallback) listener).onPaid(vipChanged, detail);
            dialog.dismiss();
        }
    }
}
