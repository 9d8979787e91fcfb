/*
 * Sends clicks on the cover view to the add-video handler through its own ClickGuard, made of
 * CoverAddVideoAction and one CoverAddVideoClickCheck, with the fragment's pre-click hook run
 * first and the post-click hook only when the guard proceeds.
 */
package com.prilanor.android.module.live.create;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CoverAddVideoClickListener extends ClickListenerBase {    public final UploadIntroduceVideoFragment fragment;
    public CoverAddVideoClickListener(UploadIntroduceVideoFragment_ViewBinding binding, UploadIntroduceVideoFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void doClick(View view){
        final ClickCondition[] conditions = new ClickCondition[1];
        final ClickGuard guard = new ClickGuard(fragment, view, "", new String[]{}, conditions, new CoverAddVideoAction(this, "onClickAddVideo"), false);
        // Must come after the guard is built, since the check keeps that guard.
        conditions[0] = new CoverAddVideoClickCheck(this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        // A false result from proceed(true) skips onPostClick.
        if (guard.proceed(true)) fragment.onPostClick(guard);
    }
}
