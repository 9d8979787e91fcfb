/*
 * Serves as the executor for share clicks. invoke2 builds a ShareClickAction from the holder,
 * passes it with holder.component, null and 4 to PrivacyHelper.runAfterPrivacyAgreed, and returns
 * null.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$ShareClickListener$SharePrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$ShareClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$ShareClickListener$SharePrivacyTask(TemplateDetailViewHolder_ViewBinding$ShareClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      // Reached through the share listener, whose holder is set once in its constructor.
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new ShareClickAction(holder), null, 4);
      return null;
   }
}
