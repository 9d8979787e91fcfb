/*
 * Hosts the media-creation flow as one pager module. onPreLoad reads the entry and function
 * tokens, trims expired effect storage, initialises the media engine, checks free space and asks
 * music players to pause. resolveRoute then switches on entryToken to pick the first pager class
 * and its argument map: album, editor, template, restored draft, camera, video library or fusion
 * import. refreshConfig copies account and remote settings into the shared MediaConfig, which
 * MediaWorkMeta and MediaDraft receive at construction. Fatal problems go through showErrorDialog,
 * which logs an analytics event and finishes the module once the user confirms.
 */
package selnelio.medialib.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.annotation.AccessPermission;
import com.prilanor.android.app.annotation.ComponentFeature;
import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.core.DialogBase;
import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalPagerModuleBase;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.model.config.MConfig;
import com.selvinor.SelneLio.params.CameraParams;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import com.prilanor.android.utils.ScreenUtils;
import com.prilanor.android.app.pager.PagerBase;
import app.pager.PagerComponent;
import core.app.base.framework.ui.dialog.ConfirmDialogListener;
import app.log2.Logger;
import common.android.kit.media.MediaProbe;
import framework.core.lib.media.storage.EffectStorage;
import core.app.base.resource.view.progress.ShowProgressTask;
import com.prilanor.android.utils.TaskExecutor;
import com.prilanor.android.utils.StringUtils;
import core.app.base.video.clip.ClipResult;

import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPagerWrapper;
import selnelio.medialib.media.draft.DraftEntry;
import selnelio.medialib.media.draft.MediaDraft;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.module.clip.ClipConfig;
import selnelio.medialib.module.edit.EditFragment;
import selnelio.medialib.module.edit.EditModel;
import selnelio.medialib.module.editOld.EditorWorkDraft;
import selnelio.medialib.module.editv2.EditFragmentV2;
import selnelio.medialib.module.editv2.videolib.MediaVideoLibFragment;
import selnelio.medialib.module.editv2.videolib.VideoLibConfig;
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment;
import selnelio.medialib.tpl.TplWorkDraft;
import selnelio.medialib.tpl.v1.classic.FragmentTplClassic;
import selnelio.medialib.tpl.v1.rect.FragmentTplV1;
import selnelio.medialib.tpl.v2.rect.FragmentTplV2;
import selnelio.venus.helper.Size2i;

import com.prilanor.android.utils.ViewUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import studio.media.ThumbConfig2;
import studio.media.controller.AlbumTakePictureAction;
import studio.media.controller.DefaultCallback;
import app.draft.DraftStore;
import studio.media.controller.FusionImportTask;
import studio.media.controller.MediaEnvironment;
import studio.media.controller.MediaManager;
import studio.media.controller.PublishTakePictureAction;
import studio.media.stats.StatisticsHolder;

/**
 * Enters and leaves by sliding from the bottom; feature 512 declared here is also requested at
 * runtime by pendingFeatures in onPreLoad.
 */
@AccessPermission("USER")
@ComponentFeature({1, 512})
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
public final class MediaModule extends LocalPagerModuleBase {

    // Static logger shared with the static smartClean and with draft-restore logging; instance
    // code elsewhere logs through the inherited logcat.
    public static final Logger LOG = new Logger(MediaModule.class.getSimpleName());
    // Created in the instance initializer and filled by refreshConfig; workMeta and draft hold
    // this same instance, so later setter calls reach them too.
    public MediaConfig mediaConfig;
    // Registry that a restored template draft is attached to, and that a draft failing to restore
    // is removed from.
    public DraftStore draftStore;
    // Selects the branch in resolveRoute; read from "entry_token" with default 0, which falls to
    // the default branch and yields no route.
    public int entryToken;
    // When nonzero it takes precedence over entryToken in getToken; a draft restore reloads it
    // from "func_token".
    public int funcToken;

