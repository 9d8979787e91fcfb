package widget.click;

/** An ActionCondition whose test is a(). */
public abstract class c_2 extends ActionCondition {

    public c_2(String name) {
        super(name);
    }

    @Override
    public boolean check() {
        return a();
    }

    public abstract boolean a();
}
