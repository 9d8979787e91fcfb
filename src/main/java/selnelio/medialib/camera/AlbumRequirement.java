/*
 * The single condition of the album click guard, passing only when the pager's checkLightClick
 * accepts that guard.
 */
package selnelio.medialib.camera;

/**
 * Light-click condition of the album button.
 */
public class AlbumRequirement extends widget.click.ClickCondition {
    public final AlbumClickListener listener;
    public final widget.click.ClickGuard guard;

    public AlbumRequirement(AlbumClickListener listener, String methodName, widget.click.ClickGuard clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    @Override
    public boolean require() {
        // Hands the pager the same guard this condition was built with.
        return listener.pager.checkLightClick(guard);
    }
}