    // Synchronized on the class, so overlapping calls run their cleanups one after another rather
    // than together.
    public static synchronized void smartClean(boolean init) {
        // With init true a full clean runs first and its result seeds size; onPreLoad passes
        // false, so only expired entries are removed there.
        long size = init ? 0L + EffectStorage.getInstance().clean(true) : 0L;
        // The expired cleanup uses the storage's own threshold, and its result is added to any
        // full-clean result before being logged through formatMB.
        size += EffectStorage.getInstance().cleanExpired(true, EffectStorage.getInstance().getCleanThreshold());
        LOG.d("smartClean-->size: " + StringUtils.formatMB(size) + "MB; init: " + init);
    }

    // Each service is marked for injection and also fetched from Componentization at construction;
    // transient keeps them out of Java serialization of the module.
    @AutoWired
    public transient AlbumAPI albumAPI = Componentization.get(AlbumAPI.class);
    @AutoWired
    public transient ConfigAPI configAPI = Componentization.get(ConfigAPI.class);
    @AutoWired
    public transient AccountAPI accountAPI = Componentization.get(AccountAPI.class);
    /**
     * 当前作品信息
     */
    public MediaWorkMeta workMeta;

    // 草稿函数仓库
    public MediaDraft draft;

    {
        // Order matters: workMeta needs the config and draft needs workMeta, so reordering these
        // lines would pass null references into the constructors.
        mediaConfig = new MediaConfig(); // 配置
        workMeta = new MediaWorkMeta(mediaConfig);
        draft = new MediaDraft(getAppContext(), workMeta);
    }

    /**
     * 获取token
     *
     * @return token
     */
    public int getToken() {
        // Example: entry 3 with func 0 returns 3; after a draft restore sets func to 5 it returns
        // 5.
        return funcToken == 0 ? entryToken : funcToken;
    }

    // stack may be null (onPreLoad passes null), in which case the detail string reads "stack:
    // null"; text becomes the dialog message.
    public final void showErrorDialog(String stack, @NonNull String text) {
        String detail = "stack: " + stack + "; msg: " + text;
        analytics.postEvent("media_error", "制作错误", detail);

        CommonAlertDialog dialog = CommonAlertDialog.create(this,
                getString(R.string.media_dialog_quit_title), text, getString(R.string.media_ok));
        dialog.setCancelOptions(true, false, false);
        dialog.confirmListener = new ConfirmDialogListener() {
            @Override
            public void onConfirm(@NonNull DialogBase base) {
                // Confirming dismisses the dialog and then finishes the whole module, so every
                // error shown through here ends the media flow.
                base.dismiss();
                MediaModule.this.performFinish();
            }
        };
        dialog.show();
    }

