package widget.click;

/** MethodExecutor under the name the binding.click actions use (invoke()). */
public abstract class AspectAction extends MethodExecutor {

    public AspectAction(String methodName) {
        super(methodName);
    }
}
