package widget.click;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The guard a generated click listener builds for one click: the ClickAction under the names the
 * binding classes call it by. Each of proceed/check/guardClick/start is execute(checked).
 */
public class ClickGuard extends ClickAction {

    public ClickGuard(@Nullable Object target, @Nullable View widget, @Nullable String label,
                      @Nullable String[] args, @Nullable ActionCondition[] conditions,
                      MethodExecutor executor, boolean checked) {
        super(target, widget, label, args, conditions, executor, checked);
    }

    public final boolean proceed(boolean checked) {
        return execute(checked);
    }

    public final boolean check(boolean checked) {
        return execute(checked);
    }

    public final boolean guardClick(boolean checked) {
        return execute(checked);
    }

    public final boolean start(boolean checked) {
        return execute(checked);
    }
}
