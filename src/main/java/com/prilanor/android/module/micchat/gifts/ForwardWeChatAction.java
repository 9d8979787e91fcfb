/*
 * Runs as the action of the WeChat dialog's ClickGuard. It passes the configured kf_wechat value
 * to KeyboardUtil.copyText, shows a toast, opens WeChat through AppMarketUtils.launchApp and then
 * dismisses the dialog.
 */
package com.prilanor.android.module.micchat.gifts;

import com.prilanor.android.system.Platform;

import binding.runtime.ClickAction;

import com.prilanor.android.common.util.AppMarketUtils;
import com.prilanor.android.utils.KeyboardUtil;

public class ForwardWeChatAction extends ClickAction {
    public final ForwardWeChatClickListener outer;

    public ForwardWeChatAction(ForwardWeChatClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object execute() {
        GiftsWeChatDialog dialog = this.outer.dialog;
        KeyboardUtil.copyText(dialog.getContext(), dialog.configAPI.getConfig().kf_wechat);
        dialog.showToast("\u516c\u4f17\u53f7\u5df2\u590d\u5236\uff0c\u8bf7\u6dfb\u52a0\u516c\u4f17\u53f7");
        AppMarketUtils.launchApp(dialog.getContext(), Platform.Wechat);
        // Dismissal comes last, after the dialog's context has been used for copying and for
        // launching the app.
        dialog.dismiss();
        return null;
    }
}
