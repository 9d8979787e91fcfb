/*
 * Turns each click on the comment button into a ClickAction and executes it. The action's executor
 * is the comment privacy task and its only condition is the light-click check.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$CommentClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$CommentClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // Stores just the holder and drops the binding argument.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[1];
      TemplateDetailViewHolder_ViewBinding$CommentClickListener$CommentPrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$CommentClickListener$CommentPrivacyTask(this, "onCommentClicked");
      // Built before its one condition exists, from the holder, the clicked view, an empty string,
      // an empty string array and false.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$CommentClickListener$CommentLightClickCheck(this, "checkLightClick", action);
      action.execute(true);
   }
}
