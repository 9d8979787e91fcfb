package app.publish.topic.adapter;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;

public final class SearchLoadMoreListener implements RecyclerViewWrapper.FooterShownListener {
    public final PublishSearchTopicDialog searchDialog;

    @Override
    public final void onFooterShown() {
        // Loads more only when a keyword exists, so reaching the footer with an empty search does
        // nothing.
        if (!TextUtils.isEmpty(this.searchDialog.keyword)) {
            // Mask 3 makes both leading arguments take their defaults, so false and null are not
            // used.
            PublishSearchTopicDialog.search$default(this.searchDialog, false, null, 3);
        }
    }

    public SearchLoadMoreListener(PublishSearchTopicDialog publishSearchTopicDialog) {
        this.searchDialog = publishSearchTopicDialog;
    }
}
