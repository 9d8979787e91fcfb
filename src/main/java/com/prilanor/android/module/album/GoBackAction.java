/*
 * The goBack action: it finishes the matte page with its selectedFiles list.
 */
package com.prilanor.android.module.album;

import widget.click.MethodExecutor;

public class GoBackAction extends MethodExecutor {
   public final GoBackClickListener clickListener;

   public GoBackAction(GoBackClickListener clickListener, String actionToken) {
      super(actionToken);
      this.clickListener = clickListener;
   }

   @Override
   public Object invoke2() {
      // Finishes with the list even when it is empty, unlike onBackPressed, which passes the press
      // on in that case.
      this.clickListener.pager.finish(this.clickListener.pager.selectedFiles);
      return null;
   }
}
