/*
 * The clickDeleted action. When the delete button is enabled, it shows a confirmation dialog whose
 * listener holds the matte page, and it always returns null.
 */
package com.prilanor.android.module.album;

import com.prilanor.android.module.widget.CommonAlertDialog;

import widget.click.MethodExecutor;

import app.album.listener.ConfirmDeleteListener;

public class DeleteConfirmAction extends MethodExecutor {
   public final DeleteClickListener clickListener;

   public DeleteConfirmAction(DeleteClickListener clickListener, String actionToken) {
      super(actionToken);
      this.clickListener = clickListener;
   }

   @Override
   public Object invoke2() {
      // When actionDelete is disabled, the tap does nothing.
      if(clickListener.pager.actionDelete.isEnabled()) {
         // The dialog is built with the page and the "delete selected matted" hint string.
         CommonAlertDialog dialog = CommonAlertDialog.create(clickListener.pager, clickListener.pager.getAppString(R.string.album_delete_selected_matted_hint));
         dialog.listener = new ConfirmDeleteListener(clickListener.pager);
         dialog.show();
      }
      return null;
   }
}
