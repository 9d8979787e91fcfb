/*
 * Click listener whose onClick ignores every click. INSTANCE provides one shared object for all
 * uses.
 */
package app.personal.widget.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
