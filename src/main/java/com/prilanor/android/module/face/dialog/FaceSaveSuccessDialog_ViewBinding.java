/*
 * Connects the dialog's five clickable views to debounced listeners. Each view is found in source
 * by id and given a new listener holding the target dialog, and the string passed to each lookup
 * names the action that view drives.
 */
package com.prilanor.android.module.face.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.face.R;

import widget.click.ViewBinder2;

public class FaceSaveSuccessDialog_ViewBinding implements Unbinder {
  @UiThread
  public FaceSaveSuccessDialog_ViewBinding(FaceSaveSuccessDialog target, View source) {
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.tv_back, "method 'back'");
    // Each listener also receives this binding but keeps only the dialog.
    view.setOnClickListener(new BackClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.fl_share_wx, "method 'share2Wx'");
    view.setOnClickListener(new ShareWxClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.fl_share_friend, "method 'share2Friend'");
    view.setOnClickListener(new ShareFriendClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.fl_share_more, "method 'share2More'");
    view.setOnClickListener(new ShareMoreClickListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.tv_back_home, "method 'backHome'");
    view.setOnClickListener(new BackHomeClickListener(this, target));
  }

  /**
   * Empty: this class holds no fields, and the listeners set in the constructor stay attached to
   * their views.
   */
  @Override
  public void unbind() {
  }
}
