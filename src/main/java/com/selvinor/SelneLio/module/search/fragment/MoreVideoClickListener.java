/*
 * A debounced tap on the tvMoreVideo view builds a ClickAction that calls the fragment's
 * forwardMore with the tapped view. One condition guards it by passing that same ClickAction to
 * checkLightClick. onPreClick runs before execute, and onPostClick runs only if execute(true)
 * returns true.
 */
package com.selvinor.SelneLio.module.search.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class MoreVideoClickListener extends DebouncedClickListener {
    public final SearchCombineFragment fragment;

    public MoreVideoClickListener(SearchCombineFragment_ViewBinding binding, SearchCombineFragment target) {
        super();
        this.fragment = target;
    }

    @Override
    public void onSingleClick(View v) {
        // The single slot stays null until it is set below, which happens before onPreClick and
        // execute run.
        ActionCondition[] conditions = new ActionCondition[1];
        VideoForwardAction forwardAction = new VideoForwardAction(this, "forwardMore", v);
        ClickAction clickAction = new ClickAction(fragment, v, "", new String[]{}, conditions, forwardAction, false);
        // the condition needs the action it checks, so it is filled in afterwards
        conditions[0] = new VideoLightClickCheck(this, "checkLightClick", clickAction);
        fragment.onPreClick(clickAction);

        if (clickAction.execute(true)) {
            fragment.onPostClick(clickAction);
        }
    }
}
