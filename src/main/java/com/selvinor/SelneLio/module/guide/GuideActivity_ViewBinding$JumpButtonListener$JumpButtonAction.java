/*
 * Performs the guide's jump action: once the click guard lets the click through, execute calls the
 * activity's openMainAndFinish through the owning listener.
 */
package com.selvinor.SelneLio.module.guide;

import binding.runtime.ClickAction;

public class GuideActivity_ViewBinding$JumpButtonListener$JumpButtonAction extends ClickAction {
   public final GuideActivity_ViewBinding$JumpButtonListener listener;

   public GuideActivity_ViewBinding$JumpButtonListener$JumpButtonAction(GuideActivity_ViewBinding$JumpButtonListener listener, String value) {
      super(value);
      this.listener = listener;
   }

   @Override
   public Object execute() {
      this.listener.activity.openMainAndFinish();
      // No result is needed, so null is returned.
      return null;
   }
}
