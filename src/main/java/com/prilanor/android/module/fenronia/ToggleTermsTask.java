/*
 * Flips the checked state of the agreement box, which it finds by id on the activity; the cast
 * requires that view to be a CheckTextView.
 */
package com.prilanor.android.module.fenronia;

import com.prilanor.android.view.core.checked.CheckTextView;

import widget.click.MethodExecutor;

public class ToggleTermsTask extends MethodExecutor {
    TermsClickListener listener;

    ToggleTermsTask(TermsClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }
    @Override
    public Object invoke2() {
        ((CheckTextView)listener.activity.findViewById(R.id.ctvAgree)).toggle();
        return null;
    }
}
