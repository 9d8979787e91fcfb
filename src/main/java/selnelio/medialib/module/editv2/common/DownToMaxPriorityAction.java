/*
 * The action run for a down-to-max-priority click that its guard lets through: it passes
 * Integer.MIN_VALUE, the lowest int, to changePriority instead of a step of one, then calls
 * lock(1000).
 */
package selnelio.medialib.module.editv2.common;

import binding.runtime.ClickAction;

/**
 * LayerPriorityFragment方法【downToMaxPriority】的点击执行过程
 */
public class DownToMaxPriorityAction extends ClickAction
{
    public final DownToMaxPriorityClickListener outer;
    
    public DownToMaxPriorityAction(DownToMaxPriorityClickListener outer, String name)
    {
        super(name);
        this.outer = outer;
    }
    
    @Override
    public Object execute()
    {
        LayerPriorityFragment fragment = outer.fragment;
        fragment.callback.changePriority(Integer.MIN_VALUE);
        fragment.lock(1000);
        return null;
    }
}
