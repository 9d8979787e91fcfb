package widget.click;

import android.view.View;

/** A DebouncedClickListener whose click is a(View). */
public abstract class d_2 extends DebouncedClickListener {

    @Override
    public void onSingleClick(View view) {
        a(view);
    }

    public abstract void a(View view);
}