    // config refresh
    public final void refreshConfig() {
        // Runs before the view is set up and again on every resume, so account and remote-config
        // changes reach the shared MediaConfig while the module lives.
        mediaConfig.setDebug(configAPI.isDebug());

        // update user info
        Muser user = accountAPI.getUser();
        mediaConfig.setUserInfo(user.id, String.valueOf(user.userNo), user.name,
                configAPI.getWatermarkPrefix(getAppContext()));
        // VIP state is stored as level 1 or 0.
        mediaConfig.setVipLevel(accountAPI.isVip() ? 1 : 0);

        // Service flags count as enabled only when equal to 1; any other value disables the
        // feature.
        mediaConfig.setCompressAvailable(1 == user.service.videoCompression);
        mediaConfig.setDiyFontAvailable(1 == user.service.diyFont);
        mediaConfig.setLongVideoAvailable(1 == user.service.longVideo);
        // The service limit is multiplied by 1000, for example 60 becomes 60000; the same product
        // is used as both import max time and clip duration.
        mediaConfig.setVideoImportMaxTime(user.service.videoImportMaxTime * 1000);
        mediaConfig.setVideoClipDuration((user.service.videoImportMaxTime * 1000));

        // config
        MConfig config = configAPI.getConfig();
        mediaConfig.setMvName(config.mv_defalut_title);
        mediaConfig.setMvDefaultVideo(config.mv_defalut_video);
        mediaConfig.setSupportMediaMimeType(config.getSupportMimetypes());
        mediaConfig.setWatermark(config.topic_output_watermark_url);
        mediaConfig.setTopicOutputWatermark(config.topic_output_watermark);
        mediaConfig.setSaveVideoHelpUrl(config.help_url);
        mediaConfig.setCommunitManagementUrl(config.publishing_protocol_url);
        mediaConfig.setVideoImportMaxTimeDesc(config.video_import_max_time_desc);

        // weiXin liteVideo
        if (!TextUtils.isEmpty(config.pub_wx_video_replace_tips)) {
            mediaConfig.setLiteVideoTips(config.pub_wx_video_replace_tips);
        }
        else {
            mediaConfig.setLiteVideoTips(getAppString(R.string.media_dialog_send2circle_confirm_hint));
        }

        // Without a ui section none of these setters runs, and the flags keep whatever values
        // MediaConfig already held.
        if (config.ui != null) {
            // Saving locally and the lite-video share are on unless the value is exactly "0", so
            // null enables them; the other share targets below need exactly "1".
            mediaConfig.setSave2album(!"0".equals(config.ui.save_to_local));
            mediaConfig.setShare2MeiPai(0 != config.ui.share_to_meipai);
            mediaConfig.setShare2WechatLiteVideo(!"0".equals(config.ui.share_to_weixin));
            mediaConfig.setLiteVideoHelpUrl(config.pub_wx_video_help_url);
            // The lite-video button is shown only when the remote value equals 1.
            mediaConfig.setLiteVideoAvailable(1 == config.show_pub_wx_video_btn);
            mediaConfig.setLiteVideoAlert(config.pub_wx_video_alert_msg);
            mediaConfig.setShare2Wechat("1".equals(config.ui.share_to_wechat));
            mediaConfig.setShare2QQ("1".equals(config.ui.share_to_qq));
            mediaConfig.setShare2Weibo("1".equals(config.ui.share_to_weibo));
        }

        logcat.d("MediaConfig--->" + mediaConfig);
    }

