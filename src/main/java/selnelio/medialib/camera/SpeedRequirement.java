package selnelio.medialib.camera;

/**
 * Light-click condition of the speed button.
 */
public class SpeedRequirement extends i0.b.c {
    public final SpeedClickListener listener;
    public final i0.b.b guard;

    public SpeedRequirement(SpeedClickListener listener, String methodName, i0.b.b clickGuard) {
        super(methodName);
        this.listener = listener;
        this.guard = clickGuard;
    }

    /**
     * Passes checkLightClick the very clickGuard that holds this requirement.
     */
    @Override
    public boolean require() {
        return listener.pager.checkLightClick(guard);
    }
}
