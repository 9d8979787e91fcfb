/*
 * The only condition on the confirm click; it passes when the fragment's checkLightClick accepts
 * the guard this check was created with.
 */
package selnelio.medialib.module.editv2.common;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

/**
 * LayerPriorityFragment方法【confirm】的点击条件检查
 */
public class ConfirmCheck extends ClickCondition
{
    public final ConfirmClickListener outer;
    
    public final ClickGuard guard;
    
    public ConfirmCheck(ConfirmClickListener outer, String name, ClickGuard guard)
    {
        super(name);
        this.outer = outer;
        this.guard = guard;
    }
    
    @Override
    public boolean require()
    {
        return outer.fragment.checkLightClick(guard);
    }
}
