/*
 * Binds a ToolBarAdapter.ViewHolder to its item view: it stores the notice text and the badge view
 * on the holder and routes clicks on the notice text to the holder's onToolBarClick.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.R2;

/** The view binding of ToolBarAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class ToolBarAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread. Each required lookup throws when its id is missing or has the wrong
     * view type.
     */
    @UiThread
    public ToolBarAdapter$ViewHolder_ViewBinding(final ToolBarAdapter.ViewHolder target, View source) {
        target.tvNotice = Utils.findRequiredViewAsType(source, R2.id.tvNotice, "field 'tvNotice'", android.widget.TextView.class);
        target.viewBadge = Utils.findRequiredViewAsType(source, R2.id.viewBadge, "field 'viewBadge'", android.view.View.class);
        // Only the notice text is clickable here; the badge has no listener. The debouncing
        // listener drops repeat taps until it is re-enabled on the main thread.
        Utils.findRequiredView(source, R2.id.tvNotice, "method 'onToolBarClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarClick();
            }
        });
    }
}
