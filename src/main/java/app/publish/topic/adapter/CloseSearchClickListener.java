/*
 * Click handler that dismisses the topic search dialog, whichever view was clicked.
 */
package app.publish.topic.adapter;

import android.view.View;

import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;

public final class CloseSearchClickListener implements View.OnClickListener {
    public final PublishSearchTopicDialog searchDialog;

    @Override
    public final void onClick(View view) {
        this.searchDialog.dismiss();
    }

    public CloseSearchClickListener(PublishSearchTopicDialog publishSearchTopicDialog) {
        this.searchDialog = publishSearchTopicDialog;
    }
}
