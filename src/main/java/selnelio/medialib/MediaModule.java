/*
 * Runs the media-creation module. Static helpers load the native Venus library, register
 * MediaFileManager, clean cached files and unpack watermark assets. The lifecycle overrides
 * prepare a MediaConfig and a draft before any page opens. performPreLoad reads the entry and
 * function tokens and checks storage; applyConfig, called from performSetupView and performResume,
 * fills config from the account and config services. getHomePagerParams then switches on
 * entryToken to choose the first pager class and its argument map, restoring drafts or template
 * page state when needed. Failures go through showError, which reports them and finishes the
 * module once the user confirms.
 */
package selnelio.medialib;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.pager.PagerState;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Range;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.file.WorkspaceManager;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.MediaEditingComponentApi;
import com.prilanor.android.module.api.MediaTplAPI;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.prilanor.android.module.base.LocalPagerModuleBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.CoreApplication;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.model.config.MConfig;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;
import com.selvinor.module.editing.ComponentApi;
import com.selvinor.module.tpl.service.MediaTplService;

import selnelio.medialib.controller.MediaConfig;
import selnelio.medialib.controller.MediaWorkMeta;
import selnelio.medialib.media.draft.DraftEntry;
import selnelio.medialib.media.draft.MediaDraft;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.module.edit.EditModel;
import selnelio.medialib.module.editOld.EditorWorkDraft;
import selnelio.medialib.module.editv2.videolib.VideoLibConfig;
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment;
import selnelio.medialib.module.publish.SharePublishFragment;
import selnelio.medialib.tpl.TplWorkDraft;
import selnelio.venus.helper.LogTracker;
import selnelio.venus.venus.Venus;

import app.util.AppUtils;
import app.base.annotation.ModuleTags;
import app.base.annotation.WindowTransitionSpec;
import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.ActivityKit;
import app.dialog.BaseDialog;
import app.pager.ContainerPager;
import h.d.a.zip.ZipUtils;
import app.handler.AssetsHolder;
import app.file.util.FileUtils;
import app.log2.Logger;
import app.cache.MediaFileManager;
import app.ui.effect.ViewUtils2;

import app.media2.AlbumSelectListener;
import app.media2.DecodeFailCallback;
import app.media2.LoggerPrinter;
import app.media2.SizeRangeFilter;
import app.media2.WatermarkManager;
import app.media.forward.MediaPublishGateway;
import studio.media.draft.MediaEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 制作模块提供所有制作功能的基础, 提供{@link MediaConfig}基础配置<br/>
 */
@ModuleTags("USER")
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
@WindowTransitionSpec({1, 512})
public final class MediaModule extends LocalPagerModuleBase {
    
    static {
        // Runs once, when the class loads, so Venus log output is routed through a "Venus"-tagged
        // Logger before any static helper or instance touches the library.
        LogTracker.init(new LoggerPrinter(Logger.ofTag("Venus")));
    }

    // Static so that the static smartClean can log without an instance.
    public static final Logger logger5 = new Logger(MediaModule.class.getSimpleName(), null);

    // The constructor never assigns this. The draft-restore branch of getHomePagerParams calls it
    // to save or revalidate a restored draft.
    public MediaPublishGateway draftManager;

    // Built in the constructor from workMeta. Parameters are set in performPreLoad, and the draft
    // is restored from arguments in getHomePagerParams.
    public MediaDraft mediaDraft;

    // Filled by applyConfig and shared with workMeta, mediaDraft and the watermark fetch, so all
    // of them see the same settings.
    public MediaConfig config;
    // Carries the token, theme info and other per-session values that the page-selection branches
    // write.
    public MediaWorkMeta workMeta;

    // Default implementations are assigned here. transient keeps these service references out of
    // Java serialization of the module.
    @AutoWired public transient MediaTplAPI tplApi = new MediaTplService();
    @AutoWired public transient MediaEditingComponentApi editingApi = ComponentApi.INSTANCE;
    
