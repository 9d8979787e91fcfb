/*
 * Handles a torch click by hiding overlays, then passing the state returned by the conductor's
 * openTorch into the pager's applyFlashState with true.
 */
package selnelio.medialib.camera;

/**
 * Turns the torch on and applies the resulting flash state.
 */
public class TorchAction extends binding.runtime.ClickAction {
    public final TorchClickListener listener;

    public TorchAction(TorchClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        pager.hideOverlays();
        // openTorch runs first, and its return value is what gets applied.
        pager.applyFlashState(pager.getCameraSession().getConductor().openTorch(), true);
        return null;
    }
}
