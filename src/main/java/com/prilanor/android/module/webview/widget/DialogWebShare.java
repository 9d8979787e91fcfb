/*
 * Shows a platform picker for sharing web content and sends the chosen share. setShareEntity fills
 * in a missing title and snapshots the entity into originalEntity. onViewCreated fills socialView
 * with platforms and registers this dialog for taps. onPlatformSelected dismisses the dialog,
 * restores shareEntity from the snapshot and adjusts fields for some platforms. It then hands the
 * matching SocialKits call to PermissionAspect through a proxy method and a registered JoinPoint.
 * Results arrive at the three ShareListener methods, which show a toast and pass the result to
 * shareCallback at most once; setShareEntity must run before a platform is picked, since both
 * entities start null.
 */
package com.prilanor.android.module.webview.widget;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits;
import com.selvinor.SelneLio.common.social.SocialView;
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import permission.aspect.PermissionAspect;
import h.d.a.social.SocialException;
import app.handler.ClipboardUtils;

/**
 * Acts as the PlatformListener of its own socialView, and as the ShareListener handed to the share
 * calls in cases 3, 4, 11, 12, 14, 15 and 16.
 */
public final class DialogWebShare extends LocalDialogBase
        implements SocialView.PlatformListener, SocialKits.ShareListener {
    /**
     * Read only by setShareEntity, for the username; the constructor assigns it directly.
     */
    @AutoWired
    public transient AccountAPI accountApi;

    /**
     * Filled in by DialogWebShare_ViewBinding from R.id.social_view, and given its platforms in
     * onViewCreated.
     */
    @BindView(R.id.social_view)
    public SocialView socialView;
    /**
     * The caller's own object, not a copy: it is the entity passed to the share calls, and
     * onPlatformSelected overwrites its fields on every selection.
     */
    public ShareEntity shareEntity;
    /**
     * Clone taken at the end of setShareEntity, after the title fallbacks; it is the source that
     * restores shareEntity before each share.
     */
    public ShareEntity originalEntity;
    /**
     * Optional outer listener; each result method clears it after forwarding, so it hears about at
     * most one result until it is set again.
     */
    public SocialKits.ShareListener shareCallback;
    /**
     * Read only in onViewCreated, so a change after the view is created does not affect the
     * platforms shown.
     */
    public SocialKits.SocialLocation shareLocation = SocialKits.SocialLocation.Video;

    public DialogWebShare(@NonNull ViewComponent component) {
        super(component);
        // Assigned here so that accountApi is non-null as soon as the dialog exists, which
        // setShareEntity relies on.
        accountApi = AccountService.INSTANCE;
        setContentView(R.layout.dialog_web_share);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Passing this as the listener is what routes taps on a platform to onPlatformSelected.
        socialView.setupPlatforms(getComponent(), shareLocation, this, false);
    }

    @Override
    public void onShareCancel(Platform platform) {
        showToast(R.string.share_cancel);
        // The field is read into a local, then cleared after the call, so a later result shows
        // only the toast and is not forwarded again.
        SocialKits.ShareListener shareCallback = this.shareCallback;
        if (shareCallback != null) {
            shareCallback.onShareCancel(platform);
            this.shareCallback = null;
        }
    }

    @Override
    public void onShareError(Platform platform, SocialException e) {
        showToast(R.string.share_error);
        // Same forward-once rule as onShareCancel, for errors; the exception is passed on
        // unchanged.
        SocialKits.ShareListener shareCallback = this.shareCallback;
        if (shareCallback != null) {
            shareCallback.onShareError(platform, e);
            this.shareCallback = null;
        }
    }

    @Override
    public void onShareComplete(Platform platform) {
        showToast(R.string.share_success);
        // Same forward-once rule as onShareCancel, for successful shares.
        SocialKits.ShareListener shareCallback = this.shareCallback;
        if (shareCallback != null) {
            shareCallback.onShareComplete(platform);
            this.shareCallback = null;
        }
    }

    @Override
    public void onPlatformSelected(Platform platform) {
        // The dialog is dismissed before any share starts, so it is closed for every ordinal,
        // including the default case.
        dismiss();
        // cases are Platform ordinals
        switch (platform.ordinal()) {
            case 3:
                // Each share case puts a JoinPoint under a key, fetches it with get for the proxy
                // and removes it once the proxy returns; the three literals in a case must stay
                // identical so that all three calls address the same entry.
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-facebook()V", this, new Object[0]);
                // Restores the six copied fields from the snapshot first, so that edits made for
                // an earlier pick, such as the webUrl swap below or the appended content in the
                // sina case, do not carry into this share.
                copyShareFields(shareEntity, originalEntity);
                // Only this case sends shareLink in place of webUrl; the next selection undoes it
                // through copyShareFields.
                shareEntity.webUrl = shareEntity.shareLink;
                // Passing this as the listener sends the share's result back to onShareComplete,
                // onShareError or onShareCancel.
                proxyShareFacebook(getComponent(), shareEntity, this,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-facebook()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-facebook()V");
                break;
            case 4:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-twitter()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareTwitter(getComponent(), shareEntity, this,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-twitter()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-twitter()V");
                break;
            case 5:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-instagram()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                // A null listener means this dialog is not registered for the result, so no toast
                // and no shareCallback call follow from it; the whatsapp, youtube and messenger
                // cases do the same.
                proxyShareInstagram(getComponent(), shareEntity, null,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-instagram()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-instagram()V");
                break;
            case 6:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-whatsapp()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareWhatsApp(getComponent(), shareEntity, null,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-whatsapp()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-whatsapp()V");
                break;
            case 8:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-youtube()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareYoutube(getComponent(), shareEntity, null,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-youtube()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-youtube()V");
                break;
            case 10:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-messenger()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareMessenger(getComponent(), shareEntity, null,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-messenger()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-messenger()V");
                break;
            case 11: {
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-circle()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareWechatTimeline(getComponent(), shareEntity, this,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-circle()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-circle()V");
                break;
            }
            case 12:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-wechat()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareWechat(getComponent(), shareEntity, this,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-wechat()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-wechat()V");
                break;
            case 14:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-qzone()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareQzone(getComponent(), shareEntity, this,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-qzone()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-qzone()V");
                break;
            case 15:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-qq()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                proxyShareQQ(getComponent(), shareEntity, this,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-qq()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-qq()V");
                break;
            case 16:
                JoinPoint.put("com/prilanor/android/module/webview/widget/DialogWebShare-sina()V", this, new Object[0]);
                copyShareFields(shareEntity, originalEntity);
                // The text and link are joined with no separator: content "Hi " and webUrl "u/1"
                // give "Hi u/1". A null part is appended as the text null by string concatenation.
                shareEntity.content = originalEntity.content + originalEntity.webUrl;
                proxyShareWeibo(getComponent(), shareEntity, this,
                        JoinPoint.get("com/prilanor/android/module/webview/widget/DialogWebShare-sina()V"));
                JoinPoint.remove("com/prilanor/android/module/webview/widget/DialogWebShare-sina()V");
                break;
            // Copy-link case: no JoinPoint and no proxy; it builds the same joined text as the
            // sina case and puts it on the clipboard.
            case 19:
                copyShareFields(shareEntity, originalEntity);
                shareEntity.content = originalEntity.content + originalEntity.webUrl;
                // The toast only appears when copyText reports success; on false nothing further
                // happens beyond the dismiss at the top.
                if (ClipboardUtils.copyText(getContext(), shareEntity.content)) {
                    dismiss();
                    showToast(R.string.copy_url);
                }
                break;
            // Any other ordinal, for example 7, 9, 13, 17 or 18, does nothing beyond the earlier
            // dismiss.
            default:
                break;
        }
    }

    // 设置分享内容
    public void setShareEntity(@NonNull ShareEntity shareEntity) {
        // getUser() must return a user here, because the username is read before it is known
        // whether the fallback title needs it.
        String username = accountApi.getUser().username; // 获取用户名
        // Title fallbacks in order: the title itself, else the content, else share_from formatted
        // with the username. Title "" with content "Hello" gives "Hello"; when both are empty, the
        // formatted string is used.
        if (TextUtils.isEmpty(shareEntity.title)) {
            shareEntity.title = shareEntity.content; // 标题为空时，默认和内容一致
        }
        // Stored before the second fallback, but it is the same object, so that title change still
        // reaches this.shareEntity.
        this.shareEntity = shareEntity;
        if (TextUtils.isEmpty(shareEntity.title)) {
            shareEntity.title = getContext().getString(com.prilanor.android.module.common.R.string.share_from, username);
        }
        // The snapshot is taken after both fallbacks, so every restore in onPlatformSelected
        // brings back the resolved title.
        originalEntity = shareEntity.clone();
    }

    // 复制新的分享信息
    public final void copyShareFields(@NonNull ShareEntity entityDest, @NonNull ShareEntity entitySrc) {
        // Only these six fields are restored; any field not listed here keeps whatever value
        // shareEntity already has.
        entityDest.title = entitySrc.title;
        entityDest.content = entitySrc.content;
        entityDest.imageUri = entitySrc.imageUri;
        entityDest.webUrl = entitySrc.webUrl;
        entityDest.videoUri = entitySrc.videoUri;
        entityDest.shareLink = entitySrc.shareLink;
    }

    // The proxies below route the SocialKits share calls through the share aspect.
    public static void proxyShareTwitter(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        // The argument array follows the order of the Class[] array, so a change to one must be
        // matched in the other.
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareTwitter",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        // The aspect receives both the JoinPoint registered by the caller and the description of
        // the SocialKits call.
        PermissionAspect.INSTANCE.around(point, callingPoint);
        // The calling point is released once around returns, so the aspect must be finished with
        // it by then.
        callingPoint.release();
    }

    /**
     * Called from case 5 with a null listener; it builds the shareInstagram call in the same way
     * as proxyShareTwitter.
     */
    public static void proxyShareInstagram(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareInstagram",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 15 with this dialog as listener, for shareQQ.
     */
    public static void proxyShareQQ(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareQQ",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 6 with a null listener, for shareWhatsApp.
     */
    public static void proxyShareWhatsApp(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareWhatsApp",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 10 with a null listener, for shareMessenger.
     */
    public static void proxyShareMessenger(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareMessenger",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 11, whose key ends in circle, with this dialog as listener, for
     * shareWechatTimeline.
     */
    public static void proxyShareWechatTimeline(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareWechatTimeline",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 12 with this dialog as listener, for shareWechat.
     */
    public static void proxyShareWechat(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareWechat",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 16, whose key ends in sina, after content has had webUrl appended, for
     * shareWeibo.
     */
    public static void proxyShareWeibo(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareWeibo",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 8 with a null listener, for shareYoutube.
     */
    public static void proxyShareYoutube(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareYoutube",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Builds the shareMeipai call with the same argument layout as the other proxies.
     */
    public static void proxyShareMeipai(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareMeipai",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 3 after webUrl has been replaced by shareLink, for shareFacebook.
     */
    public static void proxyShareFacebook(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareFacebook",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * Called from case 14 with this dialog as listener, for shareQzone.
     */
    public static void proxyShareQzone(ViewComponent component, ShareEntity entity,
            SocialKits.ShareListener listener, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareQzone",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }
}