    // Returns null whenever no page class was chosen, in which case the argument map may also be
    // null.
    @Override
    public KeyValuePair<Class<? extends PagerBase>, Map<String, Serializable>> resolveRoute() {
        Map<String, Serializable> argument;
        Class<? extends PagerBase> fragment;
        switch (entryToken) {
            //from album
            case 1: {
                // Falls back to a default AlbumConfig when none was passed; the take-picture
                // action is attached only if that config asks for it.
                final AlbumConfig entity = getArgument("album_config", new AlbumConfig());
                if (entity.takePicture) {
                    entity.setTackPictureAction(new AlbumTakePictureAction(this));
                }

                argument = new HashMap<>(1);
                argument.put("entity", entity);
                fragment = albumAPI.albumPagerType();
                break;
            }
            // Entries 100 and 11 both open EditFragmentV2 with an empty argument map.
            case 100: {
                argument = new HashMap<>();

                fragment = EditFragmentV2.class;
                break;
            }
            case 7: {
                analytics.postEvent("DP_click_tpl_tpl", "进入模板制作", null);

                argument = new HashMap<>(1);

                // The theme is recorded on workMeta so later pages see the same template.
                final ThemeInfo entity = getArgument("tpl_input");
                workMeta.setThemeInfo(entity);
                argument.put("entity", entity);
                // No encrypt key: WeChat-video themes open FragmentTplV1 and the rest
                // FragmentTplClassic; any key selects FragmentTplV2.
                if (TextUtils.isEmpty(entity.getEncryptKey())) {
                    fragment = entity.isWechatVideo()? FragmentTplV1.class: FragmentTplClassic.class;
                } else {
                    fragment = FragmentTplV2.class;
                }
                break;
            }
            // open draft
            case 3: {
                final DraftEntry entity = getArgument("draft_input");

                // restore reports whether the draft could be loaded; false leads to the cleanup
                // branch at the end of this case.
                if (draft.restore(entity)) {
                    LOG.d("draftVersionCode: " + draft.getVersion());

                    // Defaults to the current token, so an absent "func_token" keeps the value
                    // getToken already gives.
                    funcToken = getArgument("func_token", getToken());
                    workMeta.setToken(funcToken);
                    workMeta.intimeOriginId = getArgument("intime_id", "");

                    Object object = draft.getOpenDraft();
                    // An editor draft becomes the EditFragment route; if it also carries a
                    // template draft, that template page is added with appendPager before the
                    // route is returned.
                    if (object instanceof EditorWorkDraft) { // 正片草稿
                        EditorWorkDraft openDraft = (EditorWorkDraft) object;
                        EditModel editModel = openDraft.editModel;
                        argument = new HashMap<>();
                        argument.put("key_draft_state", openDraft.editModel);
                        TplWorkDraft tplWorkDraft = draft.getWorkDraft().getTplWorkDraft();
                        if (null != tplWorkDraft) {
                            draftStore.attach(draft);
                            String odrNo = editModel.getOrderNo();
                            // A non-empty order number from the edit model is copied onto both the
                            // theme and its topic goods.
                            if (!TextUtils.isEmpty(odrNo)) {
                                tplWorkDraft.themeInfo.orderId = odrNo;
                                tplWorkDraft.themeInfo.getTopic().goods.orderNo = odrNo;
                            }
                            // Only sets post-paid success to true; a false flag leaves the theme's
                            // current value.
                            if (editModel.getPostPaid()) {
                                tplWorkDraft.themeInfo.setPostPaidSuccess(true);
                            }
                            workMeta.setThemeInfo(tplWorkDraft.themeInfo);

                            HashMap<String, Serializable> arg = new HashMap<>(1);
                            arg.put("entity", tplWorkDraft.themeInfo);
                            // Unlike entry 7, classic is checked first here, and a theme that is
                            // neither classic nor WeChat video gets no template page appended.
                            if (TextUtils.isEmpty(tplWorkDraft.themeInfo.getEncryptKey())) {
                                if (tplWorkDraft.themeInfo.isClassic()) {
                                    appendPager(PagerState.create(FragmentTplClassic.class, arg));
                                } else if (tplWorkDraft.themeInfo.isWechatVideo()) {
                                    appendPager(PagerState.create(FragmentTplV1.class, arg));
                                }
                            } else {
                                appendPager(PagerState.create(FragmentTplV2.class, arg));
                            }
                        }
                        fragment = EditFragment.class;
                    } else if (object instanceof TplWorkDraft) {
                        TplWorkDraft openDraft = draft.getWorkDraft().getTplWorkDraft();
                        draftStore.attach(draft);
                        workMeta.setThemeInfo(openDraft.themeInfo);
                        argument = new HashMap<>();
                        argument.put("entity", openDraft.themeInfo);
                        // Same template choice as above, but a theme that is neither classic nor
                        // WeChat video leaves fragment null, so no route is returned.
                        if (TextUtils.isEmpty(openDraft.themeInfo.getEncryptKey())) { // 模板草稿
                            if (openDraft.themeInfo.isClassic()) {
                                fragment = FragmentTplClassic.class;
                            }
                            else if (openDraft.themeInfo.isWechatVideo()) {
                                fragment = FragmentTplV1.class;
                            }
                            else {
                                fragment = null;
                            }
                        } else { // 加密草稿
                            fragment = FragmentTplV2.class;
                        }
                    } else {
                        fragment = null;
                        argument = null;
                    }
                } else {
                    // A failed restore deletes both the work and publish drafts, drops the draft
                    // from the store, and shows an error that finishes the module.
                    draft.getWorkDraft().delete();
                    draft.getPublishDraft().delete();
                    draftStore.remove(draft);
                    showErrorDialog("素材缺失，草稿箱失效", "草稿箱失效");
                    fragment = null;
                    argument = null;
                }
                break;
            }
            case 4: {
                argument = new HashMap<>(1);
                final OpenCreateEntryParams entity = getArgument("create_entry_params");
                // Create-entry params are optional; when present they are also kept on workMeta
                // for later pages.
                if (entity != null) {
                    argument.put("create_entry_params", entity);
                    workMeta.mOpenCreateEntryParams = entity;
                }
                fragment = MediaCreateEntryFragment.class;
                break;
            }
            case 6: {
                argument = new HashMap<>(1);
                final OpenCreateEntryParams entity = getArgument("create_entry_params");
                if (entity != null) {
                    // The camera page reads the params under "KEY_ENTRY_PARAMS", and the topic is
                    // recorded for publishing.
                    argument.put("KEY_ENTRY_PARAMS", entity);
                    workMeta.mOpenCreateEntryParams = entity;
                    workMeta.mPublishTopic = entity.getTopic();
                }
                fragment = CameraPagerWrapper.class;
                break;
            }
            case 8: {
                // Publish flow: the album opens with a take-picture action and a selector that
                // sends the chosen video straight to clipping.
                workMeta.mPublishTopic = getArgument("publish_topic");
                argument = new HashMap<>(1);
                final AlbumConfig entity = new AlbumConfig(4, 2,
                        1, 1, 1, false,
                        false,
                        null);
                entity.setTackPictureAction(new PublishTakePictureAction(this));
                entity.setSelector(new AlbumConfig.AlbumSelector() {
                    @Override
                    public boolean onSelect(MediaFile file) {
                        // The base selector can reject the file first; only accepted files are
                        // probed and clipped.
                        if (!super.onSelect(file)) {
                            return false;
                        }
                        Size2D videoSize = MediaProbe.getVideoSize(file.getUri());
                        float ratio = videoSize.ratio();
                        // For a rotated file the ratio is inverted and the size is rebuilt from
                        // the file's height and width, so orientation matches what is displayed.
                        if (ThumbConfig2.isRotated(file.getRotation())) {
                            ratio = 1.0F / ratio;
                            videoSize = new Size2D(file.getHeight(), file.getWidth());
                        }
                        // pick the output size from the source resolution and orientation
                        Size2i outputSize = Math.min(videoSize.getHeight(), videoSize.getWidth()) > 576
                                ? ratio <= 1.0F ? new Size2i(720, 1280) : new Size2i(1280, 720)
                                : ratio <= 1.0F ? new Size2i(576, 1024) : new Size2i(960, 540);
                        // outputSize from above, e.g. 1080x1920 gives min 1080 > 576 and ratio
                        // 0.5625 <= 1, so 720x1280; 640x480 gives min 480 and ratio about 1.33, so
                        // 960x540. The clip upper bound comes from refreshConfig's import max
                        // time.
                        ClipConfig clipConfig = new ClipConfig(false, outputSize, true, 1, 3000L,
                                mediaConfig.getVideoImportMaxTime(), 1, null);
                        // Runs on the clip result: a missing output file or a missing pager
                        // returns false; otherwise it records the path, posts a shoot event and
                        // opens the video editor.
                        clipConfig.setResultValidator(new ClipConfig.ResultValidator() {
                            @Override
                            public boolean onResult(List<ClipResult> list) {
                                // Only the first clip result's output path is used.
                                String path = list.get(0).outputPath;
                                if (!StringUtils.isFileExists(path)) {
                                    return false;
                                }
                                // The path is stored before the pager check, so it stays recorded
                                // even when that check returns false.
                                workMeta.mPublishVideoPath.add(path);
                                PagerComponent pager = ViewUtils.getPagerComponent(MediaModule.this);
                                if (pager == null) {
                                    return false;
                                }
                                EventCollector.markEvent(true, SensorEntity.ShootVideo.class);
                                StatisticsAPI statisticsAPI = StatisticsHolder.statisticsAPI;
                                // The referrer is taken from the MaterialCreate event parameters;
                                // when none is set, a fixed default label is sent instead.
                                Serializable referrer = (Serializable) EventCollector.INSTANCE
                                        .getEventParams(SensorEntity.MaterialCreate.class).get("create_referrer");
                                statisticsAPI.postSensorData(EventCollector.buildEventData(SensorEntity.ShootVideo.class,
                                        MapsKt.mapOf(
                                                TuplesKt.to("create_referrer", referrer == null ? "发布" : referrer),
                                                TuplesKt.to("shoot_source_type", "视频"))));
                                MediaController.startWithVideo(pager, path, null);
                                return true;
                            }
                        });
                        // Clipping starts at once when a pager exists; the selection still returns
                        // true when no pager is found.
                        PagerComponent pager = ViewUtils.getPagerComponent(MediaModule.this);
                        if (pager != null) {
                            MediaController.startClip(pager, false, file.getUri(), clipConfig, false);
                        }
                        return true;
                    }
                });

                argument.put("entity", entity);
                fragment = albumAPI.albumPagerType();
                break;
            }
            // Fusion import needs an id and an existing source file; fusion type and ratio are
            // passed through to the import task.
            case 9: {
                argument = new HashMap<>(1);
                String intimeId = getArgument("intime_id");
                String srcPath = getArgument("file_input");
                int fusionType = getArgument("fusion_type");
                float fusionRatio = getArgument("fusion_ratio");

                // 参数合理性校验
                if (TextUtils.isEmpty(intimeId) || !StringUtils.isFileExists(srcPath)) {
                    // Invalid input shows the error dialog, which finishes the module, and returns
                    // no route.
                    showErrorDialog("导入合拍id或者文件不存在，请检查后重试", "资源不存在");
                    fragment = null;
                    argument = null;
                    break;
                }
                workMeta.intimeOriginId = intimeId;

                // The screen size is used for the album's default callback.
                Size2D screenSize = ScreenUtils.getScreenSize(getAppContext());
                final AlbumConfig entity = new AlbumConfig(4, 0,
                        1, 1, 1, false,
                        false,
                        new DefaultCallback(screenSize.getWidth(), screenSize.getHeight()));
                entity.matteEnable = true;
                entity.setSelector(new AlbumConfig.AlbumSelector() {
                    @Override
                    public boolean onSelect(MediaFile file) {
                        if (!super.onSelect(file)) {
                            return false;
                        }
                        // A progress view is posted to the UI thread, then the import runs on
                        // TaskExecutor with the selector itself, not the module, as its owner.
                        postUI(new ShowProgressTask(MediaModule.this, ""));

                        TaskExecutor.execute(new FusionImportTask(this,
                                srcPath, fusionRatio,
                                file, fusionType));
                        return true;
                    }
                });

                argument.put("entity", entity);
                fragment = albumAPI.albumPagerType();
                break;
            }
            // Same camera route as entry 6, but the params are not recorded on workMeta.
            case 10: {
                argument = new HashMap<>(1);
                final OpenCreateEntryParams entity = getArgument("create_entry_params");
                if (entity != null) {
                    argument.put("KEY_ENTRY_PARAMS", entity);
                }
                fragment = CameraPagerWrapper.class;
                break;
            }
            case 13: {
                argument = new HashMap<>(1);
                final CameraParams params = getArgument("camera_params");
                // A missing camera parameter falls back to a fresh CameraParams, so the camera
                // page always receives one.
                argument.put("KEY_CAMERA_PARAMS", params == null ? new CameraParams() : params);
                fragment = CameraPagerWrapper.class;
                break;
            }
            case 12: {
                // The video-library type is passed through as read, even when absent; the config
                // falls back to a default instance.
                final VideoLibConfig config = getArgument("video_store_config", new VideoLibConfig());
                argument = new HashMap<>();
                argument.put("type", getArgument("video_store_type"));
                argument.put("entity", config);
                fragment = MediaVideoLibFragment.class;

                break;
            }
            case 11: {
                argument = new HashMap<>();

                fragment = EditFragmentV2.class;
                break;
            }
            case 14: {
                argument = new HashMap<>(1);
                // Here the params are required: without them fragment stays null and no route is
                // returned.
                final OpenCreateEntryParams entity = getArgument("create_entry_params");
                if (entity != null) {
                    argument.put("KEY_ENTRY_PARAMS", entity);
                    fragment = CameraPagerWrapper.class;
                } else {
                    fragment = null;
                }

                break;
            }
            // Includes token 0, the default when "entry_token" is absent.
            default:
                fragment = null;
                argument = null;
                break;
        }
        return fragment == null ? null : new KeyValuePair<>(fragment, argument);
    }

