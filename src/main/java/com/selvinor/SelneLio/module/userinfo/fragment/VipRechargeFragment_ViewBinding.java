/*
 * Binds the fragment's clickable views when the binding is created. Each of the eight views found
 * by id gets its own debounced listener that targets the fragment, and each listener routes to its
 * own task. The string passed with each lookup names the fragment method it stands for. unbind has
 * an empty body, so nothing set here is undone.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class VipRechargeFragment_ViewBinding implements Unbinder {
  @UiThread
  public VipRechargeFragment_ViewBinding(VipRechargeFragment target, View view) {
    // findRequiredView takes the root view, an id and a description. The listener receives both
    // this binding and the target fragment.
    ViewBinder2.findRequiredView(view, com.selvinor.SelneLio.R.id.tvRecharge, "method 'onVipRecharge'").setOnClickListener(
        new RechargeClickListener(this, target));
    ViewBinder2.findRequiredView(view, com.selvinor.SelneLio.R.id.tvCancelAutoRenew, "method 'onCancelRenew'").setOnClickListener(
        new CancelRenewClickListener(this, target));
    ViewBinder2.findRequiredView(view, com.selvinor.SelneLio.R.id.tvPoster, "method 'forwardVipPoster'").setOnClickListener(
        new VipPosterClickListener(this, target));
    ViewBinder2.findRequiredView(view, com.selvinor.SelneLio.R.id.tvPurchaseAgreement, "method 'forwardPurchaseAgreement'").setOnClickListener(
        new PurchaseAgreementClickListener(this, target));
    ViewBinder2.findRequiredView(view, com.selvinor.SelneLio.R.id.tvServiceI18n, "method 'forwardServiceTerms'").setOnClickListener(
        new ServiceTermsClickListener(this, target));
    // tvPrivacyPolicy and tvPrivacyI18n are registered under the same forwardPrivacyPolicy
    // description. They use separate listener classes whose tasks make the same helper call.
    ViewBinder2.findRequiredView(view, R.id.tvPrivacyPolicy, "method 'forwardPrivacyPolicy'").setOnClickListener(
        new PrivacyPolicyClickListener(this, target));
    ViewBinder2.findRequiredView(view, R.id.tvPrivacyI18n, "method 'forwardPrivacyPolicy'").setOnClickListener(
        new PrivacyI18nClickListener(this, target));
    ViewBinder2.findRequiredView(view, com.selvinor.SelneLio.R.id.tvRechargeProblem, "method 'forwardRechargeProblem'").setOnClickListener(
        new RechargeProblemClickListener(this, target));
  }

  /**
   * The listeners stay attached to their views, because this method detaches nothing.
   */
  @Override
  public void unbind() {
  }
}
