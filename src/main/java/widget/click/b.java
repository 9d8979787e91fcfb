package widget.click;

import android.view.View;

import androidx.annotation.Nullable;

/** ClickGuard under its short name (d(true) runs it). */
public class b extends ClickGuard {

    public b(@Nullable Object target, @Nullable View widget, @Nullable String label,
             @Nullable String[] args, @Nullable ActionCondition[] conditions,
             MethodExecutor executor, boolean checked) {
        super(target, widget, label, args, conditions, executor, checked);
    }
}
