/*
 * Click handler that closes the bottom item dialog only when the dialog's dismissOnClick flag is
 * set at the time of the click; otherwise the click does nothing here.
 */
package app.orientation;

import android.view.View;

import com.prilanor.android.module.widget.CommonBottomItemDialog;

public final class DismissOnClickListener implements View.OnClickListener {
    public final CommonBottomItemDialog dialog;

    public DismissOnClickListener(CommonBottomItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
