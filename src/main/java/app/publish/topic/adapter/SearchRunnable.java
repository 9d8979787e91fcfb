package app.publish.topic.adapter;

import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;
import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog$onViewCreated$4$SEARCH_RUNNABLE$1$1;

public final class SearchRunnable implements Runnable {
    public final PublishSearchTopicDialog searchDialog;

    public SearchRunnable(PublishSearchTopicDialog searchDialog) {
        this.searchDialog = searchDialog;
    }

    @Override
    public final void run() {
        // Mask 1 defaults only the first argument, so the completion callback passed second is
        // used.
        PublishSearchTopicDialog.search$default(this.searchDialog, false, new PublishSearchTopicDialog$onViewCreated$4$SEARCH_RUNNABLE$1$1(this.searchDialog), 1);
    }
}
