/*
 * Gives the ad button its network condition, the second slot in its listener's condition array.
 * check passes its ClickAction to the holder's checkNetwork and returns that boolean.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonNetworkCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$AdButtonClickListener outer;
   /**
    * Handed to checkNetwork on every check call and never replaced, since the field is final.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonNetworkCheck(TemplateDetailViewHolder_ViewBinding$AdButtonClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkNetwork(this.action);
   }
}
