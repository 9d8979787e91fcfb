/*
 * The sole condition of the camera switch click guard, satisfied when the pager's checkLightClick
 * accepts that guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the camera switch button.
 */
public class SwitchCameraRequirement extends widget.click.ClickCondition {
    public final SwitchCameraClickListener listener;
    public final widget.click.ClickGuard guard;

    public SwitchCameraRequirement(SwitchCameraClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // Returns what the pager decides for the guard this condition belongs to.
        return listener.pager.checkLightClick(guard);
    }
}
