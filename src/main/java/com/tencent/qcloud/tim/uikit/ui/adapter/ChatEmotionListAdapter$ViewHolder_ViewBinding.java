/*
 * Binds a ChatEmotionListAdapter.ViewHolder to its item view: it stores the ivEmotion image on the
 * holder and sends clicks on that same view to the holder's sendCustomEmotionMessage.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.R2;

/** The view binding of ChatEmotionListAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class ChatEmotionListAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread. Each findRequired call throws if the id is missing or the view
     * has another type, and its description string names the field or method in that error.
     */
    @UiThread
    public ChatEmotionListAdapter$ViewHolder_ViewBinding(final ChatEmotionListAdapter.ViewHolder target, View source) {
        target.ivEmotion = Utils.findRequiredViewAsType(source, R2.id.ivEmotion, "field 'ivEmotion'", android.widget.ImageView.class);
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap sends one emotion.
        Utils.findRequiredView(source, R2.id.ivEmotion, "method 'sendCustomEmotionMessage'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCustomEmotionMessage();
            }
        });
    }
}
