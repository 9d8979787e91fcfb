/*
 * A fragment that edits a template video by filling its slots with photos and videos. onPreLoad
 * builds the thumbnail adapter, the import dialog, and one TplController that the pager adapter
 * and TplPresenter share; onViewCreated then binds these to the pager and thumbnail list, so it
 * must run second. Picking a thumbnail moves the presenter, pager and controller to the same
 * index. Tapping a slot opens either the import dialog (head slot) or the album, where filters and
 * TplAlbumSelector vet each pick. Imported paths go to ImportTask, and a finished import in
 * onImported publishes the chosen source files, saves the draft and forwards to the editor.
 */
package selnelio.medialib.tpl.v1.rect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.DialogBase;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.controller.MediaController;
import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.media.widget.MediaImportDialog;
import selnelio.medialib.media.widget.MediaInputPanel;
import selnelio.medialib.tpl.TplState;

import java.io.File;
import java.util.HashMap;

import editor.core.tpl.TplListener;
import editor.core.tpl.rect.TplCheckItem;
import editor.core.tpl.rect.TplController;
import editor.core.tpl.rect.TplItem;
import editor.core.tpl.rect.TplMediaSource;
import editor.core.tpl.rect.ui.AlbumResultCallback;
import editor.core.tpl.rect.ui.ImportTask;
import editor.core.tpl.rect.ui.SaveCallback;
import editor.core.tpl.rect.ui.SaveDraftListener;
import editor.core.tpl.rect.ui.TplPageHolder;
import editor.core.tpl.rect.ui.TplPageListener;
import editor.core.tpl.rect.ui.TplPagerAdapter;
import editor.core.tpl.rect.ui.TplPresenter;
import editor.core.tpl.rect.ui.TplThumbAdapter;
import editor.core.tpl.rect.ui.VisibleTask;
import editor.core.draft.TplSaver;

import common.base.kit.frame.dialog.listener.ConfirmDialogListener;
import com.prilanor.android.utils.AppContextProvider;
import com.prilanor.android.utils.DensityUtils;
import common.base.kit.ui.list.ItemCheckCallback;
import com.prilanor.android.utils.StringUtils;
import common.base.kit.storage.path.PathUtils;
import com.prilanor.android.utils.ViewUtils;

/**
 * Implements the listener and callback interfaces of the controller, presenter, import dialog and
 * page holders, so each reports back into this fragment.
 */
