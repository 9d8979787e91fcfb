/*
 * Turns each click on tvPurport into a ClickAction and executes it. The action's executor is the
 * purport privacy task and its single condition is the light-click check.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$PurportClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$PurportClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // Only the holder is retained; the binding argument is unused.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[1];
      TemplateDetailViewHolder_ViewBinding$PurportClickListener$PurportPrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$PurportClickListener$PurportPrivacyTask(this, "onPurportClick");
      // Made from the holder, the clicked view, an empty string, an empty string array and false,
      // before its condition exists.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$PurportClickListener$PurportLightClickCheck(this, "checkLightClick", action);
      action.execute(true);
   }
}
