/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ads SDK: every load answers no fill (code 5004), posted to the main thread. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    /**
     * The count is ignored and no ad view is ever made, so none of the other listener callbacks
     * fire, as they can in the GDT SDK.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noFill()));
    }
}
