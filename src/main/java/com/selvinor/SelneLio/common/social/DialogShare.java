/*
 * Share dialog that lets the user pick a platform and sends a ShareEntity to it through
 * SocialKits, with results reported back through the ShareListener callbacks. prepareShare must
 * run first: it stores the entity, calls ShareTpl.prepare with a ShareTplCallback and keeps
 * shareEntity.clone() as originEntity. On selection, onPlatformSelected dismisses the dialog and
 * stops with a toast when sharing is disabled, the app is missing or template is null. Otherwise
 * it resets shareEntity from originEntity through syncEntity and sets platform-specific content.
 * For the Video location, the Facebook and QZone paths first fetch the file with downloadVideo and
 * hand the local path to the share task through a callback.
 */
package com.selvinor.SelneLio.common.social;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.common.dialog.DefaultProgressDialog;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.social.ShareType;
import com.prilanor.android.system.Platform;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import download.listener.TaskListener;
import app.download.DownloadManager;
import app.file.util.FileUtils;
import app.handler.AppIntents;
import app.handler.KeyboardUtils;
import app.hash.HashUtils;
import h.d.a.social.SocialException;
import app.dialog.BaseDialog;
import app.dialog.DialogCallback;
import app.share.download.DownloadProgressTask;
import app.share.download.DownloadResultTask;
import app.share.download.FacebookShareTask;
import app.share.download.QzoneShareTask;
import app.share.download.ShareTplCallback;
import app.share.download.VideoUriCallback;
import app.share.download.VideoUriReceiver;
import app.track.ShareTrack;
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;
import permission.aspect.PermissionAspect;

import java.util.ArrayList;

public class DialogShare extends LocalDialogBase implements SocialView.PlatformListener, SocialKits.ShareListener {


    /**
     * Bound by DialogShare_ViewBinding from R.id.social_view; onViewCreated sets up its platform
     * list.
     */
    @BindView
    public SocialView socialView;

    /**
     * shareEntity is edited per platform before sending; originEntity keeps the values from
     * prepareShare and is the source that syncEntity copies back from.
     */
    public ShareEntity shareEntity, originEntity;

    /**
     * Text template per platform; while it is null, onPlatformSelected shows share_failure_hint
     * and shares nothing.
     */
    public ShareTpl.Template template;

    /**
     * Decides three things: App enables result tracking, Video enables the download-first paths,
     * and Video or Topic choose the WechatCircle fallback chain.
     */
    public SocialKits.SocialLocation location;


    public DialogShare(ViewComponent component, SocialKits.SocialLocation location) {
        super(component);
        AccountService accountService = AccountService.INSTANCE;
        // Created here because downloadVideo's onStart shows it during a download.
        progressDialog = DefaultProgressDialog.create(getComponent());
        this.location = location;
        setContentView(R.layout.dialog_share);
    }

    public int shareFlag;

    /**
     * Bound from R.id.recycle_dialog_more; onViewCreated shows it only when moreAdapter is set and
     * not empty.
     */
    @BindView
    public RecyclerViewWrapper recycleMore;

    public RvDialogShareMoreAdapter moreAdapter;

    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    public ArrayList<ShareMode> shareModes = new ArrayList<>();

    /**
     * Read in onViewCreated and passed to socialView.setupPlatforms; only the three-argument
     * constructor changes it, to its isAttention argument.
     */
    public boolean showMore = false;


    @Override
    public void onShareComplete(Platform platform) {
        // Each result callback hides the keyboard first; tracking runs only for the App location,
        // here with success true and an empty message.
        KeyboardUtils.hideKeyboard(getContext(), getView());
        if (location == SocialKits.SocialLocation.App) {
            ShareTrack.trackAppShareResult(true, "");
        }
    }

    public String downloadUrl = "";

    /**
     * Lazily filled from the config's download_url and cached; while the value is still an empty
     * string, each call asks the config again. It is the last fallback in the content chains of
     * onPlatformSelected.
     */
    public final String getDownloadUrl() {
        if ("".equals(downloadUrl)) {
            downloadUrl = configApi.getConfig().download_url;
        }
        return downloadUrl;
    }

