package app.publish.topic.adapter;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;

public final class SearchLoadMoreListener implements RecyclerViewWrapper.FooterShownListener {
    public final PublishSearchTopicDialog searchDialog;

    @Override
    public final void onFooterShown() {
        // Loads more only when a keyword exists, so reaching the footer with an empty search does
        // nothing. The dialog's stored keyword is private; the search box text (trimmed, as
        // search() reads it) stands for it.
        if (!TextUtils.isEmpty(this.searchDialog.editText.getText().toString().trim())) {
            // Both arguments at their defaults: no forced reload, no callback.
            this.searchDialog.search(false, null);
        }
    }

    public SearchLoadMoreListener(PublishSearchTopicDialog publishSearchTopicDialog) {
        this.searchDialog = publishSearchTopicDialog;
    }
}
