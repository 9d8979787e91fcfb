/*
 * Serves as the executor of the collect ClickAction. invoke2 creates a CollectLoginAction from the
 * holder and passes it with holder.component, null and 4 to PrivacyHelper.runAfterPrivacyAgreed.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectPrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$CollectClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectPrivacyTask(TemplateDetailViewHolder_ViewBinding$CollectClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new CollectLoginAction(holder), null, 4);
      // Always returns null; the helper call is the whole effect.
      return null;
   }
}
