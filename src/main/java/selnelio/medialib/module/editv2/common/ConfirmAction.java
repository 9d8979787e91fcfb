/*
 * The action run for a confirm click once its guard lets it through: it tells the fragment's
 * callback to finish with true and returns no result.
 */
package selnelio.medialib.module.editv2.common;

import binding.runtime.ClickAction;

/**
 * LayerPriorityFragment方法【confirm】的点击执行过程
 */
public class ConfirmAction extends ClickAction
{
    public final ConfirmClickListener outer;
    
    public ConfirmAction(ConfirmClickListener outer, String name)
    {
        super(name);
        this.outer = outer;
    }
    
    @Override
    public Object execute()
    {
        outer.fragment.callback.finish(true);
        return null;
    }
}
