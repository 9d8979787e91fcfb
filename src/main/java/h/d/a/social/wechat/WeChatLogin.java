/*
 * WeChat helpers built on WeChatSdk. fetchUserInfo sends the final userinfo request of the login
 * flow. getShareFileUri exposes a local file to the WeChat app for sharing.
 */
package h.d.a.social.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.http.core.HttpDispatch;
import app.http.core.HttpRequest;

import h.d.a.social.SocialLoginListener;

import java.io.File;

public class WeChatLogin extends WeChatSdk {

    public static void fetchUserInfo(String accessToken, String openId, SocialLoginListener listener) {

        LOGGER.log(LoggerLevel.DEBUG, "getWechatUserInfo");
        HttpRequest request = HttpRequest.createDefault(HttpMethod.GET, "https://api.weixin.qq.com/sns/userinfo");
        request.addFormParam("access_token", accessToken);
        request.addFormParam("openid", openId);
        request.requestConfig.enableCache = false;
        // WeChatUserInfoCallback parses the response and reports success, failure or cancel to
        // listener.
        HttpDispatch.dispatch(request, new WeChatUserInfoCallback(listener));
    }

    public final static int SUCCESS_CODE = 0;

    public static Uri getShareFileUri(Context context, String path) {
        // The authority is the package name plus ".provider", so the app must declare a
        // FileProvider with that authority or this call throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        //授权
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return uri;
    }
}
