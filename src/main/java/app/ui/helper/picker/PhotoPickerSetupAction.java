/*
 * Bottom-dialog click action that routes the click through a join point registry. It stores the
 * picker and the clicked item under a fixed key, passes the stored entry to the picker's
 * proxyOnSetupViewItem, then removes the entry.
 */
package app.ui.helper.picker;

import com.prilanor.android.module.widget.CommonBottomItemDialog;
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoPickerSetupAction implements Function1<CommonBottomItemDialog, Unit> {
    
    public final DialogPhotoPicker picker;
    
    public PhotoPickerSetupAction(DialogPhotoPicker picker) {
        this.picker = picker;
    }
    
    @Override
    public Unit invoke(CommonBottomItemDialog commonBottomItemDialog) {
        // runs the woven lambda body through its join point
        JoinPoint.put("com/selvinor/SelneLio/common/dialog/DialogPhotoPicker-lambda$onSetupView$1(Lcom/prilanor/android/module/widget/CommonBottomItemDialog;)Lkotlin/Unit;",
                picker, new Object[]{commonBottomItemDialog});
        // The entry exists only between put and remove, so the proxy call must run in between. All
        // three calls must use exactly the same key string, or get will not find what put stored.
        DialogPhotoPicker.proxyOnSetupViewItem(picker,
                JoinPoint.get("com/selvinor/SelneLio/common/dialog/DialogPhotoPicker-lambda$onSetupView$1(Lcom/prilanor/android/module/widget/CommonBottomItemDialog;)Lkotlin/Unit;"));
        // Removing the entry afterwards keeps the registry from holding this picker and item after
        // the click is handled.
        JoinPoint.remove("com/selvinor/SelneLio/common/dialog/DialogPhotoPicker-lambda$onSetupView$1(Lcom/prilanor/android/module/widget/CommonBottomItemDialog;)Lkotlin/Unit;");
        return null;
    }
}
