/*
 * Binds the live permission dialog. The camera and mic permission labels are stored on the dialog
 * as DrawableLeftCenterTextView fields, the open button runs onClickOpen, and the close icon
 * dismisses the dialog. Both clicks go through a ClickGuard, with onPreClick before and
 * onPostClick after a successful execute(true). Only the open button carries a checkLightClick
 * condition.
 */
package com.prilanor.android.module.live.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.common.widget.AnimationTextView;
import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.text.DrawableLeftCenterTextView;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;


public final class DialogLiveRequestPermission_ViewBinding implements Unbinder {
  @UiThread
  public DialogLiveRequestPermission_ViewBinding(final DialogLiveRequestPermission dialog, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_camera_permission, "field 'tvCameraPermission'");
    // These two labels are the only views kept on the dialog; the open and close views are cast
    // only to check their types.
    dialog.tvCameraPermission = Utils.castView(view, R.id.tv_camera_permission, "field 'tvCameraPermission'", DrawableLeftCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mic_permission, "field 'tvMicPermission'");
    dialog.tvMicPermission = Utils.castView(view, R.id.tv_mic_permission, "field 'tvMicPermission'", DrawableLeftCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClickOpen'");
    Utils.castView(view, R.id.tv_open, "field 'tvOpen'", AnimationTextView.class);
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // One slot is reserved for a condition that can only be built after the guard exists,
        // because that condition calls checkLightClick with the guard.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction callback = new ClickAction("onClickOpen") {
          @Override
          public Object execute() {
            // The dialog asks for the permissions its room type needs.
            dialog.onClickOpen();
            return null;
          }
        };
        LocalMVPDialogBase host = dialog;
        ClickGuard guard = new ClickGuard(host, v, "", new String[0], conditions, callback, false);
        // The slot is filled after the guard is constructed but before onPreClick and execute run.
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return dialog.checkLightClick(guard);
          }
        };
        host.onPreClick(guard);
        if(guard.execute(true)) {
          dialog.onPostClick(guard);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
    Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        // The close icon has no conditions, so only the guard itself decides whether dismiss runs.
        ClickCondition[] conditions = new ClickCondition[0];
        ClickAction callback = new ClickAction("onClickClose") {
          @Override
          public Object execute() {
            dialog.dismiss();
            return null;
          }
        };
        LocalMVPDialogBase host = dialog;
        ClickGuard guard = new ClickGuard(host, v, "", new String[0], conditions, callback, false);
        host.onPreClick(guard);
        if(guard.execute(true)) {
          dialog.onPostClick(guard);
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
