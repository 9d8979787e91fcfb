/*
 * Condition for the content-container click. require() returns whatever the dialog's
 * checkLightClick reports for the guard this condition was built with.
 */
package com.prilanor.android.common.dialog;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ContentLightClickCheck extends ClickCondition {
    public final ClickGuard guard;
    public final ContentClickListener listener;

    public ContentLightClickCheck(ContentClickListener contentClickListener, String name,
        ClickGuard clickGuard) {
        super(name);
        this.listener = contentClickListener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        return this.listener.dialog.checkLightClick(this.guard);
    }
}
