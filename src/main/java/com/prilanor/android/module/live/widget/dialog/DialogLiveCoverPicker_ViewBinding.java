/*
 * Binds the cover picker's camera, album and cancel buttons to forwardCamera, forwardAlbums and
 * cancelDialog. On each click a new ClickGuard with no conditions is built around a ClickAction
 * that calls the dialog method. The dialog's onPreClick is called with the guard, execute(true)
 * runs, and onPostClick follows only on success. No fields are stored, so the click listeners are
 * the only link from these views to the dialog, and unbind has nothing to release.
 */
package com.prilanor.android.module.live.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;
import com.prilanor.android.module.micchat.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public class DialogLiveCoverPicker_ViewBinding implements Unbinder {
    @UiThread
    public DialogLiveCoverPicker_ViewBinding(final DialogLiveCoverPicker dialog, View source) {
        View view;
        // findRequiredView fails at bind time if the layout has no tv_camera_btn, so the layout
        // must provide all three button ids.
        view = Utils.findRequiredView(source, R.id.tv_camera_btn, "method 'forwardCamera'");
        view.setOnClickListener(new ClickListenerBase() {
            @Override
            public void doClick(View v) {
                // An empty array means no extra checks gate the action.
                ClickCondition[] conditions = new ClickCondition[0];
                ClickAction callback = new ClickAction("forwardCamera") {
                    @Override
                    public Object execute() {
                        dialog.forwardCamera();
                        return null;
                    }
                };
                // onPreClick is called through the LocalMVPDialogBase type, while onPostClick is
                // called directly on the dialog.
                LocalMVPDialogBase host = dialog;
                ClickGuard guard = new ClickGuard(host, v, "", new String[0], conditions, callback, false);
                // onPreClick always runs, even if the guard then declines to run the action.
                host.onPreClick(guard);
                // onPostClick runs only when guard.execute(true) returns true.
                if(guard.execute(true)) {
                    dialog.onPostClick(guard);
                }
            }
        });
        // Same pattern as the camera button; only the called method differs.
        view = Utils.findRequiredView(source, R.id.tv_photo_album_btn, "method 'forwardAlbums'");
        view.setOnClickListener(new ClickListenerBase() {
            @Override
            public void doClick(View v) {
                ClickCondition[] conditions = new ClickCondition[0];
                ClickAction callback = new ClickAction("forwardAlbums") {
                    @Override
                    public Object execute() {
                        dialog.forwardAlbums();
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
        // The cancel button goes through the same guard and hooks even though cancelDialog only
        // dismisses.
        view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'cancelDialog'");
        view.setOnClickListener(new ClickListenerBase() {
            @Override
            public void doClick(View v) {
                ClickCondition[] conditions = new ClickCondition[0];
                ClickAction callback = new ClickAction("cancelDialog") {
                    @Override
                    public Object execute() {
                        dialog.cancelDialog();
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
