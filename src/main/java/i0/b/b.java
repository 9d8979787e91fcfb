package i0.b;

import android.view.View;

import androidx.annotation.Nullable;

import widget.click.ActionCondition;
import widget.click.ClickGuard;
import widget.click.MethodExecutor;

/** widget.click.ClickGuard under its short name (c(true) runs it). */
public class b extends ClickGuard {

    public b(@Nullable Object target, @Nullable View widget, @Nullable String label,
             @Nullable String[] args, @Nullable ActionCondition[] conditions,
             MethodExecutor executor, boolean checked) {
        super(target, widget, label, args, conditions, executor, checked);
    }
}
