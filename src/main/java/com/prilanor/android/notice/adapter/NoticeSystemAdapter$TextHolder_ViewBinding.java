/*
 * Binds a text notice row on top of the shared avatar and time binding: two text fields and two
 * click targets, the text block and the detail view, each calling its own holder method.
 */
package com.prilanor.android.notice.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.notice.R;

/** The view binding of NoticeSystemAdapter.TextHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class NoticeSystemAdapter$TextHolder_ViewBinding extends NoticeSystemAdapter$ViewHolder_ViewBinding {

    @UiThread
    public NoticeSystemAdapter$TextHolder_ViewBinding(final NoticeSystemAdapter.TextHolder target, View source) {
        super(target, source); // the holder's own views (time, avatar), as butterknife chains a subclass binding
        target.tvTextContent = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'tvTextContent'", android.widget.TextView.class);
        target.tvTextDetail = Utils.findRequiredViewAsType(source, R.id.tv_text_detail, "field 'tvTextDetail'", android.widget.TextView.class);
        // Clicks on either target go through debouncing listeners, which drop a second debounced
        // click arriving before the posted re-enable runs.
        Utils.findRequiredView(source, R.id.ll_text_content, "method 'onTextLinearClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextLinearClick();
            }
        });
        // tv_text_detail is the same view as tvTextDetail above, so it gets both a field and its
        // own listener; a tap on it calls onTextContentDetailClick.
        Utils.findRequiredView(source, R.id.tv_text_detail, "method 'onTextContentDetailClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextContentDetailClick();
            }
        });
    }
}
