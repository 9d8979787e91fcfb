/*
 * Runnable that opens the theme with TplOpenController.openTpl, using the controller held by the
 * owning listener's outer callback.
 */
package designer.topic.open;

import selnelio.medialib.media.meta.ThemeInfo;

public final class OpenTemplateTask implements Runnable {

    public final ThemeInfo theme;
    public final PrepareThemeCallback.ThemeListener owner;

    public OpenTemplateTask(PrepareThemeCallback.ThemeListener owner, ThemeInfo theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public final void run() {
        TplOpenController.openTpl(owner.outer.controller, theme);
    }
}
