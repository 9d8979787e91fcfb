/*
 * Runs the classic template editing page, where the user fills a template's slots with photos and
 * videos, picks an effect group, previews it and moves on to video editing. onPreLoad builds the
 * adapters, import dialog, TplController and TplPresenter and starts loading, and onSetupView
 * later binds the views to them. onDataLoaded fills the head and effect lists, restores the draft
 * and selects a group. Imports arrive through the import dialog, head clicks or the album picker,
 * whose filters and selector are inner classes. The Next button saves a draft, and
 * onSynthesisComplete collects the used media and forwards to the editor.
 */
package selnelio.medialib.tpl.v1.classic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.DialogBase;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.controller.MediaController;
import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.media.widget.MediaGuideLayout;
import selnelio.medialib.media.widget.MediaImportDialog;
import selnelio.medialib.media.widget.MediaInputPanel;
import com.selvinor.module.tpl.TplHead;
import selnelio.medialib.tpl.TplState;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.prilanor.android.utils.ViewUtils;

import media.template.core.TplEditHost;
import media.template.core.model.Tpl;
import media.template.core.model.TplController;
import media.template.core.model.TplGroup;
import media.template.core.model.view.AlbumResultCallback;
import media.template.core.model.view.BeautyReadyCallback;
import media.template.core.model.view.DraftSaveCallback;
import media.template.core.model.view.HeadImportTask;
import media.template.core.model.view.NextStepCallback;
import media.template.core.model.view.TplEffectAdapter;
import media.template.core.model.view.TplHeadAdapter;
import media.template.core.model.view.TplPresenter;
import media.template.support.TplDraftHelper;

import com.prilanor.android.utils.StringUtils;
import com.prilanor.android.utils.TaskExecutor;
import base.app.kit.ui.dialog.listener.ConfirmDialogListener;
import base.app.kit.view.adapter.ItemCheckCallback;
import com.prilanor.android.view.recycler.OnItemClickListener;
import com.prilanor.android.utils.DensityUtils;

public final class FragmentTplClassic extends MediaPagerBase implements TplPresenter.Callback, TplEditHost, MediaImportDialog.Callback {
    /* Controller & Presenter */
    public TplController controller;
    public TplPresenter presenter;
    /* View */
    public RecyclerViewWrapper effectsView;
    public RecyclerViewWrapper headersView;
    public TplEffectAdapter effectAdapter;
    public TplHeadAdapter headerAdapter;
    public MediaInputPanel inputPanel;
    public MediaGuideLayout guideLayout;
    public MediaImportDialog importDialog;
    /* 模板导入 Api组件 */
    @AutoWired
    public transient AlbumAPI albumApi = Componentization.get(AlbumAPI.class);
    /* 混合的相册资源筛选器(用于模板导入) */
    public final MixingAlbumFilter mixingFilter = new MixingAlbumFilter();
    /* 图片类型资源筛选器(用于批量导入) */
    public final ImageAlbumFilter imageFilter = new ImageAlbumFilter();
    /* 模板专用的相册选择器 */
    public final TplAlbumSelector tplSelector = new TplAlbumSelector();

    @Override
    public int bindLayout() {
        return R.layout.media_frag_tpl;
    }

    @Override
    public int[] bindClickIds(@NonNull View view) {
        return new int[]{
                R.id.media_action_bar_btn_3, // 草稿(保存草稿、草稿箱)
                // 批量导入
                R.id.media_tv_bat_import,
                // 美颜开关
                R.id.media_civ_beauty_switch
        };
    }

