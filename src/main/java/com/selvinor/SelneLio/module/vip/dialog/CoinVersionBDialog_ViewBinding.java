/*
 * Binds a CoinVersionBDialog to its inflated layout in the constructor: every id is looked up as a
 * required view under the given root, views the dialog keeps are cast and assigned to its fields,
 * and clickable views get one listener each that routes taps through a guarded action. The
 * dialog's rvCoin, tvCoinNum, tvPrice, ivVipCard and indicator are set once the constructor
 * returns; tvInvalid, tvPurchase, tvPrivacy, ivVipCard, ivClose and tvCoinLack receive listeners.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.vip.CommonIndicator;

import butterknife.internal.Utils;

public final class CoinVersionBDialog_ViewBinding implements Unbinder {
    @UiThread
    public CoinVersionBDialog_ViewBinding(final CoinVersionBDialog coinVersionBDialog, View view) {
        // Each description string names the field or method, and Butter Knife's Utils puts it in
        // the exception message when the id is absent or the view is not of the expected class, so
        // a mismatched layout fails here at bind time.
        coinVersionBDialog.rvCoin = Utils.castView(Utils.findRequiredView(view, R.id.rvCoin, "field 'rvCoin'"), R.id.rvCoin, "field 'rvCoin'", RecyclerViewWrapper.class);
        coinVersionBDialog.tvCoinNum = Utils.castView(Utils.findRequiredView(view, R.id.tvCoinNum, "field 'tvCoinNum'"), R.id.tvCoinNum, "field 'tvCoinNum'", TextView.class);
        coinVersionBDialog.tvPrice = Utils.castView(Utils.findRequiredView(view, R.id.tvPrice, "field 'tvPrice'"), R.id.tvPrice, "field 'tvPrice'", TextView.class);
        // tvInvalid, tvPurchase and tvPrivacy go through Utils.castView with TextView.class, but the result
        // is not stored on the dialog. Only the view gets a listener.
        View invalidView = Utils.findRequiredView(view, R.id.tvInvalid, "field 'tvInvalid' and method 'forwardCoinInvalid'");
        Utils.castView(invalidView, R.id.tvInvalid, "field 'tvInvalid'", TextView.class);
        invalidView.setOnClickListener(new CoinVersionBDialog_ViewBinding$CoinInvalidClick(this, coinVersionBDialog));
        View purchaseView = Utils.findRequiredView(view, R.id.tvPurchase, "field 'tvPurchase' and method 'forwardPurchase'");
        Utils.castView(purchaseView, R.id.tvPurchase, "field 'tvPurchase'", TextView.class);
        purchaseView.setOnClickListener(new CoinVersionBDialog_ViewBinding$PurchaseClick(this, coinVersionBDialog));
        View privacyView = Utils.findRequiredView(view, R.id.tvPrivacy, "field 'tvPrivacy' and method 'forwardPrivacy'");
        Utils.castView(privacyView, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
        privacyView.setOnClickListener(new CoinVersionBDialog_ViewBinding$PrivacyClick(this, coinVersionBDialog));
        // ivVipCard is the one view both stored on the dialog and given a listener, so the view is
        // looked up once and reused for both steps.
        View vipCardView = Utils.findRequiredView(view, R.id.ivVipCard, "field 'ivVipCard' and method 'buyVip'");
        coinVersionBDialog.ivVipCard = Utils.castView(vipCardView, R.id.ivVipCard, "field 'ivVipCard'", ImageView.class);
        vipCardView.setOnClickListener(new CoinVersionBDialog_ViewBinding$BuyVipClick(this, coinVersionBDialog));
        coinVersionBDialog.indicator = Utils.castView(Utils.findRequiredView(view, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'", CommonIndicator.class);
        // ivClose and tvCoinLack are bound for clicks only: the found view is neither cast nor
        // kept.
        Utils.findRequiredView(view, R.id.ivClose, "method 'clickCloseDialog'").setOnClickListener(new CoinVersionBDialog_ViewBinding$CloseDialogClick(this, coinVersionBDialog));
        Utils.findRequiredView(view, R.id.tvCoinLack, "method 'openCoinTipsRule'").setOnClickListener(new CoinVersionBDialog_ViewBinding$CoinTipsClick(this, coinVersionBDialog));
    }
}