    @Override
    public void onPerformResume() {
        super.onPerformResume();

        // Refreshes settings each time the module resumes, for example after returning from
        // another screen.
        refreshConfig();
    }

    // Tokens are read first because workMeta.setToken below relies on getToken.
    @Override
    public void onPreLoad(Bundle savedInstanceState) {
        super.onPreLoad(savedInstanceState);

        // 解析token
        entryToken = getArgument("entry_token", 0);
        funcToken = getArgument("func_token", 0);

        // 设置pager主色调
        setMajorColor(android.graphics.Color.parseColor("#1E1F22"));
        // Requests runtime feature 512, the same value declared on the class annotation.
        pendingFeatures(512);
        // 记录token
        workMeta.setToken(getToken());

        MediaConfig config = mediaConfig;
        // Only expired effect storage is removed here; the full clean runs only when smartClean
        // receives true.
        smartClean(false);
        // The engine and environment are initialised before MediaManager.setup receives the shared
        // config.
        MediaManager.engine.init(getApplicationContext());
        MediaEnvironment.prepare(getApplicationContext());
        MediaManager.setup(this, config, null);

        // 存储空间不足判断函数
        if (!MediaManager.hasFreeSpace(300)) {
            // Too little free space shows an error that finishes the module; the music pause is
            // skipped in that case.
            showErrorDialog(null, getString(R.string.media_dialog_storage_too_small));
        } else {
            // ask music players to pause
            MediaManager.logger.d("muteExtraOutput()");
            // Broadcasts a pause command to music-playback services so their audio stops during
            // media work.
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);
        }

