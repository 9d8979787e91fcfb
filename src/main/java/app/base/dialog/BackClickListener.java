/*
 * Click listener that moves its BaseQueueDialog on to the next queued item on every click.
 */
package app.base.dialog;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final BaseQueueDialog owner;

    public BackClickListener(BaseQueueDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showNextItem();
    }
}
