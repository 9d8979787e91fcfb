/*
 * Click handler that empties the search dialog's text box, leaving the dialog itself open.
 */
package app.publish.topic.adapter;

import android.view.View;

import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final PublishSearchTopicDialog searchDialog;

    public ClearSearchClickListener(PublishSearchTopicDialog searchDialog) {
        this.searchDialog = searchDialog;
    }

    @Override
    public final void onClick(View view) {
        searchDialog.editText.setText("");
    }
}
