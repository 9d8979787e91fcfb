/*
 * Turns a debounced tap on the delete row into the clickDeleted action. The page's onClickStart
 * hook runs first, then a fresh DeleteConfirmAction runs, then onClickEnd runs.
 */
package com.prilanor.android.module.album;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class DeleteClickListener extends DebouncedClickListener {
   public final AlbumMattePager pager;

   public DeleteClickListener(AlbumMattePager_ViewBinding mattePager_ViewBinding, AlbumMattePager target) {
      this.pager = target;
   }

   @Override
   public void onSingleClick(View v) {
      // The condition array is empty, so validation always passes.
      this.handleClick(v, new ActionCondition[0]);
   }

   private void handleClick(View source, ActionCondition... conditions) {
      // A new executor is made on each call, so its invoked guard never blocks a later click.
      MethodExecutor executor = new DeleteConfirmAction(this, "clickDeleted");
      // onClickStart always runs, even when a condition fails, but onClickEnd runs only after
      // validation passes.
      this.pager.onClickStart();
      boolean validated = true;
      if(conditions.length > 0) {
         ActionCondition[] checks = conditions;
         int count = checks.length;

         for(int index = 0; index < count; ++index) {
            ActionCondition condition = checks[index];
            if(!condition.check()) {
               validated = false;
               break;
            }
         }
      }

      if(validated) {
         // The action runs at most once per executor.
         if(!executor.invoked) {
            executor.invoked = true;
            executor.result = executor.invoke2();
         }
      }

      if(validated) {
         this.pager.onClickEnd();
      }

   }
}
