/*
 * Binds two click handlers on an image preview activity's views, one for downloading the original
 * image and one for saving. Each click builds a ClickGuard that wraps an action calling the
 * activity method, plus one condition that defers to the activity's checkLightClick with that same
 * guard. The activity's onPreClick sees the guard on every click, and onPostClick runs only when
 * check(true) returns true. unbind detaches both listeners and may run only once; a second call
 * throws IllegalStateException.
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

public final class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View tvPreviewOriginalView;

  private View tvSaveView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Searching from the window's decor view lets any id in the activity's whole layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvPreviewOriginal, "method 'downLoadOriginalImage'");
    // The view is kept so unbind can later remove its listener.
    tvPreviewOriginalView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(android.view.View v) {
        // The single slot matches the one checkLightClick condition, and it is still null when the
        // array reaches the guard's constructor.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard clicker = new ClickGuard(target, v, "", new String[] {}, conditions, new ClickAction("downLoadOriginalImage") {
          @Override
          public Object execute() {
            // The action returns null because the bound method returns nothing.
            target.downLoadOriginalImage();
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
        // onPreClick runs on every click, before the guard is checked, whatever the outcome.
        target.onPreClick(clicker);
        if (clicker.check(true)) {
          target.onPostClick(clicker);
        }
      }
    });
    view = ButterKnifeFinder.findRequiredView(source, R.id.tvSave, "method 'saveImage'");
    tvSaveView = view;
    view.setOnClickListener(new ClickListenerBase() {
      @Override
      public void doClick(android.view.View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard clicker = new ClickGuard(target, v, "", new String[] {}, conditions, new ClickAction("saveImage") {
          @Override
          public Object execute() {
            target.saveImage();
            return null;
          }
        }, false);
        // As with the first handler, the condition captures the guard, so it can only be built
        // after the guard exists.
        conditions[0] = new ClickCondition("checkLightClick") {
          @Override
          public boolean require() {
            return target.checkLightClick(clicker);
          }
        };
        target.onPreClick(clicker);
        if (clicker.check(true)) {
          target.onPostClick(clicker);
        }
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the "still bound" flag, so calling unbind twice is rejected here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captures target, so clearing it drops the view's reference to the activity.
    tvPreviewOriginalView.setOnClickListener(null);
    tvPreviewOriginalView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
