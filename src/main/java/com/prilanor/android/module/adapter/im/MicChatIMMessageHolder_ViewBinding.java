/*
 * Fills the avatar, label, content and name fields of a chat message holder from the row view as
 * soon as the binding is built. The holder's fields are set only in this constructor. unbind
 * clears nothing, so they stay set.
 */
package com.prilanor.android.module.adapter.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class MicChatIMMessageHolder_ViewBinding implements Unbinder {
    @UiThread
    public MicChatIMMessageHolder_ViewBinding(MicChatIMMessageHolder micChatIMMessageHolder, View view) {
        // Each of the four lookups fails at construction if its id is missing from the layout or
        // maps to a view of another class, so a layout change surfaces immediately.
        micChatIMMessageHolder.ivAvatar = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        micChatIMMessageHolder.tvLabel = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvLabel, "field 'tvLabel'"), R.id.tvLabel, "field 'tvLabel'", TextView.class);
        micChatIMMessageHolder.tvContent = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'", TextView.class);
        micChatIMMessageHolder.tvName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
