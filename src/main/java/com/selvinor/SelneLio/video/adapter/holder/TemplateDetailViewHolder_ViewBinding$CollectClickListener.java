/*
 * Handles collect clicks on llCollect by building a ClickAction on each click, with the collect
 * privacy task as executor. Its three conditions sit in array order: light click, logged in and
 * identify. The action is then executed.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$CollectClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$CollectClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // The binding argument is discarded; everything this listener creates reads the holder from
      // here.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[3];
      TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectPrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectPrivacyTask(this, "onCollectClicked");
      // At this point the three-slot array is all null; the next three lines fill it in place
      // after the action has already been given the reference.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectLightClickCheck(this, "checkLightClick", action);
      conditions[1] = new TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectLoginCheck(this, "checkLoggedIn", action);
      conditions[2] = new TemplateDetailViewHolder_ViewBinding$CollectClickListener$CollectIdentifyCheck(this, "checkIdentify", action);
      action.execute(true);
   }
}
