/*
 * Wires a group notification dialog: three TextView fields are written straight onto the dialog,
 * and two views get click handlers that call onBack and forwardDetail. Each click wraps the dialog
 * method in a ClickGuard with an empty condition list, passes the guard to onPreClick, and calls
 * onPostClick only when check(true) returns true. Only a two-argument constructor exists, so the
 * caller must supply the root view that holds these ids. unbind clears the three fields and both
 * listeners and throws if it is called a second time.
 */
package com.tencent.qcloud.tim.uikit.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tencent.qcloud.tim.uikit.R;

import widget.click.ButterKnifeFinder;
import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public final class GroupNotificationDialog_ViewBinding implements Unbinder {
  private GroupNotificationDialog target;

  private View ivBackView;

  private View tvDetailView;

  @UiThread
  public GroupNotificationDialog_ViewBinding(GroupNotificationDialog target, View source) {
    this.target = target;

    View view;
    // castView is given TextView.class, and the result is assigned directly, so these fields on
    // the dialog must be visible from this package.
    target.tvUserName = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUpdateTime = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.tvUpdateTime, "field 'tvUpdateTime'"), R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
    target.tvContent = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'", TextView.class);
    view = ButterKnifeFinder.findRequiredView(source, R.id.ivBack, "method 'onBack'");
    // The view is kept only so unbind can remove its listener.
    ivBackView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(android.view.View v) {
        // Unlike the image preview bindings, no checkLightClick condition is attached, so the
        // guard's check depends on nothing added here.
        ClickGuard clicker = new ClickGuard(target, v, "", new String[] {}, new ClickCondition[] {}, new ClickAction("onBack") {
          @Override
          public Object execute() {
            target.onBack();
            return null;
          }
        }, false);
        // onPreClick is called before the check on every click.
        target.onPreClick(clicker);
        if (clicker.check(true)) {
          target.onPostClick(clicker);
        }
      }
    });
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvDetail, "method 'forwardDetail'");
    // Stored so unbind can detach the forwardDetail listener.
    tvDetailView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(android.view.View v) {
        ClickGuard clicker = new ClickGuard(target, v, "", new String[] {}, new ClickCondition[] {}, new ClickAction("forwardDetail") {
          @Override
          public Object execute() {
            target.forwardDetail();
            return null;
          }
        }, false);
        target.onPreClick(clicker);
        if (clicker.check(true)) {
          target.onPostClick(clicker);
        }
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled before the dialog's fields are cleared
    // through it.
    GroupNotificationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUpdateTime = null;
    target.tvContent = null;

    // The listeners capture target, so removing them drops the views' references to the dialog.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
