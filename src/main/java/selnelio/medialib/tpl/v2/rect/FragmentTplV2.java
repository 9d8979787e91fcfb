/*
 * Fragment page for editing a rectangular video template around one shared TplSession. onPreLoad
 * builds the session from the "entity" argument, starts loading editable.json and source.json on
 * TaskExecutor unless the path check fails, and creates the pager adapter, panel manager, body
 * matting, feature gate, flow controller and quit handler on that session; onSetupView then binds
 * views and attaches BodyMatting. Clicks open the album for batch, single or video import, start
 * matting, or save a draft, and session.currentItem carries the slot being filled into the clip
 * selector, onPathPicked and reopenAlbum. Next saves the draft, and onVideoComposed collects
 * imported paths, reports sources and opens the editor.
 */
package selnelio.medialib.tpl.v2.rect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.app.core.DialogBase;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.entity.album.MatteType;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.camera.CameraPagerWrapper;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.controller.MediaController;
import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.media.widget.MediaImportDialog;
import selnelio.medialib.media.widget.MediaInputPanel;
import selnelio.medialib.media.widget.QuitSwapFaceDialog;
import selnelio.medialib.tpl.TplState;
import selnelio.medialib.tpl.TplWorkDraft;
import selnelio.medialib.tpl.v2.clip.FragmentTplClipV2;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.media.stat.MediaReporter;
import app.media.template.MediaHost;
import app.media.template.TemplateResources;
import app.media.template.engine.ConfigLoadTask;
import app.media.template.engine.TplLog;
import app.media.template.engine.TplRepository;
import app.media.template.engine.TplSession;
import app.media.template.engine.TplSourceItem;
import app.media.template.engine.flow.FeatureGate;
import app.media.template.engine.flow.FlowController;
import app.media.template.engine.flow.QuitCancelAction;
import app.media.template.engine.flow.QuitConfirmAction;
import app.media.template.engine.flow.QuitHandler;
import app.media.template.engine.page.AlbumResultHandler;
import app.media.template.engine.page.ClickListener;
import app.media.template.engine.page.ClipTask;
import app.media.template.engine.page.ExceptionHandler;
import app.media.template.engine.page.ImportTask;
import app.media.template.engine.page.MatteCallback;
import app.media.template.engine.page.MimeFilter;
import app.media.template.engine.page.PagerListener;
import app.media.template.engine.page.PanelItem;
import app.media.template.engine.page.PanelManager;
import app.media.template.engine.page.SaveCallback;
import app.media.template.engine.page.SaveNextCallback;
import app.media.template.engine.page.ShootHandler;
import app.media.template.engine.page.ThumbAdapter;
import app.media.template.engine.page.ThumbCheckListener;
import app.media.template.engine.page.TplPagerAdapter;
import app.media.template.engine.page.TypeFilter;
import app.media.template.engine.page.VisibleTask;
import app.media.template.engine.source.SourceSpec;
import app.media.template.engine.source.TplSource;

import common.base.kit.app.dialog.listener.ConfirmDialogListener;
import app.draft.DraftStore;
import app.pager.PagerComponent;
import widget.click.ClickGuard;
import common.base.kit.storage.matte.MatteDatabase;
import common.base.kit.storage.path.PathUtils;
import com.prilanor.android.utils.TaskExecutor;
import com.prilanor.android.utils.DensityUtils;
import com.prilanor.android.utils.StringUtils;

import pager.nav.util.PagerKits;

/**
 *@desc : 矩形视频模板处理页 v2
 */
public class FragmentTplV2 extends MediaPagerBase implements MediaHost, PanelItem.Listener, PanelManager.Callback, MediaImportDialog.Callback {

    /**
     * Marked transient so these service handles stay out of serialization; the constructor fills
     * them from Componentization before anything else runs.
     */
    @AutoWired
    public transient AlbumAPI albumApi;
    @AutoWired
    public transient ConfigAPI configApi;

    public MediaImportDialog importDialog;
    public FeatureGate featureGate;

    public PanelManager panelManager;
    public TplPagerAdapter pagerAdapter;
    public FlowController flowController;
    public QuitHandler quitHandler;

    /**
     * Taken from albumApi in the constructor, so albumApi has to be resolved first.
     */
    public final MatteDatabase matteDb;
    public TplSession session;