public final class FragmentTplV1 extends MediaPagerBase implements TplListener,
        TplPresenter.Callback, MediaImportDialog.Callback, TplPageHolder.Listener {

    // 缩略图列表适配器
    public TplThumbAdapter thumbAdapter;
    // 模板内容区域适配器
    public TplPagerAdapter tplAdapter;
    /**
     * Holds the page holders and the current selection model that the thumbnail, import and
     * replace flows all read.
     */
    public TplPresenter tplPresenter;
    // 模板控制者
    public TplController tplController;
    /**
     * Created in onPreLoad; onPerformResult and onImportPath both compare against its pending
     * path.
     */
    public MediaImportDialog importDialog;

    // 视频预渲染区域
    public ViewPager tplPager;
    // 缩略图列表
    public RecyclerViewWrapper thumbRecycler;

    public MediaInputPanel inputPanel;
    public TextView importImageView;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_rect_tpl;
    }

    /**
     * Resolved through Componentization when the field initializes, and used only by openAlbum.
     */
    @AutoWired
    public transient AlbumAPI albumApi = Componentization.get(AlbumAPI.class);
    @Override
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        super.onPerformResult(requestCode, resultCode, data);

        // After any returned result, reopens the import dialog whenever it still holds a non-empty
        // pending path.
        if (!TextUtils.isEmpty(importDialog.getPendingPath())) {
            importDialog.show();
        }
    }

    @Override
    public void onPerformExit(boolean isRemoving) {
        super.onPerformExit(isRemoving);

        // Each holder's player is released and its panel listener removed before the list is
        // cleared, so no holder keeps getting panel callbacks. The null checks cover an exit
        // before onPreLoad ran.
        if (null != tplPresenter) {
            for (TplPageHolder holder : tplPresenter.holders) {
                holder.logcat.d("destroy()....");
                holder.player.release();
                holder.panelView.getPanel().removeListener(holder);
            }
            tplPresenter.holders.clear();
        }

        if (null != tplController) {
            tplController.release();
        }
    }

    /**
     * Must run before onViewCreated, which reads tplAdapter and thumbAdapter built here.
     */
    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);

        // 缩略图列表适配器
        thumbAdapter = new TplThumbAdapter(context);
        thumbAdapter.setOnItemCheckCallback(new ItemCheckListener());

        importDialog = MediaImportDialog.create(this, false, this);

        // 模板主题
        ThemeInfo theme = (ThemeInfo) getArgument("entity");
        tplController = new TplController(context, theme, getProgressDialog());
        tplAdapter = new TplPagerAdapter(context, tplController);
        // The adapter and the presenter get the same controller, so paging and selection act on
        // one template state.
        tplPresenter = new TplPresenter(tplController, context, getHandler());

        // 预渲染监听
        tplController.setListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        logcat.info("onCreateView");

        // 预渲染视频区域
        tplPager = findViewById(R.id.media_vp_rect_tpl);
        importImageView = findViewById(R.id.media_iv_import_image);
        // 缩略图列表
        thumbRecycler = findViewById(R.id.media_rv_thumb);

        // 下一步按钮UI
        nextButton.setText(R.string.media_action_next);
        nextButton.setBackgroundResource(R.drawable.selector_next_btn_bg);
        // The margins are given in dp and converted to px. At density 3, the right margin of 14 dp
        // becomes 42 px and the left margin of 12 dp becomes 36 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        params.rightMargin = DensityUtils.dp2px(getAppContext(), 14);
        params.leftMargin = DensityUtils.dp2px(getAppContext(), 12);
        nextButton.setLayoutParams(params);
        // 保存草稿按钮UI
        saveDraftButton.setText(R.string.media_action_bar_save_state_to_draft);

        saveDraftButton.setTextColor(getResources().getColor(R.color.app_white_70));
        DensityUtils.setTopDrawable(saveDraftButton, R.mipmap.media_icon_edit_draft, 0, 0, 0);
        saveDraftButton.setVisibility(View.VISIBLE);


        inputPanel = findViewById(R.id.media_type_panel);

        // The adapter gets its pager before the layout listener and the adapter itself are
        // attached to that pager.
        tplAdapter.pager = tplPager;
        DensityUtils.addLayoutListener(tplPager, new TplPageListener(tplAdapter));

        // 25 is passed to setPageMargin, which takes raw pixels, not dp.
        tplPager.setPageMargin(25);
        tplPager.setAdapter(tplAdapter);
        thumbRecycler.setAdapter(thumbAdapter);
    }

    @Override
    public void onPrepared(boolean canLoad, boolean fromCache) {
        // Acts only when loading is not possible. A cache hit still posts a VisibleTask; otherwise
        // the fragment exits with the parse-failed text as both messages.
        if (!canLoad) {
            if (fromCache) {
                postVisible(new VisibleTask(this));
            } else {
                errorExit(getAppString(R.string.media_error_template_parse_failed),
                        getAppString(R.string.media_error_template_parse_failed));
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean firstTime) {
        super.onVisibilityChanged(visible, firstTime);

        if (visible) {
            for (TplPageHolder e : tplPresenter.holders) {
                if (e.selected) {}
            }
        } else {
            // Hiding pauses playback through the presenter.
            tplPresenter.pause();
        }
    }

    /**
     * Vets each pick in the replace flow. A type 2 video is never accepted directly: it is sent to
     * the clip screen and false is returned. Other media that pass super.onSelect return true.
     */
    public final class TplAlbumSelector extends AlbumConfig.AlbumSelector {
        private TplAlbumSelector() {}

        @Override
        public boolean onSelect(final MediaFile media) {
            if (!super.onSelect(media)) {
                return false;
            }

            // The target length is the clip duration of the slot currently selected in the
            // presenter.
            final TplItem tplItem = tplPresenter.getModel().selection.item;
            final int forwardDuration = tplItem.clipConfig.duration;

            // 如果是视频资源，则进行时长裁剪
            if (2 == media.getType()) {
                final long srcDuration = media.getDuration();

                // A slot at least as long as the video (e.g. a 5 s slot for a 3 s video) asks for
                // confirmation first. Confirm opens the clip screen anyway; cancel aborts the
                // selector.
                if (forwardDuration >= srcDuration) {
                    final CommonAlertDialog dialog = CommonAlertDialog.createWithContent(FragmentTplV1.this,
                            getAppString(R.string.media_import_video_title_prefix) +
                                    ViewUtils.formatDuration(forwardDuration, 1, false) +
                                    getAppString(R.string.media_import_video_title_suffix),
                            getAppString(R.string.media_import_video_msg_prefix) +
                                    ViewUtils.formatDuration(forwardDuration, 1, false) +
                                    getAppString(R.string.media_import_video_msg_suffix),
                            getAppString(R.string.media_import_video_forward),
                            getAppString(R.string.media_import_video_reselect)
                    );
                    dialog.listener = new ConfirmDialogListener() {
                        @Override
                        public void onConfirm(@NonNull DialogBase dialog) {
                            dialog.dismiss();
                            MediaController.openTplClip(FragmentTplV1.this,
                                    media, tplItem, forwardDuration);
                        }

                        @Override
                        public void onCancel(@NonNull DialogBase dialog) {
                            super.onCancel(dialog);
                            TplAlbumSelector.this.abort();
                        }
                    };
                    dialog.show();
                    return false;
                }

                // The video is longer than the slot, so the clip screen opens at once with the
                // hosting activity.
                MediaController.openTplClip(ViewUtils.activityOf(FragmentTplV1.this),
                        media, tplItem, forwardDuration);

                return false;
            }

            return true;
        }
    }

    /**
     * Import mode takes images only, through imageAlbumFilter, and passes the controller's import
     * count; tplItem may be null here. Replace mode dereferences tplItem, so it needs a non-null
     * item. Replace mode uses the mixing filter and attaches TplAlbumSelector. The method returns
     * true in both modes.
     */
    public final boolean openAlbum(TplItem tplItem, boolean isImport) {
        AlbumConfig albumConfig;
        if (isImport) {
            albumConfig = new AlbumConfig(4,
                    1, 1, 1,
                    tplController.media.getImportCount(),
                    false, true, imageAlbumFilter);
        } else {
            int minCount = 1;
            // The minimum drops to 0 only for a non-head slot whose clip config is enabled.
            if (!tplItem.isHead() && tplItem.clipConfig.isEnabled()) {
                minCount = 0;
            }
            albumConfig = new AlbumConfig(4, minCount, 1, 1,
                    1, true, false, mixingAlbumFilter);
            albumConfig.setSelector(new TplAlbumSelector());
        }

        // isImport travels with AlbumResultCallback so the result can be routed to the matching
        // flow.
        albumApi.openAlbum(this, albumConfig).then(new AlbumResultCallback(this, isImport));

        return true;
    }

    @Override
    public int[] getClickableIds(@NonNull View rootView) {
        return new int[]{R.id.media_action_bar_btn_3, R.id.media_iv_import_music, R.id.media_iv_import_image};
    }

    @Override
    public void onClick(int id) {
        // The save-draft button asks for confirmation, and SaveDraftListener handles the answer.
        if (R.id.media_action_bar_btn_3 == id) {
            CommonAlertDialog dialog = CommonAlertDialog.create(this,
                    getAppString(R.string.media_dialog_title_save_draft),
                    getAppString(R.string.media_dialog_ok),
                    getAppString(R.string.media_dialog_cancel));
            dialog.listener = new SaveDraftListener(this);
            // 保存草稿编辑
            dialog.show();
        }
        else if (R.id.media_iv_import_image == id) {
            // Bulk photo import logs an event and opens the album in import mode with no target
            // slot.
            postEvent("videoThemeEdit_ImportPhotoInBulk");
            openAlbum(null, true);
        }
    }

    /**
     * Moves the presenter selection, the pager page (without animation) and the controller index
     * to the checked position, and always returns true.
     */
    public final class ItemCheckListener implements ItemCheckCallback {
        @Override
        public boolean onItemCheckChange(Object data, int position, boolean checked) {
            TplCheckItem item = (TplCheckItem) data;
            tplPresenter.select(position);
            tplPager.setCurrentItem(position, false);
            tplController.index = position;

            return true;
        }
    }

    @Override
    public void onImported(@NonNull String uri, boolean success) {
        // A failed import shows a toast and stops before anything is published or saved.
        if (!success) {
            showToast("视频合成失败");
            return;
        }

        lock(1000);
        final TplMediaSource music = tplController.media;
        final String musicPath = music.getMusicPath(false);
        final MusicInfo audio = music.musicInfo;

        // Keeps the controller's musicInfo when it verifies. Otherwise, given a valid music path,
        // it builds a "native" MusicInfo named after the theme title, or the description if the
        // title is empty. With neither, info stays null.
        MusicInfo info;
        if (null != audio && audio.verify()) {
            info = audio;
        } else {
            info = null;
        }

        if (null == info || !info.verify()) {
            if (StringUtils.isValidPath(musicPath)) {
                final ThemeInfo theme = tplController.theme;
                String name = TextUtils.isEmpty(theme.title) ? theme.desc : theme.title;

                info = new MusicInfo("native",
                        "", name, musicPath, theme.cover);
            }
        }

        postEvent("videoEdit");
        postEvent("videoEdit_addmusic_success");

        // 导入的图片对应的标记点
        HashMap<String, TplState> stateMap = getDraft().getWorkDraft().getTplWorkDraft().sourceState;
        final String folder = PathUtils.getTplDir("elriNor");
        // Only imported files outside the template's "elriNor" directory are published. Type 1
        // goes to images, type 2 to videos, and any other type is ignored.
        for (TplState state : stateMap.values()) {
            if (StringUtils.isValidPath(state.importUri)
                    && !state.importUri.startsWith(folder)) {
                if (1 == state.type) {
                    getOutput().mPublishImagePath.add(state.importUri);
                }
                else if (2 == state.type) {
                    getOutput().mPublishVideoPath.add(state.importUri);
                }
            }
        }

        // The draft is saved after the publish lists are filled. The editor then opens with the
        // composed uri and the chosen music.
        TplSaver.save(tplController.theme,
                getDraft().getWorkDraft().getTplWorkDraft(), null);
        MediaController.forwardEditor(this, uri, info);
    }

    @Override
    public boolean onImportPath(@Nullable String path) {
        TplItem tplItem = tplPresenter.getModel().selection.item;

        // Rejects the import when no slot is selected or the path is invalid, and the caller gets
        // false.
        if (null == tplItem || !StringUtils.isValidPath(path)) {
            return false;
        }

        // 与导入框待处理路径相同时，以时间戳重命名文件
        if (null != path && path.equals(importDialog.getPendingPath())) {
            final String fileName = System.currentTimeMillis() + "";
            // On a successful move, the path becomes the parent folder plus the timestamp name, so
            // /x/clip.mp4 becomes /x/12345 with no extension. If the move fails, the original path
            // is kept.
            if (StringUtils.moveFile(path, fileName, true)) {
                String folder = StringUtils.getParentPath(path);
                path = folder + File.separator + fileName;
            }
        }

        showLoading("");
        // The loading view is shown first, and ImportTask runs 400 ms later on the selected slot.
        postDelay(new ImportTask(this, tplItem, path), 400);
        return true;
    }

    public final class MixingAlbumFilter implements MediaScanner.MediaFilter {
        private MixingAlbumFilter() {}

        @Override
        public boolean onFilter(@NonNull MediaFile media) {
            // Accepts supported MIME types that are either type 1 images whose shorter side
            // exceeds 50 px or any type 2 media. A 40×800 image fails because min(40, 800) = 40.
            return media.defaultFilter(getConfig().getSupportMediaMimeType()) && (
                    (1 == media.getType() && Math.min(media.getWidth(), media.getHeight()) > 50) ||
                            2 == media.getType()
            );
        }
    }

    public final class ImageAlbumFilter implements MediaScanner.MediaFilter {
        private ImageAlbumFilter() {}

        @Override
        public boolean onFilter(@NonNull MediaFile media) {
            // The same size rule as the mixing filter, but only type 1 media qualify.
            return media.defaultFilter(getConfig().getSupportMediaMimeType()) && (
                    1 == media.getType() && Math.min(media.getWidth(), media.getHeight()) > 50
            );
        }
    }

    /**
     * Built when the fields initialize, so openAlbum can pass these filters in either mode.
     */
    public final MixingAlbumFilter mixingAlbumFilter = new MixingAlbumFilter();
    public final ImageAlbumFilter imageAlbumFilter = new ImageAlbumFilter();

    /**
     * A head slot opens the import dialog and logs an event; any other slot opens the album in
     * replace mode.
     */
    public boolean onTplSelected(@NonNull TplItem tplItem) {
        if (tplItem.isHead()) {
            importDialog.show();
            postEvent("videoThemeEdit_addHead");
            return true;
        } else {
            return openAlbum(tplItem, false);
        }
    }

    @Override
    public boolean onReplaceRequested() {
        // Replaces the media of the currently selected slot, and returns false when nothing is
        // selected.
        TplItem tplItem = tplPresenter.getModel().selection.item;

        if (null == tplItem) {
            return false;
        }

        openAlbum(tplItem, false);
        return true;
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return AppContextProvider.$default$getAppContext(this);
    }

    @Override
    public void onNextPressed() {
        // Shows a cancelable progress dialog, then builds the template from the controller and
        // saves it through the draft with SaveCallback.
        getProgressDialog().setCancelable(true).setMessage("准备中...").show();
        getDraft().saveTpl(tplController.buildTpl(), new SaveCallback(this));
    }
}
