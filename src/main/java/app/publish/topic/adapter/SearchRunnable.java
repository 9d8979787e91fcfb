package app.publish.topic.adapter;

import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;
import selnelio.medialib.module.publish.topic.SearchRunnableLambda;

public final class SearchRunnable implements Runnable {
    public final PublishSearchTopicDialog searchDialog;

    public SearchRunnable(PublishSearchTopicDialog searchDialog) {
        this.searchDialog = searchDialog;
    }

    @Override
    public final void run() {
        // A plain search (not forced), with the empty-view update as its completion callback.
        this.searchDialog.search(false, new SearchRunnableLambda(this.searchDialog));
    }
}
