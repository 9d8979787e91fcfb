package com.prilanor.android.module.school.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import i0.b.f;

/**
 * Binds the title view and wires the friends, moments and cancel views to separate listener
 * classes that each hold the target dialog.
 */
public final class ShareBottomDialog_ViewBinding implements Unbinder {
  @UiThread
  public ShareBottomDialog_ViewBinding(ShareBottomDialog target, View source) {
    target.tvTitle = f.c(f.d(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    f.d(source, R.id.wxFriends, "method 'onWxFriendsClicked'").setOnClickListener(new com.prilanor.android.module.school.dialog.ShareWxFriendsClickListener(this, target));
    f.d(source, R.id.wxMoments, "method 'onWxFriendsClicked'").setOnClickListener(new com.prilanor.android.module.school.dialog.ShareWxMomentsClickListener(this, target));
    f.d(source, R.id.btnCancel, "method 'onWxFriendsClicked'").setOnClickListener(new com.prilanor.android.module.school.dialog.ShareCancelClickListener(this, target));
  }
}
