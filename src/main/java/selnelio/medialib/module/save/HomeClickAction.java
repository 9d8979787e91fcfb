/*
 * Takes the saved-video fragment back to home through MediaNavigator when home is tapped. Unlike
 * the back action, it never checks needUnlock and never finishes the fragment.
 */
package selnelio.medialib.module.save;

import app.media.forward.MediaNavigator;

import widget.click.MethodExecutor;

import java.util.Objects;

public class HomeClickAction extends MethodExecutor {

    public final HomeClickListener outer;

    public HomeClickAction(HomeClickListener outer, String sectionName) {
        super(sectionName);
        this.outer = outer;
    }

    @Override
    public Object invoke2() {
        VideoSavedFragment fragment = outer.fragment;
        // Fails with a NullPointerException before navigating if the listener holds no fragment.
        Objects.requireNonNull(fragment);
        MediaNavigator navigator = MediaNavigator.INSTANCE;
        MediaNavigator.backToHome(fragment);
        return null;
    }
}
