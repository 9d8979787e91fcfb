/*
 * Binds the notice holder's single text view from the row view at construction; a missing or
 * mistyped id fails here, and unbind leaves the field in place.
 */
package com.prilanor.android.module.adapter.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class MicChatIMNoticeHolder_ViewBinding implements Unbinder {
    @UiThread
    public MicChatIMNoticeHolder_ViewBinding(MicChatIMNoticeHolder micChatIMNoticeHolder, View view) {
        micChatIMNoticeHolder.tvNotice = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvNotice, "field 'tvNotice'"), R.id.tvNotice, "field 'tvNotice'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
