/*
 * Handles clicks on the make button by building a ClickAction on each click and executing it. The
 * action's executor is the bottom-button privacy task, and its conditions are the light-click
 * check and then the network check.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // Only the holder is kept; the binding argument is not stored.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[2];
      // The clicked view goes to the task as well as to ClickAction, because the task forwards it
      // into BottomButtonClickAction.
      TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonPrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonPrivacyTask(this, "onBottomBtnClicked", source);
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonLightClickCheck(this, "checkLightClick", action);
      conditions[1] = new TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener$BottomButtonNetworkCheck(this, "checkNetwork", action);
      action.execute(true);
   }
}
