/*
 * Copies the three views of a join-or-exit chat row into the holder's public fields when this
 * binding is created, looking each one up by id in the row view. unbind is empty, so the holder
 * keeps these references afterwards.
 */
package com.prilanor.android.module.adapter.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class MicChatIMJoinOrExitHolder_ViewBinding implements Unbinder {
    @UiThread
    public MicChatIMJoinOrExitHolder_ViewBinding(MicChatIMJoinOrExitHolder micChatIMJoinOrExitHolder, View view) {
        // findRequiredView fails here, at construction, if the layout lacks the id, and castView
        // fails if the view is another class; the quoted field name is used only in that error
        // text.
        micChatIMJoinOrExitHolder.ivAvatar = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        micChatIMJoinOrExitHolder.tvContent = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'", TextView.class);
        micChatIMJoinOrExitHolder.tvName = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
