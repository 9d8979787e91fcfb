/*
 * Forwards a view click to a stored callback. The callback receives the bottom item dialog, not
 * the clicked view, and its return value is ignored.
 */
package app.orientation;

import android.view.View;

import com.prilanor.android.module.widget.CommonBottomItemDialog;

import kotlin.jvm.functions.Function1;

public final class DialogActionClickListener implements View.OnClickListener {
    public final Function1 action;
    public final CommonBottomItemDialog dialog;

    public DialogActionClickListener(Function1 action, CommonBottomItemDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        action.invoke(dialog);
    }
}
