/*
 * Gives the like click its third condition. check returns the holder's checkIdentify answer for
 * the ClickAction this condition was created alongside.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeIdentifyCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$LikeClickListener outer;
   /**
    * Set once to the like action from the same onSingleClick call.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeIdentifyCheck(TemplateDetailViewHolder_ViewBinding$LikeClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkIdentify(this.action);
   }
}
