/*
 * Copies a fixed string to the clipboard through KeyboardUtils, using the about screen activity.
 * The copy_success toast is shown only when the copy reports success; on failure nothing is shown.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;
import com.prilanor.android.module.setting.R;

import widget.click.MethodExecutor;

import app.handler.KeyboardUtils;

public class ContactUsAction extends MethodExecutor {
    public final ContactUsClickListener listener;

    public ContactUsAction(ContactUsClickListener listener, String method) {
        super(method);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        // The activity is held as LocalMVPActivityBase, the type this code calls showToastById on.
        LocalMVPActivityBase target = this.listener.activity;
        if (KeyboardUtils.copyToClipboard(target, "EXAMPLEAPP")) {
            target.showToastById(R.string.copy_success);
        }
        return null;
    }
}
