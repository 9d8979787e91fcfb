/*
 * Gives the attention click its first condition. check hands its ClickAction to the holder's
 * checkLightClick and returns the result as is.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionLightClickCheck extends ActionCondition {
   /**
    * Gives access to the holder shared by every condition and the task of this listener.
    */
   public final TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionLightClickCheck(TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLightClick(this.action);
   }
}
