/*
 * Serves as the executor for purport clicks. invoke2 makes a PurportClickAction from the holder,
 * passes it with holder.component, null and 4 to PrivacyHelper.runAfterPrivacyAgreed, and returns
 * null.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$PurportClickListener$PurportPrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$PurportClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$PurportClickListener$PurportPrivacyTask(TemplateDetailViewHolder_ViewBinding$PurportClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      // Taken through the listener, whose holder field never changes after construction.
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new PurportClickAction(holder), null, 4);
      return null;
   }
}
