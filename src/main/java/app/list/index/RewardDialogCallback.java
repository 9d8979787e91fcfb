/*
 * Ad-load callback tied to an AdRewardAllowDialog: a failed load shows the coin-failure toast
 * through the dialog, and release opens AdRewardGetCoinActivity and then posts the
 * "home_ExcitationAD_coin" event. onPrepare does nothing.
 */
package app.list.index;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.ad.AdRewardAllowDialog;
import com.selvinor.SelneLio.module.ad.AdRewardGetCoinActivity;

import ad.core.AdLoadCallback2;
import ad.core.AdParamsHolder;

import org.jetbrains.annotations.NotNull;

public class RewardDialogCallback extends AdLoadCallback2<AdParamsHolder> {

    public final AdRewardAllowDialog dialog;

    public RewardDialogCallback(AdRewardAllowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onLoadFailed(int code, @NotNull String message) {
        dialog.showToast(R.string.pay_view_ad_get_coin_failure);
    }

    @Override
    public void onRelease() {
        // The activity is dispatched through the dialog's component before the event is posted,
        // both with null extras.
        dialog.mComponent.dispatchActivity(AdRewardGetCoinActivity.class, null);
        dialog.postEvent("home_ExcitationAD_coin", null);
    }
}
