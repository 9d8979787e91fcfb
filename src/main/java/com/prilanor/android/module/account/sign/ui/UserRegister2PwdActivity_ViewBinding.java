/*
 * Connects UserRegister2PwdActivity to its layout: the constructor finds the password field and
 * the complete button in the source view, stores them on the activity, and attaches the click
 * listener that drives submission.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import widget.click.ViewBinder2;

public class UserRegister2PwdActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserRegister2PwdActivity_ViewBinding(UserRegister2PwdActivity target, View source) {
    target.cetPw = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.cet_pw, "field 'cetPw'"), R.id.cet_pw, "field 'cetPw'", ClearableEditText.class);
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'complete'");
    target.btnComplete = ViewBinder2.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    // One listener is made per binding, and it keeps the target activity for its checks and its
    // task.
    view.setOnClickListener(new UserRegister2PwdActivity_ViewBinding$ClickListener(this, target));
  }
}
