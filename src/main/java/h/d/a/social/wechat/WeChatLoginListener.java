/*
 * First step of WeChat login: when authorization succeeds with a code, onSuccess exchanges it for
 * an access token over HTTP instead of passing the info on. Failure and cancel go straight to the
 * delegate. WeChatSdk.appId and appSecret must already be set by applyConfig.
 */
package h.d.a.social.wechat;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.http.core.HttpDispatch;
import app.http.core.HttpRequest;
import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;

public class WeChatLoginListener implements SocialLoginListener {
    public final SocialLoginListener delegate;

    public WeChatLoginListener(SocialLoginListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(@NonNull AuthInfo2 info) {
        // Only the authorization code of the incoming AuthInfo2 is used; the delegate later
        // receives a new AuthInfo2 built from the user profile.
        String code = info.code;
        SocialLoginListener listener = delegate;

        // 用授权码换取 access_token
        WeChatSdk.LOGGER.log(LoggerLevel.DEBUG, "getTokenByCode");
        HttpRequest request = HttpRequest.createDefault(HttpMethod.GET, "https://api.weixin.qq.com/sns/oauth2/access_token");
        request.addFormParam("appid", WeChatSdk.appId);
        request.addFormParam("secret", WeChatSdk.appSecret);
        request.addFormParam("code", code);
        request.addFormParam("grant_type", "authorization_code");
        request.requestConfig.enableCache = false;

        // WeChatTokenCallback then requests the user profile, so the delegate hears the outcome
        // only after both requests.
        HttpDispatch.dispatch(request, new WeChatTokenCallback(listener));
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
