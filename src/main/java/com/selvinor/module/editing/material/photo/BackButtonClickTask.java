/*
 * Runs the back-button action: invoke closes the selector through finishSelf(null) on the
 * listener's activity and returns null, which the listener stores as the result.
 */
package com.selvinor.module.editing.material.photo;

import widget.click.MethodExecutor;

public class BackButtonClickTask extends MethodExecutor
{
    public final BackButtonClickListener outer;
    
    public BackButtonClickTask(BackButtonClickListener outer, String desc) {
        super(desc);
        this.outer = outer;
    }
    
    @Override
    public Object invoke() {
        outer.activity.finishSelf(null);
        return null;
    }
}
