/*
 * A named condition for a click action whose check() passes only when the listener's fragment
 * accepts the stored action through checkLightClick.
 */
package com.prilanor.android.module.music.fragment;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class LightClickCheck extends ActionCondition {
    public final SearchClickListener listener;
    public final ClickAction action;
    public LightClickCheck(final SearchClickListener listener, final String name, final ClickAction obj) {
        super(name);
        this.listener = listener;
        this.action = obj;
    }

    @Override
    public boolean check() {
        return this.listener.fragment.checkLightClick(this.action);
    }
}
