/*
 * Serves as the executor of the ad button's ClickAction. invoke2 wraps the holder and the clicked
 * view in a BottomButtonClickAction, the same action type the make button uses, and passes it to
 * PrivacyHelper.runAfterPrivacyAgreed.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonPrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$AdButtonClickListener outer;
   /**
    * The view that was clicked, kept so it can be forwarded into the BottomButtonClickAction.
    */
   public final View source;

   public TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonPrivacyTask(TemplateDetailViewHolder_ViewBinding$AdButtonClickListener outer, String name, View source) {
      super(name);
      this.outer = outer;
      this.source = source;
   }

   @Override
   public Object invoke2() {
      TemplateDetailViewHolder holder = this.outer.holder;
      View view = this.source;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new BottomButtonClickAction(holder, view), null, 4);
      return null;
   }
}
