/*
 * Condition for confirm clicks in the video library; require() returns the fragment's
 * checkLightClick result for the stored guard, so the check lives in the fragment.
 */
package selnelio.medialib.module.editv2.videolib;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class VideoConfirmClickGuard extends ClickCondition {
    final VideoConfirmClickListener listener;

    ClickGuard guard;

    public VideoConfirmClickGuard(VideoConfirmClickListener holder, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = holder;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
