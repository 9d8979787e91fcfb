/*
 * Gives the attention click its third condition, returning whatever the holder's checkIdentify
 * says about the ClickAction this check belongs to.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionIdentifyCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer;
   /**
    * Fixed at construction to the action built in the same onSingleClick call.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionIdentifyCheck(TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkIdentify(this.action);
   }
}
