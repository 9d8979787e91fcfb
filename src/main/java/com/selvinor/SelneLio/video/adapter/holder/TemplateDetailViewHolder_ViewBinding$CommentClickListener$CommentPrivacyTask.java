/*
 * Serves as the executor for comment clicks. invoke2 builds a CommentClickAction from the holder,
 * passes it with holder.component, null and 4 to PrivacyHelper.runAfterPrivacyAgreed, and returns
 * null.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$CommentClickListener$CommentPrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$CommentClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$CommentClickListener$CommentPrivacyTask(TemplateDetailViewHolder_ViewBinding$CommentClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      // Reached through the listener, whose holder field is final.
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new CommentClickAction(holder), null, 4);
      return null;
   }
}
