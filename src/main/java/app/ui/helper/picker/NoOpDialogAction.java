/*
 * Shared do-nothing click action for bottom item dialogs. invoke ignores the item and returns
 * null.
 */
package app.ui.helper.picker;

import com.prilanor.android.module.widget.CommonBottomItemDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpDialogAction implements Function1<CommonBottomItemDialog, Unit> {
    
    public static final NoOpDialogAction instance = new NoOpDialogAction();
    
    @Override
    public Unit invoke(CommonBottomItemDialog item) {
        return null;
    }
}
