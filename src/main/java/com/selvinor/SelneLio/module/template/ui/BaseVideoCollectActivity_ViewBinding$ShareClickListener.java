/*
 * Handles debounced clicks on the share button. Each click builds a new ClickAction with a network
 * check, a light-click check and the share executor. It calls the activity's onPreClick, runs
 * execute(true), and calls onPostClick when that returns true.
 */
package com.selvinor.SelneLio.module.template.ui;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class BaseVideoCollectActivity_ViewBinding$ShareClickListener extends DebouncedClickListener {
    public final BaseVideoCollectActivity activity;
    public BaseVideoCollectActivity_ViewBinding$ShareClickListener(BaseVideoCollectActivity_ViewBinding _this,BaseVideoCollectActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[2];
        ClickAction action = new ClickAction(activity,view,"",new String[]{},
                conditions,
                new BaseVideoCollectActivity_ViewBinding$ShareClickListener$ShareAction(this,"share"), false);
        // The checks are created after the action because each one holds it. The ClickAction
        // shares this array, so the network check sits at index 0 and the light-click check at
        // index 1.
        conditions[0] = new BaseVideoCollectActivity_ViewBinding$ShareClickListener$NetworkCheck(this,"checkNetwork", action);
        conditions[1] = new BaseVideoCollectActivity_ViewBinding$ShareClickListener$ShareLightClickCheck(this,"checkLightClick", action);
        // onPreClick always runs; onPostClick runs only if proceed reports success.
        activity.onPreClick(action);
        if (action.execute(true)) {
            activity.onPostClick(action);
        }
    }
}
