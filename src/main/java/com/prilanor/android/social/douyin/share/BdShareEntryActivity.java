/*
 * Receives Douyin share results and forwards them to the static shareCallback, first returning the
 * user to the app.
 */
package com.prilanor.android.social.douyin.share;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.prilanor.android.social.douyin.BaseBdEntryActivity;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import h.d.a.social.SocialActionListener;
import h.d.a.social.SocialException;

public class BdShareEntryActivity extends BaseBdEntryActivity {

    /**
     * Static, so it must be set before the share is launched; this class never clears it.
     */
    public static SocialActionListener shareCallback;

    @Override
    public void onResp(BaseResp baseResp) {
        // 4: 分享结果
        if (4 == baseResp.getType()) {
            // returnToApp calls finish, but the method goes on, so the callback still runs after
            // it.
            returnToApp();
            if (shareCallback != null) {
                switch (baseResp.errorCode) {
                    // Error code -2 is reported through onFinish and 0 through onStart; every
                    // other code becomes a SocialException carrying the SDK's code and message.
                    case -2:
                        shareCallback.onFinish();
                        break;
                    case 0:
                        shareCallback.onStart();
                        break;
                    default:
                        shareCallback.onError(new SocialException(baseResp.errorCode, baseResp.errorMsg));
                }
            }
        }
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        returnToApp();
        if (shareCallback != null) {
            // An error intent reaches the callback with a null exception.
            shareCallback.onError(null);
        }
    }
}
