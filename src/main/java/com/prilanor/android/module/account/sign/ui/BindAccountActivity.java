/*
 * Shows which phone and social accounts are linked to the signed-in user and lets the user link,
 * relink or unlink them. performSetupView fetches the linked accounts into boundAccounts, and
 * refreshBindState then redraws the switches from that map and may start the bind named by the
 * "method" argument. A row click either opens the relink/unlink dialog, refuses because the
 * account is the main one, or starts a bind. Phone binds return through an activity-result
 * callback. Social binds go through SocialKits auth, then an avatar download and upload, and end
 * in bindSnsAccount's server post.
 */
package com.prilanor.android.module.account.sign.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.entity.MSNSUser;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.system.Platform;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.selvinor.SelneLio.common.social.SocialKits;

import app.account.bind.SnsBindCallback;
import app.account.bind.UnbindSnsListener;
import app.base.annotation.ModuleTags;
import app.cache.MediaFileManager;
import app.dialog.ComponentCallback2;
import app.download.DownloadManager;
import app.handler.AppIntents;
import app.hash.HashUtils;
import app.http.banner.UserClient;
import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialException;
import app.upload.UploadManager;
import app.upload.UploadTask;
import h.d.a.d0.upload.FileEntity;
import app.util.AppUtils;
import download.listener.ForwardingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleTags("USER")
public class BindAccountActivity extends LocalActivityBase implements View.OnClickListener, SocialKits.AuthListener {
    /**
     * Created in performSetupView and read by the static bindSnsAccount, so no bind may be posted
     * before setup has run.
     */
    public UserClient accountClient;
    /**
     * Upload callback for the current social bind; performExit cancels it so a pending upload does
     * not go on to post a bind.
     */
    public UploadTask avatarCallback;
    /**
     * Built on first use by showBindDialog and reused for every platform afterwards.
     */
    public Dialog selectDialog;
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;
    @BindView
    public LinearLayout ll_cn;

    @BindView
    public LinearLayout ll_en;

    @BindViews({R.id.btn_bind_phone, R.id.btn_bind_wechat, R.id.btn_bind_sina, R.id.btn_bind_qq, R.id.btn_bind_facebook, R.id.btn_bind_google})
    public CheckImageView[] switchBtns;

    public Platform currentPlatform;

    /**
     * Linked accounts keyed by the server's platformName. Every lookup uses the account_type_*
     * string resources as keys, so those strings must equal the names the server returns.
     */
    public Map<String, MSNSUser> boundAccounts = new HashMap<>();

    /**
     * Bind to start as soon as the first account list arrives. refreshBindState sets it to null
     * once handled, so later refreshes do not trigger it again.
     */
    public String pendingBindMethod = "";

    /**
     * When set, finishIfAuto and finishIfAutoFinish close the screen with a result after one bind
     * attempt.
     */
    public boolean autoFinish = false;

    @Override
    public int getLayoutResId() {
        return R.layout.act_bind_account;
    }

    @Override
    public void performExit(boolean isFinishing) {
        super.performExit(isFinishing);
        if (avatarCallback != null) {
            avatarCallback.cancel();
        }
    }

    @Override
    public void performSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.performSetupView(contentView, savedInstanceState);

        // The "method" and "autoFinish" arguments let a caller open this screen to run one bind
        // and return.
        pendingBindMethod = getArgument("method", (String) null);
        autoFinish = getArgument("autoFinish", false);

        accountClient = new UserClient(this);
        // Loads the linked accounts; refreshBindState runs only after they are stored, so the
        // switches and the pending bind are judged against server data.
        accountClient.engine.get(accountClient.generateAPIUrl("user/account"), null, new HttpClientBase.ArrayCallback<MSNSUser>() {

            @Override
            public boolean onError(ClientError error) {
                return super.onError(error);
            }

            @Override
            public void onSuccess(@NonNull List<MSNSUser> users, @Nullable String extraData) {
                for (MSNSUser user : users) {
                    boundAccounts.put(user.platformName, user);
                }
                refreshBindState();
            }
        });

