package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

import h.d.a.d.mvp.MvpFragment;

import java.util.Objects;

/**
 * Body of forwardPrivacy: hands the fragment's component to VipAndCoinHelper.openPrivacyPolicy. It fails with
 * NullPointerException when no fragment is held.
 */
public class ForwardPrivacyTask extends MethodExecutor {
    public final ForwardPrivacyListener listener;

    public ForwardPrivacyTask(ForwardPrivacyListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        MvpFragment fragment = this.listener.fragment;
        Objects.requireNonNull(fragment);
        VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;
        vipAndCoinHelper.openPrivacyPolicy(fragment.getComponent());
        return null;
    }
}
