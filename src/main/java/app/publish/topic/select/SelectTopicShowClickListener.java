/*
 * Click handler that loads the dialog's subject list, passing true to loadSubjectList.
 */
package app.publish.topic.select;

import android.view.View;

import selnelio.medialib.module.publish.select.SelectTopicDialog;

public final class SelectTopicShowClickListener implements View.OnClickListener {
    public final SelectTopicDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.loadSubjectList(true);
    }

    public SelectTopicShowClickListener(SelectTopicDialog selectTopicDialog) {
        this.dialog = selectTopicDialog;
    }
}