        // The config flag picks the layout. The true branch shows only the ll_en rows and hides
        // Facebook when it is not installed; the other branch shows ll_cn and hides each of
        // WeChat, QQ and Sina when missing.
        if (AppUtils.isConfigTrue()) {
            ll_cn.setVisibility(View.GONE);
            ll_en.setVisibility(View.VISIBLE);
            if (!AppIntents.isInstalled(this, Platform.Facebook))
                findViewById(R.id.ll_facebook).setVisibility(View.GONE);
        } else {
            ll_en.setVisibility(View.GONE);
            ll_cn.setVisibility(View.VISIBLE);
            if (!AppIntents.isInstalled(this, Platform.Wechat))
                findViewById(R.id.ll_wechat).setVisibility(View.GONE);
            if (!AppIntents.isInstalled(this, Platform.QQ))
                findViewById(R.id.ll_qq).setVisibility(View.GONE);
            if (!AppIntents.isInstalled(this, Platform.Sina))
                findViewById(R.id.ll_sina).setVisibility(View.GONE);
        }
    }

    @OnClick
    public void bindPhone() {
        // A linked main account cannot be removed. Any other linked phone opens the relink/unlink
        // dialog, and an unlinked phone starts a bind straight away; phone needs no app-install
        // check.
        if (boundAccounts.containsKey(getString(R.string.account_type_phone))) {
            if (boundAccounts.get(getString(R.string.account_type_phone)).isMainAccount) {
                showToast(getString(R.string.account_can_not_unbind_hint));
            } else {
                currentPlatform = Platform.Phone;
                showBindDialog();
            }
        } else {
            startPlatformBind(Platform.Phone);
        }
    }

    @OnClick
    public void bindQQ() {
        // Same three cases as bindPhone, except that an unlinked QQ is bound only when the QQ app
        // is installed.
        if (boundAccounts.containsKey(getString(R.string.account_type_qq))) {
            if (boundAccounts.get(getString(R.string.account_type_qq)).isMainAccount) {
                showToastById(R.string.account_can_not_unbind_hint);
            } else {
                currentPlatform = Platform.QQ;
                showBindDialog();
            }
        } else {
            if (AppIntents.isInstalled(getAppContext(), Platform.QQ)) {
                startPlatformBind(Platform.QQ);
            } else {
                showToastById(R.string.account_bind_uninstalled);
            }
        }
    }

    @OnClick
    public void bindWeChat() {
        // Same pattern for WeChat: the dialog if linked but not main, otherwise a bind only when
        // the app is installed.
        if (boundAccounts.containsKey(getString(R.string.account_type_we_chat))) {
            if (boundAccounts.get(getString(R.string.account_type_we_chat)).isMainAccount) {
                showToastById(R.string.account_can_not_unbind_hint);
            } else {
                currentPlatform = Platform.Wechat;
                showBindDialog();
            }
        } else {
            if (AppIntents.isInstalled(getAppContext(), Platform.Wechat)) {
                startPlatformBind(Platform.Wechat);
            } else {
                showToastById(R.string.account_bind_uninstalled);
            }
        }
    }

    @OnClick
    public void bindWeiBo() {
        // Same pattern for Sina, keyed by the account_type_sina string.
        if (boundAccounts.containsKey(getString(R.string.account_type_sina))) {
            if (boundAccounts.get(getString(R.string.account_type_sina)).isMainAccount) {
                showToastById(R.string.account_can_not_unbind_hint);
            } else {
                currentPlatform = Platform.Sina;
                showBindDialog();
            }
        } else {
            if (AppIntents.isInstalled(getAppContext(), Platform.Sina)) {
                startPlatformBind(Platform.Sina);
            } else {
                showToastById(R.string.account_bind_uninstalled);
            }
        }
    }

    @Override
    public void onAuthComplete(Platform platform, @NonNull AuthInfo2 authInfo2) {
        // Maps the authorised platform to its account-type name before binding; platforms without
        // a case, such as Phone, are ignored.
        switch (platform) {
            case Wechat:
                bindThirdParty(getString(R.string.account_type_we_chat), authInfo2);
                break;
            case QQ:
                bindThirdParty(getString(R.string.account_type_qq), authInfo2);
                break;
            case Sina:
                bindThirdParty(getString(R.string.account_type_sina), authInfo2);
                break;
            case Facebook:
                bindThirdParty(getString(R.string.account_type_facebook), authInfo2);
                break;
            case Twitter:
                bindThirdParty(getString(R.string.account_type_twitter), authInfo2);
                break;
            case Instagram:
                bindThirdParty(getString(R.string.account_type_instagram), authInfo2);
                break;
            case Google:
                bindThirdParty(getString(R.string.account_type_google), authInfo2);
                break;
        }
    }

    @Override
    public void onAuthCancel(Platform platform) {
        // A cancelled auth only clears the spinner and leaves the screen open even in auto-finish
        // mode.
        showToastById(R.string.account_bind_auth_cancel);
        hideLoading();
    }

    @Override
    public void onAuthError(Platform platform, SocialException e) {
        showToastById(R.string.account_bind_auth_error);
        hideLoading();
        // An auth error ends an auto-finish launch with a false result.
        finishIfAuto(false);
    }

    public void refreshBindState() {
        // Once a phone is linked its switch is checked and disabled, so the phone link can't be
        // toggled here.
        if (boundAccounts.containsKey(getString(R.string.account_type_phone))) {
            switchBtns[0].setChecked(true);
            switchBtns[0].setAlpha(55);
            switchBtns[0].setEnabled(false);
        } else {
            switchBtns[0].setEnabled(true);
        }

        // switchBtns follows the @BindViews order: 0 phone, 1 WeChat, 2 Sina, 3 QQ, 4 Facebook, 5
        // Google.
        switchBtns[1].setChecked(boundAccounts.containsKey(getString(R.string.account_type_we_chat)));
        switchBtns[2].setChecked(boundAccounts.containsKey(getString(R.string.account_type_sina)));
        switchBtns[3].setChecked(boundAccounts.containsKey(getString(R.string.account_type_qq)));
        switchBtns[4].setChecked(boundAccounts.containsKey(getString(R.string.account_type_facebook)));
        switchBtns[5].setChecked(boundAccounts.containsKey(getString(R.string.account_type_google)));

        // Runs the requested bind only if that platform is still unlinked. For example, method
        // "qq" with QQ already in boundAccounts, or an unrecognised value such as "google", falls
        // to the toast and finishIfAuto(true).
        if (!TextUtils.isEmpty(pendingBindMethod)) {
            if ("mobile_phone".equals(pendingBindMethod) && !boundAccounts.containsKey(getString(R.string.account_type_phone))) {
                bindPhone();
            } else if ("qq".equals(pendingBindMethod) && !boundAccounts.containsKey(getString(R.string.account_type_qq))) {
                bindQQ();
            } else if ("weibo".equals(pendingBindMethod) && !boundAccounts.containsKey(getString(R.string.account_type_sina))) {
                bindWeiBo();
            } else if ("weChat".equals(pendingBindMethod) && !boundAccounts.containsKey(getString(R.string.account_type_we_chat))) {
                bindWeChat();
            } else {
                showToastById(R.string.account_already_bind_hint);
                finishIfAuto(true);
            }

            pendingBindMethod = null;
        }
    }

    /**
     * Instance twin of finishIfAutoFinish for code that already runs inside the activity.
     */
    public final void finishIfAuto(boolean result) {
        if (autoFinish) {
            setFinishResult(result);
            finish();
        }
    }

    public final void startPlatformBind(Platform platform) {
        showLoading(null);
        if (platform == Platform.Phone) {
            ComponentCallback2 phoneChangeCallback;
            // The assignment inside the first argument is evaluated before the second, so both
            // arguments are the same callback object. The callback removes itself on its first
            // result so it handles one return only.
            addCallback(phoneChangeCallback = new ComponentCallback2() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    removeCallback(this);
                    if (Activity.RESULT_OK == resultCode) {
                        // A successful phone bind is recorded locally as the main account, and the
                        // number comes from the "phone_no" extra. It is also copied into the
                        // cached user, and the user is then reloaded.
                        MSNSUser netBindEntity = new MSNSUser();
                        netBindEntity.isMainAccount = true;
                        netBindEntity.platformName = getString(R.string.account_type_phone);
                        netBindEntity.name = data.getStringExtra("phone_no");
                        boundAccounts.put(getString(R.string.account_type_phone), netBindEntity);
                        accountAPI.getUser().mobilePhoneNumber = netBindEntity.name;
                        accountAPI.update(accountAPI.getUser());
                        showToastById(R.string.account_bind_success);
                        accountAPI.getUser(getAppContext(), null);
                    } else {
                        showToastById(R.string.cancel);
                    }
                    refreshBindState();
                }
            }, phoneChangeCallback);

            accountAPI.bindPhone(this, false, false, null);

            // The spinner is hidden right after the phone screen is requested; the result arrives
            // later through the callback above.
            hideLoading();
        } else {
            // Social platforms report back through onAuthComplete, onAuthCancel or onAuthError on
            // this activity.
            SocialKits.login(platform, this, this);
        }
    }

    // Downloads the platform avatar and uploads it; the account is bound whether or not that succeeds.
    public final void bindThirdParty(String platformName, @NonNull AuthInfo2 info) {
        // Both upload success and upload error go on to bindSnsAccount; only a cancel stops the
        // bind, and it ends an auto-finish launch with false.
        avatarCallback = new UploadTask() {
            @Override
            public void onCanceled2() {
                super.onCanceled2();
                hideLoading();
                finishIfAutoFinish(BindAccountActivity.this, false);
            }

            @Override
            public void onError2(String mResult) {
                super.onError2(mResult);
                bindSnsAccount(BindAccountActivity.this, platformName, info);
            }

            @Override
            public void onSuccess2(String mKey, String mResult) {
                super.onSuccess2(mKey, mResult);
                bindSnsAccount(BindAccountActivity.this, platformName, info);
            }
        };
        // The avatar is saved under the "temp" cache with a name hashed from the current time,
        // overwriting any existing file. A download ending in state 256 is uploaded; every other
        // end state binds without uploading.
        new DownloadManager(getAppContext(), handler).enqueueWithOverwrite(MediaFileManager.get("temp"), HashUtils
                .hash(String.valueOf(System.currentTimeMillis()), true), new ForwardingListener() {

            @Override
            public void onEnd(@NonNull CacheState state) {
                super.onEnd(state);
                if (256 == state.getState()) {
                    UploadManager.getInstance(getAppContext()).startUpload(handler, new FileEntity(state.getFullAbsolutePath(), "image", "avatar"), avatarCallback);
                } else {
                    bindSnsAccount(BindAccountActivity.this, platformName, info);
                }
            }
        }, info.avatar, true);
    }

    /**
     * Posts the bind, and SnsBindCallback handles the reply. With the config flag set, only
     * platformName and the auth token go to the unprefixed v1 endpoint. Otherwise the profile
     * fields are sent to user/sns, and unionId, address and gender are included only when present
     * (gender when it is zero or more).
     */
    public static void bindSnsAccount(BindAccountActivity activity, String platformName, AuthInfo2 info) {
        SnsBindCallback snsBindCallback = new SnsBindCallback(activity, platformName);
        UserClient client = activity.accountClient;
        Map<String, String> params = new HashMap<>();
        params.put("platformName", platformName);
        if (AppUtils.isConfigTrue()) {
            params.put("token", info.token);
            client.engine.post(client.generateAPIUrlWithoutPrefix("v1/dupa/user/sns"), params, snsBindCallback);
        } else {
            params.put("openId", info.openId);
            if (!TextUtils.isEmpty(info.unionId)) {
                params.put("unionId", info.unionId);
            }
            params.put("name", info.nickname);
            params.put("avatar", info.avatar);
            if (!TextUtils.isEmpty(info.address)) {
                params.put("address", info.address);
            }
            if (info.gender >= 0) {
                params.put("gender", String.valueOf(info.gender));
            }
            params.put("token", "");
            client.engine.post(client.generateAPIUrl("user/sns"), params, snsBindCallback);
        }
    }

    /**
     * Static form used from anonymous callbacks that hold only the activity reference.
     */
    public static void finishIfAutoFinish(BindAccountActivity activity, boolean result) {
        if (activity.autoFinish) {
            activity.setFinishResult(result);
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three dialog buttons. "Switch" re-runs a bind for currentPlatform, and
        // "unbind" asks for confirmation through UnbindSnsListener. Every click then dismisses the
        // dialog.
        int viewId = v.getId();
        // tv_cancel only closes the dialog
        if (viewId != R.id.tv_cancel) {
            if (viewId == R.id.tv_switch) {
                startPlatformBind(currentPlatform);
            } else if (viewId == R.id.tv_unbind) {
                CommonAlertDialog unbindDialog = CommonAlertDialog.createMessage(this, getString(R.string.account_unbind_hint));
                unbindDialog.listener = new UnbindSnsListener(this);
                unbindDialog.show();
            }
        }

        if (selectDialog != null) {
            selectDialog.dismiss();
        }
    }

    public final void showBindDialog() {
        // The dialog is inflated and wired once. currentPlatform, set just before each call,
        // decides which account "switch" acts on.
        if (selectDialog == null) {

            selectDialog = new Dialog(this, R.style.CommonDialog);
            selectDialog.setCanceledOnTouchOutside(true);
            View view = getLayoutInflater().inflate(R.layout.dialog_bind_select, null);
            selectDialog.setContentView(view);

            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView bind = view.findViewById(R.id.tv_switch);
            TextView unbind = view.findViewById(R.id.tv_unbind);

            cancel.setOnClickListener(this);
            bind.setOnClickListener(this);
            unbind.setOnClickListener(this);
        }

        selectDialog.show();
    }
}