    /**
     * When non-null with disableShare true, onPlatformSelected shows disableShareHint and shares
     * nothing.
     */
    public ShareLongMode longMode = null;


    @Override
    public void onPlatformSelected(Platform platform) {
        // The dialog closes before any check, so every early return below leaves it dismissed with
        // only a toast.
        dismiss();
        if (longMode != null && longMode.disableShare) {
            showToast(longMode.disableShareHint);
            return;
        }

        // The platform's package must be installed; the toast text is picked per platform, and a
        // platform without a case keeps the empty string.
        if (!AppIntents.isPackageInstalled(mComponent.getTheActivity(), platform.getPackageName())) {
            String s = "";
            switch (platform) {
                case Wechat:
                case WechatCircle:
                    s = "未安装微信";
                    break;
                case Sina:
                    s = "未安装新浪微博";
                    break;
                case QQ:
                case QZone:
                    s = "未安装手机QQ";
                    break;
                case Twitter:
                case WhatsApp:
                    s = "Twitter is not installed";
                    break;
                case Facebook:
                    s = "Facebook is not installed";
                    break;
            }
            showToast(s);
            return;
        }
        if (template == null) {
            showToast(R.string.share_failure_hint);
            return;
        }

        // Only the App location tracks the attempt, using the name ShareTrack gives the platform.
        if (location == SocialKits.SocialLocation.App) {
            ShareTrack.trackAppShare(ShareTrack.INSTANCE.getPlatformName(platform));
        }

        switch (platform) {
            case Facebook: {
                // Every handled branch starts with syncEntity, so edits made by an earlier
                // selection, such as the webUrl replaced on the next line, are undone before new
                // ones apply.
                syncEntity(shareEntity, originEntity);
                shareEntity.webUrl = shareEntity.shareLink;
                // Content fallback: origin content if non-empty, else the facebook template text,
                // else the config download URL. Example: origin content "" and template.facebook
                // "" gives getDownloadUrl().
                shareEntity.content = TextUtils.isEmpty(originEntity.content) ? TextUtils.isEmpty(template.facebook) ? getDownloadUrl() : template.facebook : originEntity.content;
                // For Video the type becomes Video and the share waits for downloadVideo to supply
                // a local path through VideoUriCallback; other locations run the task at once.
                if (location == SocialKits.SocialLocation.Video) {
                    FacebookShareTask shareTask = new FacebookShareTask(this);
                    shareEntity.type = ShareType.Video;
                    downloadVideo(shareEntity.videoUri, new VideoUriCallback(DialogShare.this, shareTask));
                } else {
                    new FacebookShareTask(this).run();
                }
            }
            break;
            case Twitter:
                break;
            case WhatsApp: {
                syncEntity(shareEntity, originEntity);
                shareEntity.content = TextUtils.isEmpty(originEntity.content) ? TextUtils.isEmpty(template.whatsapp) ? getDownloadUrl() : template.whatsapp : originEntity.content;
                // Passes null instead of this as the listener, so this dialog's result callbacks
                // are not handed to this share.
                SocialKits.shareWhatsApp(getComponent(), shareEntity, null);
            }
            break;
            case Wechat: {
                syncEntity(shareEntity, originEntity);

                shareEntity.content = TextUtils.isEmpty(originEntity.content) ? TextUtils.isEmpty(template.weixin) ? getDownloadUrl() : template.weixin : originEntity.content;
                SocialKits.shareWechat(getComponent(), shareEntity, this);
            }
            break;
            case WechatCircle: {
                syncEntity(shareEntity, originEntity);
                // Only Video and Topic use the fallback chain; other locations take
                // template.weixin_timeline as is, even when it is empty.
                if (location == SocialKits.SocialLocation.Video || location == SocialKits.SocialLocation.Topic) {
                    shareEntity.content = TextUtils.isEmpty(originEntity.content) ? TextUtils.isEmpty(template.weixin_timeline) ? getDownloadUrl() : template.weixin_timeline : originEntity.content;
                } else {
                    shareEntity.content = template.weixin_timeline;
                }
                SocialKits.shareWechatTimeline(getComponent(), shareEntity, this);
            }
            break;
            case QZone: {
                syncEntity(shareEntity, originEntity);
                shareEntity.content = TextUtils.isEmpty(originEntity.content) ? TextUtils.isEmpty(template.qzone) ? getDownloadUrl() : template.qzone : originEntity.content;

                // The task is built before the branch; with Video it runs once VideoUriReceiver
                // gets the downloaded path, otherwise immediately.
                QzoneShareTask shareTask = new QzoneShareTask(this);
                if (SocialKits.SocialLocation.Video == location) {
                    downloadVideo(shareEntity.videoUri, new VideoUriReceiver(this, shareTask));
                } else {
                    shareTask.run();
                }
            }
            break;
            case Sina: {
                syncEntity(shareEntity, originEntity);
                // Unlike the other branches, a non-empty origin content gets origin webUrl
                // appended, e.g. "abc" and "/v" give "abc/v"; the template and download URL
                // fallbacks get nothing appended.
                shareEntity.content = TextUtils.isEmpty(originEntity.content) ? TextUtils.isEmpty(template.weibo) ? getDownloadUrl() : template.weibo : originEntity.content + originEntity.webUrl;
                SocialKits.shareWeibo(getComponent(), shareEntity, this);
            }
            break;
            case QQ: {
                syncEntity(shareEntity, originEntity);
                shareEntity.content = TextUtils.isEmpty(originEntity.content) ? TextUtils.isEmpty(template.qq) ? getDownloadUrl() : template.qq : originEntity.content;
                SocialKits.shareQQ(getComponent(), shareEntity, this);
            }
            break;
        }
    }

