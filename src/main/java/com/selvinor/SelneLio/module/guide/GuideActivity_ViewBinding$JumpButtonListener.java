/*
 * Handles taps on the guide's jump view by building a click guard around the jump action and its
 * light-click condition, then running it between the activity's pre-click and post-click hooks.
 */
package com.selvinor.SelneLio.module.guide;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class GuideActivity_ViewBinding$JumpButtonListener extends ClickListenerBase {
   public final GuideActivity activity;

   public GuideActivity_ViewBinding$JumpButtonListener(GuideActivity_ViewBinding binding, GuideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void doClick(View target) {
      // The array slot is filled only after the guard exists, because the check needs a reference
      // to that same guard.
      ClickCondition[] condition = new ClickCondition[1];
      ClickGuard clickGuard = new ClickGuard(this.activity, target, "", new String[0], condition, new GuideActivity_ViewBinding$JumpButtonListener$JumpButtonAction(this, "onClickJump"), false);
      condition[0] = new GuideActivity_ViewBinding$JumpButtonListener$JumpButtonCheck(this, "checkLightClick", clickGuard);
      this.activity.onPreClick(clickGuard);
      if (clickGuard.execute(true)) {
         this.activity.onPostClick(clickGuard);
      }
   }
}
