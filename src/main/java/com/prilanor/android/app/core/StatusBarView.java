/*
 * A final PanelView that is built from a context alone and passes null as the second argument.
 */
package com.prilanor.android.app.core;

import android.content.Context;

import com.prilanor.android.view.core.PanelView;

public final class StatusBarView extends PanelView {
    public StatusBarView(Context context) {
        super(context, null);
    }
}
