/*
 * Binds the dialog's inflated view in a single constructor pass. Each required view is looked up
 * by resource id and checked against its expected widget type. It is then either stored on the
 * dialog, given a click listener, or both. Every listener receives this binding and the dialog, so
 * its handler can reach the dialog's fields and methods. The text passed with each lookup names
 * the field or method, so that a missing or mistyped view can be reported by name.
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

public final class CoinVersionADialog_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread, as the annotation declares. Butterknife's findRequiredView throws
     * when an id is absent, so the layout must contain all eleven ids used below.
     */
    @UiThread
    public CoinVersionADialog_ViewBinding(CoinVersionADialog coinVersionADialog, View view) {
        int rvCoinItemsId = R.id.rvCoinItems;
        coinVersionADialog.rvCoinItems = Utils.castView(Utils.findRequiredView(view, rvCoinItemsId, "field 'rvCoinItems'"), rvCoinItemsId, "field 'rvCoinItems'", RecyclerViewWrapper.class);
        int ivUserId = R.id.ivUser;
        coinVersionADialog.ivUser = Utils.castView(Utils.findRequiredView(view, ivUserId, "field 'ivUser'"), ivUserId, "field 'ivUser'", ImageView.class);
        int tvCoinNumId = R.id.tvCoinNum;
        coinVersionADialog.tvCoinNum = Utils.castView(Utils.findRequiredView(view, tvCoinNumId, "field 'tvCoinNum'"), tvCoinNumId, "field 'tvCoinNum'", TextView.class);
        int tvPriceId = R.id.tvPrice;
        coinVersionADialog.tvPrice = Utils.castView(Utils.findRequiredView(view, tvPriceId, "field 'tvPrice'"), tvPriceId, "field 'tvPrice'", TextView.class);
        int tvInvalidId = R.id.tvInvalid;
        // tvInvalid, tvPurchase and tvPrivacy are only type-checked by castView and are not
        // stored. Each listener is attached to the view that was found.
        View tvInvalidView = Utils.findRequiredView(view, tvInvalidId, "field 'tvInvalid' and method 'forwardCoinInvalid'");
        Utils.castView(tvInvalidView, tvInvalidId, "field 'tvInvalid'", TextView.class);
        tvInvalidView.setOnClickListener(new CoinInvalidClickListener(this, coinVersionADialog));
        int tvPurchaseId = R.id.tvPurchase;
        View tvPurchaseView = Utils.findRequiredView(view, tvPurchaseId, "field 'tvPurchase' and method 'forwardPurchase'");
        Utils.castView(tvPurchaseView, tvPurchaseId, "field 'tvPurchase'", TextView.class);
        tvPurchaseView.setOnClickListener(new PurchaseClickListener(this, coinVersionADialog));
        int tvPrivacyId = R.id.tvPrivacy;
        View tvPrivacyView = Utils.findRequiredView(view, tvPrivacyId, "field 'tvPrivacy' and method 'forwardPrivacy'");
        Utils.castView(tvPrivacyView, tvPrivacyId, "field 'tvPrivacy'", TextView.class);
        tvPrivacyView.setOnClickListener(new PrivacyClickListener(this, coinVersionADialog));
        int ivVipCardId = R.id.ivVipCard;
        View ivVipCardView = Utils.findRequiredView(view, ivVipCardId, "field 'ivVipCard' and method 'buyVip'");
        // ivVipCard is both kept on the dialog and made clickable. The cast result goes to the
        // field, and the listener goes on the same view.
        coinVersionADialog.ivVipCard = Utils.castView(ivVipCardView, ivVipCardId, "field 'ivVipCard'", ImageView.class);
        ivVipCardView.setOnClickListener(new BuyVipClickListener(this, coinVersionADialog));
        int indicatorId = R.id.indicator;
        coinVersionADialog.indicator = Utils.castView(Utils.findRequiredView(view, indicatorId, "field 'indicator'"), indicatorId, "field 'indicator'", CommonIndicator.class);
        // ivClose and ivHelp are never cast or stored; only their click listeners are attached.
        Utils.findRequiredView(view, R.id.ivClose, "method 'clickCloseDialog'").setOnClickListener(new CloseDialogClickListener(this, coinVersionADialog));
        Utils.findRequiredView(view, R.id.ivHelp, "method 'openCoinTipsRule'").setOnClickListener(new HelpClickListener(this, coinVersionADialog));
    }
}
