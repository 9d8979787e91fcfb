/*
 * Serves as the executor of the attention ClickAction. invoke2 creates an AttentionClickAction for
 * the holder, gives it to PrivacyHelper.runAfterPrivacyAgreed with holder.component, null and 4,
 * and returns null.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionPrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionPrivacyTask(TemplateDetailViewHolder_ViewBinding$AttentionClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      // Resolved through the listener, so each run uses the holder that listener was built with.
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new AttentionClickAction(holder), null, 4);
      return null;
   }
}
