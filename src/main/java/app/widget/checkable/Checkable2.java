package app.widget.checkable;

import android.widget.Checkable;

/** A checkable view that may toggle itself on click (auto check) and pass its state to children. */
public interface Checkable2 extends Checkable {

    int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    void setAutoCheck(boolean autoCheck);

    /** True when the view may change its checked state now (see {@link CheckableHelper}). */
    default boolean isCheckEnabled() {
        return CheckableHelper.isCheckEnabled(this);
    }

    /** True when the checked state is passed on to the checkable children. */
    default boolean isRecursiveCheck() {
        return false;
    }
}
