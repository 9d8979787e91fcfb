/*
 * Handles clicks on the ad button by building a new ClickAction on each click. The action's
 * executor is the ad privacy task and its conditions are the light-click check and then the
 * network check; the action is executed at once.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$AdButtonClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   /**
    * The binding argument is not kept; only the holder is, and every nested condition and the task
    * reach it through this field.
    */
   public TemplateDetailViewHolder_ViewBinding$AdButtonClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[2];
      TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonPrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonPrivacyTask(this, "onBottomBtnClicked", source);
      // Built with an empty string, an empty string array and false, while both condition slots
      // are still null.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonLightClickCheck(this, "checkLightClick", action);
      conditions[1] = new TemplateDetailViewHolder_ViewBinding$AdButtonClickListener$AdButtonNetworkCheck(this, "checkNetwork", action);
      // execute is only called after both conditions are in place.
      action.execute(true);
   }
}
