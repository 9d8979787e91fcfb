package i0.b;

import binding.runtime.ClickAction;

/** The click executor (binding.runtime.ClickAction, execute()) under its short name. */
public abstract class e extends ClickAction {

    public e(String methodName) {
        super(methodName);
    }
}
