/*
 * Item click listener for social platform entries. It forwards the tapped platform to the platform
 * listener, but only after the view component confirms the network is available.
 */
package app.share.download;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.common.social.SocialView;

import app.login.state.ConditionCheck;
import app.recycler.adapter.ItemClickListener;

public final class SocialPlatformSelectCallback implements ItemClickListener<SocialView.SocialPlatform> {
    public final ViewComponent viewComponent;

    public final SocialView.PlatformListener listener;

    @Override
    public final void onItemClick(SocialView.SocialPlatform platform, int position) {
        ConditionCheck check;
        // A component that is not a ConditionCheck gives null here, which blocks the click
        // entirely.
        if (this.viewComponent instanceof ConditionCheck) {
            check = (ConditionCheck) this.viewComponent;
        } else {
            check = null;
        }
        // The network check runs before the listener null test, so it runs even when no listener
        // is set. A failed check or a null listener drops the click.
        if (check != null && check.checkNetwork(null) && this.listener != null) {
            this.listener.onPlatformSelected(platform.getPlatform());
        }
    }

    public SocialPlatformSelectCallback(ViewComponent viewComponent, SocialView.PlatformListener listener) {
        this.viewComponent = viewComponent;
        this.listener = listener;
    }
}
