/*
 * Serves as the executor for album clicks. invoke2 builds an AlbumClickAction from the holder,
 * passes it with holder.component, null and 4 to PrivacyHelper.runAfterPrivacyAgreed, and returns
 * null.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

import widget.click.MethodExecutor;

public class TemplateDetailViewHolder_ViewBinding$AlbumClickListener$AlbumPrivacyTask extends MethodExecutor {
   public final TemplateDetailViewHolder_ViewBinding$AlbumClickListener outer;

   public TemplateDetailViewHolder_ViewBinding$AlbumClickListener$AlbumPrivacyTask(TemplateDetailViewHolder_ViewBinding$AlbumClickListener outer, String name) {
      super(name);
      this.outer = outer;
   }

   @Override
   public Object invoke2() {
      TemplateDetailViewHolder holder = this.outer.holder;
      PrivacyHelper.runAfterPrivacyAgreed(holder.component, new AlbumClickAction(holder), null, 4);
      // The return value is always null; the task's effect lies wholly in the helper call.
      return null;
   }
}
