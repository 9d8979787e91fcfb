/*
 * Gives the like click its first condition, returning the holder's checkLightClick result for its
 * ClickAction with no logic added here.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeLightClickCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$LikeClickListener outer;
   /**
    * The action passed to checkLightClick; it is final, so the same object is used every time
    * check runs.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeLightClickCheck(TemplateDetailViewHolder_ViewBinding$LikeClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLightClick(this.action);
   }
}
