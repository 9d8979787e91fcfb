/*
 * Connects five rows of the account management screen to click handlers. The constructor looks up
 * each row by id inside the source view and gives it its own listener class, which holds the
 * target activity. All wiring happens once, in the constructor, so the source view must already
 * contain every one of these ids. Each listener later builds and runs a guarded action for its
 * row.
 */
package com.prilanor.android.module.account.manager;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.account.R;

import widget.click.ViewBinder2;

public final class AccountManageActivity_ViewBinding implements Unbinder {
  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
    // A single local is reused for every lookup, because each view is only needed until its
    // listener is attached.
    View view;
    // The quoted method name goes along with the id as a description of this binding. The same
    // name reappears as the method string handed to the matching action class.
    view = ViewBinder2.findRequiredView(source, R.id.rlAccountBind, "method 'forwardAccountBind'");
    view.setOnClickListener(new ForwardAccountBindListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.rlSetPassword, "method 'forwardSetPassword'");
    view.setOnClickListener(new ForwardSetPasswordListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.rlModifyPassword, "method 'forwardModifyPassword'");
    view.setOnClickListener(new ForwardModifyPasswordListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.rlChangePhone, "method 'forwardChangePhone'");
    view.setOnClickListener(new ForwardChangePhoneListener(this, target));
    view = ViewBinder2.findRequiredView(source, R.id.rlAccountCancel, "method 'forwardAccountLogout'");
    view.setOnClickListener(new ForwardAccountLogoutListener(this, target));
  }
}
