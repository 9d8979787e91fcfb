/*
 * Turns each click on tvShare into a ClickAction and executes it. The action has the share privacy
 * task as executor and the light-click check as its one condition.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$ShareClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$ShareClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // Stores only the holder; the binding passed in is not kept.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[1];
      TemplateDetailViewHolder_ViewBinding$ShareClickListener$SharePrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$ShareClickListener$SharePrivacyTask(this, "onShareClicked");
      // The array is still empty when the action is built; slot 0 is filled right after.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$ShareClickListener$ShareLightClickCheck(this, "checkLightClick", action);
      action.execute(true);
   }
}
