/*
 * Wires click handling for three views of a CommonAlbumPager: the back button, the folder-name row
 * and the select text. Each listener wraps the call to make on the target in a MethodExecutor.
 * Back and folder clicks put that executor in a ClickAction whose single condition asks
 * target.checkLightClick, then call execute(true). The select click has no conditions and runs the
 * executor inline. The listeners capture target, and unbind leaves them attached.
 */
package com.prilanor.android.module.album;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public final class CommonAlbumPager_ViewBinding implements Unbinder {
  @UiThread
  public CommonAlbumPager_ViewBinding(CommonAlbumPager target, View source) {
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The array is sized before its slot is filled because the condition created below refers
        // to action, and action needs the array when it is built.
        ActionCondition[] conditions = new ActionCondition[1];
        MethodExecutor executor = new MethodExecutor("onBackClicked") {
          @Override
          public Object invoke() {
            target.finish();
            return null;
          }
        };
        String[] tags = new String[]{};
        ClickAction action = new ClickAction(target, v, "", tags, conditions, executor, false);
        conditions[0] = new ActionCondition("checkLightClick") {
          @Override
          public boolean check() {
            return target.checkLightClick(action);
          }
        };
        action.execute(true);
      }
    });
    view = ViewBinder2.findRequiredView(source, R.id.llFolderName, "method 'onFolderClicked'");
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        ActionCondition[] conditions = new ActionCondition[1];
        MethodExecutor executor = new MethodExecutor("onFolderClicked") {
          @Override
          public Object invoke() {
            // Passes true when flFolder is GONE or INVISIBLE and false when it is VISIBLE, so each
            // click asks for the opposite of the current state.
            target.setFolderVisible(!(target.getBinding().flFolder.getVisibility() == View.VISIBLE));
            return null;
          }
        };
        String[] tags = new String[]{};
        ClickAction action = new ClickAction(target, v, "", tags, conditions, executor, false);
        conditions[0] = new ActionCondition("checkLightClick") {
          @Override
          public boolean check() {
            return target.checkLightClick(action);
          }
        };
        action.execute(true);
      }
    });
    view = ViewBinder2.findRequiredView(source, R.id.tvSelect, "method 'onSelectedClicked'");
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Zero conditions, so the loop below never calls check and the gate always passes.
        ActionCondition[] conditions = new ActionCondition[0];
        MethodExecutor executor = new MethodExecutor("onSelectedClicked") {
          @Override
          public Object invoke() {
            target.onSelectedClicked();
            return null;
          }
        };
        // Run the method once, only if every condition passes.
        run: {
          for (ActionCondition condition : conditions) {
            if (!condition.check()) {
              break run;
            }
          }
          // The invoked flag records the first call and result keeps its return value, which here
          // is always null.
          if (!executor.invoked) {
            executor.invoked = true;
            executor.result = executor.invoke();
          }
        }
      }
    });
  }

  /**
   * Does nothing: the listeners set in the constructor stay on their views and keep holding
   * target.
   */
  @Override
  public void unbind() {
  }
}