    // Supplies the Application that performPreLoad uses when the native library still has to be
    // loaded.
    @AutoWired public transient ApplicationAPI appApi = CoreApplication.getInstance();
    @AutoWired public transient AccountAPI accountApi = AccountService.INSTANCE;
    @AutoWired public transient ConfigAPI configApi = ConfigService.INSTANCE;
    @AutoWired public transient AlbumAPI albumApi = AlbumService.INSTANCE;

    // The order matters: workMeta is built from config, and mediaDraft from workMeta, so each
    // object must exist before the next is created.
    public MediaModule() {
        this.config = new MediaConfig();
        this.workMeta = new MediaWorkMeta(config);
        this.mediaDraft = new MediaDraft(getAppContext(), workMeta);
    }

    // Synchronized so concurrent callers do not clean the same directories at once. need=true
    // first runs the full clean, then the temp directories are always cleaned, and both returned
    // sizes are summed. For example, 4 MB from the full clean plus 1 MB from temp logs "5MB; init:
    // true". need=false only clears the temp directories.
    public static synchronized void smartClean(boolean need) {
        long total = 0;
        if (need) {
            // Adds this pass's returned size to total, which is passed through FileUtils.bytesToMb
            // for the log.
            total += MediaFileManager.getInstance().clean(true);
        }

        // Runs on every call, whatever need is, so temporary directories are cleared on each
        // module preload.
        total += MediaFileManager.getInstance().clean(true, MediaFileManager.getInstance().getRelativeTempDirs());

        // 释放的空空间
        logger5.log(LoggerLevel.ERROR, "smartClean-->size: " + FileUtils.bytesToMb(total) + "MB; init: " + need);
    }

    // Must be called before initWatermark, because MediaFileManager.get resolves its paths through
    // the manager registered here.
    public static void initLibrary(@NonNull Application context) {
        // Stores the Application first, because both the native library load and the file manager
        // below read it from WatermarkManager.
        WatermarkManager.application = context;
        
        Venus.loadLibrary(WatermarkManager.application);
        
        // The hasInit guard means repeated calls never register a second MediaFileManager.
        if (!WorkspaceManager.hasInit(MediaFileManager.class)) {
            WorkspaceManager.register(new MediaFileManager(WatermarkManager.application));
        }
    }

    // force is passed to smartClean, so true also runs the full clean before the watermark check.
    public static void initWatermark(@NonNull Application context, boolean force) {
        final Logger logger = WatermarkManager.LOGGER;
        logger.log(LoggerLevel.ERROR, "init()----> clean: " + force);
        smartClean(force);

        String baseDstDir = MediaFileManager.get("watermark");
        // The language subfolder is "en" when AppUtils.isConfigTrue() and "zh" otherwise. Only
        // that subfolder's existence decides whether the archive is unpacked again.
        WatermarkManager.watermarkPath = MediaFileManager.get("watermark", AppUtils.isConfigTrue() ? "en" : "zh");

        // Unpacking happens only when the chosen language folder is missing, so later calls skip
        // the asset copy and unzip.
        if (!FileUtils.pathExists(WatermarkManager.watermarkPath)) {
            logger.log(LoggerLevel.ERROR, "解压水印。。。");
            // 初始化水印zip
            InputStream in;
            String wrkFilePath = MediaFileManager.get("temp", "watermark.zip");
            try {
                // Creates the AssetsHolder singleton lazily under a class lock, so two threads
                // cannot build it twice.
                synchronized (AssetsHolder.class) {
                    if (AssetsHolder.instance == null) {
                        AssetsHolder.instance = new AssetsHolder(context.getApplicationContext());
                    }
                }
                in = AssetsHolder.instance.assets.open("watermark.zip");
            } catch (IOException e) {
                // An asset open failure is logged and turns into a null stream, which skips the
                // copy and unzip without aborting the font setup below.
                e.printStackTrace();
                in = null;
            }
            if (in != null) {
                // 先将输入流构造成wrk文件
                FileUtils.writeStream(in, wrkFilePath);
                // Extracts into the base watermark folder, not the language folder, so the archive
                // decides the folder layout underneath.
                ZipUtils.unzip(wrkFilePath, baseDstDir, null, new DecodeFailCallback(null));
            }
        }

        // 初始化字体库
        WatermarkManager.fontApi.init(context);
    }

