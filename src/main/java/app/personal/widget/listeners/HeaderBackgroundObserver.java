/*
 * Loads the profile header background from each new URL into the header's background image view.
 */
package app.personal.widget.listeners;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.widget.PersonalAppBarLayout;

import app.util.AppUtils;

public final class HeaderBackgroundObserver implements Observer {
    public final PersonalAppBarLayout layout;

    public HeaderBackgroundObserver(PersonalAppBarLayout personalAppBarLayout) {
        this.layout = personalAppBarLayout;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalAppBarLayout layout = this.layout;
        String backgroundUrl = (String) value;
        int defaultState = PersonalAppBarLayout.DEFAULT_STATE;
        // A null or empty URL loads an empty path with the default user cover resource as the
        // third argument. Any other URL is loaded with the gray_f3f3f5 color resource in that
        // position.
        if (backgroundUrl == null || backgroundUrl.length() == 0) {
            AppUtils.loadImage(layout.getHeaderBinding().ivHeaderBg, "", R.mipmap.ic_default_user_cover);
        } else {
            AppUtils.loadImage(layout.getHeaderBinding().ivHeaderBg, backgroundUrl, R.color.gray_f3f3f5).submit();
        }
    }
}
