/*
 * Serves as the executor for make-button clicks. invoke2 wraps the holder and the clicked view in
 * a BottomButtonClickAction, passes it with holder.component, null and 4 to
 * PrivacyHelper.runAfterPrivacyAgreed, and returns null.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonPrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener outer;
   /**
    * The clicked view from onSingleClick, forwarded into BottomButtonClickAction along with the
    * holder.
    */
   public final View source;

   public TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonPrivacyTask(TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener outer, String name, View source) {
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
