/*
 * Component callback reacting to fragment attachment: a fragment that is a ViewComponent has its
 * arguments injected through AppUtils, then is handed with the same Navigation to
 * Navigation.addInjectCallback.
 */
package lib.android.base.app.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;

import app.dialog.ComponentCallback2;
import app.util.AppUtils;

/** Fills the arguments of each fragment component attached to its component, and watches that one too. */
public class InjectCallback extends ComponentCallback2 {
    public final Navigation navigation;

    public InjectCallback(@NonNull Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments that are not ViewComponent get no injection and no callback.
        if (fragment instanceof ViewComponent) {
            ViewComponent component = (ViewComponent) fragment;
            // Arguments are injected before the callback is added to the fragment.
            AppUtils.injectArguments(component);
            Navigation.addInjectCallback(navigation, component);
        }
    }
}
