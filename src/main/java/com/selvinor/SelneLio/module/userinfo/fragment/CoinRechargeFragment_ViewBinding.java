/*
 * Wires four text views in the recharge fragment's view to debounced click listeners, one per
 * forward action, each holding the fragment so its task can reach it. Each id is passed to
 * ViewBinder2.findView together with a label naming the bound method.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class CoinRechargeFragment_ViewBinding implements Unbinder {
    @UiThread
    public CoinRechargeFragment_ViewBinding(CoinRechargeFragment coinRechargeFragment, View view) {
        ViewBinder2.findView(view, R.id.tvRechargeProblem, "method 'forwardRechargeProblem'").setOnClickListener(new ForwardRechargeProblemListener(this, coinRechargeFragment));
        ViewBinder2.findView(view, R.id.tvPurchaseAgreement, "method 'forwardPurchaseAgreement'").setOnClickListener(new ForwardPurchaseAgreementListener(this, coinRechargeFragment));
        ViewBinder2.findView(view, R.id.tvServiceI18n, "method 'forwardServiceTerms'").setOnClickListener(new ForwardServiceTermsListener(this, coinRechargeFragment));
        ViewBinder2.findView(view, R.id.tvPrivacyI18n, "method 'forwardPrivacy'").setOnClickListener(new ForwardPrivacyListener(this, coinRechargeFragment));
    }

    /**
     * Nothing is released, so the listeners stay attached.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
