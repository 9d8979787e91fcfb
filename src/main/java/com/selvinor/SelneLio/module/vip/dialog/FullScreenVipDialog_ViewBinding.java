/*
 * Wires a full-screen VIP dialog to its inflated layout: each required view is found by id, some
 * are cast and stored in the dialog's fields, and five get click listeners that route through
 * guarded join points to the dialog's actions.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public final class FullScreenVipDialog_ViewBinding implements Unbinder {
    @UiThread
    public FullScreenVipDialog_ViewBinding(FullScreenVipDialog fullScreenVipDialog, View view) {
        // findRequiredView throws when the id is absent from the layout, using the description
        // string in its message, so a layout without ivClose fails here instead of later.
        View closeView = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'clickCloseDialog'");
        // castView checks the view is an ImageView before the field is set; the same view object
        // then gets the close listener.
        fullScreenVipDialog.ivClose = Utils.castView(closeView, R.id.ivClose, "field 'ivClose'", ImageView.class);
        closeView.setOnClickListener(new CloseDialogListener(this, fullScreenVipDialog));
        fullScreenVipDialog.tvMaterial = Utils.castView(Utils.findRequiredView(view, R.id.tvMaterial, "field 'tvMaterial'"), R.id.tvMaterial, "field 'tvMaterial'", TextView.class);
        fullScreenVipDialog.rvMaterial = Utils.castView(Utils.findRequiredView(view, R.id.rvMaterial, "field 'rvMaterial'"), R.id.rvMaterial, "field 'rvMaterial'", RecyclerViewWrapper.class);
        fullScreenVipDialog.tvBuy = Utils.castView(Utils.findRequiredView(view, R.id.tvBuy, "field 'tvBuy'"), R.id.tvBuy, "field 'tvBuy'", TextView.class);
        View buyView = Utils.findRequiredView(view, R.id.layoutBuy, "field 'layoutBuy' and method 'clickBuy'");
        fullScreenVipDialog.layoutBuy = Utils.castView(buyView, R.id.layoutBuy, "field 'layoutBuy'", SimpleShadow.class);
        buyView.setOnClickListener(new BuyClickListener(this, fullScreenVipDialog));
        // tvInvalid, tvPurchase and tvPrivacy are only given listeners and are never stored on the
        // dialog.
        View invalidView = Utils.findRequiredView(view, R.id.tvInvalid, "method 'forwardCoinInvalid'");
        invalidView.setOnClickListener(new CoinInvalidClickListener(this, fullScreenVipDialog));
        View purchaseView = Utils.findRequiredView(view, R.id.tvPurchase, "method 'forwardPurchase'");
        purchaseView.setOnClickListener(new FullScreenVipPurchaseClickListener(this, fullScreenVipDialog));
        View privacyView = Utils.findRequiredView(view, R.id.tvPrivacy, "method 'forwardPrivacy'");
        privacyView.setOnClickListener(new PrivacyClickListener(this, fullScreenVipDialog));
    }
}
