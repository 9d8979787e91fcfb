/*
 * The only condition on the down-one-priority click; it delegates to the fragment's
 * checkLightClick with the guard that owns this check.
 */
package selnelio.medialib.module.editv2.common;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

/**
 * LayerPriorityFragment方法【downOnePriority】的点击条件检查
 */
public class DownOnePriorityCheck extends ClickCondition
{
    public final DownOnePriorityClickListener outer;
    
    public final ClickGuard guard;
    
    public DownOnePriorityCheck(DownOnePriorityClickListener outer, String name, ClickGuard guard)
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
