/*
 * Supplies the single condition the jump click's guard checks: require defers to the activity's
 * checkLightClick and passes back the guard that holds this condition.
 */
package com.selvinor.SelneLio.module.guide;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class GuideActivity_ViewBinding$JumpButtonListener$JumpButtonCheck extends ClickCondition {
   public final GuideActivity_ViewBinding$JumpButtonListener listener;

   /**
    * Guard that owns this condition, handed back to checkLightClick.
    */
   public final ClickGuard guard;

   public GuideActivity_ViewBinding$JumpButtonListener$JumpButtonCheck(GuideActivity_ViewBinding$JumpButtonListener listener, String value, ClickGuard guard) {
      super(value);
      this.listener = listener;
      this.guard = guard;
   }

   @Override
   public boolean require() {
      return this.listener.activity.checkLightClick(this.guard);
   }
}
