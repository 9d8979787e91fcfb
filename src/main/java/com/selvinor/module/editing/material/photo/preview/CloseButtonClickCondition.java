/*
 * Guard for the preview close click: check returns whatever the activity's checkLightClick answers
 * for the ClickAction it guards, so the decision is made in the activity, not here.
 */
package com.selvinor.module.editing.material.photo.preview;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CloseButtonClickCondition extends ActionCondition
{
    public final CloseButtonClickListener outer;
    public final ClickAction click;
    
    public CloseButtonClickCondition(CloseButtonClickListener outer, String desc, ClickAction click) {
        super(desc);
        this.outer = outer;
        this.click = click;
    }
    
    @Override
    public boolean check() {
        return outer.activity.checkLightClick(click);
    }
}
