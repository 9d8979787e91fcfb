/*
 * Gives ClickGuard's seven-argument constructor a second class name, unchanged. Every call and
 * result comes from ClickGuard and its ClickAction base.
 */
package widget.click;

import android.view.View;

import androidx.annotation.Nullable;

/** ClickGuard under the name the bind.runtime listeners use. */
public class BindingInvocation extends ClickGuard {
    public BindingInvocation(@Nullable Object target, @Nullable View widget, @Nullable String label,
                             @Nullable String[] args, @Nullable ActionCondition[] conditions,
                             MethodExecutor executor, boolean checked) {
        super(target, widget, label, args, conditions, executor, checked);
    }
}
