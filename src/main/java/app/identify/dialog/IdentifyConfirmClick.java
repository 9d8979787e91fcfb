/*
 * Handles the identify dialog's confirm button by calling the listener's onPositiveClick. It does
 * not dismiss the dialog itself.
 */
package app.identify.dialog;

import android.view.View;

import com.prilanor.android.module.identification.dialog.IdentifyDialog;

public final class IdentifyConfirmClick implements View.OnClickListener {
   public final IdentifyDialog dialog;

   @Override
   public final void onClick(View v) {
      this.dialog.listener.onPositiveClick();
   }

   public IdentifyConfirmClick(IdentifyDialog identifyDialog) {
      this.dialog = identifyDialog;
   }
}