    // Rebuilds config from the current user and remote config each time it runs, so changes in
    // account or server settings show up on resume. It must finish before fetchWatermark2, which
    // reads the filled config.
    public final void applyConfig() {
        config.setDebug(configApi.isDebug());

        Muser muser = accountApi.getUser();
        // Reads muser fields directly, so a user object must be available whenever this runs.
        config.setUserInfo(muser.id, String.valueOf(muser.userNo), muser.name, configApi.getWatermarkPrefix(getAppContext()));
        // The VIP state becomes level 1, and anything else level 0.
        config.setVipLevel(accountApi.isVip() ? 1 : 0);
        // Each service capability is enabled only when its field equals exactly 1.
        config.setCompressAvailable(1 == muser.service.videoCompression);
        config.setDiyFontAvailable(1 == muser.service.diyFont);
        config.setLongVideoAvailable(1 == muser.service.longVideo);
        // The import limit is multiplied by 1000, so 60 becomes 60000. The same scaled value is
        // also used for the clip duration below.
        config.setVideoImportMaxTime(muser.service.videoImportMaxTime * 1000);

        MConfig mc = configApi.getConfig();
        config.setMvName(mc.mv_defalut_title);
        config.setMvDefaultVideo(mc.mv_defalut_video);
        config.setSupportMediaMimeType(mc.getSupportMimetypes());
        config.setWatermark(mc.topic_output_watermark_url);
        config.setAiWatermarkUrl(mc.ai_watermark_url);
        config.setTopicOutputWatermark(mc.topic_output_watermark);
        config.setSaveVideoHelpUrl(mc.help_url);
        config.setVideoClipDuration(muser.service.videoImportMaxTime * 1000);
        config.setCommunitManagementUrl(mc.publishing_protocol_url);
        config.setVideoImportMaxTimeDesc(mc.video_import_max_time_desc);
        // When the server tip text is null or empty, a bundled string resource is used instead, so
        // the tip is never blank.
        if (!TextUtils.isEmpty(mc.pub_wx_video_replace_tips)) {
            config.setLiteVideoTips(mc.pub_wx_video_replace_tips);
        } else {
            config.setLiteVideoTips(getAppString(R.string.media_dialog_send2circle_confirm_hint));
        }
        // When mc.ui is null, the UI flags keep whatever values config already held from earlier
        // calls.
        if (mc.ui != null) {
            // The save and share-to-weixin switches are on for any value other than "0", including
            // null. The last three share switches below are on only for exactly "1".
            config.setSave2album(!"0".equals(mc.ui.save_to_local));
            config.setShare2MeiPai(mc.ui.share_to_meipai != 0);
            config.setShare2WechatLiteVideo(!"0".equals(mc.ui.share_to_weixin));
            config.setLiteVideoHelpUrl(mc.pub_wx_video_help_url);
            config.setLiteVideoAvailable(1 == mc.show_pub_wx_video_btn);
            config.setLiteVideoAlert(mc.pub_wx_video_alert_msg);
            config.setShare2Wechat("1".equals(mc.ui.share_to_wechat));
            config.setShare2QQ("1".equals(mc.ui.share_to_qq));
            config.setShare2Weibo("1".equals(mc.ui.share_to_weibo));
        }

        logger.log(LoggerLevel.ERROR, "MediaConfig--->" + config);
        // 初始化水印
        WatermarkManager.fetchWatermark2(this, config, null);
    }

    // Both come from the launch arguments in performPreLoad, with 0 meaning unset. getToken
    // prefers funcToken when it is non-zero.
    public int entryToken, funcToken;

