/*
 * Action executed through the close button's ClickGuard; invoke dismisses the dialog held by the
 * owning CloseClickListener and returns null.
 */
package selnelio.medialib.media.widget;

import widget.click.MethodExecutor;

public class DismissAction extends MethodExecutor {
    public final CloseClickListener owner;

    public DismissAction(CloseClickListener owner, String methodName) {
        super(methodName);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.dialog.dismiss();
        return null;
    }
}
