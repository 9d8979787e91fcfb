/*
 * Debounced click listener for the play button. Each click builds a TogglePlayTask, checks an
 * empty condition list and runs the task's invoke, which pauses or starts the panel's player.
 */
package com.selvinor.module.tpl.v2.clip;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class FragmentTplClipV2_ViewBinding$TogglePlayClick extends DebouncedClickListener {
    public final FragmentTplClipV2 target;

    public FragmentTplClipV2_ViewBinding$TogglePlayClick(FragmentTplClipV2_ViewBinding binding, FragmentTplClipV2 fragmentTplClipV2) {
        this.target = fragmentTplClipV2;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        // The condition list is empty, so the check loop is skipped and conditionsMet stays true; the toggle
        // runs on every debounced click.
        ActionCondition[] actionConditionArr = new ActionCondition[0];
        // The task is new on every click, so the invoked check below always passes for it, and the
        // result it stores is always null.
        FragmentTplClipV2_ViewBinding$TogglePlayClick$TogglePlayTask togglePlayClick$TogglePlayTask = new FragmentTplClipV2_ViewBinding$TogglePlayClick$TogglePlayTask(this, "togglePlay");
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
            if (!togglePlayClick$TogglePlayTask.invoked) {
                togglePlayClick$TogglePlayTask.invoked = true;
                togglePlayClick$TogglePlayTask.result = togglePlayClick$TogglePlayTask.invoke();
            }
        }
    }
}
