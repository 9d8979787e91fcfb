/*
 * Gives the portrait click its first condition. check forwards its ClickAction to the holder's
 * checkLightClick and returns that boolean unchanged.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitLightClickCheck extends ActionCondition {
   /**
    * The portrait listener, used only to reach its holder.
    */
   public final TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer;
   /**
    * Final, and set once to the action of the click that created this check.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitLightClickCheck(TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLightClick(this.action);
   }
}
