/*
 * Routes social login and share requests for a Platform to platform-specific handlers and passes
 * their outcomes back to the caller's listener. login looks up a SocialPlatform in the static
 * PlatformRegistry cache, creating and initialising it by reflection on first use, and hands it an
 * AuthCallback. dispatchShare switches on the platform ordinal to one of the share methods, and
 * each of those passes a new ShareCallback to ShareManager.share. Both callback classes keep the
 * ViewComponent and listener, log each event, and post a task through component.postUI only when a
 * listener was supplied, so a null listener means results are only logged. An ordinal not listed
 * in either switch does nothing and never reaches the listener.
 */
package com.selvinor.SelneLio.common.social;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.social.share.ShareManager;
import com.prilanor.android.system.Platform;
import com.prilanor.android.third.common.Config;

import app.dialog.ComponentCallback2;
import app.handler.KeyboardUtils;
import app.log2.Logger;
import permission.annotation.PermissionCheck;
import h.d.a.social.AuthInfo2;
import h.d.a.social.SocialActionListener;
import h.d.a.social.SocialException;
import h.d.a.social.SocialLoginListener;
import h.d.a.social.platform.PlatformRegistry;
import h.d.a.social.platform.SocialPlatform;
import app.share.download.SocialCallbackCleanupTask;
import app.share.download.SocialDispatchTask;
import app.share.download.SocialEventPostTask;
import app.share.download.SocialFinishTask;
import app.share.download.SocialRefreshTask;
import app.share.download.SocialRemoveTask;
import app.share.download.SocialStartTask;

import java.util.HashMap;

public class SocialKits {
    /**
     * Single static logger shared by AuthCallback and ShareCallback for every event they receive.
     */
    public static final Logger logger = new Logger(SocialKits.class.getSimpleName(), null);

    public enum SocialLocation {
        Video,
        Topic,
        App,
        Mall
    }

    /**
     * Caller-side result of login; AuthCallback never calls these methods itself but posts tasks
     * built from itself, so delivery happens later through component.postUI.
     */
    public interface AuthListener {
         void onAuthCancel(Platform platform);
         void onAuthComplete(Platform platform, AuthInfo2 info);
         void onAuthError(Platform platform, SocialException error);
    }

    /**
     * Only the seven ordinals listed below start a login; any other platform returns at once
     * without touching the listener. For a handled ordinal the AuthCallback is built first, which
     * registers it on the component, so even a load failure is reported through it.
     */
    public static void login(Platform platform, ViewComponent component, AuthListener listener) {
        // cases are Platform ordinals
        switch (platform.ordinal()) {
            case 3:
            case 4:
            case 5:
            case 12:
            case 15:
            case 16:
            case 18:
                // The constructor calls component.addCallback, so registration happens before any
                // platform lookup or loading is attempted.
                AuthCallback callback = new AuthCallback(component, platform, listener);
                ActivityBase activity = component.getTheActivity();
                SocialPlatform socialPlatform = null;
                // providers is a static map shared across calls, so an instance stored here is
                // reused by every later login for that platform; a second login for the same
                // platform skips class loading and init entirely.
                HashMap<Platform, SocialPlatform> instances = PlatformRegistry.providers;
                if (instances.containsKey(platform)) {
                    socialPlatform = instances.get(platform);
                } else {
                    // load the platform implementation by class name and cache it
                    try {
                        // The class name from loginClassNames also keys the config lookup in
                        // Config.getConfig below, so both registries must agree on the same string
                        // for a platform.
                        String className = PlatformRegistry.loginClassNames.get(platform);
                        // asSubclass throws ClassCastException for a class that is not a
                        // SocialPlatform; the catch below turns that, like any other exception
                        // from loading, instantiation or init, into a login failure.
                        socialPlatform = Class.forName(className).asSubclass(SocialPlatform.class).newInstance();
                        socialPlatform.init(Config.getConfig(className, PlatformRegistry.configs));
                        // The instance is cached only after init returns normally; if init throws,
                        // nothing is stored and the next login tries loading again from scratch.
                        instances.put(platform, socialPlatform);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reports code -1 with the exception's text through onFailed, so the
                        // listener hears about it the same way as a platform-reported error; the
                        // return keeps the login call below from running without a platform.
                        callback.onFailed(new SocialException(-1, String.valueOf(e)));
                        return;
                    }
                }
                // AuthCallback is passed as the SocialLoginListener, so its onSuccess, onFailed
                // and onCanceled are where the platform's results come back.
                socialPlatform.login(activity, callback);
                return;
        }
    }

