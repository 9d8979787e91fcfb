/*
 * Binds the user-manage dialog's layout. Each control is looked up by resource ID in the source
 * view. The five action rows (ban speak, kick out, add to blacklist, ban anchor and send warn) are
 * cast to LinearLayout and stored on the dialog before each one receives a click listener that
 * holds the dialog. tvCancel gets only the cancel listener.
 */
package com.prilanor.android.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveUserManageDialog_ViewBinding implements Unbinder {
    @UiThread
    public LiveUserManageDialog_ViewBinding(final LiveUserManageDialog target, View source) {
        // One local is reused for every lookup; each findRequiredView message names the field and
        // the handler method that the ID is expected to serve.
        View view;
        view = Utils.findRequiredView(source, R.id.llBanSpeak, "field 'llBanSpeak' and method 'onBanSpeakClick'");
        target.llBanSpeak = Utils.castView(view, R.id.llBanSpeak, "field 'llBanSpeak'", LinearLayout.class);
        view.setOnClickListener(new BanSpeakClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.llKickOutRoom, "field 'llKickOutRoom' and method 'onKickOutRoomClick'");
        target.llKickOutRoom = Utils.castView(view, R.id.llKickOutRoom, "field 'llKickOutRoom'", LinearLayout.class);
        view.setOnClickListener(new KickOutClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.llAddBlacklist, "field 'llAddBlacklist' and method 'onAddBlacklistClick'");
        target.llAddBlacklist = Utils.castView(view, R.id.llAddBlacklist, "field 'llAddBlacklist'", LinearLayout.class);
        view.setOnClickListener(new AddBlacklistClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.llBanAnchor, "field 'llBanAnchor' and method 'onBanAnchorClick'");
        target.llBanAnchor = Utils.castView(view, R.id.llBanAnchor, "field 'llBanAnchor'", LinearLayout.class);
        view.setOnClickListener(new BanAnchorClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.llSendWarn, "field 'llSendWarn' and method 'onSendWarnClick'");
        target.llSendWarn = Utils.castView(view, R.id.llSendWarn, "field 'llSendWarn'", LinearLayout.class);
        view.setOnClickListener(new SendWarnClickListener(this, target));
        // The cancel control is not stored on the dialog, so its message names only the method.
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
        view.setOnClickListener(new UserManageCancelClickListener(this, target));
    }
}
