/*
 * Wires six views of a RechargeDialog layout to debounced click listeners: the close icon, the
 * service terms link, both privacy links, the purchase agreement link and the invalid-coin link.
 * Each listener keeps the dialog and builds a fresh action per click; no view is assigned to a
 * dialog field.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class RechargeDialog_ViewBinding implements Unbinder {
    @UiThread
    public RechargeDialog_ViewBinding(RechargeDialog target, View source) {
        View res01 = ViewBinder2.findRequiredView(source, R.id.ivClose, "method 'clickCloseDialog'");
        res01.setOnClickListener(new CloseDialogClickListener(this, target));
        View res02 = ViewBinder2.findRequiredView(source, R.id.tvServiceI18n, "method 'forwardServiceTerms'");
        res02.setOnClickListener(new ServiceTermsClickListener(this, target));
        View res03 = ViewBinder2.findRequiredView(source, R.id.tvPrivacy, "method 'forwardPrivacy'");
        res03.setOnClickListener(new PrivacyClickListener(this, target));
        // tvPrivacy and tvPrivacyI18n both carry the forwardPrivacy label and end in the same
        // privacy policy call, through separate listener classes.
        View res04 = ViewBinder2.findRequiredView(source, R.id.tvPrivacyI18n, "method 'forwardPrivacy'");
        res04.setOnClickListener(new PrivacyI18nClickListener(this, target));
        View res05 = ViewBinder2.findRequiredView(source, R.id.tvPurchase, "method 'forwardPurchaseAgreement'");
        res05.setOnClickListener(new PurchaseAgreementClickListener(this, target));
        View res06 = ViewBinder2.findRequiredView(source, R.id.tvInvalid, "method 'forwardCoinInvalid'");
        res06.setOnClickListener(new CoinInvalidClickListener(this, target));
    }
    @Override
    @CallSuper
    public void unbind() {
    }
}
