/*
 * Debounced click listener for the mute button. It calls the fragment's toggleMute through a
 * ToggleMuteTask once the action condition list has been checked.
 */
package com.selvinor.module.tpl.v2.clip;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class FragmentTplClipV2_ViewBinding$MuteClick extends DebouncedClickListener {
    public final FragmentTplClipV2 target;

    public FragmentTplClipV2_ViewBinding$MuteClick(FragmentTplClipV2_ViewBinding binding, FragmentTplClipV2 fragmentTplClipV2) {
        this.target = fragmentTplClipV2;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        // No conditions are given, so conditionsMet stays true and toggleMute runs on every debounced click.
        ActionCondition[] actionConditionArr = new ActionCondition[0];
        // A new task is built on every click, so its invoked flag is always false at the check
        // below and guards only this one instance.
        FragmentTplClipV2_ViewBinding$MuteClick$ToggleMuteTask muteClick$ToggleMuteTask = new FragmentTplClipV2_ViewBinding$MuteClick$ToggleMuteTask(this, "toggleMute");
        boolean conditionsMet = true;
        if (actionConditionArr.length > 0) {
            int length = actionConditionArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (!actionConditionArr[i].check()) {
                    conditionsMet = false;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (conditionsMet) {
            // 只执行一次并保存结果
            if (!muteClick$ToggleMuteTask.invoked) {
                muteClick$ToggleMuteTask.invoked = true;
                // The stored result is always null, since the task's invoke returns null.
                muteClick$ToggleMuteTask.result = muteClick$ToggleMuteTask.invoke();
            }
        }
    }
}
