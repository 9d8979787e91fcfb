package widget.click;

import android.view.View;

/** A DebouncedClickListener whose click is doClick(View). */
public abstract class ClickListenerBase extends DebouncedClickListener {

    @Override
    public void onSingleClick(View view) {
        doClick(view);
    }

    public abstract void doClick(View view);
}
