/*
 * A SocialLoginListener that passes success, failure and cancel to the delegate unchanged;
 * WeChatLoginListener has the same shape but replaces onSuccess with a token exchange.
 */
package h.d.a.social.wechat;

import androidx.annotation.NonNull;

import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;

public class DelegatingSocialListener implements SocialLoginListener {
    public final SocialLoginListener delegate;

    public DelegatingSocialListener(SocialLoginListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(@NonNull AuthInfo2 info) {
        delegate.onSuccess(info);
    }

    @Override
    public void onFailed(@NonNull SocialException e) {
        delegate.onFailed(e);
    }

    @Override
    public void onCanceled() {
        delegate.onCanceled();
    }
}
