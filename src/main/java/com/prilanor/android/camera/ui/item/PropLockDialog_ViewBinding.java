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

import i0.b.f;

public final class PropLockDialog_ViewBinding implements Unbinder {
    /**
     * Binds eleven fields on the dialog; ivRefreshUser is the only one here that also gets a click
     * handler.
     */
    @UiThread
    public PropLockDialog_ViewBinding(PropLockDialog target, View source) {
        target.exoPlayView = f.c(f.d(source, R.id.exoPlayView, "field 'exoPlayView'"), R.id.exoPlayView, "field 'exoPlayView'", ExoPlayerView.class);
        // ivClose stays a plain View, unlike the other fields, which go through f.c with their
        // class.
        target.ivClose = f.d(source, R.id.ivClose, "field 'ivClose'");
        // One lookup feeds both the ImageView field and the listener, so the id is resolved only
        // once for both.
        View view = f.d(source, R.id.ivRefreshUser, "field 'ivRefreshUser' and method 'onClickRefreshUserInfo'");
        target.ivRefreshUser = f.c(view, R.id.ivRefreshUser, "field 'ivRefreshUser'", ImageView.class);
        // The listener is set on the view returned by f.d, not on the ImageView field.
        view.setOnClickListener(new RefreshUserInfoClick(this, target));
        target.ivAd = f.c(f.d(source, R.id.ivAd, "field 'ivAd'"), R.id.ivAd, "field 'ivAd'", ImageView.class);
        target.clClock = f.c(f.d(source, R.id.clClock, "field 'clClock'"), R.id.clClock, "field 'clClock'", ConstraintLayout.class);
        target.tvVipLockTitle = f.c(f.d(source, R.id.tvVipLockTitle, "field 'tvVipLockTitle'"), R.id.tvVipLockTitle, "field 'tvVipLockTitle'", TextView.class);
        target.tvNeedVip = f.c(f.d(source, R.id.tvNeedVip, "field 'tvNeedVip'"), R.id.tvNeedVip, "field 'tvNeedVip'", TextView.class);
        target.btnCoinUnlock = f.c(f.d(source, R.id.btnCoinUnlock, "field 'btnCoinUnlock'"), R.id.btnCoinUnlock, "field 'btnCoinUnlock'", Button.class);
        target.btnWatchAdUnlock = f.c(f.d(source, R.id.btnWatchAdUnlock, "field 'btnWatchAdUnlock'"), R.id.btnWatchAdUnlock, "field 'btnWatchAdUnlock'", Button.class);
        target.btnBuy = f.c(f.d(source, R.id.btnBuy, "field 'btnBuy'"), R.id.btnBuy, "field 'btnBuy'", Button.class);
        target.llLock = f.c(f.d(source, R.id.llLock, "field 'llLock'"), R.id.llLock, "field 'llLock'", LinearLayout.class);
    }
}