    public View vipAttentionView;
    public TextView importSourceText;
    public TextView importVideoText;
    public RecyclerViewWrapper thumbList;
    public ViewPager tplPager;
    public LinearLayout actionsLayout;

    public ThumbAdapter thumbAdapter;
    public ClickGuard clickGuard;

    public MediaInputPanel inputPanel;
    public BodyMatting bodyMatting;

    public ThemeInfo themeInfo;
    /**
     * Index 0, used both to take the first media source and to take the first item the selector
     * returns for a source.
     */
    public static final int DEFAULT_INDEX = 0;

    public FragmentTplV2() {
        albumApi = Componentization.get(AlbumAPI.class);
        configApi = Componentization.get(ConfigAPI.class);
        matteDb = albumApi.getMatteDB();
        clickGuard = new ClickGuard(500L);
    }

    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);

        showLoading("模板加载中...");
        // The theme read here is shared by the session, feature gate, flow controller and quit
        // handler.
        themeInfo = getArgument("entity");
        session = new TplSession(this, themeInfo, getProgressDialog());
        session.host = this;

        // 加载模板配置文件
        TplRepository repo = session.repo;
        // Back-reference so the repository, and the ConfigLoadTask given it below, can reach the
        // session.
        repo.session = session;
        String workDir = repo.workDir;
        // Both config paths sit under the template directory: editable.json first, then
        // source.json.
        String[] configPaths = new String[2];
        configPaths[0] = repo.tplDir + File.separator + "editable.json";
        configPaths[1] = repo.tplDir + File.separator + "source.json";
        boolean loaded = true;
        // When the StringUtils check on the path array fails, the failure is reported to the
        // session immediately; otherwise loading runs on TaskExecutor and the rest of onPreLoad
        // continues before the configs are parsed.
        if (!StringUtils.isNotEmpty(configPaths)) {
            TplLog.logger.d("输入配置文件不存在. path: " + Arrays.toString(configPaths));
            loaded = false;
        } else {
            TaskExecutor.execute(new ConfigLoadTask(configPaths, workDir, repo));
        }
        if (!loaded) {
            session.onConfigLoaded(false);
        }

        // Every component below shares the one session, so they must be created after it.
        pagerAdapter = new TplPagerAdapter(context, session);
        panelManager = new PanelManager(session, context, getHandler());
        MatteCallback matteCallback = new MatteCallback(this);
        // BodyMatting gets its session, panel manager and callback here; it is attached as a
        // fragment only later in onSetupView.
        BodyMatting matting = new BodyMatting();
        matting.session = session;
        matting.panelManager = panelManager;
        matting.callback = matteCallback;
        bodyMatting = matting;
        featureGate = new FeatureGate(getComponent(), themeInfo);
        flowController = new FlowController(themeInfo, session, panelManager);
        quitHandler = new QuitHandler(this, themeInfo, panelManager, session, new QuitHandler.QuitCallback() {
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_tpl_v2;
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);

        importSourceText = findViewById(R.id.tv_import_source);
        importVideoText = findViewById(R.id.tv_import_video);

        thumbList = findViewById(R.id.rv_vp_thumb);
        tplPager = findViewById(R.id.vp_tpl);

        actionsLayout = findViewById(R.id.media_ll_actions);
        inputPanel = findViewById(R.id.mtp_input);
        vipAttentionView = findViewById(R.id.fl_vip_attention);

        // actionNext and actionDraft come from MediaPagerBase; the next button gets a 12 dp left
        // and 14 dp right margin, converted to pixels for the device density.
        actionNext.setText(R.string.media_action_next);
        actionNext.setBackgroundResource(R.drawable.selector_next_btn_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionNext.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dpToPx(getAppContext(), 14.0F);
        layoutParams.leftMargin = DensityUtils.dpToPx(getAppContext(), 12.0F);
        actionNext.setLayoutParams(layoutParams);
        actionDraft.setText(R.string.media_action_bar_save_state_to_draft);
        actionDraft.setTextColor(getResources().getColor(R.color.app_white_70));
        DensityUtils.setDrawableTop(actionDraft, R.mipmap.media_icon_edit_draft, 0, 0, 0);
        actionDraft.setVisibility(View.VISIBLE);

        importDialog = MediaImportDialog.create(this, false, this);
        // The cut-body entry is shown, and an event posted, only when a theme exists and supports
        // body cutting.
        if (null != themeInfo && themeInfo.supportCutBody) {
            showView(R.id.tv_cut_body);
            postEvent("videoEdit_cutout");
        }

        // The adapter gets the pager reference before it is attached; setPageMargin takes pixels,
        // so the 25 gap is not density-scaled.
        pagerAdapter.pager = tplPager;
        DensityUtils.addPageListener(tplPager, new PagerListener(pagerAdapter));
        tplPager.setPageMargin(25);
        tplPager.setAdapter(pagerAdapter);

        thumbAdapter = new ThumbAdapter(getAppContext());
        thumbAdapter.setOnItemCheckCallback(new ThumbCheckListener(this));
        thumbList.setAdapter(thumbAdapter);

        // commitNowAllowingStateLoss attaches BodyMatting synchronously, so it is in place when
        // onSetupView returns even if state was already saved.
        getTheFragmentManager().beginTransaction().add(bodyMatting, BodyMatting.class.getName()).commitNowAllowingStateLoss();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isFirst) {
        super.onVisibilityChanged(isVisible, isFirst);
        // The VIP banner is refreshed on every visibility change, not just the first.
        updateVipView();
    }

    /**
     * Returns early until the view is bound; each call replaces the click listener and shows the
     * banner only while featureGate says VIP is required.
     */
    public final void updateVipView() {
        if (null == vipAttentionView)
            return;
        vipAttentionView.setOnClickListener(new ClickListener(this));
        if (featureGate.isVipRequired()) {
            vipAttentionView.setVisibility(View.VISIBLE);
        } else {
            vipAttentionView.setVisibility(View.GONE);
        }
    }

    @Override
    public int[] getClickViewIds(@NonNull View v) {
        // Clicks on these four ids are routed to onViewClick.
        return new int[]{R.id.media_action_bar_btn_3, R.id.tv_import_source, R.id.tv_import_video, R.id.tv_cut_body};
    }

    @Override
    public void onViewClick(int id) {
        if (id == R.id.media_action_bar_btn_3) {
            // With VIP required, the draft button calls requestVip with a ClipTask built on a
            // ShootHandler; otherwise it offers the save-draft dialog.
            if (featureGate.isVipRequired()) {
                ShootHandler shootHandler = new ShootHandler(this);
                featureGate.requestVip(null, new ClipTask(this, shootHandler));
            } else {
                showSaveDraftDialog();
            }
        } else if (id == R.id.tv_import_source) {
            postEvent("videoThemeEdit_ImportPhotoInBulk");
            // 导入原图
            List<TplSource> list = session.getMediaList();
            // Bulk import starts from the first selector item of the first media source; it opens
            // in batch mode only when there is more than one source, so a single source gets a
            // single typed pick.
            if (!list.isEmpty()) {
                TplSourceItem item = (TplSourceItem) session.repo.selector.getItems(list.get(DEFAULT_INDEX)).get(DEFAULT_INDEX);
                if (null != item) {
                    session.currentItem = item;
                    openAlbum(item, false, list.size() > 1, false);
                }
            }
        } else if (id == R.id.tv_import_video) {
            // Video import targets the page at panelManager.currentIndex and does nothing when
            // that page has no video item.
            TplSourceItem item = session.repo.pages.get(panelManager.currentIndex).getVideoItem();
            if (null != item) {
                session.currentItem = item;
                openAlbum(item, true, false, false);
            }
            postEvent("videoEdit_addvideo_click");
        } else if (id == R.id.tv_cut_body) {
            hideView(R.id.ivMatteHint);
            //抠图
            DraftStore.put("template_matte_hint", Boolean.TRUE);
            bodyMatting.startMatting(true, false);
        }
    }

    /**
     * 特效流程下，单个素材或素材本身开启特效时需要处理特效
     */
    public final boolean isEffectTarget(@NonNull TplSourceItem item) {
        // Outside the effect flow nothing is an effect target; with exactly one media source that
        // source always is, whatever its spec; with two or more, the item's own spec decides, so
        // item.source must be non-null there.
        if (!themeInfo.isEffectFlow()) {
            return false;
        }
        List<TplSource> list = session.getMediaList();
        if (DataKits.isEmpty(list)) {
            return false;
        }
        if (list.size() == 1) {
            return true;
        }
        return item.source.spec.isEffectEnabled();
    }

    /**
     * Builds an AlbumConfig and opens the album; the result goes to AlbumResultHandler with the
     * same item and flags. item must be non-null even in batch mode, since its source is read for
     * the matte settings. Always returns true.
     */
    public final boolean openAlbum(TplSourceItem item, boolean video, boolean batch, boolean reselect) {
        String[] supportMediaMimeType = getConfig().getSupportMediaMimeType();
        AlbumConfig config;
        // Batch mode filters by MIME type only, and passes the current count of selected media to
        // the config.
        if (batch) {
            config = new AlbumConfig(4, 1, 1, 1, session.getSelectedMedia().size(), false, true, new MimeFilter(supportMediaMimeType));
        } else {
            TplSource source = item.source;
            int mediaType;
            // The media type is chosen from the source: 2 when video was asked and the source
            // accepts video; otherwise 0 if it accepts anything, 1 if it is a picture or
            // image-only, else 2; a null source gives 1. Example: video true on a source that
            // rejects video but accepts anything yields 0.
            if (source != null) {
                if (!video || !source.acceptsVideo()) {
                    if (source.acceptsAny()) {
                        mediaType = 0;
                    } else if (source.isPicture() || source.isImageOnly()) {
                        mediaType = 1;
                    } else {
                        mediaType = 2;
                    }
                } else {
                    mediaType = 2;
                }
            } else {
                mediaType = 1;
            }
            config = new AlbumConfig(4, mediaType, 1, 1, 1, true, false, new TypeFilter(mediaType, supportMediaMimeType));
            config.setSelector(new AlbumConfig.AlbumSelector() {
                @Override
                public boolean onSelect(MediaFile file) {
                    // A picked file of type 2 that is not matted is not accepted here; instead,
                    // when a current item with a source and a pager component exist,
                    // FragmentTplClipV2 opens with the file and that source's clip duration.
                    // Either way false is returned, so the album does not take the file directly.
                    if (!super.onSelect(file)) {
                        return false;
                    }
                    // 未抠图的视频先进入裁剪页
                    if (2 == file.getType() && !file.isMatted()) {
                        TplSourceItem current = FragmentTplV2.this.session.currentItem;
                        if (current != null) {
                            TplSource currentSource = current.source;
                            if (currentSource != null) {
                                int clipDuration = currentSource.spec.getClipDuration();
                                PagerComponent component = PagerKits.findComponent(FragmentTplV2.this);
                                if (component != null) {
                                    Pair[] pairs = new Pair[2];
                                    pairs[0] = TuplesKt.to("entity", file);
                                    pairs[1] = TuplesKt.to("clip_duration", clipDuration);
                                    PagerKits.openPager(component, FragmentTplClipV2.class, MapsKt.mapOf(pairs), current);
                                }
                            }
                        }
                        return false;
                    }
                    return true;
                }
            });
        }
        // Matting is enabled on every config; batch picks use no matte type, a head-matte source
        // uses HEAD and everything else BODY. The camera is offered only for single picks.
        config.matteEnable = true;
        boolean headMatte = item.source != null && item.source.spec.isHeadMatte();
        config.matteType = batch ? MatteType.NONE : headMatte ? MatteType.HEAD : MatteType.BODY;
        config.canCamera = !batch;
        SourceSpec spec = item.source != null ? item.source.spec : null;
        boolean head = spec != null && spec.isHeadMatte();
        boolean beauty = spec != null && spec.needsBeauty();
        String prettyPropsId = configApi.getConfig().getCamera().getPrettyPropsId();
        // The props id is empty unless the source spec asks for head matting or beauty, in which
        // case the camera's pretty props id is used.
        config.propsId = !head && !beauty ? "" : prettyPropsId;
        albumApi.openAlbum(this, config).then(new AlbumResultHandler(this, reselect, batch, item));
        return true;
    }

    /**
     * Syncs the thumbnail strip, the video import button and session.currentItem to the page at
     * index; pages must contain index.
     */
    public void selectThumb(int index) {
        thumbList.smoothScrollToPosition(index);
        // 更新缩略图选中
        thumbAdapter.check(index);

        // 更新视频导入按钮
        TplSourceItem item = session.repo.pages.get(index).getVideoItem();
        // The video import button shows only when this page has a video item.
        importVideoText.setVisibility(item == null ? View.GONE : View.VISIBLE);

        // 同步session选中引用
        List<TplSource> list = session.getSelectedMedia();
        // currentItem changes only when index falls inside the selected media list; otherwise it
        // keeps the previous slot.
        if (!list.isEmpty() && index < list.size()) {
            session.currentItem = (TplSourceItem) session.repo.selector.getItems(list.get(index)).get(DEFAULT_INDEX);
        }
    }

    public final void showSaveDraftDialog() {
        CommonAlertDialog dialog = CommonAlertDialog.create(this, getAppString(R.string.media_dialog_title_save_draft), getAppString(R.string.media_dialog_ok), getAppString(R.string.media_dialog_cancel));
        dialog.listener = new ConfirmDialogListener() {
            @Override
            public void onConfirm(@NonNull DialogBase dialogBase) {
                dialogBase.dismiss();
                postEvent("videoThemeEdit_saveDraftBox");
                showLoading("");
                // Inside the anonymous listener this refers to the listener, so that is what
                // SaveCallback receives.
                getDraft().saveTpl(session.buildJson(), new SaveCallback(this));
            }
        };
        dialog.show();
    }

    @Override
    public boolean onPathPicked(@Nullable String selected) {
        // Returns false and imports nothing when there is no current slot or the path is empty;
        // otherwise it shows loading, posts an ImportTask to the UI thread and returns true.
        TplSourceItem item = session.currentItem;
        if (null != item && StringUtils.isNotEmpty(selected)) {
            if (Objects.equals(selected, importDialog.getCameraDir())) {
                // 相机文件防重名处理
                String newName = System.currentTimeMillis() + "";
                // For paths in the camera directory, if StringUtils.existsInDir reports the
                // current-millis name, selected is rewritten to its parent joined with that name.
                if (StringUtils.existsInDir(selected, newName, true)) {
                    selected = StringUtils.getParent(selected) + File.separator + newName;
                }
            }
            showLoading("");
            postUI(new ImportTask(this, item, selected));
            return true;
        }
        return false;
    }


    /**
     * Reopens the album for the current slot as a single, non-video, non-reselect pick; false when
     * no slot is set.
     */
    @Override
    public boolean reopenAlbum() {
        TplSourceItem item = session.currentItem;
        if (item == null) return false;
        openAlbum(item, false, false, false);
        return true;
    }

    @Override
    public boolean onRequestFinish(boolean isBottomClick) {
        super.onRequestFinish(isBottomClick);
        QuitHandler handler = quitHandler;
        boolean result = true;
        // Only video swap-face themes with a face picture get special handling; all other themes
        // call requestExit and return false.
        if (handler.themeInfo.isVideoSwapFace() && !TextUtils.isEmpty(handler.themeInfo.picPath)) {
            // Outside a CameraPagerWrapper host, a standalone page with no changes exits at once
            // and any other case shows QuitSwapFaceDialog; both return false. Inside that host the
            // pager is finished and true is returned.
            if (!PagerKits.isHostedBy(handler.pager, CameraPagerWrapper.class)) {
                if (MediaController.isStandalone(handler.pager) && !handler.hasChanges()) {
                    requestExit(null);
                } else {
                    QuitSwapFaceDialog dialog = new QuitSwapFaceDialog(handler.pager);
                    dialog.confirmListener = new QuitConfirmAction(handler);
                    dialog.cancelListener = new QuitCancelAction(handler);
                    dialog.show();
                }
                result = false;
            } else {
                handler.pager.finish();
            }
            return result;
        }
        requestExit(null);
        return false;
    }

    @Override
    public void onNextPressed() {
        // A swap-face theme with no face picture cannot go on; a toast is shown and nothing is
        // saved.
        if (themeInfo.isVideoSwapFace() && (!StringUtils.isNotEmpty(themeInfo.picPath))) {
            showToast("特效合成失败");
            return;
        }

        // The save result is handled by SaveNextCallback.
        getDraft().saveTpl(session.buildJson(), new SaveNextCallback(this));
    }

    @Override
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
        if (null != flowController) {
            // flowController is assigned only in onPreLoad, hence the null check.
            flowController.task.cancel();
        }
    }

    @Override
    public void onPerformExit(boolean cancel) {
        super.onPerformExit(cancel);
        if (null != panelManager) {
            // Each panel item is detached from its owner's panel view before the list is cleared.
            for (PanelItem item : panelManager.items) {
                PanelItem.logger.d("destroy()....");
                item.owner.getPanelView().detach(item);
            }
            panelManager.items.clear();
        }
        // Template resources are released only when onPreLoad created a session.
        if (null != session) {
            TemplateResources.release();
        }
    }

    @Override
    public void onPanelReady(boolean isPanelChanged, boolean isParsedOK) {
        // Calls with isPanelChanged true end here; for the rest, a parse failure exits with the
        // parse error message and success posts a VisibleTask.
        if (isPanelChanged) {
            return;
        }

        if (!isParsedOK) {
            errorExit(getAppString(R.string.media_error_template_parse_failed), getAppString(R.string.media_error_template_parse_failed));
            return;
        }

        postVisible(new VisibleTask(this));
    }

    @Override
    public void onVideoComposed(@NonNull String newVideo, boolean success) {
        // Nothing happens once the page is unavailable; a failed compose only shows a toast.
        if (!isAvailable()) {
            return;
        }

        if (!success) {
            showToast("视频合成失败");
            return;
        }

        postEvent("videoEdit");
        postEvent("videoEdit_addmusic_success");
        MusicInfo musicInfo = session.repo.music;
        // Music is passed to the editor only if it exists and verify() passes; otherwise null is
        // sent.
        musicInfo = (null != musicInfo && musicInfo.verify()) ? musicInfo : null;
        HashMap<String, TplState> map = getDraft().getWorkDraft().getTplWorkDraft().sourceState;
        // States with an empty importUri or one under the "elriNor" sub path are skipped; type 1
        // paths go to the published image list, type 2 to the video list, and other types are
        // dropped.
        String subPath = PathUtils.getSubPath("elriNor");
        for (TplState state : map.values()) {
            // 排除本地模板的数据
            if (!StringUtils.isNotEmpty(state.importUri) || state.importUri.startsWith(subPath)) {
                continue;
            }
            // 整合拍摄和本地导入数据
            if (state.type == 1) {
                getOutput().mPublishImagePath.add(state.importUri);
            } else if (state.type == 2) {
                getOutput().mPublishVideoPath.add(state.importUri);
            }
        }
        // 换脸图单独存储
        if (themeInfo.isVideoSwapFace() && StringUtils.isNotEmpty(themeInfo.picPath)) {
            // For swap-face themes the face picture path is stored in DraftStore under its own
            // key.
            DraftStore.put("SP_KEY_SWAP_FACE", themeInfo.picPath);
        }
        // 上报用户上传的素材来源
        TplWorkDraft workDraft = getDraft().getWorkDraft().getTplWorkDraft();
        boolean mix = false;
        boolean cameraType = false;
        // The flags follow the code, not the names: a shot file sets mix and any other file sets
        // cameraType. Example: one shot and one album file gives the album-plus-recording label,
        // only shot files gives the recording label, and only album files or no files gives the
        // album label.
        for (Map.Entry<?, MediaFile> entry : Collections.unmodifiableMap(session.repo.selector.selectedFiles).entrySet()) {
            if (entry.getValue().isShot())
                mix = true;
            else
                cameraType = true;
        }
        String materialType = "";
        if (mix && cameraType)
            materialType = "手机相册+App录制";
        else if (mix)
            materialType = "App录制";
        else
            materialType = "手机相册";
        // The source label is reported before forwarding to the editor with the new video;
        // failures from forwarding go to ExceptionHandler.
        MediaReporter.videoLibraryReport(themeInfo, workDraft, materialType);
        MediaController.forwardEditor(this, newVideo, musicInfo)
                .exception(new ExceptionHandler(this));
    }
}
