/*
 * Builds and executes a ClickAction for each ad-detail click, with AdDetailOpenTask as its
 * executor and a single light-click condition. No network or login check is attached to this
 * button.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$AdDetailClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   /**
    * Keeps just the holder; AdDetailOpenTask reads the topic, tvAdDetail, the adapter and
    * component from it.
    */
   public TemplateDetailViewHolder_ViewBinding$AdDetailClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[1];
      TemplateDetailViewHolder_ViewBinding$AdDetailClickListener$AdDetailOpenTask executor = new TemplateDetailViewHolder_ViewBinding$AdDetailClickListener$AdDetailOpenTask(this, "onBtnAdDetailClick");
      // Uses the same constructor shape as the other listeners: an empty string, an empty array
      // and false.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$AdDetailClickListener$AdDetailLightClickCheck(this, "checkLightClick", action);
      action.execute(true);
   }
}
