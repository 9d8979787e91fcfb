/*
 * Handles the user-profile response that ends WeChat login. A body with openid becomes an
 * AuthInfo2 passed to onSuccess. A body with errcode becomes a failure carrying WeChat's code and
 * message, and any other body or parse error becomes a -1 failure. Cancellation and transport
 * failures go straight to the listener.
 */
package h.d.a.social.wechat;

import androidx.annotation.NonNull;

import app.http.core.HttpListener;
import app.http.core.HttpRequest;
import app.http.core.HttpResponse;

import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatUserInfoCallback implements HttpListener {
    public final SocialLoginListener listener;

    public WeChatUserInfoCallback(SocialLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHttpCanceled(@NonNull HttpRequest request) {
        listener.onCanceled();
    }

    @Override
    public void onHttpFailed(@NonNull HttpResponse response) {
        // Unlike the token step, transport failures here always use -1 instead of the HTTP status
        // code.
        listener.onFailed(new SocialException(-1, WeChatTokenCallback.failureMessage(response)));
    }

    @Override
    public boolean onHttpSuccess(@NonNull HttpResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.bodyString());
            if (jsonObject.has("openid")) {
                /*
                 * 参数说明
                 * openid     用户标识
                 * nickname   用户昵称
                 * headimgurl 用户头像
                 * unionid    用户统一标识
                 */
                String openId = jsonObject.getString("openid");
                // nickname and headimgurl are optional and fall back to empty strings.
                String nickname = jsonObject.has("nickname") ? jsonObject.getString("nickname") : "";
                // Sex is not read from the response; -1 is always passed.
                int sex = -1;
                String faceUrl = jsonObject.has("headimgurl") ? jsonObject.getString("headimgurl") : "";
                // Unlike nickname, unionid is required: getString throws when it is absent, and
                // the login fails with the -1 error.
                String unionId = jsonObject.getString("unionid");


                listener.onSuccess(new AuthInfo2(unionId, openId, nickname, sex, faceUrl, "", ""));
            } else if (jsonObject.has("errcode")) {
                /*
                 * 错误返回包含 errcode、errmsg
                 */
                listener.onFailed(new SocialException(jsonObject.getInt("errcode"), jsonObject.getString("errmsg")));
            } else {
                listener.onFailed(new SocialException(-1, "授权数据异常"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailed(new SocialException(-1, "授权数据异常"));
        }
        return false;
    }
}
