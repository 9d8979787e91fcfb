/*
 * Runs the first tab's name action: invoke calls onTab1Clicked on the listener's activity and
 * returns null, stored by the listener as the result.
 */
package com.selvinor.module.editing.material.photo;

import widget.click.MethodExecutor;

public class Tab1NameClickTask extends MethodExecutor
{
    public final Tab1NameClickListener outer;
    
    public Tab1NameClickTask(Tab1NameClickListener outer, String desc) {
        super(desc);
        this.outer = outer;
    }
    
    @Override
    public Object invoke() {
        outer.activity.onTab1Clicked();
        return null;
    }
}
