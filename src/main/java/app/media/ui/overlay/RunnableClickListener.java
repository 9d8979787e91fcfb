/*
 * Click listener that runs the wrapped Runnable on every click, whatever view was clicked.
 */
package app.media.ui.overlay;

import android.view.View;

final class RunnableClickListener implements View.OnClickListener {
    private final Runnable action;

    RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