    /**
     * Maps the platform ordinal to a share method; each of those methods uses its own Platform
     * constant rather than this argument. Ordinals not listed fall to default, and the listener is
     * never notified for them.
     */
    public static void dispatchShare(Platform platform, ViewComponent component, ShareEntity entity, ShareListener listener) {
        // cases are Platform ordinals
        switch (platform.ordinal()) {
            case 11:
                shareWechatTimeline(component, entity, listener);
                break;
            case 12:
                shareWechat(component, entity, listener);
                break;
            case 10:
                shareMessenger(component, entity, listener);
                break;
            case 7:
                shareLine(component, entity, listener);
                break;
            case 3:
                shareFacebook(component, entity, listener);
                break;
            case 15:
                shareQQ(component, entity, listener);
                break;
            case 14:
                shareQzone(component, entity, listener);
                break;
            case 16:
                shareWeibo(component, entity, listener);
                break;
            case 5:
                shareInstagram(component, entity, listener);
                break;
            case 24:
                shareTiktok18n(component, entity, listener);
                break;
            case 8:
                shareYoutube(component, entity, listener);
                break;
            case 6:
                shareWhatsApp(component, entity, listener);
                break;
            case 26:
                shareSnapchat(component, entity, listener);
                break;
            case 9:
                shareMeipai(component, entity, listener);
                break;
            case 23:
                shareKuaishou(component, entity, listener);
                break;
            case 20:
                shareMore(component, entity, listener);
                break;
            // Completes synchronously with a toast; the listener argument is ignored on this path.
            case 19:
                // 剪贴板不用回调，也不用权限判断
                KeyboardUtils.copyToClipboard(component.getAppContext(), entity.shareLink);
                component.showToast("链接已复制");
                break;
            default:
                break;
        }
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareWechatTimeline(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.WechatCircle;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareWechat(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Wechat;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareMessenger(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Messenger;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareLine(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Line;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareFacebook(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Facebook;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareQzone(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.QZone;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareQQ(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.QQ;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareWeibo(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Sina;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareInstagram(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Instagram;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareTiktok18n(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.TIKTOK_I18N;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareYoutube(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.YouTube;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareTwitter(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Twitter;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareWhatsApp(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.WhatsApp;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareSnapchat(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.Snapchat;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareMeipai(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.MeiPai;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareKuaishou(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.KuaiShou;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareWechatNative(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.WechatNative;
        // Shares through WechatNative but builds the callback with Platform.Wechat, so the
        // listener receives Wechat as the platform and cannot tell the two apart by that argument.
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, Platform.Wechat, listener));
    }

    @PermissionCheck(
            permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    @SuppressLint("MissingPermission")
    public static void shareMore(ViewComponent component, ShareEntity entity, ShareListener listener) {
        Platform platform = Platform.More;
        ShareManager.share(platform, component.getTheActivity(), entity, new ShareCallback(component, platform, listener));
    }

    /**
     * Share outcomes for the caller; ShareCallback reaches these only through tasks posted with
     * postUI, never by a direct call in this class.
     */
    public interface ShareListener {
        void onShareComplete(Platform platform);
        void onShareCancel(Platform platform);
        void onShareError(Platform platform, SocialException failure);
    }

    /**
     * Links SocialLoginListener results to an AuthListener. Unlike ShareCallback it registers with
     * the component when constructed and reacts to onResume; each outcome sets finished and, when
     * a listener exists, posts a task built from this callback.
     */
    public static class AuthCallback extends ComponentCallback2 implements SocialLoginListener {

        /**
         * May be null; each outcome method checks it before posting, so with null the results are
         * only logged.
         */
        public final AuthListener listener;

        /**
         * Public and non-final, like component, so the posted tasks built from this callback can
         * read these fields.
         */
        public Platform platform;

        public ViewComponent component;

        /**
         * Starts false and is set true by each of onSuccess, onFailed and onCanceled before
         * anything is posted; nothing in this class resets it.
         */
        public boolean finished;

        public AuthCallback(ViewComponent component, Platform platform, AuthListener listener) {
            this.component = component;
            this.platform = platform;
            this.listener = listener;
            component.addCallback(this);
        }

        @Override
        public void onResume() {
            // Each resume schedules its own SocialCallbackCleanupTask 3000 ms later, so resuming
            // twice schedules two tasks.
            component.postDelay(new SocialCallbackCleanupTask(this), 3000);
        }

        @Override
        public void onSuccess(@NonNull AuthInfo2 info) {
            logger.log(LoggerLevel.ERROR, "onAuthComplete");
            this.finished = true;
            // The login info travels in SocialDispatchTask together with this callback, which
            // gives the task access to listener, platform and component through the public fields.
            if (listener != null) component.postUI(new SocialDispatchTask(this, info));
        }

        @Override
        public void onFailed(@NonNull SocialException error) {
            logger.log(LoggerLevel.ERROR, "onAuthError: " + error);
            this.finished = true;
            // This path also carries the reflective load failure raised by login, whose code is
            // -1.
            if (listener != null) component.postUI(new SocialEventPostTask(this, error));
        }


        @Override
        public void onCanceled() {
            logger.log(LoggerLevel.ERROR, "onAuthCancel");
            this.finished = true;
            // Cancel has no payload, so SocialRemoveTask carries only this callback.
            if (listener != null) component.postUI(new SocialRemoveTask(this));
        }
    }

    /**
     * Handles SocialActionListener events for one share request. It is not added to the
     * component's callbacks, and onLoadingChanged and onResume do nothing, so only onStart,
     * onFinish and onError lead to posted tasks.
     */
    public static class ShareCallback extends ComponentCallback2 implements SocialActionListener {

        /**
         * May be null; the three event methods check it, so with null each event is only logged.
         */
        public final ShareListener listener;

        public Platform platform;

        public ViewComponent component;

        /**
         * Holds the request's component, platform and listener for the tasks posted later; unlike
         * AuthCallback, constructing it has no side effect on the component.
         */
        public ShareCallback(ViewComponent component, Platform platform, ShareListener listener) {
            this.component = component;
            this.platform = platform;
            this.listener = listener;
        }

        @Override
        public void onLoadingChanged(boolean show) {
        }

        @Override
        public void onResume() {
        }

        /**
         * There is no finished flag here, so every call to this method posts another
         * SocialStartTask while a listener is set.
         */
        @Override
        public void onStart() {
            logger.log(LoggerLevel.ERROR, "onShareComplete");
            if (listener != null) component.postUI(new SocialStartTask(this));
        }

        @Override
        public void onFinish() {
            logger.log(LoggerLevel.ERROR, "onShareCancel");
            if (listener != null) component.postUI(new SocialRefreshTask(this));
        }

        @Override
        public void onError(SocialException error) {
            logger.log(LoggerLevel.ERROR, "onShareError: " + error);
            // The error travels in SocialFinishTask alongside this callback, mirroring how
            // AuthCallback passes its failure.
            if (listener != null) component.postUI(new SocialFinishTask(this, error));
        }
    }
}
