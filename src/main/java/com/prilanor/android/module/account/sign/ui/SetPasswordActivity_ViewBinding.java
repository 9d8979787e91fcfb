/*
 * Binds the password screen's views into SetPasswordActivity. Both password ClearableEditText
 * fields and the submit Button are found by id in the source view and cast to their types. The
 * submit view then gets a SubmitClickListener.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;
import com.prilanor.android.text.ClearableEditText;

import widget.click.ViewBinder2;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    int cetPwId = R.id.cet_pw;
    target.cetPw = ViewBinder2.castView(ViewBinder2.findRequiredView(source, cetPwId, "field 'cetPw'"), cetPwId, "field 'cetPw'", ClearableEditText.class);
    int cetPwConfirmId = R.id.cet_pw_confirm;
    target.cetPwConfirm = ViewBinder2.castView(ViewBinder2.findRequiredView(source, cetPwConfirmId, "field 'cetPwConfirm'"), cetPwConfirmId, "field 'cetPwConfirm'", ClearableEditText.class);
    int btnSubmitId = R.id.btn_submit;
    // The description names both the field and the method because this one View serves two roles.
    // It is cast into btnSubmit and also given the click listener.
    View submitView = ViewBinder2.findRequiredView(source, btnSubmitId, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = ViewBinder2.castView(submitView, btnSubmitId, "field 'btnSubmit'", Button.class);
    // From here on, every click on this view runs the conditions and the SubmitTask that
    // SubmitClickListener builds.
    submitView.setOnClickListener(new SubmitClickListener(this, target));
  }
}
