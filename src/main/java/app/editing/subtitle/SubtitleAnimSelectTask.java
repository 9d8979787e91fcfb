/*
 * Runnable that posts an AnimEvent for this animation's id and category on the default EventBus,
 * with true, an empty string and 10 as the event's other arguments.
 */
package app.editing.subtitle;

import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim;

public final class SubtitleAnimSelectTask implements Runnable {
    public final MSubtitleAnim anim;

    public SubtitleAnimSelectTask(MSubtitleAnim mSubtitleAnim) {
        this.anim = mSubtitleAnim;
    }

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new AnimEvent(true, "", this.anim.getId(), this.anim.getCategoryId(), 10));
    }
}
