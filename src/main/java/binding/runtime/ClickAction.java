package binding.runtime;

import androidx.annotation.Nullable;

import widget.click.MethodExecutor;

/**
 * The executor a generated click listener hands its guard: a widget.click.MethodExecutor whose work
 * is execute(). (widget.click.ClickAction is the guard itself.)
 */
public abstract class ClickAction extends MethodExecutor {

    public ClickAction(String methodName) {
        super(methodName);
    }

    @Nullable
    @Override
    public Object invoke() {
        return execute();
    }

    @Nullable
    public abstract Object execute();
}
