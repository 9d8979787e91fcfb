/*
 * Binds the focus dialog's avatar, name and focus-button views from source. It also attaches a
 * FocusClickListener to the button, so taps reach the dialog through the guarded click path.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class DialogLiveFocus_ViewBinding implements Unbinder {
  @UiThread
  public DialogLiveFocus_ViewBinding(DialogLiveFocus target, View source) {
    target.ivAvatar = Utils.castView(Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    // The found view is kept in a local so that it can be cast into tvFocus and also given the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.tv_go_focus, "field 'tvFocus' and method 'onClickFocus'");
    target.tvFocus = Utils.castView(view, R.id.tv_go_focus, "field 'tvFocus'", TextView.class);
    view.setOnClickListener(new FocusClickListener(this, target));
  }
}
