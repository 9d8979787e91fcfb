/*
 * Gives the ad-detail button the only condition of its ClickAction, answered by asking the
 * holder's checkLightClick about that action.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$AdDetailClickListener$AdDetailLightClickCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$AdDetailClickListener outer;
   /**
    * The action passed to checkLightClick; it is the same action whose condition array holds this
    * check.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$AdDetailClickListener$AdDetailLightClickCheck(TemplateDetailViewHolder_ViewBinding$AdDetailClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkLightClick(this.action);
   }
}
