package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.tpl.album.identify.PostPaidHelper.PostPaidCallback;

/**
 * Runs finishAction after a payment finishes, a reward unlocks or a payment is cancelled, unless the
 * template still needs paying. The VIP view is refreshed first in every case.
 */
public class TplActionCallback implements PostPaidCallback {
    public final FragmentTplV2 host;
    public final Runnable finishAction;

    public TplActionCallback(FragmentTplV2 host, Runnable finishAction) {
        this.host = host;
        this.finishAction = finishAction;
    }

    @Override
    public void onPayFinished() {
        host.updateVipView();
        // While the template still needs paying, finishAction is skipped.
        if (host.tplSaver.needsRewardAd()) {
            return;
        }
        if (finishAction != null) {
            finishAction.run();
        }
    }

    @Override
    public void onRewardUnlocked() {
        host.updateVipView();
        if (host.tplSaver.needsRewardAd()) {
            return;
        }
        if (finishAction != null) {
            finishAction.run();
        }
    }

    @Override
    public void onOrderCreated() {
        host.updateVipView();
    }

    @Override
    public void onPayCancelled() {
        host.updateVipView();
        if (host.tplSaver.needsRewardAd()) {
            return;
        }
        if (finishAction != null) {
            finishAction.run();
        }
    }

    @Override
    public void onPayFailed(String message) {
    }
}
