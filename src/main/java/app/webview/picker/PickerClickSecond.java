/*
 * Routes a click to a second proxy method of the file picker dialog. It registers the dialog and
 * the clicked view under its own join point key, passes that join point to the proxy, and then
 * removes the key.
 */
package app.webview.picker;

import android.view.View;

import com.prilanor.android.module.webview.widget.DialogFilePicker;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

public final class PickerClickSecond implements View.OnClickListener {
    public final DialogFilePicker dialog;

    public PickerClickSecond(DialogFilePicker dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Hands the click to the woven proxy while its join point is registered
        JoinPoint.put("com/prilanor/android/module/webview/widget/DialogFilePicker-lambda$onSetupView$1(Landroid/view/View;)V",
                dialog, new Object[]{view});
        DialogFilePicker.bcu_proxy_cf4146ba2868200131190c4254493f05(dialog,
                JoinPoint.get("com/prilanor/android/module/webview/widget/DialogFilePicker-lambda$onSetupView$1(Landroid/view/View;)V"));
        // This key differs from the one used by the first picker click handler, so the entries of
        // the two handlers never overlap.
        JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogFilePicker-lambda$onSetupView$1(Landroid/view/View;)V");
    }
}
