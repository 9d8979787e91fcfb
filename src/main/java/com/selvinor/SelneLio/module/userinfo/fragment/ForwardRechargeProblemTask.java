/*
 * Body of the recharge problem action: asks the fragment's commonApi to forward to the fragment's
 * helpUrl.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.prilanor.android.module.api.CommonAPI;

import widget.click.MethodExecutor;

import java.util.Objects;

public class ForwardRechargeProblemTask extends MethodExecutor {
    public final ForwardRechargeProblemListener listener;

    public ForwardRechargeProblemTask(ForwardRechargeProblemListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        // The fragment comes from the listener that created this task.
        CoinRechargeFragment fragment = this.listener.fragment;
        CommonAPI commonAPI = fragment.commonApi;
        // A null commonApi throws NullPointerException before any forwarding.
        Objects.requireNonNull(commonAPI);
        commonAPI.forwardUri(fragment, fragment.helpUrl);
        return null;
    }
}
