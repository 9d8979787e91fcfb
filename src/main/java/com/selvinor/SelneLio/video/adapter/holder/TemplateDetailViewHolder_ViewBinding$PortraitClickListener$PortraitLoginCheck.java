/*
 * Gives the portrait click its second condition, between the light-click and identify checks.
 * check returns the holder's checkLoggedIn answer for its ClickAction.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitLoginCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitLoginCheck(TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      // The holder decides; nothing is stored or cached here between calls.
      return this.outer.holder.checkLoggedIn(this.action);
   }
}
