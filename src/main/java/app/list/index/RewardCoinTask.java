/*
 * Runnable that asks the activity's account API to fetch the account, passing the activity itself
 * as the first argument and null as the second.
 */
package app.list.index;

import com.selvinor.SelneLio.module.ad.AdRewardGetCoinActivity;

public final class RewardCoinTask implements Runnable {

    public final AdRewardGetCoinActivity activity;

    public RewardCoinTask(AdRewardGetCoinActivity activity) {
    super();
    this.activity = activity;
}

    @Override
    public final void run() {
        AdRewardGetCoinActivity activity = this.activity;
        activity.accountAPI.getAccount(activity, null);
    }

}
