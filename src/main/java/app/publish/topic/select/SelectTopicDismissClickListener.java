/*
 * Click handler that dismisses the select-topic dialog, whichever view was clicked.
 */
package app.publish.topic.select;

import android.view.View;

import selnelio.medialib.module.publish.select.SelectTopicDialog;

public final class SelectTopicDismissClickListener implements View.OnClickListener {
    public final SelectTopicDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public SelectTopicDismissClickListener(SelectTopicDialog selectTopicDialog) {
        this.dialog = selectTopicDialog;
    }
}
