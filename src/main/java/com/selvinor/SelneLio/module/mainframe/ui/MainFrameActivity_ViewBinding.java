/*
 * Wires five tab views in the activity's layout (llDiscover, llSchool, llCreate, llMessage and
 * llMine) to the activity's single onTabClick handler, sending every click through a ClickGuard.
 * For each click a fresh guard is built around an action that calls onTabClick and one condition
 * that calls checkLightClick. The activity's onPreClick runs first, then guard.execute(true), then
 * onPostClick only on a true result. No state is shared between clicks, since each listener builds
 * its objects anew.
 */
package com.selvinor.SelneLio.module.mainframe.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public final class MainFrameActivity_ViewBinding implements Unbinder {
  /**
   * All binding happens in this constructor, on the UI thread, against the given source view,
   * which must contain all five ids.
   */
  @UiThread
  public MainFrameActivity_ViewBinding(final MainFrameActivity activity, View source) {
    View view;
    // Butter Knife's findRequiredView throws if the id is absent, and the description string names
    // the target method in that error.
    view = Utils.findRequiredView(source, R.id.llDiscover, "method 'onTabClick'");
    view.setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(final View clickedView) {
        // The one-slot array is created empty because its condition needs the guard, which in turn
        // needs the array at construction.
        ClickCondition[] conditions = new ClickCondition[1];
        // The action carries the clicked view into onTabClick; the null return means the handler
        // yields no value.
        ClickAction action = new ClickAction("onTabClick") {
                @Override
                public Object execute() {
                    activity.onTabClick(clickedView);
                    return null;
                }
            };
        // A new guard per click means nothing from an earlier click is reused by this listener.
        final ClickGuard guard = new ClickGuard(activity, clickedView, "", new String[]{}, conditions, action, false);
        // This slot must be set before onPreClick or guard.execute runs; otherwise the guard would hold
        // a null condition.
        conditions[0] = new ClickCondition("checkLightClick") {
                @Override
                public boolean require() {
                   // The condition captures the final guard and passes it to checkLightClick,
                   // which is why the guard must exist before this slot is filled.
                   return activity.checkLightClick(guard);
                }
              };
        // onPreClick always runs, while onPostClick runs only when guard.execute(true) returns true.
        activity.onPreClick(guard);
        if(guard.execute(true)) {
            activity.onPostClick(guard);
        }
      }

    });
    // Same pattern for llSchool; since every tab calls the same onTabClick, the activity can tell
    // tabs apart only by the view it receives.
    view = Utils.findRequiredView(source, R.id.llSchool, "method 'onTabClick'");
    view.setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(final View clickedView) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("onTabClick") {
                @Override
                public Object execute() {
                    activity.onTabClick(clickedView);
                    return null;
                }
            };
        final ClickGuard guard = new ClickGuard(activity, clickedView, "", new String[]{}, conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
                @Override
                public boolean require() {
                   return activity.checkLightClick(guard);
                }
              };
        activity.onPreClick(guard);
        if(guard.execute(true)) {
            activity.onPostClick(guard);
        }
      }

    });
    // Same pattern for llCreate, with its own guard, condition and action.
    view = Utils.findRequiredView(source, R.id.llCreate, "method 'onTabClick'");
    view.setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(final View clickedView) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("onTabClick") {
                @Override
                public Object execute() {
                    activity.onTabClick(clickedView);
                    return null;
                }
            };
        final ClickGuard guard = new ClickGuard(activity, clickedView, "", new String[]{}, conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
                @Override
                public boolean require() {
                   return activity.checkLightClick(guard);
                }
              };
        activity.onPreClick(guard);
        if(guard.execute(true)) {
            activity.onPostClick(guard);
        }
      }

    });
    // Same pattern for llMessage; the order of pre-click, guarded execute and post-click matches
    // the first tab.
    view = Utils.findRequiredView(source, R.id.llMessage, "method 'onTabClick'");
    view.setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(final View clickedView) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("onTabClick") {
                @Override
                public Object execute() {
                    activity.onTabClick(clickedView);
                    return null;
                }
            };
        final ClickGuard guard = new ClickGuard(activity, clickedView, "", new String[]{}, conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
                @Override
                public boolean require() {
                   return activity.checkLightClick(guard);
                }
              };
        activity.onPreClick(guard);
        if(guard.execute(true)) {
            activity.onPostClick(guard);
        }
      }

    });
    // Same pattern for llMine, the last of the five tabs bound here.
    view = Utils.findRequiredView(source, R.id.llMine, "method 'onTabClick'");
    view.setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(final View clickedView) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickAction action = new ClickAction("onTabClick") {
                @Override
                public Object execute() {
                    activity.onTabClick(clickedView);
                    return null;
                }
            };
        final ClickGuard guard = new ClickGuard(activity, clickedView, "", new String[]{}, conditions, action, false);
        conditions[0] = new ClickCondition("checkLightClick") {
                @Override
                public boolean require() {
                   return activity.checkLightClick(guard);
                }
              };
        activity.onPreClick(guard);
        if(guard.execute(true)) {
            activity.onPostClick(guard);
        }
      }

    });
  }

  /**
   * Unbinding does nothing here: the click listeners set in the constructor stay on the views and
   * keep their reference to the activity.
   */
  @Override
  public void unbind() {
  }

}
