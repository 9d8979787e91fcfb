package widget.click;

import androidx.annotation.Nullable;

/**
 * invoked and result are set by ClickAction.execute. Once invoked is true, invoke() is not called
 * again.
 */
public abstract class MethodExecutor {
    public String methodName;
    public boolean invoked;
    public Object result;

    public MethodExecutor(@Nullable String methodName) {
        this.methodName = methodName;
    }

    @Nullable public abstract Object invoke();

    @Override public String toString() {
        return "MethodExecutor{" +
                "methodName='" + methodName + '\'' +
                ", invoked=" + invoked +
                '}';
    }
}
