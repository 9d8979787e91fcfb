/*
 * Gives the comment click its sole condition. check passes its ClickAction to the holder's
 * checkLightClick and returns that boolean as its own result.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$CommentClickListener$CommentLightClickCheck extends ActionCondition {
   /**
    * A back-reference to the comment listener, read only for its holder.
    */
   public final TemplateDetailViewHolder_ViewBinding$CommentClickListener outer;
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$CommentClickListener$CommentLightClickCheck(TemplateDetailViewHolder_ViewBinding$CommentClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLightClick(this.action);
   }
}
