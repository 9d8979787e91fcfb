/*
 * Action for the content-container click: once the guard lets the click through, it dismisses the
 * listener's dialog and returns null.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

public class ContentDismissAction extends ClickAction {
    public final ContentClickListener listener;

    public ContentDismissAction(ContentClickListener contentClickListener, String methodName) {
        super(methodName);
        this.listener = contentClickListener;
    }

    @Override
    public Object execute() {
        this.listener.dialog.dismiss();
        return null;
    }
}
