package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

import h.d.a.d.mvp.MvpFragment;

import java.util.Objects;

/**
 * Body of forwardServiceTerms: hands the fragment's component to VipAndCoinHelper.openUserAgreement. It fails with
 * NullPointerException when the listener has no fragment.
 */
public class ForwardServiceTermsTask extends MethodExecutor {
    public final ForwardServiceTermsListener listener;

    public ForwardServiceTermsTask(ForwardServiceTermsListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        MvpFragment fragment = this.listener.fragment;
        Objects.requireNonNull(fragment);
        VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;
        vipAndCoinHelper.openUserAgreement(fragment.getComponent());
        return null;
    }
}
