/*
 * Click handler that starts a VIP purchase from the matting dialog. Nothing happens until a VIP
 * good is loaded; then the dialog is marked as paying and, when a pay API exists, the purchase
 * runs with a VipPayCallback that reports back to the same dialog.
 */
package app.matting.dialog;

import android.view.View;

import app.util.AppUtils;

import com.prilanor.android.module.api.FromVipType;

import selnelio.medialib.common.matting.MattingDialog;

public final class PayClickListener implements View.OnClickListener {
    public final MattingDialog dialog;

    public PayClickListener(MattingDialog mattingDialog) {
        this.dialog = mattingDialog;
    }

    @Override
    public final void onClick(View view) {
        MattingDialog mattingDialog = this.dialog;
        if (mattingDialog.getVipGood() != null) {
            mattingDialog.paying = true;
            if (mattingDialog.payApi != null) {
                AppUtils.buyVip(mattingDialog.payApi, mattingDialog.getComponent(), new VipPayCallback(mattingDialog), FromVipType.TYPE_FROM_TPL_DETAIL, null, 8, null);
            }
        }
    }
}
