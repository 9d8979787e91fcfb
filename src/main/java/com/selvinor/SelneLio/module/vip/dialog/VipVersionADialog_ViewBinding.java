/*
 * Binds a VipVersionADialog to its inflated layout. The constructor looks up each required view by
 * id and stores the recycler view, user image and name text in the dialog's fields. It then
 * attaches one click listener to each of four views: invalid, purchase, privacy and close. Each
 * listener gets this binding and the dialog, and later reaches the dialog only through its own
 * field.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.recycler.ExpandRecyclerView;
import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public final class VipVersionADialog_ViewBinding implements Unbinder {
    @UiThread
    public VipVersionADialog_ViewBinding(VipVersionADialog vipVersionADialog, View view) {
        int rvVip = R.id.rvVip;
        // findRequiredView throws IllegalStateException, naming the description text, when the id
        // is not in the view. castView throws when the view is not the given class. As a result, a
        // layout that lacks a view or has the wrong type fails here at binding time.
        vipVersionADialog.rvVip = Utils.castView(Utils.findRequiredView(view, rvVip, "field 'rvVip'"), rvVip, "field 'rvVip'", ExpandRecyclerView.class);
        int ivUser = R.id.ivUser;
        vipVersionADialog.ivUser = Utils.castView(Utils.findRequiredView(view, ivUser, "field 'ivUser'"), ivUser, "field 'ivUser'", ImageView.class);
        int tvName = R.id.tvName;
        vipVersionADialog.tvName = Utils.castView(Utils.findRequiredView(view, tvName, "field 'tvName'"), tvName, "field 'tvName'", TextView.class);
        // the clickable views are only type-checked, their fields are not assigned
        int tvInvalid = R.id.tvInvalid;
        // The description names both the field and the click method, so a missing view is reported
        // against both.
        View invalidView = Utils.findRequiredView(view, tvInvalid, "field 'tvInvalid' and method 'forwardCoinInvalid'");
        Utils.castView(invalidView, tvInvalid, "field 'tvInvalid'", TextView.class);
        invalidView.setOnClickListener(new VipVersionACoinInvalidClickListener(this, vipVersionADialog));
        int tvPurchase = R.id.tvPurchase;
        View purchaseView = Utils.findRequiredView(view, tvPurchase, "field 'tvPurchase' and method 'forwardPurchase'");
        Utils.castView(purchaseView, tvPurchase, "field 'tvPurchase'", TextView.class);
        purchaseView.setOnClickListener(new VipVersionAPurchaseClickListener(this, vipVersionADialog));
        int tvPrivacy = R.id.tvPrivacy;
        View privacyView = Utils.findRequiredView(view, tvPrivacy, "field 'tvPrivacy' and method 'forwardPrivacy'");
        Utils.castView(privacyView, tvPrivacy, "field 'tvPrivacy'", TextView.class);
        privacyView.setOnClickListener(new VipVersionAPrivacyClickListener(this, vipVersionADialog));
        // The close view is only looked up. Unlike the others it gets no type check and no field
        // before its listener is attached.
        Utils.findRequiredView(view, R.id.ivClose, "method 'clickCloseDialog'").setOnClickListener(new VipVersionACloseClickListener(this, vipVersionADialog));
    }
}
