/*
 * Previews a video and compresses it to fit WeChat Moments size limits, and also supports saving
 * the file and sharing it. onPreload checks the installed WeChat version to choose a 6 MB or 4 MB
 * limit. It also creates the CompressPanel presenter and the advanced-adjust dialog, and sets the
 * output path the panel compresses into. logViewCreated attaches the panel to the render surface,
 * shows the original size, sizes the dialog's seek bars from the source metadata and starts the
 * preview. Clicks drive help, save, share, the advanced dialog and auto compression, and
 * applyMetaData refreshes the preview and dialog after a result. On exit, the player is released
 * and the output file is deleted.
 */
package selnelio.medialib.module.compress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.system.Platform;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.media.widget.MediaDialogAdvanceAdjust;

import app.dialog.ViewComponentKt;
import app.handler.AppConfig;
import app.handler.AppIntents;

import app.media.forward.MediaNavigator;
import media.compress.wechat.CompressPanel;
import media.compress.wechat.ShareAction;

import app.media.slice.MediaSlice;
import app.file.util.FileUtils;
import app.util.AppUtils;
import app.ui.pager.task.ModuleReportTask;
import app.cache.MediaFileManager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public final class FragmentCompression extends MediaPagerBase implements CompressPanel.CompressListener, MediaDialogAdvanceAdjust.Callback2 {

    /**
     * Stays null when the source path does not exist, because onPreload returns before creating
     * it.
     */
    public MediaSlice clipModel;
    public CompressPanel presenter;
    /**
     * Input file path; the presenter's own sourcePath holds the output file, and save and share
     * use that one.
     */
    public String sourcePath;

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    /**
     * True when the installed WeChat is not below 6.5.13; this picks the 6 MB limit instead of 4
     * MB everywhere below.
     */
    public boolean isSendLimitLarge;
    public MediaDialogAdvanceAdjust advanceAdjustDialog;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_compression;
    }

    @Override
    public int[] getClickableIds(@NonNull View rootView) {
        return new int[]{R.id.media_fl_advance_adjust, R.id.media_tv_compression_forward_tour, R.id.media_fl_action_save2album, R.id.media_fl_action_post_timeline, R.id.media_tv_auto_compress};
    }

    @Override
    public void onClickId(int id) {
        // 【1】打开压缩帮助页面
        if (R.id.media_tv_compression_forward_tour == id) {
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("url", getConfig().getLiteVideoHelpUrl());
            // Task code 45 opens the configured help URL passed as the "url" parameter.
            getCallback().createTask(this, 45, params);
        }
        // 【2】保存到本地相册
        else if (R.id.media_fl_action_save2album == id) {
            statistics.postEvent("all_WechatSmallVideo_save", (String) null);
            // Exports the presenter's output file, not the input file.
            MediaNavigator.exportFile(this, presenter.getSourcePath());
            showToast(R.string.media_hint_save2album);
        }
        // 【3】分享到朋友圈
        else if (R.id.media_fl_action_post_timeline == id) {
            // A configured alert text takes priority over everything else and stops the share.
            if (!TextUtils.isEmpty(getConfig().getLiteVideoAlert())) {
                CommonAlertDialog.createTitleMessage(this, getConfig().getLiteVideoAlert(), getString(R.string.ok)).setFeatures(true, false, false).show();
            } else if (!AppIntents.isInstalled(getAppContext(), Platform.Wechat)) {
                showToast(R.string.media_toast_has_not_wechat_installed);
            } else {
                long currentSize = FileUtils.getTotalSize(presenter.getSourcePath());
                // 6.291456E06 is 6 × 1048576 bytes; with the large limit it stays 6291456 (6 MB),
                // otherwise dividing by 1.5 gives 4194304 (4 MB), matching the 6 or 4 in the
                // warning text. Files at or over the limit get the warning, and smaller ones get a
                // confirmation that shares through ShareAction.
                float send2circleLimit = 6.291456E06F / (isSendLimitLarge ? 1.0f : 1.5f);
                if (currentSize >= send2circleLimit) {
                    CommonAlertDialog.createTitleMessage(this,
                            new StringBuilder()
                                    .append(getString(R.string.media_dialog_send2circle_size_confirm_hint))
                                    .append(isSendLimitLarge ? 6 : 4).append("MB").toString(),
                            getString(R.string.media_dialog_i_known)
                    ).setFeatures(true, true, true).show();
                } else {
                    CommonAlertDialog dialog = CommonAlertDialog.createTitled(this, getConfig().getLiteVideoTips(),
                            getString(R.string.ok), getString(R.string.cancel));
                    dialog.listener = new ShareAction(this);
                    dialog.show();
                }
            }
        }
        // 【4】高级设置
        else if (R.id.media_fl_advance_adjust == id) {
            advanceAdjustDialog.show();
        }
        // 【5】自动压缩
        else if (R.id.media_tv_auto_compress == id) {
            int limitSize = isSendLimitLarge ? 6 : 4;
            // Example: the 4 MB case gives 1048576 × 4 = 4194304 bytes, which fits comfortably in
            // int arithmetic before widening.
            long autoLimitCondition = 1048576 * limitSize;

            // The smaller of the input and output sizes is used, so an output already under the
            // limit counts as done.
            long currentSize = Math.min(FileUtils.getTotalSize(clipModel.filepath),
                    FileUtils.getTotalSize(presenter.getSourcePath()));

            // If the file is already below the limit, only a notice is shown and no compression
            // starts.
            if (autoLimitCondition > currentSize) {
                CommonAlertDialog.createWithButtons(this,
                        getString(R.string.media_min_compress_size, limitSize), "",
                        getString(R.string.media_dialog_i_known)
                ).setFeatures(true, true, true).show();
            } else {
                // Only clips with a cropInfo.duration below 305000 are auto-compressed, at source
                // quality with preset 0 (source dimensions).
                if (305000 > clipModel.cropInfo.duration) {
                    presenter.transcoder.useSourceQuality = true;
                    applyCompressPreset(0);
                    presenter.startCompress(getConfig().getVideoExtraPrefix());
                } else {
                    showToast(R.string.media_compress_max_5mins);
                }
            }
        }
    }

    @Override
    public void logViewCreated(@NonNull View contentView) {
        logcat.log(LoggerLevel.INFO, "onCreateView");
        // The tip shows 6 or 4, matching the limit chosen in onPreload.
        findViewById(R.id.media_tv_auto_tips, TextView.class).setText(getAppString(R.string.media_compress_hint_auto_compress, String.valueOf(isSendLimitLarge ? 6 : 4)));
        hideView(R.id.media_action_bar_next);
        CompressPanel presenter = this.presenter;
        SurfaceContainer container = findViewById(R.id.media_sc_render_area);
        presenter.surface = container;
        container.listener = presenter;
        presenter.surface.setupViews();
        container.getPanel().addItem(presenter);
        // The original size is shown in MB with two fraction digits.
        findViewById(R.id.media_tv_origin_size, TextView.class).setText(new StringBuilder("(")
                .append(getString(R.string.media_compress_origin_file_size)).append(" ")
                .append(DataKits.getNumberFormat(2, true).format(FileUtils.bytesToMb(FileUtils.getTotalSize(sourcePath))))
                .append("MB)")
                .toString());
        findViewById(R.id.media_tv_size_value, TextView.class).setText("");

        // Skipped without a valid source, since the metadata is needed. The bitrate maximum is the
        // video kbps minus 10, fps minus 1, and audio kbps minus 16. For example, bps 2097152 and
        // abps 131072 give 1910 and 112. Every bar then starts at its maximum.
        if (this.presenter.hasValidSource()) {
            MetaData metaData = clipModel.metaData;
            MediaDialogAdvanceAdjust dialog = advanceAdjustDialog;
            dialog.bitrateSeekBar.setMax((metaData.bps - metaData.abps) / 1024 - 10);
            dialog.fpsSeekBar.setMax(metaData.fps - 1);
            dialog.volumeSeekBar.setMax(metaData.abps / 1024 - 16);
            dialog.bitrateSeekBar.setProgress(dialog.bitrateSeekBar.getMax());
            dialog.fpsSeekBar.setProgress(dialog.fpsSeekBar.getMax());
            dialog.volumeSeekBar.setProgress(dialog.volumeSeekBar.getMax());
            dialog.sizeSeekBar.setProgress(1);
        }

        // Hides the help link when no URL is configured.
        if (TextUtils.isEmpty(getConfig().getLiteVideoHelpUrl())) {
            hideView(R.id.media_tv_compression_forward_tour);
        } else {
            showView(R.id.media_tv_compression_forward_tour);
        }
        this.presenter.startPreview();
    }

    public void applyMetaData(String sourcePath, boolean transcoding) {
        // The preview restarts only while the fragment is resumed, and the share button is
        // re-enabled in either case.
        if (this.isResumed()) {
            presenter.startPreview();
        }
        findViewById(R.id.media_fl_action_post_timeline).setClickable(true);
        if (transcoding) {
            // Progress is read from the new file using the same offsets as the maxima, so the bars
            // now show the transcoded values relative to the source ones.
            MetaData metaData = AppUtils.getMetaData(sourcePath);
            MediaDialogAdvanceAdjust dialog = advanceAdjustDialog;
            dialog.bitrateSeekBar.setProgress((metaData.bps - metaData.abps) / 1024 - 10);
            dialog.fpsSeekBar.setProgress(metaData.fps - 1);
            dialog.volumeSeekBar.setProgress(metaData.abps / 1024 - 16);
        }
    }

    public void applyCompressPreset(int index) {
        // Does nothing without a valid source. Preset 0 keeps the source size, swapping width and
        // height when the aspect is reversed. Presets 1 and 2 use 320x240 with crop mode 3 or 1,
        // and preset 3 uses 480x480. Any other index changes nothing.
        if (!presenter.hasValidSource()) return;
        if (index == 0) {
            if (clipModel.metaData.isAspectReversed()) {
                presenter.transcoder.setOutputSize(clipModel.metaData.height, clipModel.metaData.width);
            } else {
                presenter.transcoder.setOutputSize(clipModel.metaData.width, clipModel.metaData.height);
            }
            presenter.applyCropMode(3);
        } else if (index == 1) {
            presenter.transcoder.setOutputSize(320, 240);
            presenter.applyCropMode(3);
        } else if (index == 2) {
            presenter.transcoder.setOutputSize(320, 240);
            presenter.applyCropMode(1);
        } else if (index == 3) {
            presenter.transcoder.setOutputSize(480, 480);
            presenter.applyCropMode(3);
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle parameters) {
        super.onPreload(context, parameters);

        // Compares the installed WeChat package version against "6.5.13".
        isSendLimitLarge = !AppConfig.isVersionBelow(
                AppConfig.getPackageVersion(context, Platform.Wechat.getPackageName()), "6.5.13");
        presenter = new CompressPanel(this, isSendLimitLarge, this, getProgressDialog());
        advanceAdjustDialog = new MediaDialogAdvanceAdjust(this, this);
        sourcePath = (String) getArgument("entity");

        // For a missing file, a report task is posted to the UI and setup stops, leaving clipModel
        // null.
        if (!FileUtils.pathExists(sourcePath)) {
            String msg = getString(R.string.media_file_nonexistent);
            String title = "压缩导入文件不存在";
            postUI(new ModuleReportTask(this, title, msg));
            return;
        }
        clipModel = new MediaSlice(String.valueOf(System.currentTimeMillis()),
                sourcePath);
        advanceAdjustDialog.sizeSeekBar.setProgress(0);

        // 配置压缩输出路径
        CompressPanel presenter = this.presenter;
        // The output is named "lite_" plus the input file name under the temp cache. If that path
        // is empty, it falls back to lite_<millis>.mp4 beside the input; if the path lacks ".mp4",
        // the extension is appended.
        String outputPath = MediaFileManager.get("temp", "lite_" + FileUtils.getFileName(clipModel.filepath));
        presenter.task = clipModel;
        presenter.sourcePath = outputPath;
        if (TextUtils.isEmpty(outputPath)) {
            presenter.sourcePath = FileUtils.getParentPath(clipModel.filepath) + File.separator + "lite_" + System.currentTimeMillis() + ".mp4";
        } else if (!outputPath.endsWith(".mp4")) {
            presenter.sourcePath = presenter.sourcePath + ".mp4";
        }

        // Crop mode 3 is the default before any preset is chosen.
        this.presenter.applyCropMode(3);
    }

    @Override
    public void onPerformResult(int requestCode, int resultCode, Intent data) {
        super.onPerformResult(requestCode, resultCode, data);
        // Returning from request 42 restarts compression only if the account is now VIP.
        if (requestCode == 42 && accountApi.isVip()) {
            presenter.startCompress(getConfig().getVideoExtraPrefix());
        }
    }

    @Override
    public void onPerformExit(boolean finished) {
        super.onPerformExit(finished);
        CompressPanel presenter = this.presenter;
        presenter.logger.log(LoggerLevel.ERROR, "destroy()...");
        presenter.player.release();
        presenter.task = null;
        // The output file is deleted and the reference cleared, so nothing left in the panel
        // points at a removed file.
        FileUtils.deleteQuietly(presenter.sourcePath);
        presenter.sourcePath = null;
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean primary) {
        super.onVisibilityChanged(visible, primary);
        if (visible) {
            // Resumes only when the output file exists, no compression is running and the panel
            // reports ready.
            if (FileUtils.pathExists(presenter.getSourcePath())) {
                if (!presenter.transcoder.isCompressing() && presenter.ready) {
                    presenter.player.start();
                }
            }
        } else {
            presenter.player.pause();
        }
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKt.$default$getAppContext(this);
    }
}
