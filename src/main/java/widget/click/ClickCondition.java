package widget.click;

/** An ActionCondition whose test is require(). */
public abstract class ClickCondition extends ActionCondition {

    public ClickCondition(String name) {
        super(name);
    }

    @Override
    public boolean check() {
        return require();
    }

    public abstract boolean require();
}
