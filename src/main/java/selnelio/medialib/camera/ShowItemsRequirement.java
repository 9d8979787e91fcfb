/*
 * The sole condition of the items click guard, passing when the pager's checkLightClick accepts
 * that guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the prop entry.
 */
public class ShowItemsRequirement extends widget.click.ClickCondition {
    public final ShowItemsClickListener listener;
    public final widget.click.ClickGuard guard;

    public ShowItemsRequirement(ShowItemsClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // Gives the pager the guard stored at construction and returns its answer unchanged.
        return listener.pager.checkLightClick(guard);
    }
}