        // 解析create params
        draft.setParams(getMap());

        // screen turn on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Applies the same fixed colour to the navigation bar that onPreLoad set as the pager's main
    // colour.
    @Override
    public void onSetupView(@NonNull View bodyView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(bodyView, savedInstanceState);

        setNavigationBarColor(android.graphics.Color.parseColor("#1E1F22"));
    }

    @Override
    public void onSetupView(Bundle savedInstanceState) {
        // refreshConfig runs before the base setup so configuration is filled before pages are
        // built; an exception from either ends in the error dialog.
        try {
            refreshConfig();
            super.onSetupView(savedInstanceState);
        } catch (Exception exception) {
            logcat.exception(exception);

            String reason;
            // With at least 500 free the failure is reported as an init error, otherwise as low
            // storage; this threshold is higher than the 300 checked in onPreLoad.
            if (MediaManager.hasFreeSpace(500)) {
                reason = getString(R.string.media_dialog_init_fail);
            } else {
                reason = getString(R.string.media_dialog_storage_too_small);
            }
            showErrorDialog(Log.getStackTraceString(exception), reason);
        }
    }

    @Override
    public void onPerformExit(boolean suffer) {
        super.onPerformExit(suffer);
        final Class<MediaModule> cls = MediaModule.class;
        // The CreateCompose event is committed only when no MediaModule activity remains after
        // this exit.
        if (Navigation.getActivitiesOf(cls).size() < 1) {
            EventCollector.commitEvent(SensorEntity.CreateCompose.class);
        }
    }

    @Override
    public boolean isPagerCloseable() {
        // Always false, so the pager cannot be closed this way; the module ends through
        // performFinish, as in the error dialog.
        return false;
    }
}
