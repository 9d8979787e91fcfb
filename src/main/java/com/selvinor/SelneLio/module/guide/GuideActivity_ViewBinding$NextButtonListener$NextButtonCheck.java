package com.selvinor.SelneLio.module.guide;

import i0.b.b;
import i0.b.c;

public class GuideActivity_ViewBinding$NextButtonListener$NextButtonCheck extends c {
   public final GuideActivity_ViewBinding$NextButtonListener listener;
   public final b guard;

   public GuideActivity_ViewBinding$NextButtonListener$NextButtonCheck(GuideActivity_ViewBinding$NextButtonListener listener, String value, b guard) {
      super(value);
      this.listener = listener;
      this.guard = guard;
   }

   @Override
   public boolean require() {
      return this.listener.activity.checkLightClick(this.guard);
   }
}
