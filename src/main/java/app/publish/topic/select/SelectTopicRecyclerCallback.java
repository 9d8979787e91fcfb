/*
 * Refresh callback that reloads the dialog's subject list with false, whereas the show click
 * passes true.
 */
package app.publish.topic.select;

import android.view.View;

import selnelio.medialib.module.publish.select.SelectTopicDialog;

import app.view.drag.ViewRefreshCallback;

public final class SelectTopicRecyclerCallback implements ViewRefreshCallback {
    public final SelectTopicDialog dialog;

    @Override
    public final void onRefresh(View view) {
        this.dialog.loadSubjectList(false);
    }

    public SelectTopicRecyclerCallback(SelectTopicDialog selectTopicDialog) {
        this.dialog = selectTopicDialog;
    }
}
