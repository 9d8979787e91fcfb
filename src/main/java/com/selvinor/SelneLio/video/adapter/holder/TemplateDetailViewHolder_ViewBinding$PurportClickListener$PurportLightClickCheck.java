/*
 * Gives the purport click its only condition. check passes its ClickAction to the holder's
 * checkLightClick and returns the result.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$PurportClickListener$PurportLightClickCheck extends ActionCondition {
   /**
    * A back-reference to the purport listener, read only to get the holder.
    */
   public final TemplateDetailViewHolder_ViewBinding$PurportClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$PurportClickListener$PurportLightClickCheck(TemplateDetailViewHolder_ViewBinding$PurportClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLightClick(this.action);
   }
}