    // -------------------------------------------------------------------------
    // Module Events
    // -------------------------------------------------------------------------

    @Override
    public void performExit(boolean runtimeException) {
        // Checks the remaining module activities after the base exit runs. The sensor event class
        // is unregistered only when none are left, so an earlier instance still open keeps
        // tracking.
        super.performExit(runtimeException);
        if (1 > ActivityKit.getActivitiesOf(MediaModule.class).size()) {
            EventCollector.unregister(SensorEntity.CreateCompose.class);
        }
    }

    @Override
    public void performResume() {
        // Re-applies config on each resume, so returning from other screens picks up account or
        // server changes.
        super.performResume();
        applyConfig();
    }

    @Override
    public void performPreLoad(Bundle savedInstanceState) {
        super.performPreLoad(savedInstanceState);

        // Initialization happens only when the native library has not loaded yet. It is not
        // forced, so smartClean below still clears only temp folders.
        if (!Venus.isLoadLibrarySuccess()) {
            initLibrary(appApi.getApplication());
            initWatermark(appApi.getApplication(), false);
        }
        this.entryToken = getArgument("entry_token", 0);
        this.funcToken = getArgument("func_token", 0);

        // Window setting
        setColors(0xFF1E1F22);
        // The same colour value is given to the navigation bar in performSetupView, so both bars
        // match.
        setWindowFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Called after the tokens are read, so workMeta gets funcToken if set, or entryToken
        // otherwise.
        this.workMeta.setToken(getToken());

        final MediaConfig config = this.config;
        smartClean(false);
        WatermarkManager.fontApi.init(getApplicationContext());
        MediaEnvironment.setup(getApplicationContext());
        // Fetches the watermark with the current config. applyConfig, which runs later in
        // performSetupView, fetches it again with the filled values.
        WatermarkManager.fetchWatermark2(this, config, null);

        /*
         * 检查空间是否充足
         */
        if (!WatermarkManager.hasFreeSpace(300)) {
            // With too little space, showError opens a dialog whose confirm finishes the module,
            // so creation does not proceed.
            showError(null, getString(R.string.tpl_common_storage_too_small));
        } else {
            // 暂停其他应用的音乐播放
            WatermarkManager.LOGGER.log(LoggerLevel.ERROR, "muteExtraOutput()");
            // Sends the platform music-service command broadcast with "pause", asking other
            // players to stop before media work starts.
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);
        }
        // The draft receives the argument map before getHomePagerParams may restore it.
        mediaDraft.setParams(getMap());

