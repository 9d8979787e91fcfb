/*
 * Click action under a given key whose execute calls switchCheck on the holder kept by its
 * SwitchCheckListener and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import binding.runtime.ClickAction;

public class SwitchCheckAction extends ClickAction {
    public final SwitchCheckListener listener;

    public SwitchCheckAction(SwitchCheckListener listener, String key) {
        super(key);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        RvDraftsAdapter.ViewHolder holder = listener.holder;
        holder.switchCheck();
        return null;
    }
}
