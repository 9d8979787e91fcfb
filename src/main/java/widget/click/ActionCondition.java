package widget.click;

/**
 * Named precondition for a ClickAction; a false check blocks the action.
 */
public abstract class ActionCondition {
    public final String name;

    public ActionCondition(String name) {
        this.name = name;
    }

    public abstract boolean check();

    /** Same as check() (the name some generated bindings call). */
    public final boolean isSatisfied() {
        return check();
    }
}
