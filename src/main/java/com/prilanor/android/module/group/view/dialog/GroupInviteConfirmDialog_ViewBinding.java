/*
 * Binds the invite-confirm dialog's portrait, name and two buttons into its fields, with every
 * view found by its R2 id. Taps on both buttons go to the same onClicked method, which gets the
 * tapped view so it can tell cancel from confirm.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.module.R;
import com.prilanor.android.module.R2;

/** The view binding of GroupInviteConfirmDialog (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class GroupInviteConfirmDialog_ViewBinding implements Unbinder {

    @UiThread
    public GroupInviteConfirmDialog_ViewBinding(final GroupInviteConfirmDialog target, View source) {
        target.ivPortrait = Utils.findRequiredViewAsType(source, R2.id.iv_portrait, "field 'ivPortrait'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tv_name, "field 'tvName'", android.widget.TextView.class);
        // Both buttons are kept as fields and looked up again below with the same ids to attach
        // their listeners.
        target.btnCancel = Utils.findRequiredViewAsType(source, R2.id.btn_cancel, "field 'btnCancel'", android.widget.TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R2.id.btn_confirm, "field 'btnConfirm'", android.widget.TextView.class);
        // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
        // reaches onClicked once.
        Utils.findRequiredView(source, R2.id.btn_cancel, "method 'onClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        Utils.findRequiredView(source, R2.id.btn_confirm, "method 'onClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }
}
