/*
 * Handles taps on the guide's next view by building a click guard around the next action and its
 * light-click condition, then running it between the activity's pre-click and post-click hooks.
 */
package com.selvinor.SelneLio.module.guide;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class GuideActivity_ViewBinding$NextButtonListener extends ClickListenerBase {
   public final GuideActivity activity;

   public GuideActivity_ViewBinding$NextButtonListener(GuideActivity_ViewBinding binding, GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void doClick(View target) {
      // The slot is filled after the guard is built, since the check needs that guard.
      ClickCondition[] condition = new ClickCondition[1];
      ClickGuard guard = new ClickGuard(this.activity, target, "", new String[0], condition, new GuideActivity_ViewBinding$NextButtonListener$NextButtonAction(this, "onClickNext"), false);
      condition[0] = new GuideActivity_ViewBinding$NextButtonListener$NextButtonCheck(this, "checkLightClick", guard);
      this.activity.onPreClick(guard);
      if (guard.execute(true)) {
         this.activity.onPostClick(guard);
      }
   }
}
