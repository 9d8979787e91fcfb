/*
 * On a throttled click, picks a coin price or the VIP dialog for the dialog's effect.
 */
package app.fusion;

import android.view.View;

import com.selvinor.module.fusion.FusionEffectDialog;

public final class PurchaseClickListener implements View.OnClickListener {
    public final FusionEffectDialog dialog;

    public PurchaseClickListener(FusionEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FusionEffectDialog dialog = this.dialog;

        if (dialog.clickThrottle.checkInterval()) {
            int useCondition = dialog.effect.getUseCondition();
            if (dialog.accountApi.isVip()) {
                // VIP users buy at coinPrice under condition 2 and at vipCoinPrice otherwise.
                dialog.purchase(useCondition == 2 ? dialog.effect.coinPrice : dialog.effect.vipCoinPrice);
            } else if (!dialog.vipOnly && useCondition != 3 && useCondition != 6) {
                dialog.purchase(dialog.effect.coinPrice);
            } else {
                boolean vip = dialog.accountApi.isVip();
                dialog.payManager.showVipDialog(new PurchaseDialogRunnable(dialog, vip));
            }
        }
    }
}