    @Override
    public void onSetupView(@NonNull View view) {
        // Relies on presenter and controller having been created in onPreLoad; if they are still
        // null, the first presenter access below throws.
        logcat.info("onCreateView");
        /* -------------------- MVP init -------------------- */
        SurfaceContainer container = presenter.container = findViewById(R.id.media_sc_tpl_render);
        // The template's ratio is handed to the render container so the preview keeps the
        // template's shape.
        float ratio = presenter.controller.template.ratio;
        container.setRatio(1.0F * ratio);
        // The presenter serves both as the render callback and as a listener on the container's
        // panel, so drawing and panel events both reach it.
        container.renderCallback = presenter;
        container.getPanel().addListener(presenter);
        presenter.container.requestLayout();
        MediaInputPanel panel = findViewById(R.id.media_type_panel);
        boolean diyFontAvailable = getConfig().isDiyFontAvailable();
        presenter.inputPanel = panel;
        panel.init(presenter.context, presenter);
        presenter.inputPanel.setFeatures(true, diyFontAvailable, true, true, true);
        presenter.inputPanel.setSelectAllOnFocus(true);
        // The text panel starts collapsed; onNextPressed depends on collapse() to close it before
        // moving on.
        presenter.inputPanel.collapse();

        /* -------------------- View init -------------------- */
        nextButton.setText(R.string.media_action_next);
        nextButton.setBackgroundResource(R.drawable.selector_next_btn_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        // Margins are given in dp and turned into pixels for the current screen, here 14 dp on the
        // right and 12 dp on the left.
        params.rightMargin = DensityUtils.dp2px(getTheActivity(), 14f);
        params.leftMargin = DensityUtils.dp2px(getTheActivity(), 12f);
        nextButton.setLayoutParams(params);
        draftButton.setText(R.string.media_action_bar_save_state_to_draft);
        draftButton.setTextColor(getResources().getColor(R.color.app_white_70));
        DensityUtils.setDrawables(draftButton,
                R.mipmap.media_icon_edit_draft, 0, 0, 0);
        draftButton.setVisibility(View.VISIBLE);
        showView(R.id.media_civ_beauty_switch);
        effectsView = findViewById(R.id.media_rv_tpl_effects);
        headersView = findViewById(R.id.media_rv_tpl_headers);
        inputPanel = findViewById(R.id.media_type_panel);
        guideLayout = findViewById(R.id.media_mgl_guide);
        guideLayout.setGuided(false);
        // When the controller is already prepared, the current group is selected again so the
        // views just found pick up its state.
        if (controller.prepared) {
            presenter.selectGroup(presenter.currentGroup);
        }
        // The adapters were made in onPreLoad and are only attached here, once the RecyclerViews
        // exist.
        effectsView.setAdapter(effectAdapter);
        headersView.setAdapter(headerAdapter);
    }

    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);
        /* -------------------- View Adapter init -------------------- */
        effectAdapter = new TplEffectAdapter(context);
        // Checking an effect goes to ItemCheckHandler, and clicking a head goes to
        // ItemClickHandler.
        effectAdapter.setOnItemCheckCallback(new ItemCheckHandler());
        headerAdapter = new TplHeadAdapter(context);
        headerAdapter.addOnItemClickListener(new ItemClickHandler());
        importDialog = MediaImportDialog.create(this, false, this);

