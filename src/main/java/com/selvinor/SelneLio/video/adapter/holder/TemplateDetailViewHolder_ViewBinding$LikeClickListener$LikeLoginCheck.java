/*
 * Gives the like click its second condition. check hands its ClickAction to the holder's
 * checkLoggedIn and returns that boolean directly.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeLoginCheck extends ActionCondition {
   /**
    * Used only to reach the shared holder when check runs.
    */
   public final TemplateDetailViewHolder_ViewBinding$LikeClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeLoginCheck(TemplateDetailViewHolder_ViewBinding$LikeClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLoggedIn(this.action);
   }
}
