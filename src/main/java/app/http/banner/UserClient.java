/*
 * Handles account requests: SNS login, profile and config updates, SMS-based password reset and
 * user info refresh. fetchUserInfo, both SNS logins and updateUserProfile route their Muser result
 * through AccountSyncCallback. That callback stores the user in accountAPI and may post a
 * registration event before the caller's callback runs. resetPassword hands its Muser to the
 * caller directly, without that sync. Paths built with generateAPIUrlWithoutPrefix carry their own
 * version segment; the rest go through generateAPIUrl.
 */
package app.http.banner;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.http.base.LocalHttpClientBase;
import com.prilanor.android.module.statistics.StatisticsService;
import com.selvinor.SelneLio.model.MUserConfigs;
import com.selvinor.SelneLio.model.Muser;

import app.http.core.CacheConfig;
import app.hash.HashUtils;
import app.util.strings.MessageFormatter;

import java.util.HashMap;

public class UserClient extends LocalHttpClientBase {

    /**
     * Holds the stored user; ClearAccountCallback also clears the account through this field.
     */
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;

    /**
     * Used here only for the __register event.
     */
    @AutoWired
    public transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    public UserClient(@NonNull ViewComponent owner) {
        super(owner.getAppContext(), owner.getHandler(), "1.0");
    }

    /**
     * As an inner class it reads the enclosing client's accountAPI and statisticsAPI. With a null
     * wrapped callback, errors return false and successes only update the account.
     */
    public class AccountSyncCallback extends PojoCallback<Muser> {
        public final HttpClientBase.PojoCallback<Muser> callback;

        public AccountSyncCallback(HttpClientBase.PojoCallback<Muser> callback, ClearAccountCallback clearAccountCallback) {
            this.callback = callback;
        }

        @Override
        public boolean onError(ClientError error) {
            return callback != null && callback.onError(error);
        }

        @Override
        public void onSuccess(@NonNull Muser muser) {
            // The check runs before accountAPI.update, so it sees the stored user as it was before
            // this response. For example, a first login with no stored id posts __register with
            // the server's userNo, while a later refresh of a stored user does not.
            if (accountAPI.getUser() == null || TextUtils.isEmpty(accountAPI.getUser().id)) {
                // 本地没有用户记录时上报注册事件
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", String.valueOf(muser.userNo));
                statisticsAPI.postEvent("__register", map);
            }
            accountAPI.update(muser);
            if (callback != null) callback.onSuccess(muser);
        }
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(HttpClientBase.PojoCallback<Muser> callback) {
        // No parameters are sent, under CacheStrategy.Disable; OrderClient relies on this path
        // updating accountAPI before its callback runs.
        engine.get(
                CacheConfig.ofStrategy(CacheStrategy.Disable),
                generateAPIUrl("user/info"),
                null, new AccountSyncCallback(callback, null));
    }

    /**
     * 重设密码
     *
     * @param mobilePhoneNumber 手机号码
     * @param smsCode           短信验证码
     * @param password          密码
     * @param callback          回调
     */
    public void resetPassword(String mobilePhoneNumber, String smsCode, String password, @NonNull HttpClientBase.PojoCallback<Muser> callback) {
        String url = generateAPIUrl("user/reset_password");
        // The phone number and SMS code are sent as given; only the password is transformed.
        HashMap<String, String> map = MessageFormatter.newHashMapOfTwoPairs("mobilePhoneNumber", mobilePhoneNumber, "smsCode", smsCode);
        // The password goes through HashUtils.digest (MD5 hex) on its bytes in the platform default charset.
        // A null password throws here.
        map.put("password", HashUtils.digest(password.getBytes(), false));
        engine.post(url, map, callback);
    }


    /**
     * 请求发送重置密码短信
     *
     * @param mobilePhoneNumber 手机号码
     */
    public void sendResetPasswordSms(@NonNull String mobilePhoneNumber, @NonNull HttpClientBase.VoidCallback callback) {
        String url = generateAPIUrl("user/send_reset_password_sms");
        HashMap<String, String> map = MessageFormatter.newHashMapOfPair("mobilePhoneNumber", mobilePhoneNumber);
        // A GET with CacheStrategy.Disable that carries only the phone number.
        engine.get(CacheConfig.ofStrategy(CacheStrategy.Disable), url, map, callback);
    }

    /**
     * 验证重设密码短信是否正确
     *
     * @param mobilePhoneNumber 手机号码
     * @param smsCode           短信验证码
     */
    public void verifyResetPasswordSms(String mobilePhoneNumber, String smsCode, HttpClientBase.VoidCallback callback) {
        String url = generateAPIUrl("user/verify_reset_password_sms");
        HashMap<String, String> map = MessageFormatter.newHashMapOfTwoPairs("mobilePhoneNumber", mobilePhoneNumber, "smsCode", smsCode);
        // Sends the phone number and the code together as a GET, with CacheStrategy.Disable.
        engine.get(CacheConfig.ofStrategy(CacheStrategy.Disable), url, map, callback);
    }

