/*
 * Handles like clicks on btnLike by building a ClickAction on each click, with the like privacy
 * task as executor. Its three conditions sit in array order: light click, logged in and identify.
 * The action is then executed.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplateDetailViewHolder_ViewBinding$LikeClickListener extends DebouncedClickListener {
   public final TemplateDetailViewHolder holder;

   public TemplateDetailViewHolder_ViewBinding$LikeClickListener(TemplateDetailViewHolder_ViewBinding binding, TemplateDetailViewHolder holder) {
      // The binding is not retained; only the holder is, for the task and the conditions to read.
      this.holder = holder;
   }

   @Override
   public void onSingleClick(View source) {
      // the conditions are filled in once the action exists, since they check against it
      ActionCondition[] conditions = new ActionCondition[3];
      TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikePrivacyTask executor = new TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikePrivacyTask(this, "onLikeClicked");
      // Receives the array while its slots are still null; the three assignments below write into
      // that same array object.
      ClickAction action = new ClickAction(holder, source, "", new String[0], conditions, executor, false);
      conditions[0] = new TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeLightClickCheck(this, "checkLightClick", action);
      conditions[1] = new TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeLoginCheck(this, "checkLoggedIn", action);
      conditions[2] = new TemplateDetailViewHolder_ViewBinding$LikeClickListener$LikeIdentifyCheck(this, "checkIdentify", action);
      action.execute(true);
   }
}
