package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

import h.d.a.d.mvp.MvpFragment;

import java.util.Objects;

/**
 * Body of forwardPurchaseAgreement: passes the fragment's component to VipAndCoinHelper.openPurchaseAgreement. It
 * fails with NullPointerException when the listener holds no fragment.
 */
public class ForwardPurchaseAgreementTask extends MethodExecutor {
    public final ForwardPurchaseAgreementListener listener;

    public ForwardPurchaseAgreementTask(ForwardPurchaseAgreementListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        MvpFragment fragment = this.listener.fragment;
        Objects.requireNonNull(fragment);
        VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;
        vipAndCoinHelper.openPurchaseAgreement(fragment.getComponent());
        return null;
    }
}
