/*
 * Serves as the portrait click's executor and is a MethodExecutor. invoke2 builds a
 * PortraitClickAction from the holder and passes it with holder.component, null and 4 to
 * PrivacyHelper.runAfterPrivacyAgreed.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitPrivacyCheck extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitPrivacyCheck(TemplateDetailViewHolder_ViewBinding$PortraitClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new PortraitClickAction(holder), null, 4);
      // Returns null every time; only the helper call has an effect.
      return null;
   }
}
