/*
 * Hands an items click straight to the pager's onClickShowItems, with no tracking or overlay
 * handling of its own.
 */
package selnelio.medialib.camera;

/**
 * Opens the items panel.
 */
public class ShowItemsAction extends binding.runtime.ClickAction {
    public final ShowItemsClickListener listener;

    public ShowItemsAction(ShowItemsClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.pager.onClickShowItems();
        return null;
    }
}
