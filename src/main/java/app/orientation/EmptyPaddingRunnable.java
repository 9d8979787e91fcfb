/*
 * Sets the spacing between the empty view's action text and its compound drawables when run,
 * converting the given dp value to pixels with the view's context. It does nothing when no action
 * view exists.
 */
package app.orientation;

import android.widget.TextView;

import app.ui.effect.ViewUtils2;

import com.prilanor.android.module.widget.EmptyView;

public final class EmptyPaddingRunnable implements Runnable {
    public final EmptyView emptyView;
    public final float padding;

    public EmptyPaddingRunnable(EmptyView emptyView, float padding) {
        this.emptyView = emptyView;
        this.padding = padding;
    }

    @Override
    public final void run() {
        TextView actionView = emptyView.actionView;
        if (actionView != null) {
            actionView.setCompoundDrawablePadding(ViewUtils2.dpToPx(emptyView.getContext(), padding));
        }
    }
}
