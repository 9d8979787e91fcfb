/*
 * The action run for an up-one-priority click that its guard lets through: it changes priority by
 * +1 through the fragment's callback, then calls lock(1000).
 */
package selnelio.medialib.module.editv2.common;

import binding.runtime.ClickAction;

/**
 * LayerPriorityFragment方法【upOnePriority】的点击执行过程
 */
public class UpOnePriorityAction extends ClickAction
{
    public final UpOnePriorityClickListener outer;
    
    public UpOnePriorityAction(UpOnePriorityClickListener outer, String name)
    {
        super(name);
        this.outer = outer;
    }
    
    @Override
    public Object execute()
    {
        LayerPriorityFragment fragment = outer.fragment;
        fragment.callback.changePriority(1);
        fragment.lock(1000);
        return null;
    }
}
