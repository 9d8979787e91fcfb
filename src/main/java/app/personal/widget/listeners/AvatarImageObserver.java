/*
 * Loads each new avatar URL into the header's avatar image view through AppUtils.loadAvatar and
 * calls submit on the request it returns.
 */
package app.personal.widget.listeners;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.widget.PersonalAppBarLayout;

import app.util.AppUtils;

public final class AvatarImageObserver implements Observer {
    public final PersonalAppBarLayout layout;

    public AvatarImageObserver(PersonalAppBarLayout personalAppBarLayout) {
        this.layout = personalAppBarLayout;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalAppBarLayout layout = this.layout;
        String avatarUrl = (String) value;
        // The URL is passed through exactly as emitted, with no empty or null check here.
        AppUtils.loadAvatar(layout.getHeaderBinding().ivAvatar, avatarUrl).submit();
    }
}
