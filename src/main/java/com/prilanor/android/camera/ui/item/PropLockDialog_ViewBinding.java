/*
 * Binds the views of a PropLockDialog from its root view: a player view, a close view, a refresh
 * view, an ad image, layouts, texts and three buttons. Only ivRefreshUser also gets a click
 * listener, a RefreshUserInfoClick holding the dialog. Every lookup requires its id to be present
 * under source.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.prilanor.android.module.camera.R;
import com.prilanor.android.player.ExoPlayerView;

import butterknife.internal.Utils;

public final class PropLockDialog_ViewBinding implements Unbinder {
    @UiThread
    public PropLockDialog_ViewBinding(PropLockDialog target, View source) {
        // The player view must be an ExoPlayerView, or castView fails and names 'exoPlayView' in
        // the error.
        target.exoPlayView = Utils.castView(Utils.findRequiredView(source, R.id.exoPlayView, "field 'exoPlayView'"), R.id.exoPlayView, "field 'exoPlayView'", ExoPlayerView.class);
        // ivClose stays a plain View, unlike the other fields, which go through Utils.castView with their
        // class.
        target.ivClose = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose'");
        // The description mentions both the field and the method because this one lookup serves
        // both the ivRefreshUser field and its click handler.
        View view = Utils.findRequiredView(source, R.id.ivRefreshUser, "field 'ivRefreshUser' and method 'onClickRefreshUserInfo'");
        target.ivRefreshUser = Utils.castView(view, R.id.ivRefreshUser, "field 'ivRefreshUser'", ImageView.class);
        // The listener is set on the view returned by Utils.findRequiredView, not on the ImageView field.
        view.setOnClickListener(new RefreshUserInfoClick(this, target));
        target.ivAd = Utils.castView(Utils.findRequiredView(source, R.id.ivAd, "field 'ivAd'"), R.id.ivAd, "field 'ivAd'", ImageView.class);
        target.clClock = Utils.castView(Utils.findRequiredView(source, R.id.clClock, "field 'clClock'"), R.id.clClock, "field 'clClock'", ConstraintLayout.class);
        target.tvVipLockTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvVipLockTitle, "field 'tvVipLockTitle'"), R.id.tvVipLockTitle, "field 'tvVipLockTitle'", TextView.class);
        target.tvNeedVip = Utils.castView(Utils.findRequiredView(source, R.id.tvNeedVip, "field 'tvNeedVip'"), R.id.tvNeedVip, "field 'tvNeedVip'", TextView.class);
        // The three buttons are only stored as fields; none of them gets a listener in this
        // constructor.
        target.btnCoinUnlock = Utils.castView(Utils.findRequiredView(source, R.id.btnCoinUnlock, "field 'btnCoinUnlock'"), R.id.btnCoinUnlock, "field 'btnCoinUnlock'", Button.class);
        target.btnWatchAdUnlock = Utils.castView(Utils.findRequiredView(source, R.id.btnWatchAdUnlock, "field 'btnWatchAdUnlock'"), R.id.btnWatchAdUnlock, "field 'btnWatchAdUnlock'", Button.class);
        target.btnBuy = Utils.castView(Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy'"), R.id.btnBuy, "field 'btnBuy'", Button.class);
        target.llLock = Utils.castView(Utils.findRequiredView(source, R.id.llLock, "field 'llLock'"), R.id.llLock, "field 'llLock'", LinearLayout.class);
    }
}
