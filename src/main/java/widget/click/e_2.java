package widget.click;

import androidx.annotation.Nullable;

/** A MethodExecutor whose work is a(). */
public abstract class e_2 extends MethodExecutor {

    public e_2(String methodName) {
        super(methodName);
    }

    @Nullable
    @Override
    public Object invoke() {
        return a();
    }

    @Nullable
    public abstract Object a();
}
