/*
 * The single condition of the speed click guard; it holds when the pager's checkLightClick accepts
 * that guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the speed button.
 */
public class SpeedRequirement extends widget.click.ClickCondition {
    public final SpeedClickListener listener;
    public final widget.click.ClickGuard guard;

    public SpeedRequirement(SpeedClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // The answer comes from the pager, given the guard this condition was made for.
        return listener.pager.checkLightClick(guard);
    }
}
