/*
 * The only condition of the back click guard; it defers to the pager's checkLightClick with that
 * guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the back button.
 */
public class BackRequirement extends widget.click.ClickCondition {
    public final BackClickListener listener;
    public final widget.click.ClickGuard guard;

    public BackRequirement(BackClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // Returns the pager's verdict unchanged and adds no logic of its own.
        return listener.pager.checkLightClick(guard);
    }
}
