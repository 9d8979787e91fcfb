package com.selvinor.SelneLio.module.guide;

import i0.b.e;

public class GuideActivity_ViewBinding$JumpButtonListener$JumpButtonAction extends e {
   public final GuideActivity_ViewBinding$JumpButtonListener listener;

   public GuideActivity_ViewBinding$JumpButtonListener$JumpButtonAction(GuideActivity_ViewBinding$JumpButtonListener listener, String value) {
      super(value);
      this.listener = listener;
   }

   @Override
   public Object execute() {
      this.listener.activity.openMainAndFinish();
      return null;
   }
}
