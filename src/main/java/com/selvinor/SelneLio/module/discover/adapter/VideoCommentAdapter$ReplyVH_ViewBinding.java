/*
 * Fills the reply holder's five view fields from its root view in the constructor. It then makes
 * the show-more frame call loadMoreReply through a debounced listener. Each lookup throws when the
 * id is absent or its view has another class.
 */
package com.selvinor.SelneLio.module.discover.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of VideoCommentAdapter.ReplyVH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class VideoCommentAdapter$ReplyVH_ViewBinding implements Unbinder {

    @UiThread
    public VideoCommentAdapter$ReplyVH_ViewBinding(final VideoCommentAdapter.ReplyVH target, View source) {
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", com.selvinor.SelneLio.module.discover.widget.VideoCommentTextView.class);
        target.viewDivider = Utils.findRequiredViewAsType(source, R.id.view_divider, "field 'viewDivider'", android.view.View.class);
        // fl_show_more is read here as flShowMore and again below as the click target for
        // loadMoreReply, and both lookups return the same view.
        target.flShowMore = Utils.findRequiredViewAsType(source, R.id.fl_show_more, "field 'flShowMore'", android.widget.FrameLayout.class);
        target.tvShowMore = Utils.findRequiredViewAsType(source, R.id.tv_show_more, "field 'tvShowMore'", android.widget.TextView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", android.widget.LinearLayout.class);
        // Debounced, so a click that arrives before the re-enable runs does not ask for more
        // replies a second time.
        Utils.findRequiredView(source, R.id.fl_show_more, "method 'loadMoreReply'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loadMoreReply();
            }
        });
    }
}