    @Override
    public void onShareError(Platform platform, SocialException e) {
        KeyboardUtils.hideKeyboard(getContext(), getView());
        if (location == SocialKits.SocialLocation.App) {
            // Failure is tracked with the exception's message, while onShareCancel tracks failure
            // with "cancel".
            ShareTrack.trackAppShareResult(false, e.message);
        }
    }

    @Override
    public void onShareCancel(Platform platform) {
        KeyboardUtils.hideKeyboard(getContext(), getView());
        if (location == SocialKits.SocialLocation.App) {
            ShareTrack.trackAppShareResult(false, "cancel");
        }
    }

    public void prepareShare(@NonNull ShareEntity shareEntity, String originContentType, String entityId, String from) {
        // shareEntity is stored before ShareTpl.prepare is called, and originEntity is taken from
        // shareEntity.clone() only after that call returns.
        this.shareEntity = shareEntity;
        ShareTpl.prepare(getComponent(), new ShareTplCallback(this, shareEntity, entityId, originContentType, from));
        /**
         * 备份一份原始数据，用于同步复制
         */
        originEntity = shareEntity.clone();
    }

    /**
     * 用于统一修改，该修改来自文案模板
     *
     * @param shareEntity 分享的统一属性（平台分享通用参考）
     * @param origin      原始分享属性（模板解析前）
     */
    public final void syncEntity(@NonNull ShareEntity shareEntity, @NonNull ShareEntity origin) {
        if (null == shareEntity && null != origin) {
            this.shareEntity = ShareEntity.create(origin.title, origin.content, origin.webUrl,
                    origin.imageUri, shareEntity.videoUri, origin.shareLink);
        } else if (null != shareEntity && null == origin) {
            origin = ShareEntity.create(shareEntity.title, shareEntity.content, shareEntity.webUrl,
                    shareEntity.imageUri, shareEntity.videoUri, shareEntity.shareLink);
        }
        // Copies the six shareable fields from origin onto shareEntity, overwriting whatever a
        // previous platform branch set; the calling branch then replaces content and, for
        // Facebook, webUrl.
        shareEntity.title = origin.title;
        shareEntity.content = origin.content;
        shareEntity.imageUri = origin.imageUri;
        shareEntity.webUrl = origin.webUrl;
        shareEntity.videoUri = origin.videoUri;
        shareEntity.shareLink = origin.shareLink;
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Reads showMore, so its value at view creation decides how the platforms are set up.
        socialView.setupPlatforms(getComponent(), location, this, showMore);
        // Hidden when no adapter has been assigned or isEmpty3 reports it empty.
        recycleMore.setVisibility(null == moreAdapter || moreAdapter.isEmpty3() ? View.GONE : View.VISIBLE);
    }

