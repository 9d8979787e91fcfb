/*
 * The only condition of the prop tips click guard; it defers to the pager's checkLightClick with
 * that guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the prop tips.
 */
public class PropTipsRequirement extends widget.click.ClickCondition {
    public final PropTipsClickListener listener;
    public final widget.click.ClickGuard guard;

    public PropTipsRequirement(PropTipsClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // Returns the pager's verdict for this condition's own guard.
        return listener.pager.checkLightClick(guard);
    }
}
