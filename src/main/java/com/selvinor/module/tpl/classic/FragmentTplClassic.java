/*
 * Runs a template-editing page. onPreload builds the list adapters, the import dialog, a
 * TplManager for the ThemeInfo passed as the "entity" argument and a TplPreviewSurface over it,
 * then registers itself as the manager's listener. Once the view exists, logViewCreated wires the
 * render surface, text panel, action bar and recycler views to that presenter. The manager reports
 * progress through onProgressChanged, which fills the header list and later the layer thumbnails,
 * restores the work draft and previews the focused layer. Media for the editable layer comes from
 * the album, through the filters and selector defined here, or from the import dialog through
 * onPathSelected. Saving a draft or pressing next hands the manager's draft to getDraft().saveTpl
 * with a callback, and onComplete forwards a composed video to the editor.
 */
package com.selvinor.module.tpl.classic;

import app.media2.MediaKits;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.TplHead;

import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.media.widget.MediaGuideLayout;
import selnelio.medialib.media.widget.MediaImportDialog;
import selnelio.medialib.media.widget.MediaInputPanel;
import selnelio.medialib.tpl.TplState;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;
import app.file.util.FileUtils;
import app.recycler.adapter.ItemCheckFilter;
import app.recycler.adapter.ItemClickListener;
import app.ui.effect.ViewUtils2;
import app.util.strings.MessageFormatter;
import app.forward.EditLauncher;
import app.forward.TaskCallback;
import media.tpl.head.DelayedCacheTask;
import media.tpl.head.HeadListAdapter;
import media.tpl.head.HideLoadingTask;
import media.tpl.head.MediaSelectCallback;
import media.tpl.head.SaveSuccessCallback;
import media.tpl.head.ThumbListAdapter;
import media.tpl.head.TplPreviewSurface;
import media.tpl.head.VideoPrepareCallback;
import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;
import app.editor.layer.TplManager;
import app.media.forward.MediaNavigator;
import app.track2.TemplateMakeTrack;
import app.util.AppUtils;

import java.io.File;