    /**
     * 获取用户配置信息
     */
    public void fetchUserConfigs(HttpClientBase.PojoCallback<MUserConfigs> callback) {
        // Same unprefixed path as updateUserConfigs, read here with GET and CacheStrategy.Disable.
        String url = generateAPIUrlWithoutPrefix("v2/user/configs");
        engine.get(CacheConfig.ofStrategy(CacheStrategy.Disable), url, null, callback);
    }

    /**
     * SNS登录
     *
     * @param platformName 平台名称
     * @param openid       平台ID
     * @param unionId      平台唯一标识
     * @param name         用户名
     * @param avatar       用户头像Url
     * @param address      用户地址
     * @param gender       性别，小于0时不提交
     * @param token        token
     */
    public void loginWithSns(String platformName, String openid, String unionId, String name, String avatar,
                             String address, int gender, String token, HttpClientBase.PojoCallback<Muser> callback) {
        String url = generateAPIUrl("user/sns");
        // The openid argument is sent under the key openId.
        HashMap<String, String> map = MessageFormatter.newHashMapOfTwoPairs("platformName", platformName, "openId", openid);

        // unionId and address are left out when null or empty, and gender when negative, e.g. -1
        // is omitted and 0 is sent as "0". name, avatar and token are always put, even if null.
        if (!TextUtils.isEmpty(unionId))
            map.put("unionId", unionId);

        map.put("name", name);
        map.put("avatar", avatar);

        if (!TextUtils.isEmpty(address))
            map.put("address", address);

        if (gender >= 0)
            map.put("gender", String.valueOf(gender));

        map.put("token", token);

        // Login is a GET with CacheStrategy.Disable. The returned user goes through
        // AccountSyncCallback, so a first login can post __register.
        engine.get(CacheConfig.ofStrategy(CacheStrategy.Disable), url, map, new AccountSyncCallback(callback, null));
    }

    /**
     * 提交Sns Token
     *
     * @param loginType   登录类型
     * @param accessToken 平台accessToken
     */
    public void loginWithSnsToken(String loginType, String accessToken, HttpClientBase.PojoCallback<Muser> callback) {
        String url = generateAPIUrlWithoutPrefix("v1/dupa/passports/sns");
        HashMap<String, String> map = MessageFormatter.newHashMapOfTwoPairs("loginType", loginType, "accessToken", accessToken);
        // Unlike loginWithSns, this one posts via postObject to its own unprefixed path; the
        // result is synced through AccountSyncCallback as well.
        engine.postObject(url, map, new AccountSyncCallback(callback, null));
    }

    /**
     * 更新用户配置
     *
     * @param privateLetter         私信设置
     * @param personalizedService   个性化服务
     * @param enablePush            开启推送
     * @param allowDownloadMyTimeline 是否允许下载我的作品
     * @param callback               回调
     */
    public void updateUserConfigs(@Nullable String privateLetter, @Nullable Boolean personalizedService, @Nullable Boolean enablePush,
                                  @Nullable Boolean allowDownloadMyTimeline, @Nullable HttpClientBase.VoidCallback callback) {
        String url = generateAPIUrlWithoutPrefix("v2/user/configs");
        // Each null argument is left out, so a call with only enablePush = false posts
        // {enablePush: "false"}, and an all-null call posts an empty map. Booleans are sent as
        // "true" or "false".
        HashMap<String, String> map = new HashMap<>();
        if (null != privateLetter) {
            map.put("privateLetter", privateLetter);
        }

        if (null != personalizedService) {
            map.put("personalizedService", personalizedService.toString());
        }

        if (null != enablePush) {
            map.put("enablePush", enablePush.toString());
        }

        if (null != allowDownloadMyTimeline) {
            map.put("allowDownloadMyTimeline", allowDownloadMyTimeline.toString());
        }
        engine.post(url, map, callback);
    }

    /**
     * 更新用户信息
     *
     * @param name   昵称
     * @param avatar 头像
     * @param gender 性别
     * @param birth  出生年月
     * @param region 城市
     * @param sign   签名
     */
    public void updateUserProfile(String name, String avatar, String gender, String birth, String region,
                                  String sign, String userBg, HttpClientBase.PojoCallback<Muser> callback) {
        // name, avatar, gender, birth, region and backgroundUrl are always put, even when null;
        // only sign is left out when null.
        HashMap<String, String> map = MessageFormatter.newHashMapOfTwoPairs("name", name, "avatar", avatar);
        map.put("gender", gender);
        map.put("birth", birth);
        map.put("region", region);
        if (sign != null) {
            map.put("sign", sign);
        }
        map.put("backgroundUrl", userBg);
        // Sent with PUT to the prefixed "user" path; the returned user replaces the stored one
        // through AccountSyncCallback.
        engine.put(generateAPIUrl("user"), map, new AccountSyncCallback(callback, null));
    }

    /**
     * Constructor for callers without a ViewComponent, such as the user refresh in
     * OrderClient.pollOrderAndRefresh.
     */
    public UserClient(@NonNull Context context, Handler handler) {
        super(context, handler, "1.0");
    }
}
