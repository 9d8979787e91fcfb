/*
 * Wires the group-choice pager's two buttons to its methods: the cancel view closes the pager
 * through finish, and the confirm view, also kept in pager.tvConfirm, calls confirm. Each click
 * builds a new ClickGuard around a ClickAction with no conditions and runs it with execute(true).
 * No pre- or post-click hooks are called here, and unbind has nothing to release.
 */
package com.prilanor.android.module.live.room.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;
import com.prilanor.android.module.micchat.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

import java.util.Collection;

import app.coroutine.CoroutineLauncher;

public final class LiveGroupChoosePager_ViewBinding implements Unbinder {
  @UiThread
  public LiveGroupChoosePager_ViewBinding(final LiveGroupChoosePager pager, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'cancel'");
    // The cast result is not stored, so the pager gets no cancel field, only the click listener
    // below.
    Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[0];
        ClickAction callback = new ClickAction("cancel") {
          @Override
          public Object execute() {
            pager.finish();
            return null;
          }
        };
        // The pager is passed as the guard's host, so it must be a LocalMVPPagerBase.
        LocalMVPPagerBase host = pager;
        ClickGuard guard = new ClickGuard(host, v, "", new String[0], conditions, callback, false);
        guard.execute(true);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'confirm'");
    // Unlike the cancel view, the confirm view is stored on the pager, so tvConfirm is only set
    // once this binding has run.
    pager.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[0];
        ClickAction callback = new ClickAction("confirm") {
          @Override
          public Object execute() {
            // confirm does nothing without a selected group.
            pager.confirm();
            return null;
          }
        };
        LocalMVPPagerBase host = pager;
        ClickGuard guard = new ClickGuard(host, v, "", new String[0], conditions, callback, false);
        guard.execute(true);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
