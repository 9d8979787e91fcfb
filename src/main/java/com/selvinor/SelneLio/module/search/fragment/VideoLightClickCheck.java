/*
 * The single condition of a tvMoreVideo click. check returns whatever the fragment's
 * checkLightClick says about the ClickAction this condition was built with, reached through the
 * listener.
 */
package com.selvinor.SelneLio.module.search.fragment;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class VideoLightClickCheck extends ActionCondition {
    public final MoreVideoClickListener listener;
    public final ClickAction clickAction;

    public VideoLightClickCheck(MoreVideoClickListener listener, String name, ClickAction clickAction) {
        super(name);
        this.listener = listener;
        this.clickAction = clickAction;
    }

    @Override
    public boolean check() {
        return listener.fragment.checkLightClick(clickAction);
    }
}
