/*
 * Binds the activity's save view so that a click builds a ClickGuard around an action calling
 * saveImage, with one condition that asks the activity's checkLightClick about that guard.
 * onPreClick is always called first, and onPostClick follows only if check(true) succeeds. The
 * one-argument constructor searches the window's decor view, and unbind releases the listener; it
 * can be called only once.
 */
package com.tencent.qcloud.tim.uikit.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tencent.qcloud.tim.uikit.R;

import widget.click.ButterKnifeFinder;
import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public final class UrlImagePreviewActivity_ViewBinding implements Unbinder {
  private UrlImagePreviewActivity target;

  private View tvSaveView;

  @UiThread
  public UrlImagePreviewActivity_ViewBinding(UrlImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrlImagePreviewActivity_ViewBinding(final UrlImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvSave, "method 'saveImage'");
    // The view is stored so unbind can detach its listener.
    tvSaveView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(android.view.View v) {
        // The one slot is still null when the guard is constructed.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard clicker = new ClickGuard(target, v, "", new String[] {}, conditions, new ClickAction("saveImage") {
          @Override
          public Object execute() {
            target.saveImage();
            return null;
          }
        }, false);
        // The condition needs the guard it belongs to, so it is filled in afterwards
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return target.checkLightClick(clicker);
          }
        };
        // onPreClick sees the guard on every click, even when the check later fails.
        target.onPreClick(clicker);
        if (clicker.check(true)) {
          target.onPostClick(clicker);
        }
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener holds target through its closure, so removing it frees the activity from the
    // view.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
