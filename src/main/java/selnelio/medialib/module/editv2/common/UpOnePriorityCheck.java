/*
 * The only condition on the up-one-priority click; it delegates to the fragment's checkLightClick
 * with the guard that owns this check.
 */
package selnelio.medialib.module.editv2.common;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

/**
 * LayerPriorityFragment方法【upOnePriority】的点击条件检查
 */
public class UpOnePriorityCheck extends ClickCondition
{
    public final UpOnePriorityClickListener outer;
    
    public final ClickGuard guard;
    
    public UpOnePriorityCheck(UpOnePriorityClickListener outer, String name, ClickGuard guard)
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
