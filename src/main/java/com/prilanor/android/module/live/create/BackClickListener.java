/*
 * Routes a back-button click through a ClickGuard that pairs BackClickAction with one
 * BackClickCheck, calling the fragment's onPreClick before the guard and onPostClick after it only
 * when it proceeds.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class BackClickListener extends ClickListenerBase {    public final UploadIntroduceVideoFragment fragment;
    public BackClickListener(UploadIntroduceVideoFragment_ViewBinding binding, UploadIntroduceVideoFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void doClick(View view){
        // Sized for exactly one condition; the slot stays null until the check is created below.
        final ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(fragment, view, "", new String[]{}, conditions, new BackClickAction(this, "onClickBack"), false);
        conditions[0] = new BackClickCheck(this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        // The post-click hook is skipped whenever proceed(true) returns false.
        if (guard.proceed(true)) fragment.onPostClick(guard);
    }
}
