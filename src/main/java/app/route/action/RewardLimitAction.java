/*
 * Requests the reward limit from AdApi once the user is logged in. It shows a loading indicator
 * first and passes the result to a RewardAdCallback built with the same owner and component.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

import app.http.banner.ServiceLocator;
import app.net.api.AdApi;

public final class RewardLimitAction implements Runnable {
    public final AdRouteHandler owner;
    public final ViewComponent component;

    public RewardLimitAction(AdRouteHandler owner, ViewComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void run() {
        // When login returns false, nothing is shown and no request is sent.
        if (this.owner.login.login(this.component, null, null, null)) {
            this.component.showLoading("");
            ServiceLocator.getService(AdApi.class, this.component).getRewardLimit(new RewardAdCallback(this.owner, this.component));
        }
    }
}
