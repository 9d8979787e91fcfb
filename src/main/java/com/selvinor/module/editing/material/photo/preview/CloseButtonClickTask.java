/*
 * Closes the album preview: invoke calls finishSelf(null) on the activity held by the close-button
 * listener and returns null as its result.
 */
package com.selvinor.module.editing.material.photo.preview;

import widget.click.MethodExecutor;

public class CloseButtonClickTask extends MethodExecutor
{
    public final CloseButtonClickListener outer;
    
    public CloseButtonClickTask(CloseButtonClickListener outer, String desc) {
        super(desc);
        this.outer = outer;
    }
    
    @Override
    public Object invoke() {
        outer.activity.finishSelf(null);
        return null;
    }
}
