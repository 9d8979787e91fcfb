/*
 * Performs the preview select action: invoke calls clickSelect on the activity held by the
 * select-frame listener and returns null as its result.
 */
package com.selvinor.module.editing.material.photo.preview;

import widget.click.MethodExecutor;

public class SelectFrameClickTask extends MethodExecutor
{
    public final SelectFrameClickListener outer;
    
    public SelectFrameClickTask(SelectFrameClickListener outer, String desc) {
        super(desc);
        this.outer = outer;
    }
    
    @Override
    public Object invoke() {
        outer.activity.clickSelect();
        return null;
    }
}