public final class FragmentTplClassic extends MediaPagerBase implements TplPreviewSurface.PreviewHost,
        TaskCallback, MediaImportDialog.ImportListener {

    /**
     * Adapters are created in onPreload and attached in logViewCreated, which also reads
     * tplManager and presenter, so logViewCreated depends on onPreload having run.
     */
    public HeadListAdapter headersAdapter;
    public ThumbListAdapter effectsAdapter;
    public TplManager tplManager;

    public RecyclerViewWrapper headersView;
    public RecyclerViewWrapper effectsView;
    public MediaInputPanel inputPanel;
    public MediaImportDialog importDialog;
    public MediaGuideLayout guideLayout;

    /**
     * Shared by the view callbacks and inner listeners; presenter.tpl is queried for the editable
     * node, the selected node and the animation state.
     */
    public TplPreviewSurface presenter;

    /**
     * Single filter and selector instances reused on every album open; as inner classes they read
     * the fragment's config and presenter each time they are asked.
     */
    public final MixingAlbumFilter mixingAlbumFilter = new MixingAlbumFilter();
    public final ImageAlbumFilter imageAlbumFilter = new ImageAlbumFilter();
    public final TplAlbumSelector tplAlbumSelector = new TplAlbumSelector();

    /**
     * Album entry point, defaulting to AlbumService.INSTANCE; being transient, it is left out of
     * Java serialization.
     */
    @AutoWired
    public transient AlbumAPI albumApi = AlbumService.INSTANCE;

    @Override
    public boolean onPathSelected(String filePath) {

        // Returns false without doing anything when no layer is editable or the path does not
        // exist, so the caller sees the selection as unhandled.
        LayerPreview focusedLayer = presenter.tpl.findEditable();
        if (null != focusedLayer && FileUtils.pathExists(filePath)) {
            // Only a path equal to the import dialog's result path is renamed: it is moved to a
            // name from appendTimeAndString with an empty suffix, and filePath is rebuilt from the
            // original parent directory and that name only when the move succeeds; otherwise the
            // original path is kept.
            boolean requireClip = filePath.equals(importDialog.getResultPath());
            if (requireClip) {
                String dstName = MessageFormatter
                        .appendTimeAndString(new StringBuilder(), "");

                if (FileUtils.move(filePath, dstName, true)) {
                    filePath = MessageFormatter.appendTwoStrings(new StringBuilder()
                            .append(FileUtils.getParentPath(filePath)), File.separator, dstName);
                }
            }

            // The layer found at the start and the final path are both handed to DelayedCacheTask
            // along with the "topic" tag.
            MediaKits.processImage(FragmentTplClassic.this, filePath, "topic",
                    new DelayedCacheTask(this, filePath, focusedLayer));
            return true;
        }

        return false;
    }

    @Override
    public int[] getClickableIds(@NonNull View root) {
        // Each id listed here has a matching branch in onClick.
        return new int[]{
                R.id.media_action_bar_btn_3,
                R.id.media_tv_bat_import,
                R.id.media_civ_beauty_switch
        };
    }

    @Override
    public void logViewCreated(@NonNull View rootView) {
        logcat.log(LoggerLevel.INFO, "onCreateView");

        // Attach the render surface to the preview
        SurfaceContainer container = presenter.surfaceContainer = findViewById(R.id.media_sc_tpl_render);
        // The container's ratio comes from the source manager's aspect ratio and is set before the
        // layout request below.
        float ratio = presenter.session.sourceManager.getAspectRatio();
        container.setRatio(ratio);
        SurfaceContainer renderContainer = presenter.surfaceContainer;
        // The presenter is both the container's listener and an item in its panel.
        renderContainer.listener = presenter;
        renderContainer.getPanel().addItem(presenter);
        presenter.surfaceContainer.requestLayout();

        // Attach the text input panel to the preview
        MediaInputPanel panel = findViewById(R.id.media_type_panel);
        // Only the DIY-font flag of configure depends on config; the other flags are fixed, and
        // the panel starts hidden.
        boolean diyFontAvailable = getConfig().isDiyFontAvailable();
        presenter.inputPanel = panel;
        panel.bindCallbacks(presenter.handler, presenter);
        presenter.inputPanel.configure(true, diyFontAvailable, true, true, true);
        presenter.inputPanel.setSelectAllOnFocus(true);
        presenter.inputPanel.hide();

        btnActionBarNext.setText(R.string.next_step);
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnActionBarNext.getLayoutParams();
        layoutParams.rightMargin = ViewUtils2.dpToPx(getTheActivity(), 14.0F);
        layoutParams.leftMargin = ViewUtils2.dpToPx(getTheActivity(), 12.0F);
        btnActionBarNext.setLayoutParams(layoutParams);

        btnActionBar3.setText(R.string.tpl_edit_save_to_draft);
        btnActionBar3.setTextColor(getResources().getColor(R.color.app_white_70));
        ViewUtils2.setCompoundDrawableResources(btnActionBar3, R.mipmap.media_icon_edit_draft, 0, 0, 0);
        btnActionBar3.setVisibility(View.VISIBLE);
        showView(R.id.media_civ_beauty_switch);

        this.effectsView = findViewById(R.id.media_rv_tpl_effects);
        this.headersView = findViewById(R.id.media_rv_tpl_headers);
        // inputPanel is the same view that was bound to the presenter above, so onNextPressed
        // hides the panel the presenter drives.
        this.inputPanel = findViewById(R.id.media_type_panel);

        this.guideLayout = findViewById(R.id.media_mgl_guide);
        guideLayout.setGuided(false);

        // If the manager had already finished loading, the current tpl is applied again so the new
        // surface shows it.
        if (tplManager.loaded) {
            presenter.setTpl(presenter.tpl);
        }

        effectsView.setAdapter(effectsAdapter);
        headersView.setAdapter(headersAdapter);
    }

    /**
     * Batch mode accepts images only and allows as many picks as there are visible sources; single
     * mode uses mixingAlbumFilter, the tplAlbumSelector and a limit of one. focusedLayer is only
     * read in single mode, so batch callers may pass null.
     */
    public final boolean openAlbumForTopic(LayerPreview focusedLayer, boolean isBatch) {
        AlbumScanConfig config;
        PhotoAlbumStyle style = new PhotoAlbumStyle();
        if (isBatch) {
            config = new AlbumScanConfig(1, 1, 1, true, imageAlbumFilter);
            style.setMaxMultiSelectNum(tplManager.sourceManager.countVisibleSources());
        } else {
            // The first argument is 1 for head-template layers and for layers whose canUseMixed()
            // is false, and 0 only for non-head layers that can use mixed media.
            config = new AlbumScanConfig(focusedLayer.isHeadTemplate() ? 1 :
                    (focusedLayer.layer.canUseMixed() ? 0 : 1), 1, 1, false, mixingAlbumFilter);
            config.setSelector(tplAlbumSelector);
            style.setMaxMultiSelectNum(1);
        }
        config.matteEnable = false;
        OpenAlbumParams param = new OpenAlbumParams(config, style, null,
                null, Scene.TOPIC);
        // MediaSelectCallback is told whether this was a batch pick; the method always returns
        // true.
        albumApi.openAlbum(FragmentTplClassic.this, param).then(new MediaSelectCallback(FragmentTplClassic.this, isBatch));
        return true;
    }

    public boolean onTopicSelected(@NonNull LayerPreview focusedLayer) {
        // Head-template layers open the import dialog instead of the album; both routes report the
        // topic as handled.
        if (focusedLayer.isHeadTemplate()) {
            importDialog.show();
            statistics.postEvent("videoThemeEdit_addHead", (String) null);
            return true;
        }

        openAlbumForTopic(focusedLayer, false);
        return true;
    }

    @Override
    public void onComplete(@NonNull String savePath, boolean success) {
        // A failed composition only shows a toast; nothing is published or forwarded.
        if (!success) {
            showToast(getString(R.string.tpl_edit_video_compose_failure));
            return;
        }

        lock(1000);
        MusicInfo music;
        {
            // Music is attached only when the manager's music file exists; its name is the theme
            // title, or the description when the title is empty, e.g. title "" and desc "Summer"
            // gives "Summer".
            String musicPath = tplManager.sourceManager.getMusicPath(false);
            if (FileUtils.pathExists(musicPath)) {

                ThemeInfo theme = tplManager.themeInfo;
                String musicName = TextUtils.isEmpty(theme.title) ? theme.desc : theme.title;
                music = new MusicInfo("native", "",
                        musicName, musicPath, theme.cover);
            } else {
                music = null;
            }
        }

        for (TplState source : getDraft().getWorkDraft()
                .getTplWorkDraft().sourceState.values()) {

            // Each draft source whose import file exists goes to the publish image list for type 1
            // or the video list for type 2; other types and missing files are skipped.
            if (FileUtils.pathExists(source.importUri)) {
                if (source.type == 1) {
                    getOutput().mPublishImagePath.add(source.importUri);
                } else if (source.type == 2) {
                    getOutput().mPublishVideoPath.add(source.importUri);
                }
            }
        }

        TemplateMakeTrack.trackTemplateMake(tplManager.themeInfo,
                getDraft().getWorkDraft().getTplWorkDraft(), null);

        // Tracking happens before navigation, and both statistics events are posted after
        // forwarding to the editor.
        MediaNavigator.forwardEditor(this, savePath, music);
        statistics.postEvent("videoEdit", (String) null);
        statistics.postEvent("videoEdit_addmusic_success", (String) null);
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_tpl;
    }

    @Override
    public boolean dispatchEvent(@NonNull MotionEvent ev) {
        // Raw screen coordinates are compared with the header list's global rectangle.
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        Rect global = ViewUtils2.getGlobalRect(headersView);
        if (!global.contains(rawX, rawY)) {
            // Leave delete mode on every header when touching outside the header list
            for (Object item : headersAdapter.getItems(false)) {
                ((TplHead) item).prepareDelete = false;
            }
            // The whole list is refreshed on every touch outside the headers, whether or not any
            // header was in delete mode.
            headersAdapter.notifyDataSetChanged();
        }

        // The event always continues to the superclass, whether or not headers were reset.
        return super.dispatchEvent(ev);
    }

    @Override
    public boolean onImportClick() {
        // Returns false when nothing is editable; otherwise opens the single-pick album for that
        // layer.
        if (presenter.tpl.findEditable() == null) {
            return false;
        }

        return openAlbumForTopic(presenter.tpl.findEditable(), false);
    }

    @Override
    public void onProgressChanged(boolean headsDone, boolean layersDone) {
        // headsDone is checked first, so in a call where it is true layersDone is ignored.
        if (headsDone) {
            headersAdapter.replaceItems(tplManager.getTplHeads());

            // If the import dialog already holds a result, it is applied once the heads are
            // listed.
            if (importDialog.getResultPath() != null) {
                onPathSelected(importDialog.getResultPath());
            }
        } else {

            if (layersDone) {
                effectsAdapter.replaceItems(tplManager.layers);
                // The draft is restored after the thumbnails are listed and checked and before the
                // focused layer is previewed; focusIndex must be a valid index into layers.
                effectsAdapter.checkPosition(tplManager.focusIndex);

                // 模板恢复
                tplManager.restoreDraft(getDraft().getWorkDraft().getTplWorkDraft());
                presenter.setTpl(tplManager.layers.get(tplManager.focusIndex));
                // Loading is hidden only on this success path; the failure branch ends the page
                // instead.
                hideLoading();
            } else {
                errorExit(getAppString(R.string.tpl_edit_parse_failed), getAppString(R.string.tpl_edit_parse_failed));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.media_tv_bat_import == id) {
            statistics.postEvent("videoThemeEdit_ImportPhotoInBulk", (String) null);
            // Batch import passes a null layer, which openAlbumForTopic never reads in batch mode.
            openAlbumForTopic(null, true);
        } else if (R.id.media_civ_beauty_switch == id) {
            CheckImageView toggle = findViewById(id);
            // A checked toggle shows loading and passes HideLoadingTask to removeItem; an
            // unchecked one calls removeItem(false) with no callback and shows no loading.
            if (toggle.isChecked()) {
                if (getTheActivity() != null) {
                    getTheActivity().showLoading("");
                }
                presenter.removeItem(true, new HideLoadingTask(this));
            } else {
                presenter.removeItem(false, null);
            }
        } else if (R.id.media_action_bar_btn_3 == id) {
            CommonAlertDialog dialog = CommonAlertDialog.createTitled(this, getAppString(R.string.tpl_edit_save_draft_hint),
                    getAppString(R.string.ok), getAppString(R.string.cancel));

            // Only confirmation does anything: the dialog closes, an event is posted, loading is
            // shown and the manager's draft is saved with SaveSuccessCallback receiving the
            // result.
            dialog.listener = new DialogDismissPolicy() {
                @Override
                public void onConfirm(@NonNull BaseDialog dialog) {
                    dialog.dismiss();
                    FragmentTplClassic.this.statistics.postEvent("videoThemeEdit_saveDraftBox", (String) null);

                    if (FragmentTplClassic.this.getTheActivity() != null) {
                        FragmentTplClassic.this.getTheActivity().showLoading("");
                    }
                    FragmentTplClassic.this.getDraft().saveTpl(tplManager.saveDraft(),
                            new SaveSuccessCallback(FragmentTplClassic.this));
                }
            };
            dialog.show();
        }
    }

    @Override
    public void onNextPressed() {
        // If hiding the input panel returns true, the press only closes the panel.
        if (inputPanel.hide())
            return;

        // The progress dialog is shown, playback paused and the guide marked before saveTpl, whose
        // result goes to VideoPrepareCallback.
        getProgressDialog().setCancelable2(true)
                .setMessage(getString(R.string.media_preparing) + "...").show();
        presenter.pause();
        {
            guideLayout.setGuided(true);
        }

        getDraft().saveTpl(tplManager.saveDraft(),
                new VideoPrepareCallback(this));
    }

    @Override
    public void onPerformExit(boolean isResume) {
        super.onPerformExit(isResume);
        // The null checks let exit run even when onPreload never assigned these fields.
        if (null != presenter) {
            presenter.logger.log(LoggerLevel.ERROR, "destroy()....");
            presenter.player.release();
        }

        if (null != tplManager) {
            tplManager.release();
        }
    }

    @Override
    public void onPerformResult(int reqCode, int retCode, Intent data) {
        super.onPerformResult(reqCode, retCode, data);
        // Any returning activity result reopens the import dialog when it holds a non-empty result
        // path; reqCode and retCode are not checked.
        if (!TextUtils.isEmpty(importDialog.getResultPath())) {
            importDialog.show();
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle state) {
        super.onPreload(context, state);
        // Adapters and the import dialog are created before loading is shown and before the
        // manager exists; the listener is bound last, after every field a progress callback uses
        // is set.
        effectsAdapter = new ThumbListAdapter(context);
        effectsAdapter.checkFilter = new TplSelectListener();
        headersAdapter = new HeadListAdapter(context);
        headersAdapter.itemClickListeners.add(new TplHeadClickListener());
        importDialog = MediaImportDialog.create(this, false, this);

        if (getTheActivity() != null) {
            getTheActivity().showLoading("");
        }

        // The cast requires the "entity" argument to be a ThemeInfo; any other type throws
        // ClassCastException.
        ThemeInfo theme = (ThemeInfo) getArgument("entity");

        this.tplManager = new TplManager(context, theme, getProgressDialog());
        this.presenter = new TplPreviewSurface(context, getHandler(), tplManager, this);

        tplManager.bindListener(this);
        // The header adapter shares the same manager instance the presenter was built with.
        headersAdapter.session = tplManager;
    }

    @Override
    public boolean onRequestFinish(boolean isPop) {
        // Closing goes through requestClose, and false is returned whatever the superclass
        // decided.
        super.onRequestFinish(isPop);
        requestClose(null);
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser, boolean fromPage) {
        super.onVisibilityChanged(visibleToUser, fromPage);
        // Playback follows visibility: play when shown to the user, pause otherwise.
        if (visibleToUser) {
            presenter.play();
        } else {
            presenter.pause();
        }
    }

    /**
     * Returns true only after showing the short-video dialog; it returns false in every other
     * case, including after opening the clip editor for a long-enough video.
     */
    public final class TplAlbumSelector implements AlbumScanConfig.AlbumSelector {

        /**
         * Stays 0 until setDurationLimit is called, and with 0 every video passes the length
         * check.
         */
        private int durationLimit;

        private TplAlbumSelector() {}

        public void setDurationLimit(int durationLimit) {
            this.durationLimit = durationLimit;
        }

        @Override
        public boolean onSelect(MediaFile file) {
            // Uses presenter.tpl.selected rather than findEditable, and declines when nothing is
            // selected.
            LayerPreview focusedLayer = presenter.tpl.selected;
            if (focusedLayer == null) {
                return false;
            }
            int duration = focusedLayer.layer.duration;
            // Only type 2 files are checked; e.g. with a limit of 5000, a duration of 6000 opens
            // the clip editor directly with the layer's duration, while 3000 shows the dialog.
            if (2 == file.getType()) {
                if (durationLimit <= file.getDuration()) {
                    // The direct route opens the editor on the top pager, while the dialog route
                    // below opens it on this fragment.
                    EditLauncher.openClipEditor(AppUtils.getTopPager(FragmentTplClassic.this), file,
                            focusedLayer, duration);
                } else {
                    // Title and content both show durationLimit formatted by formatSeconds.
                    String title = getAppString(R.string.tpl_edit_dialog_import_video_title, AppUtils.formatSeconds(durationLimit, 1, false));
                    String content = getAppString(R.string.tpl_edit_dialog_import_video_content, AppUtils.formatSeconds(durationLimit, 1, false));

                    CommonAlertDialog dialog = CommonAlertDialog.createFull(FragmentTplClassic.this, title, content,
                            getAppString(R.string.tpl_common_continue_make),
                            getAppString(R.string.tpl_common_reselect));

                    dialog.listener = new DialogDismissPolicy() {
                        @Override
                        public void onConfirm(@NonNull BaseDialog dialog) {
                            dialog.dismiss();
                            // Continuing opens the clip editor anyway with the file and layer
                            // captured when the file was picked.
                            EditLauncher.openClipEditor(FragmentTplClassic.this, file, focusedLayer,
                                    duration);
                        }
                    };
                    dialog.show();
                    return true;
                }
            }
            return false;
        }
    }

    public final class MixingAlbumFilter implements MediaScanner.MediaFilter {

        private MixingAlbumFilter() {}

        @Override
        public boolean onFilter(@NonNull MediaFile file) {
            // Accepts files that pass the supported-MIME check and are either videos (type 2) or
            // images (type 1) whose shorter side exceeds 50, e.g. 40x800 is rejected and 51x51 is
            // accepted.
            return file.defaultFilter(getConfig().getSupportMediaMimeType())
                    && (
                    (1 == file.getType() && Math.min(file.getWidth(), file.getHeight()) > 50)
                            ||
                            2 == file.getType()
            );
        }
    }

    public final class ImageAlbumFilter implements MediaScanner.MediaFilter {

        private ImageAlbumFilter() {}

        @Override
        public boolean onFilter(@NonNull MediaFile file) {
            // Same image rule as the mixing filter, with videos excluded; used for batch import.
            return file.defaultFilter(getConfig().getSupportMediaMimeType())
                    && 1 == file.getType()
                    && Math.min(file.getWidth(), file.getHeight()) > 50;
        }
    }

    public final class TplHeadClickListener implements ItemClickListener<TplHead> {

        @Override
        public void onItemClick(TplHead data, int position) {
            // 需要校验单元是否IDLE
            TplHead head = data;
            // Clicks are ignored while the tpl is animating.
            if (!presenter.tpl.isAnimating()) {
                LayerPreview focusedLayer = presenter.tpl.findEditable();
                if (focusedLayer != null) {
                    // The head's uri is loaded into the editable layer, and the tpl is set again
                    // even when no layer is editable.
                    focusedLayer.loadSource(head.getUri(), 1);
                }

                presenter.setTpl(presenter.tpl);
            }
        }
    }

    public final class TplSelectListener implements ItemCheckFilter<RenderLayer> {

        @Override
        public boolean allowCheck(RenderLayer data, int position, boolean checked) {
            RenderLayer layer = data;

            {
                presenter.setTpl(layer);
                guideLayout.setGuided(true);
            }

            if (layer != null) {
                // needGuide becomes true at the first top node that is not in text mode.
                boolean needGuide = false;
                for (LayerPreview n : layer.topNodes) {
                    if (!n.isTextMode()) {
                        needGuide = true;
                        break;
                    }
                }
                if (needGuide) {
                    guideLayout.setGuided(true);
                }
            } else {
                guideLayout.setGuided(true);
            }

            // focusIndex is updated after the preview and is the index onProgressChanged uses to
            // pick the layer to preview.
            tplManager.focusIndex = position;
            return true;
        }
    }
}
