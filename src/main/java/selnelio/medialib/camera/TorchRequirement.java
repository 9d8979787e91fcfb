/*
 * The only condition of the torch click guard; it defers to the pager's checkLightClick with that
 * guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the torch button.
 */
public class TorchRequirement extends widget.click.ClickCondition {
    public final TorchClickListener listener;
    public final widget.click.ClickGuard guard;

    public TorchRequirement(TorchClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // Passes along the pager's answer without adding checks of its own.
        return listener.pager.checkLightClick(guard);
    }
}
