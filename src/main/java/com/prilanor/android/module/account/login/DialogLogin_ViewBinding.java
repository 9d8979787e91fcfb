/*
 * Finds the login dialog's views inside a source view and stores them in the dialog's fields. It
 * also attaches one click listener to each clickable view, and each listener reaches a dialog
 * method through a ClickAction and a MethodExecutor. All binding happens in the constructor, so
 * fields and listeners are in place as soon as this object exists.
 */
package com.prilanor.android.module.account.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.view.core.checked.CheckTextView;

import widget.click.ViewBinder2;

public class DialogLogin_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread. Every lookup passes a text naming the field and method it serves, and
   * any that is not found stops the binding.
   */
  @UiThread
  public DialogLogin_ViewBinding(final DialogLogin target, View source) {
    target.tvTitle = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Reused for views that need both a typed field and a listener, so each is looked up once.
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.ctvAgree, "field 'ctvAgreeBox' and method 'clickTerms'");
    target.ctvAgreeBox = ViewBinder2.castView(view, R.id.ctvAgree, "field 'ctvAgreeBox'", CheckTextView.class);
    // The agree box gets the terms listener, so tapping it ends in clickTerms.
    view.setOnClickListener(new ClickTermsListener(this, target));
    target.tvTerms = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvTerms, "field 'tvTerms'"), R.id.tvTerms, "field 'tvTerms'", TextView.class);
    // termsPop and tvLastLoginTip are kept as plain View, with no cast.
    target.termsPop = ViewBinder2.findRequiredView(source, R.id.tvTermsPop, "field 'termsPop'");
    target.flLoginWechat = ViewBinder2.findRequiredView(source, R.id.flLoginWechat, "field 'flLoginWechat' and method 'loginWithWechat'");
    target.flLoginWechat.setOnClickListener(new WechatLoginClickListener(this, target));
    target.flLoginPhone = ViewBinder2.findRequiredView(source, R.id.flLoginPhone, "field 'flLoginPhone' and method 'loginWithOthers'");
    target.flLoginPhone.setOnClickListener(new PhoneLoginClickListener(this, target));
    target.flLoginFaceBook = ViewBinder2.findRequiredView(source, R.id.flLoginFaceBook, "field 'flLoginFaceBook' and method 'loginFaceBook'");
    target.flLoginFaceBook.setOnClickListener(new FacebookLoginClickListener(this, target));
    target.flLoginGoogle = ViewBinder2.findRequiredView(source, R.id.flLoginGoogle, "field 'flLoginGoogle' and method 'loginGoogle'");
    target.flLoginGoogle.setOnClickListener(new GoogleLoginClickListener(this, target));
    target.tvLastLoginTip = ViewBinder2.findRequiredView(source, R.id.tvLastLoginTip, "field 'tvLastLoginTip'");
    view = ViewBinder2.findRequiredView(source, R.id.tv_sign_up, "field 'tvSignUp' and method 'signup'");
    target.tvSignUp = ViewBinder2.castView(view, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    view.setOnClickListener(new SignupClickListener(this, target));
    // The close button is looked up only to get its listener, and no field holds it.
    ViewBinder2.findRequiredView(source, R.id.iv_dialog_close, "method 'closeDialog'").setOnClickListener(new CloseDialogClickListener(this, target));
  }
}
