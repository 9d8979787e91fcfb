/*
 * Handles the code-for-token response of WeChat login and decides how the flow continues. A body
 * with access_token leads to WeChatLogin.fetchUserInfo with the token and openid. A body with
 * errcode becomes a failure with WeChat's own code and message. Any other body, or JSON that
 * cannot be parsed, becomes a failure with code -1. Cancellation and transport failures go
 * straight to the listener.
 */
package h.d.a.social.wechat;

import androidx.annotation.NonNull;

import app.http.core.HttpListener;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;

import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatTokenCallback implements HttpListener {
    public final SocialLoginListener listener;

    public WeChatTokenCallback(SocialLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHttpCanceled(@NonNull HttpRequest request) {
        listener.onCanceled();
    }

    @Override
    public void onHttpFailed(@NonNull HttpResponse response) {
        // Transport failures use the HTTP status code as the error code, and failureMessage
        // supplies the text.
        listener.onFailed(new SocialException(response.statusCode, failureMessage(response)));
    }

    @Override
    public boolean onHttpSuccess(@NonNull HttpResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.bodyString());
            if (jsonObject.has("access_token")) {
                /*
                 * 正确返回结果包含：
                 * access_token、expires_in、refresh_token、openid、scope、unionid
                 */
                String accessToken = jsonObject.getString("access_token");
                // getInt and getString throw JSONException if any of these fields is missing,
                // which ends in the -1 failure below rather than a user-info request.
                int expiresIn = jsonObject.getInt("expires_in");
                String refreshToken = jsonObject.getString("refresh_token");
                String openId = jsonObject.getString("openid");
                String scope = jsonObject.getString("scope");
                String unionId = jsonObject.getString("unionid");
                WeChatLogin.fetchUserInfo(accessToken, openId, listener);
            } else if (jsonObject.has("errcode")) {
                /*
                 * 错误返回包含 errcode、errmsg
                 */
                listener.onFailed(new SocialException(jsonObject.getInt("errcode"), jsonObject.getString("errmsg")));
            } else {
                listener.onFailed(new SocialException(-1, "返回异常"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailed(new SocialException(-1, "返回异常"));
        }

        return false;
    }

    /** The failure's exception message, else the response message. */
    static String failureMessage(@NonNull HttpResponse response) {
        // Used by both WeChat callbacks, so changing it changes the failure text of both the token
        // and the user-info request.
        return response.exception != null ? response.exception.getMessage() : response.message;
    }
}