        // 禁止熄屏
        Window window = getWindow();
        // Keeps the screen on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void performSetupView(@NonNull View decorView, @Nullable Bundle savedInstanceState) {
        // applyConfig runs before the base setup, so config is filled when the base class builds
        // its views.
        try {
            applyConfig();
            super.performSetupView(decorView, savedInstanceState);
            ViewUtils2.setNavigationBarColorAdaptive(getWindow(), 0xFF1E1F22);
            
        } catch (Exception exception) {
            logger.log(LoggerLevel.ERROR, exception);
            // If setup throws, the message depends on free space: with space for 500 it shows the
            // init-failure text, otherwise the storage-too-small text. The stack trace is passed
            // along for statistics.
            String error = getString(WatermarkManager.hasFreeSpace(500) ?
                    R.string.tpl_common_init_fail :
                    R.string.tpl_common_storage_too_small);
            showError(Log.getStackTraceString(exception), error);
        }
    }

    // Returns the first pager class and its arguments, chosen by entryToken. It returns null for
    // an unknown token and when a branch reports an error.
    @Override
    public KeyValuePair<Class<? extends ContainerPager>, Map<String, Serializable>> getHomePagerParams() {
        // Raw type, so the Object-valued maps in the later branches can be returned under the
        // declared Serializable map type.
        KeyValuePair pair = null;
        switch (entryToken) {
            case 1: {
                // OpenAlbumParams

                OpenAlbumParams params = getArgument("album_config",new OpenAlbumParams());

                // Opens the album pager with the passed album_config, or a default OpenAlbumParams
                // when none was given.
                Map<String, Serializable> entries = new HashMap<>(1);
                entries.put("entity", params);
                pair = new KeyValuePair<>(albumApi.albumPagerType(), entries);
            }
            break;

            case 7: {
                // Opens a template page for the ThemeInfo in "tpl_input", which also becomes the
                // session's theme.
                statisticsAPI.postEvent("DP_click_tpl_tpl", "进入模板制作", null);

                Map<String, Serializable> entries = new HashMap<>(1);
                ThemeInfo info = (ThemeInfo) arguments.bundle.getSerializable("tpl_input");
                workMeta.setThemeInfo(info);

                entries.put("entity", info);
                final Class<? extends ContainerPager> target;
                // No encrypt key selects V1 for wechat-video themes and the classic class
                // otherwise. Any encrypt key selects V2.
                if (TextUtils.isEmpty(info.getEncryptKey())) {
                    final Class<? extends ContainerPager> tplV1 = tplApi.getFragmentTplV1Class();
                    final Class<? extends ContainerPager> classic = tplApi.getFragmentTplClassicClass();
                    target = info.isWechatVideo() ? tplV1 : classic;
                } else {
                    target = tplApi.getFragmentTplV2Class();
                }
                pair = new KeyValuePair<>(target, entries);
            }
            break;

            case 11: {
                Map<String, Serializable> entries = new HashMap<>();
                // Every argument except the draft and edit-source keys is copied under its own
                // name. Those two are then put again as "entity" and "list", the names the edit
                // page reads.
                for (String key : arguments.bundle.keySet()) {
                    if (key.equals("draft_input") || key.equals("media_edit_source")) {
                        continue;
                    }
                    entries.put(key, arguments.bundle.getSerializable(key));
                }

                entries.put("entity", arguments.bundle.getSerializable("draft_input"));
                entries.put("list", arguments.bundle.getSerializable("media_edit_source"));
                pair = new KeyValuePair<>(editingApi.getEditFragmentV2Class(), entries);
            }
            break;

            case 12: {
                // Opens the video library pager with the given config, or a default one, plus the
                // passed store type.
                VideoLibConfig libConfig = getArgument("video_store_config", new VideoLibConfig());

                Map<String, Serializable> entries1 = new HashMap<>();
                entries1.put("type", arguments.bundle.getSerializable("video_store_type"));
                entries1.put("entity", libConfig);

                pair = new KeyValuePair<>(editingApi.getMediaVideoLibFragmentClass(), entries1);
            }
            break;

            case 3: {
                // Restores a draft. If restore fails, both the work and publish drafts are deleted
                // and the draft manager rechecks validity. An error dialog is shown and null is
                // returned, so no page opens.
                DraftEntry entry = (DraftEntry) arguments.bundle.getSerializable("draft_input");
                // 回复草稿
                final MediaDraft restoreDraft = this.mediaDraft;
                if (!restoreDraft.restore(entry)) {
                    // 彻底删除草稿
                    restoreDraft.getWorkDraft().delete();
                    restoreDraft.getPublishDraft().delete();
                    // 更新草稿箱
                    draftManager.isDraftValid(restoreDraft);

                    showError("素材缺失，草稿箱失效", getString(R.string.clip_draft_invalid));
                    return null;
                }

                logger.log(LoggerLevel.ERROR, "draftVersionCode: " + restoreDraft.getVersion());

                // The default is the current getToken(). For example, with func_token absent,
                // funcToken 0 and entryToken 3, funcToken becomes 3, and workMeta is updated to
                // match.
                this.funcToken = getArgument("func_token", getToken());
                this.workMeta.setToken(this.funcToken);
                this.workMeta.intimeOriginId = getArgument("intime_id", "");

                Object openDraft = restoreDraft.getOpenDraft();

                // An editor draft opens the edit page first. If it also holds a template draft,
                // the matching template page is pushed as restored state beneath it, so going back
                // leads to the template as in the original flow.
                if (openDraft instanceof EditorWorkDraft) {
                    final TplWorkDraft tplWorkDraft = restoreDraft.getWorkDraft().getTplWorkDraft();
                    final EditorWorkDraft editorWorkDraft = (EditorWorkDraft) openDraft;
                    final EditModel editModel = editorWorkDraft.editModel;

                    Map<String, Serializable> entries = new HashMap<>();
                    entries.put("key_draft_state", editorWorkDraft.editModel);
                    pair = new KeyValuePair<>(tplApi.getFragmentEditClass(), entries);

                    if (null != tplWorkDraft) {
                        draftManager.saveDraft(restoreDraft);
                        // A non-empty order number from the edit model overwrites both the theme's
                        // order id and the topic goods order number before the theme is stored.
                        String orderNO = editModel.getOrderNo();
                        if (!TextUtils.isEmpty(orderNO)) {
                            tplWorkDraft.themeInfo.orderId = orderNO;
                            tplWorkDraft.themeInfo.getTopic().goods.orderNo = orderNO;
                        }
                        if (editModel.getPostPaid()) {
                            tplWorkDraft.themeInfo.setPostPaidSuccess(true);
                        }
                        this.workMeta.setThemeInfo(tplWorkDraft.themeInfo);

                        Map<String, Serializable> map = new HashMap<>(1);
                        map.put("entity", tplWorkDraft.themeInfo);

                        final Class<? extends ContainerPager> target;
                        if (TextUtils.isEmpty(tplWorkDraft.themeInfo.getEncryptKey())) {
                            if (tplWorkDraft.themeInfo.isClassic()) {
                                target = tplApi.getFragmentTplClassicClass();
                                PagerState pagerState = PagerState.create(target, map);
                                restoreStates(pagerState);// 草稿箱恢复模板，使之页面堆栈一致
                            } else if (tplWorkDraft.themeInfo.isWechatVideo()) {
                                target = tplApi.getFragmentTplV1Class();
                                PagerState pagerState = PagerState.create(target, map);
                                restoreStates(pagerState);
                            }
                        } else {
                            target = tplApi.getFragmentTplV2Class();
                            PagerState pagerState = PagerState.create(target, map);
                            restoreStates(pagerState);
                        }
                    }
                } else if (openDraft instanceof TplWorkDraft) {
                    final TplWorkDraft tplWorkDraft = restoreDraft.getWorkDraft().getTplWorkDraft();

                    draftManager.saveDraft(restoreDraft);
                    this.workMeta.setThemeInfo(tplWorkDraft.themeInfo);

                    Map<String, Serializable> entries = new HashMap<>();
                    entries.put("entity", tplWorkDraft.themeInfo);

                    final Class<? extends ContainerPager> target;
                    if (TextUtils.isEmpty(tplWorkDraft.themeInfo.getEncryptKey())) {
                        if (tplWorkDraft.themeInfo.isClassic()) {
                            target = tplApi.getFragmentTplClassicClass();
                            pair = new KeyValuePair<>(target, entries);
                        } else if (tplWorkDraft.themeInfo.isWechatVideo()) {
                            target = tplApi.getFragmentTplV1Class();
                            pair = new KeyValuePair<>(target, entries);
                        }
                    } else {
                        target = tplApi.getFragmentTplV2Class();
                        pair = new KeyValuePair<>(target, entries);
                    }
                }
            }
            break;

            case 9: {
                // Joint-creation entry: the id, file, type and ratio are read from the arguments.
                // A missing id or missing file shows an error and leaves pair null.
                String intimeId = (String) arguments.bundle.getSerializable("intime_id");
                String fusionFile = (String) arguments.bundle.getSerializable("file_input");
                int fusionType = (Integer) arguments.bundle.getSerializable("fusion_type");
                float fusionRatio = (Float) arguments.bundle.getSerializable("fusion_ratio");

                if (TextUtils.isEmpty(intimeId) || !FileUtils.pathExists(fusionFile)) {
                    showError("导入合拍id或者文件不存在，请检查后重试", getString(R.string.media_fusion_resource_lose));
                    break;
                }
                workMeta.intimeOriginId = intimeId;

                // The album opens limited to the configured import length range and allows one
                // selection. AlbumSelectListener receives the fusion file, ratio and type to
                // handle what the user picks.
                Range<Integer> range = MediaConfig.getMediaImportLengthRange(getAppContext());
                AlbumScanConfig photoConfig = new AlbumScanConfig(0, 1, 1, false,
                        new SizeRangeFilter(range));
                photoConfig.matteEnable = true;
                photoConfig.setSelector(new AlbumSelectListener(MediaModule.this, fusionFile, fusionRatio, fusionType));

                PhotoAlbumStyle style = new PhotoAlbumStyle();
                style.setMaxMultiSelectNum(1);

                Map<String, Serializable> entry = new HashMap<>(1);
                OpenAlbumParams params = new OpenAlbumParams(photoConfig, style, null, null, Scene.INTIME);
                entry.put("entity", params);
                pair = new KeyValuePair<>(albumApi.albumPagerType(), entry);
            }
            break;

            case 16:
                // Passes every launch argument through unchanged to the share/publish page.
                HashMap<String, Object> models = new HashMap<>();
                for (String key : arguments.bundle.keySet()) {
                    models.put(key, getArgument(key));
                }
                pair = new KeyValuePair<>(SharePublishFragment.class, models);
                break;

            case 15:
                // Passes every launch argument through unchanged to the edit-draft page.
                HashMap<String, Object> models0 = new HashMap<>();
                for (String key : arguments.bundle.keySet()) {
                    models0.put(key, getArgument(key));
                }
                pair = new KeyValuePair<>(editingApi.getEditDraftFragmentClass(), models0);
                break;

            case 4:
                HashMap<String, Object> models1 = new HashMap<>(1);
                // The create-entry params are optional. When present, they are forwarded and also
                // kept in workMeta for later pages.
                OpenCreateEntryParams entryParams = (OpenCreateEntryParams) arguments.bundle.getSerializable("create_entry_params");
                if (null != entryParams) {
                    models1.put("create_entry_params", entryParams);
                    workMeta.mOpenCreateEntryParams = entryParams;
                }
                pair = new KeyValuePair<>(MediaCreateEntryFragment.class, models1);
                break;

            default:
                break;
        }

        return pair;
    }

    // -------------------------------------------------------------------------
    // Private API
    // -------------------------------------------------------------------------

    public final void showError(String msg, @NonNull String error) {
        // msg may be null, which appears as "stack: null" in the posted statistic.
        String stat = "stack: " + msg + "; msg: " + error;
        statisticsAPI.postEvent("media_error", "制作错误", stat);

        CommonAlertDialog alertDialog = CommonAlertDialog.createWithButtons(this,
                getString(R.string.tpl_common_quit_title),
                error, getString(R.string.ok))
                .setFeatures(true, false, false);
        // Confirming both dismisses the dialog and finishes the module, so every error shown here
        // ends the session.
        alertDialog.listener = new DialogDismissPolicy() {
            @Override
            public void onConfirm(@NonNull BaseDialog dialog) {
                dialog.dismiss();
                performFinish();
            }
        };
        alertDialog.show();
    }

    // -------------------------------------------------------------------------
    // Getters/Setters
    // -------------------------------------------------------------------------

    public int getToken() {
        // A non-zero funcToken wins, otherwise entryToken is used. For example, funcToken 0 with
        // entryToken 7 gives 7.
        return 0 != funcToken ? funcToken : entryToken;
    }

    @Override
    public boolean isRestoreEnabled() {
        // Returning false turns off the base class's state restore. Pages come from
        // getHomePagerParams, or from restoreStates in the draft branch, instead.
        return false;
    }
}
