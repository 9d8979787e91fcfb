/*
 * Binds a VipVersionBDialog to its inflated layout. The constructor looks up each required view by
 * id and stores the two recycler views in the dialog's fields. It then attaches one click listener
 * to each of four views: invalid, purchase, privacy and close. Each listener gets this binding and
 * the dialog, and later reaches the dialog only through its own field.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.recycler.ExpandRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public final class VipVersionBDialog_ViewBinding implements Unbinder {
    @UiThread
    public VipVersionBDialog_ViewBinding(VipVersionBDialog vipVersionBDialog, View view) {
        int rvVip = R.id.rvVip;
        // findRequiredView throws IllegalStateException, naming the description text, when the id
        // is not in the view. castView throws when the view is not the given class. As a result, a
        // layout that lacks a view or has the wrong type fails here at binding time.
        vipVersionBDialog.rvVip = Utils.castView(Utils.findRequiredView(view, rvVip, "field 'rvVip'"), rvVip, "field 'rvVip'", ExpandRecyclerView.class);
        int rvPrivilege = R.id.rvPrivilege;
        vipVersionBDialog.rvPrivilege = Utils.castView(Utils.findRequiredView(view, rvPrivilege, "field 'rvPrivilege'"), rvPrivilege, "field 'rvPrivilege'", RecyclerViewWrapper.class);
        // the clickable views are only type-checked, their fields are not assigned
        int tvInvalid = R.id.tvInvalid;
        // The description names both the field and the click method, so a missing view is reported
        // against both.
        View invalidView = Utils.findRequiredView(view, tvInvalid, "field 'tvInvalid' and method 'forwardCoinInvalid'");
        Utils.castView(invalidView, tvInvalid, "field 'tvInvalid'", TextView.class);
        invalidView.setOnClickListener(new VipVersionBCoinInvalidClickListener(this, vipVersionBDialog));
        int tvPurchase = R.id.tvPurchase;
        View purchaseView = Utils.findRequiredView(view, tvPurchase, "field 'tvPurchase' and method 'forwardPurchase'");
        Utils.castView(purchaseView, tvPurchase, "field 'tvPurchase'", TextView.class);
        purchaseView.setOnClickListener(new VipVersionBPurchaseClickListener(this, vipVersionBDialog));
        int tvPrivacy = R.id.tvPrivacy;
        View privacyView = Utils.findRequiredView(view, tvPrivacy, "field 'tvPrivacy' and method 'forwardPrivacy'");
        Utils.castView(privacyView, tvPrivacy, "field 'tvPrivacy'", TextView.class);
        privacyView.setOnClickListener(new VipVersionBPrivacyClickListener(this, vipVersionBDialog));
        // The close view is only looked up. Unlike the others it gets no type check and no field
        // before its listener is attached.
        Utils.findRequiredView(view, R.id.ivClose, "method 'clickCloseDialog'").setOnClickListener(new VipVersionBCloseClickListener(this, vipVersionBDialog));
    }
}
