/*
 * Gives the make button its light-click condition. check asks the holder's checkLightClick about
 * the ClickAction it guards and returns that boolean directly.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonLightClickCheck extends ActionCondition {
   /**
    * Links back to the bottom-button listener and is used only to read its holder.
    */
   public final TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonLightClickCheck(TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLightClick(this.action);
   }
}
