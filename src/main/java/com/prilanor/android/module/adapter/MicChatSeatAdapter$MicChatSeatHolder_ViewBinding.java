/*
 * Binds the seat holder's seven views, name, avatar, count and four image layers, to its fields in
 * one pass in the constructor.
 */
package com.prilanor.android.module.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.R2;

/** The view binding of MicChatSeatAdapter.MicChatSeatHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class MicChatSeatAdapter$MicChatSeatHolder_ViewBinding implements Unbinder {

    @UiThread
    public MicChatSeatAdapter$MicChatSeatHolder_ViewBinding(final MicChatSeatAdapter.MicChatSeatHolder target, View source) {
        // Each lookup takes its id from R2 and throws when the view is missing or of another type.
        // The quoted text names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R2.id.ivAvatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R2.id.tvNum, "field 'tvNum'", android.widget.TextView.class);
        target.ivFrame = Utils.findRequiredViewAsType(source, R2.id.ivFrame, "field 'ivFrame'", android.widget.ImageView.class);
        target.ivShadow = Utils.findRequiredViewAsType(source, R2.id.ivShadow, "field 'ivShadow'", android.widget.ImageView.class);
        target.ivAnim = Utils.findRequiredViewAsType(source, R2.id.ivAnim, "field 'ivAnim'", android.widget.ImageView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R2.id.ivState, "field 'ivState'", android.widget.ImageView.class);
    }
}
