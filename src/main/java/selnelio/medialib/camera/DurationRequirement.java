/*
 * The single condition of the duration click guard, satisfied when the pager's checkLightClick
 * accepts that guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the duration button.
 */
public class DurationRequirement extends widget.click.ClickCondition {
    public final DurationClickListener listener;
    public final widget.click.ClickGuard guard;

    public DurationRequirement(DurationClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // Passes the pager the guard this condition was created for and returns its answer.
        return listener.pager.checkLightClick(guard);
    }
}
