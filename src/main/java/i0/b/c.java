package i0.b;

import widget.click.ClickCondition;

/** widget.click.ClickCondition under its short name (require()). */
public abstract class c extends ClickCondition {

    public c(String name) {
        super(name);
    }
}
