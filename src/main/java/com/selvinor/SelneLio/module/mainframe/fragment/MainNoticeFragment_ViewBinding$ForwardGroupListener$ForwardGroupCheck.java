/*
 * Supplies the single condition the create-group click's guard checks: require defers to the
 * fragment's checkLightClick and passes back the guard holding this condition.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupCheck extends ClickCondition {
   public final MainNoticeFragment_ViewBinding$ForwardGroupListener listener;

   /**
    * Guard that owns this condition, handed back to checkLightClick.
    */
   public final ClickGuard guard;

   public MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupCheck(MainNoticeFragment_ViewBinding$ForwardGroupListener listener, String value, ClickGuard guard) {
      super(value);
      this.listener = listener;
      this.guard = guard;
   }

   @Override
   public boolean require() {
      return this.listener.fragment.checkLightClick(this.guard);
   }
}
