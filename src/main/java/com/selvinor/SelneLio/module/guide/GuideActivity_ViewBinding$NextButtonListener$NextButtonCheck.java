package com.selvinor.SelneLio.module.guide;

import widget.click.ClickGuard;
import i0.b.c;

public class GuideActivity_ViewBinding$NextButtonListener$NextButtonCheck extends c {
   public final GuideActivity_ViewBinding$NextButtonListener listener;
   public final ClickGuard guard;

   public GuideActivity_ViewBinding$NextButtonListener$NextButtonCheck(GuideActivity_ViewBinding$NextButtonListener listener, String value, ClickGuard guard) {
      super(value);
      this.listener = listener;
      this.guard = guard;
   }

   @Override
   public boolean require() {
      return this.listener.activity.checkLightClick(this.guard);
   }
}
