/*
 * Handles debounced clicks on the make button. Each click builds a new ClickAction with two
 * conditions, the light-click check and the login check, and the make executor. It then calls the
 * activity's onPreClick, runs execute(true), and calls onPostClick only when execute returns true.
 */
package com.selvinor.SelneLio.module.template.ui;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class BaseVideoCollectActivity_ViewBinding$MakeClickListener extends DebouncedClickListener {
    public final BaseVideoCollectActivity activity;
    public BaseVideoCollectActivity_ViewBinding$MakeClickListener(BaseVideoCollectActivity_ViewBinding _this,BaseVideoCollectActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = new ActionCondition[2];
        ClickAction action = new ClickAction(activity,view,"",new String[]{},
                conditions,
                new BaseVideoCollectActivity_ViewBinding$MakeClickListener$MakeAction(this,"make"), false);
        // The array is filled after the action exists because each check keeps a reference to that
        // action. The action holds this same array object, so it sees both entries.
        conditions[0] = new BaseVideoCollectActivity_ViewBinding$MakeClickListener$LightClickCheck(this,"checkLightClick", action);
        conditions[1] = new BaseVideoCollectActivity_ViewBinding$MakeClickListener$LoginCheck(this,"checkLoggedIn", action);
        // onPreClick runs on every click; onPostClick runs only when proceed returns true.
        activity.onPreClick(action);
        if (action.execute(true)) {
            activity.onPostClick(action);
        }
    }
}
