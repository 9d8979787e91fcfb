package selnelio.medialib.module.save;

import app.media.forward.MediaNavigator;

import widget.click.MethodExecutor;

public class BackClickAction extends MethodExecutor {

    public final BackClickListener outer;

    public BackClickAction(BackClickListener outer, String sectionName) {
        super(sectionName);
        this.outer = outer;
    }

    @Override
    public Object invoke2() {
        VideoSavedFragment fragment = outer.fragment;
        // Either navigates home or finishes this screen, never both. The fragment's
        // needUnlock (an unlock is due) decides which.
        if (fragment.needUnlock()) {
            MediaNavigator navigator = MediaNavigator.INSTANCE;
            MediaNavigator.backToHome(fragment);
        } else {
            fragment.performFinish();
        }
        return null;
    }
}
