/*
 * Handles a tap on the next button the same way as the resend path, except that the task verifies
 * the entered SMS code. Three conditions guard it: network, then input, then a light-click check
 * on the activity. A true result from execute is passed on to the activity's onPostClick.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class NextClickListener extends DebouncedClickListener {
   public final ChangeMobileActivity activity;

   public NextClickListener(ChangeMobileActivity_ViewBinding binding, ChangeMobileActivity target) {
      this.activity = target;
   }

   @Override
   public void onSingleClick(View source) {
      ActionCondition[] conditions = new ActionCondition[3];
      VerifyCodeTask task = new VerifyCodeTask(this, "next", source);
      String[] params = new String[0];
      LocalMVPActivityBase base = activity;
      ClickAction clickAction = new ClickAction(base, source, "", params, conditions, task, false);
      conditions[0] = new VerifyCodeNetworkCheck(this, "checkNetwork", clickAction);
      conditions[1] = new VerifyCodeInputCheck(this, "checkInput", clickAction);
      // The light-click check appears only on this path, not on the resend one.
      conditions[2] = new VerifyCodeLightClickCheck(this, "checkLightClick", clickAction);
      base.onPostloadHook();
      if(clickAction.execute(true)) {
         activity.onPostClick(clickAction);
      }
   }
}
