/*
 * Runnable that opens the theme with TplOpenController.openTpl. It reaches the controller through
 * the owner's listener and that listener's outer callback.
 */
package designer.topic.open;

import selnelio.medialib.media.meta.ThemeInfo;

public final class DelayedOpenTask implements Runnable {

    public final ThemeInfo theme;
    public final PrepareThemeCallback.ThemeListener.DelayedOpenCallback owner;

    public DelayedOpenTask(PrepareThemeCallback.ThemeListener.DelayedOpenCallback owner, ThemeInfo theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public final void run() {
        TplOpenController.openTpl(owner.listener.outer.controller, theme);
    }
}
