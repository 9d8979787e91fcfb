/*
 * Drives attention clicks by building a ClickAction on each click, with the attention privacy task
 * as executor. Its three conditions sit in this array order: light click, logged in and identify.
 * The action is then executed.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$AttentionClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$AttentionClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // The binding argument is dropped; the conditions and the task reach the holder only through
      // this field.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[3];
      TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionPrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionPrivacyTask(this, "onAttentionClicked");
      // Constructed while all three condition slots are null; the later assignments fill the same
      // array instance that was passed in.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionLightClickCheck(this, "checkLightClick", action);
      conditions[1] = new TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionLoginCheck(this, "checkLoggedIn", action);
      conditions[2] = new TemplateDetailViewHolder_ViewBinding$AttentionClickListener$AttentionIdentifyCheck(this, "checkIdentify", action);
      action.execute(true);
   }
}
