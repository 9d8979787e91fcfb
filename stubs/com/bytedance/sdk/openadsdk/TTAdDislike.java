/* Stand-in for the Pangle (TTAd / openadsdk) ads SDK: every load answers no fill (code 20001). */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
