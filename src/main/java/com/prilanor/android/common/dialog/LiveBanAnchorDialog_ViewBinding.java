/*
 * Connects four views of a LiveBanAnchorDialog to its methods: a cancel view calls onClickCancel,
 * and three duration views call requestBanAnchor with 86400, 604800 or 0. Every click builds a
 * ClickGuard that holds one condition, backed by the dialog's checkLightClick, and one action that
 * makes the call, then runs guard.execute(true). The four listeners share no state except the
 * target dialog captured by the constructor. Nothing is released in unbind, so the listeners stay
 * attached to their views.
 */
package com.prilanor.android.common.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public final class LiveBanAnchorDialog_ViewBinding implements Unbinder {
  @UiThread
  public LiveBanAnchorDialog_ViewBinding(LiveBanAnchorDialog target, View source) {
    // findRequiredView throws when the view is missing from source, so binding fails at
    // construction; the quoted text appears only in that error.
    Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'")
        .setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(View paramView) {
        // The check needs a reference to the guard. So the guard is built first and the single
        // condition slot is filled afterwards, before guard.execute(true) runs.
        ClickCondition[] conditions = new ClickCondition[1];
        // Guard, condition and action are created anew on each tap, so this listener reuses
        // nothing from an earlier click.
        CancelAction action = new CancelAction("onClickCancel");
        ClickGuard guard = new ClickGuard(target, paramView, "", new String[0], conditions, action, false);
        conditions[0] = new CancelCheck("checkLightClick", guard);
        guard.execute(true);
      }

      // Wraps checkLightClick so that the dialog's answer, computed from the owning guard, becomes
      // this condition's result.
      class CancelCheck extends ClickCondition {
        CancelCheck(String tag, ClickGuard guard) {
          super(tag);
          this.guard = guard;
        }

        private final ClickGuard guard;

        @Override
        public boolean require() {
          return target.checkLightClick(guard);
        }
      }

      // The tag string equals the bound method name; execute returns null because onClickCancel
      // gives no value.
      class CancelAction extends ClickAction {
        CancelAction(String tag) {
          super(tag);
        }

        @Override
        public Object execute() {
          target.onClickCancel();
          return null;
        }
      }

    });

    // Same guard pattern as cancel; the three ban views differ only in view id, tag and the
    // argument passed to requestBanAnchor.
    Utils.findRequiredView(source, R.id.tvBanOneDay, "method 'onClickBanOneDay'")
        .setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(View paramView) {
        ClickCondition[] conditions = new ClickCondition[1];
        BanOneDayAction action = new BanOneDayAction("onClickBanOneDay");
        ClickGuard guard = new ClickGuard(target, paramView, "", new String[0], conditions, action, false);
        conditions[0] = new BanOneDayCheck("checkLightClick", guard);
        guard.execute(true);
      }

      class BanOneDayCheck extends ClickCondition {
        BanOneDayCheck(String tag, ClickGuard guard) {
          super(tag);
          this.guard = guard;
        }

        private final ClickGuard guard;

        @Override
        public boolean require() {
          return target.checkLightClick(guard);
        }
      }

      class BanOneDayAction extends ClickAction {
        BanOneDayAction(String tag) {
          super(tag);
        }

        @Override
        public Object execute() {
          // 86400 = 24 × 60 × 60, the seconds in one day, matching the onClickBanOneDay tag.
          target.requestBanAnchor(86400L);
          return null;
        }
      }

    });

    Utils.findRequiredView(source, R.id.tvBanOneWeek, "method 'onClickBanOneWeek'")
        .setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(View paramView) {
        ClickCondition[] conditions = new ClickCondition[1];
        BanOneWeekAction action = new BanOneWeekAction("onClickBanOneWeek");
        ClickGuard guard = new ClickGuard(target, paramView, "", new String[0], conditions, action, false);
        conditions[0] = new BanOneWeekCheck("checkLightClick", guard);
        guard.execute(true);
      }

      class BanOneWeekCheck extends ClickCondition {
        BanOneWeekCheck(String tag, ClickGuard guard) {
          super(tag);
          this.guard = guard;
        }

        private final ClickGuard guard;

        @Override
        public boolean require() {
          return target.checkLightClick(guard);
        }
      }

      class BanOneWeekAction extends ClickAction {
        BanOneWeekAction(String tag) {
          super(tag);
        }

        @Override
        public Object execute() {
          // 604800 = 7 × 86400, seven days counted in seconds.
          target.requestBanAnchor(604800L);
          return null;
        }
      }

    });

    Utils.findRequiredView(source, R.id.tvBanForever, "method 'onClickBanForever'")
        .setOnClickListener(new ClickListenerBase() {

      @Override
      public void doClick(View paramView) {
        ClickCondition[] conditions = new ClickCondition[1];
        BanForeverAction action = new BanForeverAction("onClickBanForever");
        ClickGuard guard = new ClickGuard(target, paramView, "", new String[0], conditions, action, false);
        conditions[0] = new BanForeverCheck("checkLightClick", guard);
        guard.execute(true);
      }

      class BanForeverCheck extends ClickCondition {
        BanForeverCheck(String tag, ClickGuard guard) {
          super(tag);
          this.guard = guard;
        }

        private final ClickGuard guard;

        @Override
        public boolean require() {
          return target.checkLightClick(guard);
        }
      }

      class BanForeverAction extends ClickAction {
        BanForeverAction(String tag) {
          super(tag);
        }

        @Override
        public Object execute() {
          // Passes 0 instead of a length; requestBanAnchor decides how 0 is handled.
          target.requestBanAnchor(0L);
          return null;
        }
      }

    });
  }

  /**
   * The constructor keeps no fields, so there is nothing to clear here.
   */
  @Override
  public void unbind() {}
}
