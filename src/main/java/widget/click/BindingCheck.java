package widget.click;

/** ActionCondition under the name the bind.runtime listeners use (check()). */
public abstract class BindingCheck extends ActionCondition {
    public BindingCheck(String name) {
        super(name);
    }
}
