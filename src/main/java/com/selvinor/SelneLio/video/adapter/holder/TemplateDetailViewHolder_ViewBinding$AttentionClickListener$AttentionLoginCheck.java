/*
 * Gives the attention click its second condition, placed between the light-click and identify
 * checks. check returns the holder's checkLoggedIn answer for its ClickAction.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionLoginCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionLoginCheck(TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      // No state of its own is consulted; the holder decides.
      return this.outer.holder.checkLoggedIn(this.action);
   }
}
