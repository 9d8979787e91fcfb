/*
 * Handles a tap on the resend view by building a ClickAction whose task sends an SMS code. A
 * network check and then an input check guard it, and both report through the activity. If the
 * action's execute call returns true, the activity gets the action through onPostClick.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class GetCodeClickListener extends DebouncedClickListener {
   public final ChangeMobileActivity activity;

   public GetCodeClickListener(ChangeMobileActivity_ViewBinding binding, ChangeMobileActivity target) {
      this.activity = target;
   }

   @Override
   public void onSingleClick(View source) {
      ActionCondition[] conditions = new ActionCondition[2];
      SendCodeTask task = new SendCodeTask(this, "getCode", source);
      String[] params = new String[0];
      LocalMVPActivityBase base = activity;
      ClickAction clickAction = new ClickAction(base, source, "", params, conditions, task, false);
      // The conditions are filled in only after the action exists, because each one takes the
      // action as a constructor argument.
      conditions[0] = new SendCodeNetworkCheck(this, "checkNetwork", clickAction);
      conditions[1] = new SendCodeInputCheck(this, "checkInput", clickAction);
      base.onPostloadHook();
      if(clickAction.execute(true)) {
         activity.onPostClick(clickAction);
      }
   }
}
