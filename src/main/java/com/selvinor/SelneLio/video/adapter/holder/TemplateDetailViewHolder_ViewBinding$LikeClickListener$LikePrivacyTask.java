/*
 * Serves as the executor for the like button. invoke2 builds a LikeClickAction from the holder,
 * passes it with holder.component, null and 4 to PrivacyHelper.runAfterPrivacyAgreed, and returns
 * null.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikePrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$LikeClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikePrivacyTask(TemplateDetailViewHolder_ViewBinding$LikeClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      // Read through the listener, whose holder is the one this task acts for.
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new LikeClickAction(holder), null, 4);
      return null;
   }
}
