/*
 * Wires the menu icon and the menu name of a debug control row into the holder's fields, in its
 * constructor.
 */
package com.prilanor.android.module.micchat.room.debug;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.R2;

/** The view binding of LiveDebugControlAdapter.LiveDebugControlHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class LiveDebugControlAdapter$LiveDebugControlHolder_ViewBinding implements Unbinder {

    @UiThread
    public LiveDebugControlAdapter$LiveDebugControlHolder_ViewBinding(final LiveDebugControlAdapter.LiveDebugControlHolder target, View source) {
        // A view that is missing or has the wrong type throws IllegalStateException, naming the
        // field in its message.
        target.ivMenu = Utils.findRequiredViewAsType(source, R2.id.ivMenu, "field 'ivMenu'", android.widget.ImageView.class);
        target.tvMenuName = Utils.findRequiredViewAsType(source, R2.id.tvMenuName, "field 'tvMenuName'", android.widget.TextView.class);
    }
}
