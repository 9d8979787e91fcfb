/*
 * Runs the select-button action: invoke calls onSelectedClicked on the listener's activity and
 * returns null, which the listener stores as the task result.
 */
package com.selvinor.module.editing.material.photo;

import widget.click.MethodExecutor;

public class SelectButtonClickTask extends MethodExecutor
{
    public final SelectButtonClickListener outer;
    
    public SelectButtonClickTask(SelectButtonClickListener outer, String desc) {
        super(desc);
        this.outer = outer;
    }
    
    @Override
    public Object invoke() {
        outer.activity.onSelectedClicked();
        return null;
    }
}
