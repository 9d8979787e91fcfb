package com.prilanor.android.module.group.view.activity;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

/**
 * Network condition for the quit-group guard. It returns the quit listener's activity's
 * checkNetwork result for the guard given at construction.
 */
public class QuitGroupNetworkRequirement extends ClickCondition {
    public final QuitGroupClickListener listener;
    public final ClickGuard guard;

    public QuitGroupNetworkRequirement(QuitGroupClickListener quitGroupClickListener, String mark, ClickGuard guard) {
        super(mark);
        this.listener = quitGroupClickListener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // Returns the activity's boolean directly, with no extra logic here.
        return this.listener.activity.checkNetwork(this.guard);
    }
}
