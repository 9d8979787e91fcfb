/*
 * Logged-in condition of the make click guard. require asks the activity's checkLoggedIn about the
 * same guard and returns its answer unchanged.
 */
package com.selvinor.SelneLio.module.discover.ui;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class LoggedInRequirement extends ClickCondition {
    public final ClickGuard guard;
    public final MakeClickListener listener;

    public LoggedInRequirement(MakeClickListener makeClickListener, String name, ClickGuard clickGuard) {
        super(name);
        this.listener = makeClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.activity.checkLoggedIn(this.guard);
    }
}
