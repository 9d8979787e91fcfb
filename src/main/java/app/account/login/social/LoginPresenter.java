/*
 * Drives social and account login. launchPlatformClient opens a platform's sign-in through
 * SocialKits with this object as listener, and onAuthComplete sends the platform credentials to
 * the server with a per-platform callback. Each callback ends in completeLogin, either directly or
 * after the avatar import chain started by uploadAvatar. completeLogin routes new users to profile
 * editing or phone binding and others to onUserLoggedIn, then registers the install id. The
 * callbacks share this presenter's viewComponent, its API clients and the mutable loginType, which
 * they set before completeLogin persists it.
 */
package app.account.login.social;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.analysis.common.Analysis;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.edit.EditUserInfoModule;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.file.AppFileProvider;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.CoreApplication;
import com.selvinor.SelneLio.common.social.SocialKits;
import com.selvinor.SelneLio.model.Muser;

import h.d.a.v.account.AccountHttpClient;
import h.d.a.callback.TrackerAdapter;
import base.sdk.core.third.common.push.CallbackRegistry;
import app.dialog.ActivityKit;
import app.dialog.PreferenceStore;
import app.dialog.SafeHandler;
import app.download.DownloadManager;
import app.handler.KeyboardUtils;
import app.http.banner.UserClient;
import app.log2.Logger;
import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialException;
import app.upload.UploadTask;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class LoginPresenter implements SocialKits.AuthListener {

    // region 注入
    @AutoWired
    public transient SettingAPI settingApi = SettingAPIProvider.INSTANCE;
    /**
     * All four API fields start as shared singletons. applicationApi supplies the Application used
     * to read the push id in onUserLoggedIn.
     */
    @AutoWired
    public transient ApplicationAPI applicationApi = CoreApplication.getInstance();
    /**
     * accountApi stores the logged-in user and runs phone binding and the delayed verification
     * check.
     */
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    /**
     * statisticsApi receives the registration and login success events posted by
     * reportPlatformRegister and the Sina callback.
     */
    @AutoWired
    public transient StatisticsAPI statisticsApi = StatisticsService.INSTANCE;
    // endregion

    // region 引用
    public ViewComponent viewComponent;
    /**
     * userApi sends the SNS login requests and the profile update made by ProfileUpdateCallback;
     * installApi requests and uploads the install id.
     */
    public UserClient userApi;
    public AccountHttpClient installApi;
    /**
     * Optional: only the two-argument constructor sets it, and onUserLoggedIn notifies it with
     * true when it is non-null.
     */
    public ValueCallback<Boolean> loginCallback;
    // endregion

    // region 缓存数据
    public int loginType;
    // endregion

    // region 构造
    public LoginPresenter(@NonNull ViewComponent viewComponent) {
        Logger.ofClass(this);
        // loginType starts at 2. The WeChat, Facebook and Google callbacks replace it with 1, 3
        // and 4, while the QQ and Sina paths leave it unchanged.
        this.loginType = 2;
        this.viewComponent = viewComponent;
        this.userApi = new UserClient(viewComponent);
        this.installApi = new AccountHttpClient(viewComponent);
    }

    public LoginPresenter(@NonNull ViewComponent viewComponent, ValueCallback<Boolean> loginCallback) {
        Logger.ofClass(this);
        this.loginType = 2;
        this.viewComponent = viewComponent;
        this.loginCallback = loginCallback;
        this.userApi = new UserClient(viewComponent);
        this.installApi = new AccountHttpClient(viewComponent);
    }
    // endregion

    // region 内部调用
    public static void completeLogin(@NonNull LoginPresenter presenter, Muser user) {
        // Saves the type set by the platform callback, or the constructor's 2, as the last login
        // type.
        PreferenceStore.putValue("sp_login_last_type", presenter.loginType);
        presenter.settingApi.launchTeenagerTaskIfNeed();

        // New users go to profile editing when they already have a verified phone, otherwise to
        // phone binding. On the editing path, onUserLoggedIn is deferred to UserSaveCallback. When
        // AppUtils.isConfigTrue() returns true, new users are treated like existing ones.
        if (user.isNewbie && !AppUtils.isConfigTrue()) {
            if (!TextUtils.isEmpty(user.mobilePhoneNumber) && user.mobilePhoneVerified) {
                EditUserInfoModule.launch(presenter.viewComponent, 0).then(new UserSaveCallback(presenter, user));
            } else {
                presenter.accountApi.bindPhone(presenter.viewComponent, false, true, null);
            }
        } else {
            presenter.onUserLoggedIn(user);
        }

        // 用户安装信息，根据返回状态回调
        String installId = presenter.accountApi.getUser().installId;
        String pushId = CallbackRegistry.getPushId(presenter.viewComponent.getAppContext());
        // With no install id but a push id, one is requested and InstallIdCallback uploads it. An
        // existing id is uploaded straight away. With neither, nothing is sent.
        if (TextUtils.isEmpty(installId) && !TextUtils.isEmpty(pushId))
            presenter.installApi.requestInstall(new InstallIdCallback(presenter, user));
        else if (!TextUtils.isEmpty(installId))
            presenter.uploadInstallId(installId);

        // The loading dialog is closed on every branch, after the redirects above have been
        // started.
        presenter.viewComponent.hideLoading();
    }

    public static void reportPlatformRegister(LoginPresenter presenter, Muser user, Platform platform) {
        // Only new accounts are reported. The generic event is sent first, then a platform event
        // for WeChat, QQ or Sina; any other platform gets only the generic one.
        if (user == null || platform == null || !user.isNewbie) return;
        presenter.statisticsApi.postEvent("other_registered_success");
        switch (platform) {
            case Wechat:
                presenter.statisticsApi.postEvent("wechat_registered_success");
                break;
            case QQ:
                presenter.statisticsApi.postEvent("qq_registered_success");
                break;
            case Sina:
                presenter.statisticsApi.postEvent("weibo_registered_success");
        }
    }

    public static void uploadAvatar(LoginPresenter presenter, String url, Muser user) {
        // Starts the avatar import chain. The URL is downloaded into the temp directory,
        // AvatarDownloadCallback converts and uploads it, and ProfileUpdateCallback saves it on
        // the profile before completeLogin runs.
        final UploadTask profileCallback = new ProfileUpdateCallback(presenter, user);
        Context appContext = presenter.viewComponent.getAppContext();
        SafeHandler handler = presenter.viewComponent.getHandler();
        new DownloadManager(appContext, handler)
            .enqueueAllDefault(
                AppFileProvider.get("temp"),
                new AvatarDownloadCallback(presenter, profileCallback, user),
                url);
    }
    // endregion

    // region 接口回调
    public void launchPlatformClient(Platform platform) {
        // Shows a loading message naming the platform, then schedules HideLoadingRunnable for 2000
        // ms later so the dialog is cleared even if the client never answers.
        viewComponent.showLoading(viewComponent.getAppString(R.string.account_login_loading_launch_client, platform.getCnName()));
        // 延迟移除加载
        viewComponent.postDelay(new HideLoadingRunnable(this), 2000);
        KeyboardUtils.hideKeyboard(viewComponent.getAppContext(), viewComponent.getView());
        // SocialKits reports back through onAuthComplete, onAuthCancel or onAuthError on this
        // presenter.
        SocialKits.login(platform, viewComponent, this);
    }

    public final void onUserLoggedIn(@NonNull Muser user) {
        // Stores the user in the account service and sets the logged flag before calling
        // AppUtils.finishActivities with the SIGN and USER tags.
        accountApi.update(user);
        PreferenceStore.putValue("sp_logged", true);
        AppUtils.finishActivities("SIGN", "USER");

        ArrayList<ActivityBase> activities = (ArrayList<ActivityBase>) ActivityKit.getActivities();
        // The list is reversed, and the loop below picks the first activity in that order that
        // does not require the SIGN permission.
        Collections.reverse(activities);

        if (user.isUserLoginTypeSNS()) {
            PreferenceStore.putValue("sp_is_sns_login", true);
            for (ActivityBase activity : activities) {
                if (activity.containsRequiredPermissions("SIGN")) {
                    continue;
                }
                // At most one CheckVerifyRunnable is posted, 200 ms later, because the loop breaks
                // on the first match; if every activity requires SIGN, none is posted.
                activity.postDelay(new CheckVerifyRunnable(this), 200);
                break;
            }
        }

        TrackerAdapter tracker = Analysis.getTracker();
        // Page tracking is tagged with the user id, and the push id is added as an event pair only
        // when it is non-empty.
        tracker.onPostPage(user.id, null);
        String pushId = CallbackRegistry.getPushId(applicationApi.getApplication());
        if (!pushId.isEmpty()) tracker.onPostEventPair("push_id", pushId);

        if (loginCallback != null) {
            // The callback is notified last, after the account, the preferences and the tracking
            // have been updated.
            loginCallback.onComplete(true);
        }
    }

    public final void uploadInstallId(@NonNull String installId) {
        HttpClientBase client = installApi;
        InstallResultCallback callback = new InstallResultCallback(this);
        // Sends the install id as a PUT to install/<id> with the device parameters;
        // InstallResultCallback ignores the reply.
        client.engine.put(client.generateAPIUrl("install/" + installId), AccountHttpClient.deviceParams(client.context), callback);
    }
    // endregion

    // region AuthListener Methods
    @Override
    public void onAuthComplete(Platform platform, @NonNull AuthInfo2 bundle) {
        // A forced loading dialog covers the server round trip; the per-platform callbacks close
        // it on error or through completeLogin.
        viewComponent.showForceLoading(viewComponent.getAppString(R.string.account_login_loading_loginning));
        String snsUserType;

        switch (platform) {
            case Wechat:
                snsUserType = viewComponent.getAppString(R.string.account_type_we_chat);
                // WeChat, Sina and QQ use the full SNS login with open id, access token, avatar,
                // nickname and gender; only WeChat sends a union id, the other two pass null.
                userApi.loginWithSns(snsUserType, bundle.openId, bundle.unionId, bundle.accessToken,bundle.avatar,bundle.nickname,bundle.gender, "",new WechatLoginCallback(this, bundle));
                break;
            case Sina:
                snsUserType = viewComponent.getAppString(R.string.account_type_sina);
                userApi.loginWithSns(snsUserType,bundle.openId,null,bundle.accessToken,bundle.avatar,bundle.nickname,bundle.gender, "",new SinaLoginCallback(this, bundle));
                break;
            case QQ:
                snsUserType = viewComponent.getAppString(R.string.account_type_qq);
                userApi.loginWithSns(snsUserType, bundle.openId, null, bundle.accessToken, bundle.avatar, bundle.nickname, bundle.gender, "", new QqLoginCallback(this, bundle));
                break;
            case Facebook:
                // Facebook and Google send only the platform token under a fixed type name.
                userApi.loginWithSnsToken("facebook", bundle.token, new FacebookLoginCallback(this, bundle));
                break;
            case Google:
                userApi.loginWithSnsToken("google", bundle.token, new GoogleLoginCallback(this, bundle));
                break;
        }
    }

    @Override
    public void onAuthCancel(Platform platform) {
        // Cancellation closes the loading dialog; for Google it also shows the
        // account_login_uninstall_google message.
        viewComponent.hideLoading();
        switch (platform) {
            case Google:
                viewComponent.showToast(viewComponent.getAppString(R.string.account_login_uninstall_google));
                break;
        }
    }

    @Override
    public void onAuthError(Platform platform, SocialException e) {
        // Errors only close the loading dialog; the exception is neither shown nor logged here.
        viewComponent.hideLoading();
    }
    // endregion

}
