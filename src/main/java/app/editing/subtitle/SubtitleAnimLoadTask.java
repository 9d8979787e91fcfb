/*
 * Runnable passed to the presenter along with a subtitle child track; when run, it posts a
 * RefreshSubtitleAnimTask for the same fragment through postUI.
 */
package app.editing.subtitle;

import com.selvinor.module.editing.design.subtitle.SubtitleAnimFragment;

public final class SubtitleAnimLoadTask implements Runnable {
    public final SubtitleAnimFragment fragment;

    public SubtitleAnimLoadTask(SubtitleAnimFragment subtitleAnimFragment) {
        this.fragment = subtitleAnimFragment;
    }

    @Override
    public final void run() {
        this.fragment.postUI(new RefreshSubtitleAnimTask(this.fragment));
    }
}
