/*
 * Forwards a long press on a child view to the expand text view's own long-click handling and
 * returns whether it was consumed.
 */
package template.expand;

import android.view.View;

import com.selvinor.SelneLio.module.template.widget.ExpandTextView;

public final class ExpandLongClickListener implements View.OnLongClickListener {
    public final ExpandTextView view;

    public ExpandLongClickListener(ExpandTextView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.view.performLongClick();
    }
}
