/*
 * Gives the make button its network condition, second in its listener's array after the
 * light-click check. It returns the holder's checkNetwork answer for its ClickAction.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonNetworkCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener outer;
   /**
    * Passed as the only argument of checkNetwork on each check call.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonNetworkCheck(TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkNetwork(this.action);
   }
}