        /* -------------------- MVP init -------------------- */
        showLoading("");
        // The theme to edit is passed as the "entity" argument and cast to ThemeInfo; the
        // controller is built from it and shares its progress dialog with the page.
        ThemeInfo info = (ThemeInfo) getArgument("entity");
        controller = new TplController(context, info, getProgressDialog());
        presenter = new TplPresenter(context,
                getHandler(), controller, this);
        controller.load(this);
        // The head adapter is given the controller after load() is called, so it reads the same
        // controller the presenter uses.
        headerAdapter.controller = controller;
    }

    @Override
    public boolean dispatchEvent(@NonNull MotionEvent t) {
        /* 非删除区域隐藏角标删除条目 */
        if (!DensityUtils.getRectOnScreen(headersView)
                .contains((int) t.getRawX(), (int) t.getRawY())) {
            for (TplHead head : headerAdapter.getItems(false)) {
                head.prepareDelete = false;
            }
            headerAdapter.notifyDataSetChanged();
        }
        return super.dispatchEvent(t);
    }

    /**
     * Presenter发出获取数据成功或失败的消息
     *
     * @param hasHeaders 是否支持修改主图
     * @param hasTpl     是否有选中的效果模板
     */
    @Override
    public void onDataLoaded(boolean hasHeaders, boolean hasTpl) {
        // Heads and effect groups are each filled when available. If neither is available, the page
        // exits with the parse-failed message.
        if (hasHeaders) { // 填充主图列表
            // When heads exist but there is no template, the head list is still filled and the
            // page stays open.
            headerAdapter.addItemsClear(controller.getHeads());
        }
        if (hasTpl) { // 填充效果模板列表
            effectAdapter.addItemsClear(controller.groups);
            // The adapter's check mark and the selected group both come from
            // controller.checkedIndex, so the list and the preview agree on one group.
            effectAdapter.check(controller.checkedIndex);
            /* 恢复草稿 */
            controller.restoreDraft(getDraft().getWorkDraft().getTplWorkDraft());
            /* 选中一个模板(同时刷新Drawable) */
            presenter.selectGroup(controller.groups.get(controller.checkedIndex));
            hideLoading();
        } else if (!hasHeaders) {
            int resId = R.string.media_error_template_parse_failed;
            errorExit(getAppString(resId), getAppString(resId));
        }
        /* 是否(从系统分享的队列中)导入主图; after selectGroup, which sets the current group */
        if (hasHeaders && importDialog.getImportPath() != null) onImportHead(importDialog.getImportPath());
    }

    @Override
    public boolean onImportHead(String headPath) {
        // A head can only be imported into the current group's current template; the call returns
        // false when there is none or the file does not exist.
        Tpl tpl = presenter.currentGroup.getCurrentTpl();
        if (tpl == null
                || !StringUtils.isFileExists(headPath)) return false;
        /* 与导入路径相同时重命名 */
        if (headPath.equals(importDialog.getImportPath())) {
            String fileName = System.currentTimeMillis() + "";
            if (StringUtils.renameFile(headPath, fileName, true)) {
                headPath = StringUtils.getParentPath(headPath) + File.separator + fileName;
            }
        }

        showLoading("");
        // The import runs as a HeadImportTask on TaskExecutor after a 400 ms delay, behind the
        // loading view shown just above.
        TaskExecutor.get().schedule(new HeadImportTask(this, headPath, tpl), 400,
                TimeUnit.MILLISECONDS);
        return true;
    }

    @Override
    public boolean onRequestImport() {
        // 非法状态返回
        Tpl tpl = presenter.currentGroup.getCurrentTpl();
        // Returns false without opening anything when the current group has no current template.
        if (tpl == null) {
            return false;
        }
        // Opens a single-item picker for this one template, not a batch import.
        openAlbumPicker(tpl, false);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.media_tv_bat_import == id) {
            /* 埋点:批量导入按钮 */
            postEvent("videoThemeEdit_ImportPhotoInBulk");
            // Batch import passes no template; openAlbumPicker then uses the image-only
            // configuration.
            openAlbumPicker(null, true);
        } else if (R.id.media_civ_beauty_switch == id) {
            CheckImageView switchV = findViewById(R.id.media_civ_beauty_switch);
            // The switch's checked state is read after the click. Turning beauty on shows loading
            // and waits for BeautyReadyCallback. Turning it off runs at once with no callback.
            if (switchV.isChecked()) {
                showLoading("");
                presenter.setBeautyEnabled(true, new BeautyReadyCallback(this));
            } else {
                presenter.setBeautyEnabled(false, null);
            }
        } else if (R.id.media_action_bar_btn_3 == id) {
            // Saving a draft first asks for confirmation; the draft is built and saved only in
            // onConfirm.
            CommonAlertDialog dialog = CommonAlertDialog.create(this,
                    getAppString(R.string.media_dialog_title_save_draft),
                    getAppString(R.string.media_dialog_ok),
                    getAppString(R.string.media_dialog_cancel));
            dialog.listener = new ConfirmDialogListener() {
                @Override
                public void onConfirm(@NonNull DialogBase dialog) {
                    dialog.dismiss();
                    /* 埋点:保存到草稿箱 */
                    postEvent("videoThemeEdit_saveDraftBox");
                    showLoading("");
                    // The draft is built from the controller's current state when the user
                    // confirms, not when the dialog opens.
                    getDraft().saveTpl(controller.buildDraft(),
                            new DraftSaveCallback(this));
                }
            };
            dialog.show();

        }
    }

    @Override
    public void onNextPressed() {
        // When collapse() returns true, this press only closes the input panel and the page does
        // not move on.
        if (inputPanel.collapse()) return;
        getProgressDialog().setCancelable(true).setMessage("准备中...").show();
        // Playback is paused and the guide is turned on before the draft is saved;
        // NextStepCallback takes over once saving finishes.
        presenter.pause();
        guideLayout.setGuided(true);
        getDraft().saveTpl(controller.buildDraft(), new NextStepCallback(this));
    }

    @Override
    public void onVisibilityChanged(boolean isActive, boolean firstTime) {
        super.onVisibilityChanged(isActive, firstTime);
        // The preview plays only while the page is visible and pauses when it is hidden.
        if (isActive) {
            presenter.resume();
        } else {
            presenter.pause();
        }
    }

    @Override
    public void onPerformExit(boolean isFinal) {
        super.onPerformExit(isFinal);
        // Both checks guard against presenter or controller being null. The renderer is released
        // first, then the controller.
        if (null != presenter) {
            presenter.logcat.d("destroy()....");
            presenter.renderer.release();
        }
        if (null != controller) {
            controller.release();
        }
    }

    @Override
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        super.onPerformResult(requestCode, resultCode, data);
        // After returning from another screen, the import dialog opens again when an import path
        // is pending.
        if (!TextUtils.isEmpty(importDialog.getImportPath())) {
            importDialog.show();
        }
    }

    @Override
    public boolean onRequestFinish(boolean isForceFinish) {
        super.onRequestFinish(isForceFinish);
        // Whatever the parent returns, the page asks to close itself and returns false.
        requestClose(null);
        return false;
    }

    @Override
    public void onSynthesisComplete(@NonNull String save, boolean success) {
        // On failure the user only sees a toast, and nothing is forwarded.
        if (!success) {
            showToast("视频合成失败");
            return;
        }

        lock(1000);
        // Background music is used only if its file exists. Its title is the theme title, or the
        // description when the title is empty, and its cover is the theme cover.
        String bg = controller.template.getMusicPath(false);
        MusicInfo musicInfo = null;

        if (StringUtils.isFileExists(bg)) {
            // 匹配封面,作为背景音乐封面
            ThemeInfo theme = controller.theme;
            String bgTitle = TextUtils.isEmpty(theme.title) ?
                    theme.desc : theme.title;
            musicInfo = new MusicInfo("native",
                    "", bgTitle, bg, theme.cover);
        }

        // Each source state whose import file exists is added to the publish output: type 1 goes
        // to the image paths, type 2 to the video paths, and any other type is skipped.
        for (TplState inputState
                : getDraft().getWorkDraft().getTplWorkDraft().sourceState.values()) {
            if (StringUtils.isFileExists(inputState.importUri)) {
                if (inputState.type == 1) {
                    getOutput().mPublishImagePath.add(inputState.importUri);
                } else if (inputState.type == 2) {
                    getOutput().mPublishVideoPath.add(inputState.importUri);
                }
            }
        }


        // The work draft is applied to the theme before the editor is opened with the saved file
        // and the music info, which may be null.
        TplDraftHelper.apply(controller.theme, getDraft().getWorkDraft().getTplWorkDraft(), null);
        MediaController.forwardEditor(this, save, musicInfo);
        postEvent("videoEdit");
        postEvent("videoEdit_addmusic_success");
    }

    /**
     * 触发点击TPL的按钮事件
     *
     * @param tpl tpl
     * @return 总是返回 true
     */
    public boolean onAddHead(@NonNull Tpl tpl) {
        // A head slot opens the import dialog; any other slot opens the album picker for that
        // template.
        if (tpl.isHeadSlot()) {
            importDialog.show();
            postEvent("videoThemeEdit_addHead");
        } else {
            openAlbumPicker(tpl, false);
        }
        return true;
    }

    public final boolean openAlbumPicker(Tpl tpl, boolean isBat) {
        AlbumConfig config = null;
        if (isBat) {
            // Batch mode uses the image filter and takes its fifth setting from the template's
            // import count. It sets no selector, so picks are not sent on to the clip page.
            config = new AlbumConfig(4,
                    1,
                    1,
                    1,
                    controller.template.getImportCount(),
                    false,
                    true,
                    imageFilter);
        } else {
            // The second setting is 0 only for a template that is not a head slot and whose slot
            // accepts video, and 1 otherwise. For example, a head slot always gets 1.
            int enableType = !tpl.isHeadSlot() && tpl.slot.acceptsVideo()
                    ? 0 : 1;
            config = new AlbumConfig(4,
                    enableType,
                    1,
                    1,
                    1,
                    true,
                    false,
                    mixingFilter);
            // Single picks go through TplAlbumSelector, which can send a video to the clip page
            // instead of returning it.
            config.setSelector(tplSelector);
        }

        // The picker's result reaches AlbumResultCallback along with the batch flag, so the
        // callback can tell which of the two modes produced it.
        albumApi.openAlbum(this, config)
                .then(new AlbumResultCallback(this, isBat));
        return true;
    }

    /**
     * 列表项点击处理器
     */
    public final class ItemClickHandler implements OnItemClickListener {

        @Override
        public void onItemClick(Object data, int position) {
            TplHead head = (TplHead) data;
            /*
             * 点击主图图标进行导入
             * 1 判断当前模板组是否锁定 {@link TplGroup#isLocked()}
             * 2 {@link Tpl#setSource(String, int)}
             * 3 {@link TplPresenter#selectGroup(TplGroup)} 更新控件样式及信息
             */
            if (!presenter.currentGroup.isLocked()) {
                Tpl tpl =
                        presenter.currentGroup.getCurrentTpl();
                if (tpl != null) {
                    tpl.setSource(head.getUri(), 1);
                }
                presenter.selectGroup(presenter.currentGroup);
            }
        }
    }

    /**
     * 特效选中事件监听;
     */
    public final class ItemCheckHandler implements ItemCheckCallback {
        @Override
        public boolean onItemCheckChange(Object data, int position,
                                         boolean isChecked) {
            TplGroup group = (TplGroup) data;
            presenter.selectGroup(group);
            // The guide is cleared first and turned on again only when the group is null or has a
            // template that is not filled. For example, with three templates where the second is
            // empty, the loop stops at the second and the guide is shown.
            guideLayout.setGuided(false);
            if (group != null) {
                boolean cantNext = false;
                for (Tpl tpl : group.tpls) {
                    if (!tpl.isFilled()) {
                        cantNext = true;
                        break;
                    }
                }
                if (cantNext) {
                    guideLayout.setGuided(true);
                }
            } else {
                guideLayout.setGuided(true);
            }

            // The checked position is saved to the controller after selecting, and the handler
            // always returns true.
            controller.checkedIndex = position;
            return true;
        }
    }

    /**
     * 混合模式的相册过滤器;
     */
    public final class MixingAlbumFilter implements MediaScanner.MediaFilter {
        private MixingAlbumFilter() {
        }

        @Override
        public boolean onFilter(@NonNull MediaFile mediaFile) {
            // Files must first pass the default MIME check against the supported types. Then
            // images pass only if their shorter side is over 50 pixels, so 40x800 fails and 60x60
            // passes, while videos pass at any size.
            return mediaFile.defaultFilter(getConfig().getSupportMediaMimeType()) &&
                    /* 只支持图片视频类型; 过滤过小图片 */
                    ((1 == mediaFile.getType() &&
                            Math.min(mediaFile.getWidth(), mediaFile.getHeight()) > 50)
                            || 2 == mediaFile.getType());
        }
    }

    /**
     * 图片模式的相册过滤器;
     */
    public final class ImageAlbumFilter implements MediaScanner.MediaFilter {
        private ImageAlbumFilter() {
        }

        @Override
        public boolean onFilter(@NonNull MediaFile mediaFile) {
            // Same as the mixing filter but with videos left out: only images over 50 pixels on
            // the shorter side pass.
            return mediaFile.defaultFilter(getConfig().getSupportMediaMimeType()) &&
                    /* 只支持图片类型; 过滤过小图片 */
                    1 == mediaFile.getType() &&
                    Math.min(mediaFile.getWidth(), mediaFile.getHeight()) > 50;
        }
    }

    public final class TplAlbumSelector extends AlbumConfig.AlbumSelector {

        /**
         * Stays 0 until setDurationLimit is called. With 0, no video of non-negative duration is
         * shorter, so videos go straight to the clip page.
         */
        private int durationLimit;

        private TplAlbumSelector() {
        }

        @Override
        public boolean onSelect(final MediaFile media) {
            // The parent's check runs first, and there must be a template being edited in the
            // current group.
            if (!super.onSelect(media)) return false;

            final Tpl tpl =
                    presenter.currentGroup.editingTpl;
            if (tpl == null) return false;
            final int index = tpl.slot.index;
            // Every video returns false here, so the picker never returns it directly and instead
            // sends it to the clip page, with or without the dialog first.
            if (2 == media.getType()) {
                // A video shorter than the limit gets a confirm dialog first. For example, with a
                // limit of 5000 and a duration of 3000, the dialog shows the limit formatted by
                // ViewUtils.formatDuration.
                if (durationLimit > media.getDuration()) {
                    String title = getAppString(R.string.media_import_video_title_prefix)
                            + ViewUtils.formatDuration(durationLimit, 1, false)
                            + getAppString(R.string.media_import_video_title_suffix);
                    String message = getAppString(R.string.media_import_video_msg_prefix)
                            + ViewUtils.formatDuration(durationLimit, 1, false)
                            + getAppString(R.string.media_import_video_msg_suffix);
                    String forward = getAppString(R.string.media_import_video_forward);
                    String reselect = getAppString(R.string.media_import_video_reselect);
                    CommonAlertDialog dialog = CommonAlertDialog.createWithMessage(FragmentTplClassic.this, title, message, forward, reselect);
                    dialog.listener = new ConfirmDialogListener() {
                        @Override
                        public void onCancel(@NonNull DialogBase dialog) {
                            super.onCancel(dialog);
                            // Cancelling calls abort(), and no clip page is opened.
                            abort();
                        }

                        @Override
                        public void onConfirm(@NonNull DialogBase dialog) {
                            /* 拉起剪辑页 */
                            dialog.dismiss();
                            MediaController.openTplClip(FragmentTplClassic.this,
                                    media,
                                    tpl,
                                    index);
                        }
                    };
                    dialog.show();
                    return false;
                } else {
                    /* 拉起剪辑页 */
                    MediaController.openTplClip(ViewUtils
                                    .asComponent(FragmentTplClassic.this),
                            media,
                            tpl,
                            index);
                    return false;
                }
            }
            // An image that passed the checks above is accepted as the selection.
            return true;
        }

        public void setDurationLimit(int durationLimit) {
            this.durationLimit = durationLimit;
        }
    }
}
