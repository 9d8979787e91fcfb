/*
 * Binds the share bottom sheet: it fills the title text field and gives the friends, moments and
 * cancel views each their own guarded click listener.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import butterknife.internal.Utils;

public final class ShareBottomDialog_ViewBinding implements Unbinder {
  @UiThread
  public ShareBottomDialog_ViewBinding(ShareBottomDialog target, View source) {
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // All three listeners end in the dialog's onWxFriendsClicked, so that method gets the tapped
    // view as its argument.
    Utils.findRequiredView(source, R.id.wxFriends, "method 'onWxFriendsClicked'").setOnClickListener(new com.prilanor.android.module.school.dialog.ShareWxFriendsClickListener(this, target));
    Utils.findRequiredView(source, R.id.wxMoments, "method 'onWxFriendsClicked'").setOnClickListener(new com.prilanor.android.module.school.dialog.ShareWxMomentsClickListener(this, target));
    Utils.findRequiredView(source, R.id.btnCancel, "method 'onWxFriendsClicked'").setOnClickListener(new com.prilanor.android.module.school.dialog.ShareCancelClickListener(this, target));
  }
}
