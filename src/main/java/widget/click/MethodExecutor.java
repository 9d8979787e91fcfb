/*
 * Holds a callable body plus bookkeeping used by ClickAction.execute, which sets invoked and
 * stores result; invoke defaults to invoke2, which returns null, so subclasses override one of
 * them.
 */
package widget.click;

import androidx.annotation.Nullable;

public class MethodExecutor {
    public String methodName;
    public boolean invoked;
    public Object result;

    public MethodExecutor(@Nullable String methodName) {
        this.methodName = methodName;
    }

    /** Runs the method; the generated actions write their body in invoke2(). */
    @Nullable public Object invoke() {
        return invoke2();
    }

    @Nullable public Object invoke2() {
        return null;
    }

    @Override public String toString() {
        return "MethodExecutor{" +
                "methodName='" + methodName + '\'' +
                ", invoked=" + invoked +
                '}';
    }
}
