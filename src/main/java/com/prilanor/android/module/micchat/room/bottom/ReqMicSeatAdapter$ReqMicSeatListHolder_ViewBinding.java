/*
 * Wires the five views of a seat request row into the holder's fields, in its constructor.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.R2;

/** The view binding of ReqMicSeatAdapter.ReqMicSeatListHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class ReqMicSeatAdapter$ReqMicSeatListHolder_ViewBinding implements Unbinder {

    @UiThread
    public ReqMicSeatAdapter$ReqMicSeatListHolder_ViewBinding(final ReqMicSeatAdapter.ReqMicSeatListHolder target, View source) {
        // Each lookup throws IllegalStateException, naming the field, when the view is missing
        // from source or has another type, so a layout that drifts from the holder fails here at
        // creation rather than later.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R2.id.ivAvatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R2.id.tvNum, "field 'tvNum'", android.widget.TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R2.id.tvDesc, "field 'tvDesc'", android.widget.TextView.class);
        target.tvPass = Utils.findRequiredViewAsType(source, R2.id.tvPass, "field 'tvPass'", android.widget.TextView.class);
    }
}
