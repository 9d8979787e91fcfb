/*
 * Order listener that reports a coin-cost post-paid success to the held handler, whatever order or
 * flag it receives.
 */
package app.vip.adreward;

import com.prilanor.android.module.api.PostPaidSuccessType;
import com.selvinor.SelneLio.model.MOrder;

import app.media.api.OverlayMarker;
import app.pay.checkout.OrderResultListener;


public final /* synthetic */ class PostPaidSuccessCallback implements OrderResultListener {
   
    /**
     * Must actually be a PayResultHandler, since it is cast to that type on each result.
     */
    public final /* synthetic */ OverlayMarker callback;

    @Override // app.pay.checkout.OrderResultListener
    public final void onOrderResult(MOrder mOrder, boolean z) {
        ((PayResultHandler) this.callback).onPostPaidSuccess(PostPaidSuccessType.TYPE_COST_COIN);
    }

    public /* synthetic */ PostPaidSuccessCallback(OverlayMarker payResultHandler) {
        this.callback = payResultHandler;
    }
}
