/*
 * Guard for the preview select click: check returns whatever the activity's checkLightClick
 * answers for the ClickAction it guards, so the decision is made in the activity, not here.
 */
package com.selvinor.module.editing.material.photo.preview;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SelectFrameClickCondition extends ActionCondition
{
    public final SelectFrameClickListener outer;
    public final ClickAction click;
    
    public SelectFrameClickCondition(SelectFrameClickListener outer, String desc, ClickAction click) {
        super(desc);
        this.outer = outer;
        this.click = click;
    }
    
    @Override
    public boolean check() {
        return outer.activity.checkLightClick(click);
    }
}
