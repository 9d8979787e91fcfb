/*
 * Routes a click to the file picker dialog's proxy method. It registers the dialog and the clicked
 * view under a fixed join point key, passes the registered join point to the proxy, and then
 * removes the key.
 */
package app.webview.picker;

import android.view.View;

import com.prilanor.android.module.webview.widget.DialogFilePicker;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

public final class PickerClickFirst implements View.OnClickListener {
    public final DialogFilePicker dialog;

    public PickerClickFirst(DialogFilePicker dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Hands the click to the woven proxy while its join point is registered
        JoinPoint.put("com/prilanor/android/module/webview/widget/DialogFilePicker-lambda$onSetupView$0(Landroid/view/View;)V",
                dialog, new Object[]{view});
        DialogFilePicker.bcu_proxy_2baa1701f46f66583b44a7b381aa5635(dialog,
                JoinPoint.get("com/prilanor/android/module/webview/widget/DialogFilePicker-lambda$onSetupView$0(Landroid/view/View;)V"));
        // The key is removed after the call so that the entry does not outlive this click.
        JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogFilePicker-lambda$onSetupView$0(Landroid/view/View;)V");
    }
}
