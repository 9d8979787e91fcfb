/*
 * Gives the portrait click the last of its three conditions. check returns the holder's
 * checkIdentify result for its ClickAction.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitIdentifyCheck extends ActionCondition {
   public final TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer;
   /**
    * The portrait action built in the same click, passed unchanged to checkIdentify each time
    * check runs.
    */
   public final ClickAction action;

   public TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitIdentifyCheck(TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer, String name, ClickAction action) {
      super(name);
      this.outer = outer;
      this.action = action;
   }

   @Override
   public boolean check() {
      return this.outer.holder.checkIdentify(this.action);
   }
}
