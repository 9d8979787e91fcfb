/*
 * Runs the switchCheck method of the listener's holder when SwitchCheckListener invokes it, and
 * returns null as its result.
 */
package com.selvinor.SelneLio.module.draft;

import widget.click.MethodExecutor;

public class SwitchCheckTask extends MethodExecutor {
    @Override
    public Object invoke2() {
        CommonDraftsAdapter.ViewHolder holder = listener.holder;
        holder.switchCheck();
        return null;
    }

    public final SwitchCheckListener listener;

    public SwitchCheckTask(SwitchCheckListener listener, String method) {
        super(method);
        this.listener = listener;
    }
}
