package com.prilanor.android.common.dialog;

import i0.b.e;

/**
 * Action named "clickClose" for the content area. Running it dismisses the dialog and returns
 * null.
 */
public class ContentDismissAction extends e {
    public final ContentClickListener listener;

    public ContentDismissAction(ContentClickListener contentClickListener, String str) {
        super(str);
        this.listener = contentClickListener;
    }

    @Override
    public Object execute() {
        this.listener.dialog.dismiss();
        return null;
    }
}
