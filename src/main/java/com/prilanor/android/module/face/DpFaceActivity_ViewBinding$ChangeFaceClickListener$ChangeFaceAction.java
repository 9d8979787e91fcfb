/*
 * Action behind the change-face button: it calls the activity's handleNoTemplateSelected, records
 * in PreferenceStore that the exchange tip was clicked, hides the tip view and posts an
 * "afterMix_change" tracking event; invoke always returns null.
 */
package com.prilanor.android.module.face;

import android.view.View;

import widget.click.MethodExecutor;

import app.dialog.PreferenceStore;

public class DpFaceActivity_ViewBinding$ChangeFaceClickListener$ChangeFaceAction extends MethodExecutor {
   public final DpFaceActivity_ViewBinding$ChangeFaceClickListener outer$ChangeFaceClickListener;

   public DpFaceActivity_ViewBinding$ChangeFaceClickListener$ChangeFaceAction(DpFaceActivity_ViewBinding$ChangeFaceClickListener outer$ChangeFaceClickListener,String methodName) {
      super(methodName);
      this.outer$ChangeFaceClickListener = outer$ChangeFaceClickListener;
   }

   @Override
   public Object invoke() {
      DpFaceActivity activity = this.outer$ChangeFaceClickListener.activity;
      activity.handleNoTemplateSelected();
      PreferenceStore.putValue("KEY_CLICK_EXCHANGE_TIP", Boolean.TRUE);
      // flExchangeTip is set by DpFaceActivity_ViewBinding, so that binding must have run before
      // this click.
      activity.flExchangeTip.setVisibility(View.GONE);
      activity.tracker.postEvent("afterMix_change", null, null);
      return null;
   }
}
