/*
 * HTTP callback that parses the response as MRewardAd and hides the component's loading indicator
 * first on both outcomes. On success, the isLimit flag picks between the limit dialog and the
 * allow dialog. On error, it defers to the parent class's handling and returns that result.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MRewardAd;
import com.selvinor.SelneLio.module.ad.AdRewardAllowDialog;
import com.selvinor.SelneLio.module.ad.AdRewardLimitDialog;

import java.io.Serializable;

public class RewardAdCallback extends HttpClientBase.PojoCallback {
    public final ViewComponent viewComponent;

    public RewardAdCallback(AdRouteHandler adRouteHandler, ViewComponent viewComponent) {
        // The response type handed to the parent is MRewardAd, which is why onSuccess can cast the
        // Serializable to it.
        super(null, MRewardAd.class);
        this.viewComponent = viewComponent;
    }

    public boolean onError(ClientError error) {
        this.viewComponent.hideLoading();
        return super.onError(error);
    }

    public void onSuccess(@NonNull Serializable serializable) {
        MRewardAd mRewardAd = (MRewardAd) serializable;
        this.viewComponent.hideLoading();
        if (mRewardAd.isLimit) {
            new AdRewardLimitDialog(this.viewComponent).show();
        } else {
            new AdRewardAllowDialog(this.viewComponent).show();
        }
    }
}
