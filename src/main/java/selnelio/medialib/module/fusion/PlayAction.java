/*
 * Toggles playback on the fusion engine when a play click passes its guard, and always returns
 * null.
 */
package selnelio.medialib.module.fusion;

import binding.runtime.ClickAction;

/**
 *
 * 播放按钮点击
 */
public class PlayAction extends ClickAction {
    public final PlayClickListener listener;

    public PlayAction(PlayClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        FragmentFusion fusion = listener.fusion;
        // Before the engine is ready, a click does nothing, so fusionEngine is not used early.
        if (fusion.engineReady) {
            fusion.fusionEngine.togglePlay();
        }
        return null;
    }
}
