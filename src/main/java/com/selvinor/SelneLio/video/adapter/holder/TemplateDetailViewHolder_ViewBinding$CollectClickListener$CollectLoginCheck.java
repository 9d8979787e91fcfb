/*
 * Gives the collect click its second condition, between the light-click and identify checks. check
 * returns the holder's checkLoggedIn verdict on its ClickAction.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectLoginCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$CollectClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectLoginCheck(TemplateDetailViewHolder_ViewBinding$CollectClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      // Nothing is cached; every call asks the holder again.
      return this.outer.holder.checkLoggedIn(this.action);
   }
}
