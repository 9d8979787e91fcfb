/*
 * Runs the first tab's icon action: invoke calls onTab1Clicked on the listener's activity and
 * returns null, stored by the listener as the result.
 */
package com.selvinor.module.editing.material.photo;

import widget.click.MethodExecutor;

public class Tab1IconClickTask extends MethodExecutor
{
    public final Tab1IconClickListener outer;
    
    public Tab1IconClickTask(Tab1IconClickListener outer, String desc) {
        super(desc);
        this.outer = outer;
    }
    
    @Override
    public Object invoke() {
        outer.activity.onTab1Clicked();
        return null;
    }
}
