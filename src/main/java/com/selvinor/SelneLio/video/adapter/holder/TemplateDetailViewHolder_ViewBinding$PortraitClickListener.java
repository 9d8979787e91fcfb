/*
 * Handles portrait clicks on ivPortrait by building a ClickAction on each click, with the portrait
 * executor. Its three conditions sit in array order: light click, logged in and identify. The
 * action is then executed.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$PortraitClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$PortraitClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // Keeps only the holder; the binding argument is ignored.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[3];
      TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitPrivacyCheck executor = new TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitPrivacyCheck(this, "onPortraitClicked");
      // Passed the three-slot array while it is empty; the following assignments fill it in place
      // so that each condition can be given this action.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitLightClickCheck(this, "checkLightClick", action);
      conditions[1] = new TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitLoginCheck(this, "checkLoggedIn", action);
      conditions[2] = new TemplateDetailViewHolder_ViewBinding$PortraitClickListener$PortraitIdentifyCheck(this, "checkIdentify", action);
      // Called only after every slot is filled.
      action.execute(true);
   }
}
