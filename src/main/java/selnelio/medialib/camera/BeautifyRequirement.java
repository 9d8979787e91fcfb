/*
 * The sole condition of the beautify click guard; it holds when the pager's checkLightClick
 * accepts this guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the beautify button.
 */
public class BeautifyRequirement extends widget.click.ClickCondition {
    public final BeautifyClickListener listener;
    public final widget.click.ClickGuard guard;

    public BeautifyRequirement(BeautifyClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // The result is the pager's answer, given the guard this condition belongs to.
        return listener.pager.checkLightClick(guard);
    }
}
