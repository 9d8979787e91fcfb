package app.widget.checkable;

import android.view.View;

/** Shared rules of the checkable views. */
public final class CheckableHelper {

    private CheckableHelper() {
    }

    /** A view may change its checked state while it is enabled. */
    public static boolean isCheckEnabled(Object checkable) {
        return !(checkable instanceof View) || ((View) checkable).isEnabled();
    }
}
