/*
 * Condition that lets a play click go ahead only when the fragment's checkLightClick accepts this
 * click's guard.
 */
package selnelio.medialib.module.fusion;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

/**
 *
 * 播放按钮点击前检查
 */
public class PlayLightCheck extends ClickCondition {
    public final PlayClickListener listener;
    public final ClickGuard guard;

    public PlayLightCheck(PlayClickListener listener, String name, ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        FragmentFusion fusion = listener.fusion;
        // The stored guard is the one owning this condition, so the fragment judges the click that
        // is running now.
        return fusion.checkLightClick(guard);
    }
}
