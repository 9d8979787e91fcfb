/*
 * The action run for an up-to-max-priority click that its guard lets through: it passes
 * Integer.MAX_VALUE, the highest int, to changePriority instead of a step of one, then calls
 * lock(1000).
 */
package selnelio.medialib.module.editv2.common;

import binding.runtime.ClickAction;

/**
 * LayerPriorityFragment方法【upToMaxPriority】的点击执行过程
 */
public class UpToMaxPriorityAction extends ClickAction
{
    public final UpToMaxPriorityClickListener outer;
    
    public UpToMaxPriorityAction(UpToMaxPriorityClickListener outer, String name)
    {
        super(name);
        this.outer = outer;
    }
    
    @Override
    public Object execute()
    {
        LayerPriorityFragment fragment = outer.fragment;
        fragment.callback.changePriority(Integer.MAX_VALUE);
        fragment.lock(1000);
        return null;
    }
}
