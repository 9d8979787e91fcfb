package selnelio.medialib.media.widget;

import widget.click.e_2;

public class DismissAction extends e_2 {
    public final CloseClickListener owner;

    public DismissAction(CloseClickListener owner, String methodName) {
        super(methodName);
        this.owner = owner;
    }

    /**
     * Dismisses the listener's dialog. It has no result, so it returns null.
     */
    @Override
    public Object a() {
        this.owner.dialog.dismiss();
        return null;
    }
}
