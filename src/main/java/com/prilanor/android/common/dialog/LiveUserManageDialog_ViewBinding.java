package com.prilanor.android.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import i0.b.f;

/**
 * Wires the dialog's five action rows and its cancel button to click listeners. Each listener
 * keeps only the target dialog, not this binding.
 */
public final class LiveUserManageDialog_ViewBinding implements Unbinder {
    @UiThread
    public LiveUserManageDialog_ViewBinding(final LiveUserManageDialog target, View source) {
        // The view local is reused for every row, and each listener is set on the view just
        // resolved for that row.
        View view;
        view = f.d(source, R.id.llBanSpeak, "field 'llBanSpeak' and method 'onBanSpeakClick'");
        target.llBanSpeak = f.c(view, R.id.llBanSpeak, "field 'llBanSpeak'", LinearLayout.class);
        view.setOnClickListener(new BanSpeakClickListener(this, target));
        view = f.d(source, R.id.llKickOutRoom, "field 'llKickOutRoom' and method 'onKickOutRoomClick'");
        target.llKickOutRoom = f.c(view, R.id.llKickOutRoom, "field 'llKickOutRoom'", LinearLayout.class);
        view.setOnClickListener(new KickOutClickListener(this, target));
        view = f.d(source, R.id.llAddBlacklist, "field 'llAddBlacklist' and method 'onAddBlacklistClick'");
        target.llAddBlacklist = f.c(view, R.id.llAddBlacklist, "field 'llAddBlacklist'", LinearLayout.class);
        view.setOnClickListener(new AddBlacklistClickListener(this, target));
        view = f.d(source, R.id.llBanAnchor, "field 'llBanAnchor' and method 'onBanAnchorClick'");
        target.llBanAnchor = f.c(view, R.id.llBanAnchor, "field 'llBanAnchor'", LinearLayout.class);
        view.setOnClickListener(new BanAnchorClickListener(this, target));
        view = f.d(source, R.id.llSendWarn, "field 'llSendWarn' and method 'onSendWarnClick'");
        target.llSendWarn = f.c(view, R.id.llSendWarn, "field 'llSendWarn'", LinearLayout.class);
        view.setOnClickListener(new SendWarnClickListener(this, target));
        // tvCancel has no field on the dialog; only its click listener is bound.
        view = f.d(source, R.id.tvCancel, "method 'onCancelClick'");
        view.setOnClickListener(new UserManageCancelClickListener(this, target));
    }
}
