/*
 * Gives the ad button its light-click condition. check passes its ClickAction to the holder's
 * checkLightClick and returns that answer unchanged.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonLightClickCheck extends ActionCondition {
   /**
    * Reaches the holder through the listener that created this condition.
    */
   public final TemplateDetailViewHolder_ViewBinding$AdButtonClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonLightClickCheck(TemplateDetailViewHolder_ViewBinding$AdButtonClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      // The result comes entirely from the holder; this class adds no logic of its own.
      return this.outer.holder.checkLightClick(this.action);
   }
}