    //源地址，直接下载保存
    public final void downloadVideo(String downUrl, ValueCallback<String> callback) {
        // The file name is a hash of the URL bytes plus ".mp4" in the DCIM directory, so the same
        // URL always maps to the same file.
        CacheState cacheState = DownloadManager.create(getContext()).getStateByName(FileUtils.getDcimDirectory().getAbsolutePath(),
                HashUtils.hash(downUrl.getBytes(), true) + ".mp4", downUrl);
        // Already downloaded: videoUri is set and the callback runs synchronously with the full
        // path, with no progress dialog.
        if (cacheState.isComplete()) {
            shareEntity.videoUri = cacheState.getFullAbsolutePath();
            callback.onComplete(cacheState.getFullAbsolutePath());
        } else {
            // Otherwise the download is queued under the same directory and name as the lookup,
            // and its events are posted to the UI thread.
            DownloadManager.create(getContext())
                    .enqueueWithOverwrite(FileUtils.getDcimDirectory().getAbsolutePath(), HashUtils.hash(downUrl.getBytes(), true) + ".mp4", new TaskListener() {

                        @Override
                        public void onStart(@NonNull CacheState cacheState) {
                            // Shows the progress dialog with the downloading message and registers
                            // a common listener that calls cancelLocal(downUrl) from onOpened.
                            progressDialog.setMessage(getContext().getString(R.string.downloading));
                            progressDialog.setCommonListener(new DialogCallback<BaseDialog>() {
                                @Override
                                public void onOpened(@NonNull BaseDialog dialog) {
                                    DownloadManager.create(getContext()).cancelLocal(downUrl);
                                }

                            }).show();
                        }

                        @Override
                        public void onTransfer(@NonNull CacheState cacheState) {
                            // Each progress event goes to the UI thread as a DownloadProgressTask.
                            postUI(new DownloadProgressTask(DialogShare.this, cacheState));
                        }

                        @Override
                        public void onEnd(@NonNull CacheState cacheState) {
                            // The caller's callback is not invoked here but handed to
                            // DownloadResultTask, posted to the UI thread.
                            postUI(new DownloadResultTask(DialogShare.this, cacheState, callback));
                        }

                    }, downUrl, true);
        }
    }

    /**
     * Created in both constructors; the download listener in downloadVideo shows it.
     */
    public DefaultProgressDialog progressDialog;


    /**
     * Same setup as the two-argument constructor, plus showMore from isAttention, assigned before
     * setContentView.
     */
    public DialogShare(ViewComponent component, SocialKits.SocialLocation location, boolean isAttention) {
        super(component);
        AccountService accountService = AccountService.INSTANCE;
        progressDialog = DefaultProgressDialog.create(getComponent());
        this.location = location;
        this.showMore = isAttention;
        setContentView(R.layout.dialog_share);
    }

    // The Qzone and Facebook share calls, routed through the permission aspect (as DialogWebShare's
    // proxies).
    public static void bcu_proxy_f5f3f06ccfb1f33c89cc38148c5e857c(ViewComponent component, ShareEntity entity,
            DialogShare listener, JoinPoint point) {
        // Targets the static SocialKits.shareQzone with its three parameter types and the given
        // arguments.
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareQzone",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        // release runs only after around returns, once the aspect has finished with the calling
        // point.
        callingPoint.release();
    }

    public static void bcu_proxy_dc1ed1c5e6113407266351740b04d68e(ViewComponent component, ShareEntity entity,
            DialogShare listener, JoinPoint point) {
        // Same pattern as the proxy above, but for SocialKits.shareFacebook.
        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true, "shareFacebook",
                new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class},
                new Object[]{component, entity, listener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }
}
