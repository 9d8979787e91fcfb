/*
 * Routes an up-to-max-priority click through a fresh ClickGuard holding one checkLightClick
 * condition and an UpToMaxPriorityAction, calling onPreClick, then proceed(true), then onPostClick
 * only when proceed returns true.
 */
package selnelio.medialib.module.editv2.common;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

/**
 * LayerPriorityFragment方法【upToMaxPriority】的单击监听器
 */
public class UpToMaxPriorityClickListener extends ClickListenerBase
{
    public final LayerPriorityFragment fragment;
    
    public UpToMaxPriorityClickListener(LayerPriorityFragment_ViewBinding outer, LayerPriorityFragment host)
    {
        this.fragment = host;
    }
    
    @Override
    public void doClick(View view)
    {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(fragment, view, "", new String[0], conditions, 
        new UpToMaxPriorityAction(this, "upToMaxPriority"), 
        false);
        // The check needs the guard as an argument, so it is made after the guard and put into the
        // array already given to it.
        conditions[0] = new UpToMaxPriorityCheck(this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if (guard.proceed(true))
        {
            fragment.onPostClick(guard);
        }
    }
}
