package widget.click;

import binding.runtime.ClickAction;

/** The click executor (execute()) under the name the bind.runtime listeners use. */
public abstract class BindingAction extends ClickAction {
    public BindingAction(String methodName) {
        super(methodName);
    }
}
