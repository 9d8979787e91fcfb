/*
 * Lets the user trim, rotate and scale one video for a template layer, then passes the result on.
 * onPreload reads the arguments and clamps the start time against the file and clip lengths. It
 * builds the MediaSlice and wires it, with the LayerItem, into the ClipPanel. onSetupView binds
 * the seek bar, render surface and buttons, then prepares the player on that slice. onNextPressed
 * either finishes at once with the chosen start and duration, or copies the player's view state
 * into the crop info and starts clipping with this fragment as listener, while reportState drives
 * the progress dialog and, on state 4, imports the output.
 */
package com.selvinor.module.tpl.v2.clip;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Range;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo;

import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.venus.encoder.VideoSettings;
import selnelio.venus.helper.Hand;

import app.player.task.ThreadPools;
import app.ui.effect.ViewUtils2;
import app.media.maker.base.MakerListener;
import app.cache.MediaFileManager;
import app.media.slice.MediaSlice;
import app.media.slice.CropInfo;
import app.image.BitmapUtils;
import app.tpl.param.LayerItem;
import app.tpl.clip.ClipPanel;
import app.tpl.clip.ClipOverlay;
import app.tpl.clip.ClipSeekListener;
import app.tpl.clip.ClipRefreshTask;
import app.tpl.clip.ImportMediaTask;
import app.media.ui.overlay.LoadingDialog2;
import app.util.AppUtils;

import java.io.File;

/**
 * 模板: 视频素材裁剪(修剪时长、旋转、缩放)
 */
public final class FragmentTplClipV2 extends MediaPagerBase implements ClipPanel.PanelCallback, MakerListener {

    /**
     * Holds the player, overlay, seek handler and clip data; it is created in onPreload, and most
     * later callbacks use it without a null check, except onPerformExit.
     */
    public ClipPanel presenter;

    //修改参数
    public MediaSlice sliceData;

    //传入参数
    public LayerItem templateInfo;
    /**
     * Read from the 'entity' argument; the four fields below come from the matching arguments in
     * onPreload, and clipStart may be moved earlier there so the clip fits in the file.
     */
    public MediaFile mediaFile;
    public int clipDuration;
    public int clipStart;
    public boolean includeAudio;
    public boolean justDirection;

    @Override public int bindLayout() {
        return R.layout.media_frag_tpl_clip_v2;
    }

    /**
     * State -1 hides the dialog and logs an error, 1 shows it, 2 updates the progress, 4 updates
     * the progress and starts an ImportMediaTask on extra; any other state is ignored.
     */
    @Override
    public void reportState(int state, float progress, String extra) {
        // Progress is capped at 1, so a report of 1.2 shows as full.
        float realProgress = Math.min(progress, 1F);
        final LoadingDialog2 dialog = getProgressDialog();
        switch (state) {
            case -1:
                dialog.dismiss();
                logcat.log(LoggerLevel.ERROR, getString(R.string.tpl_clip_process_error));
                break;
            case 1:
                dialog.setMessage(getString(R.string.tpl_clip_processing)).show();
                break;
            case 2:
                dialog.setProgress(realProgress);
                break;
            case 4:
                dialog.setProgress(realProgress);
                ThreadPools.execute2(new ImportMediaTask(this, extra));
                break;
            default:
        }
    }

    @Override public String getTitle(@NonNull Context context) {
        return context.getString(R.string.tpl_clip_video_title);
    }

    @Override
    public void onNextPressed() {
        // When the template source has ranges, audio is dropped from the crop whatever the mute
        // button shows.
        if (!templateInfo.item.source.getRanges().isEmpty()) {
            sliceData.cropInfo.includeAudio = false;
        }

        // justDirection skips clipping: the file is returned with the crop's start, duration and
        // audio flag, and true as the last argument.
        if (justDirection) {
            finish(new TplImportSourceInfo(
                mediaFile, sliceData.cropInfo.start, sliceData.cropInfo.duration, sliceData.cropInfo.includeAudio, true));
        } else {
            ClipPanel panel = presenter;
            LoggerLevel level = LoggerLevel.ERROR;
            panel.viewHelper.log(level, "start make");
            panel.clipPlayer.pause();

            //将当前画面的方向与变换写入裁剪参数
            CropInfo cropInfo = panel.clipInfo.cropInfo;
            // The scale mode is 1 while the player fits the whole frame (VideoPlayer2.mirror, the
            // flag setMirrored toggles), otherwise 2.
            cropInfo.mode = panel.clipPlayer.mirror ? 1 : 2;
            // Reset before copying, so that no values from an earlier run survive in the fields
            // not set below.
            cropInfo.transform.reset();
            float scale = 1.0F;
            // With no rotation the view scale is stored as is; with rotation it is divided by
            // computeScale, e.g. a view scale of 1.5 with computeScale 1.25 stores 1.2.
            if (0.0F != panel.clipPlayer.vt.getRotation()) {
                scale = panel.clipPlayer.computeScale();
            }
            cropInfo.transform.scaleX = panel.clipPlayer.vt.getScaleX() / scale;
            cropInfo.transform.scaleY = panel.clipPlayer.vt.getScaleY() / scale;
            cropInfo.transform.degree = panel.clipPlayer.vt.getRotation();
            cropInfo.transform.dx = panel.clipPlayer.vt.getTransX();
            cropInfo.transform.dy = panel.clipPlayer.vt.getTransY();
            // fitToDisplay(720) runs after the transform is written, and outputFps takes the
            // template's frame rate, not the source file's.
            panel.clipInfo.fitToDisplay(720);
            panel.clipInfo.outputFps = panel.clipHolder.loader.info.frameRate;
            panel.viewHelper.log(level, "mMediaSlice prepared info = \n" + panel.clipInfo.toString());

            String mimeType;
            // HEVC is chosen when the first entry of Hand.kEnable_H265_Hard_Encode is set,
            // otherwise AVC; the capability query below only logs supported sizes and changes
            // nothing in clipInfo.
            if (Hand.kEnable_H265_Hard_Encode[0]) {
                mimeType = "video/hevc";
            } else {
                mimeType = "video/avc";
            }
            panel.viewHelper.log(level, "mimeType = " + mimeType);
            MediaCodecInfo.CodecCapabilities capabilities = VideoSettings.createCodecCapability(mimeType);
            if (capabilities != null) {
                MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                Range<Integer> supportedWidths = videoCapabilities.getSupportedWidths();
                Range<Integer> supportedHeights = videoCapabilities.getSupportedHeights();
                panel.viewHelper.log(level, "capability info :");
                panel.viewHelper.log(level, "supportedWidths = " + supportedWidths.toString());
                panel.viewHelper.log(level, "supportedHeights = " + supportedHeights.toString());
            } else {
                panel.viewHelper.log(level, "capability is null");
            }
            // Clips into the 'temp' cache directory and passes this fragment as the MakerListener.
            panel.metaLoader.clipToDirectory(MediaFileManager.get("temp"), panel.clipInfo, true, this);
        }
    }

    /**
     * The seek bar thumbnails are cleared and the thumbnail reader released before the player is
     * released, so no frame reaches a released player.
     */
    @Override public void onPerformExit(boolean isContinue) {
        super.onPerformExit(isContinue);
        ClipPanel panel = presenter;
        // presenter is null if exit comes before onPreload, and seekHandler is set only when
        // onSetupView found the seek bar, hence both checks.
        if (panel != null) {
            panel.viewHelper.log(LoggerLevel.ERROR, "destroy()...");
            ClipSeekListener seekListener = panel.seekHandler;
            if (seekListener != null) {
                ClipSeekBar seekBar = seekListener.seekBar;
                if (seekBar != null) {
                    seekBar.thumbs.clear();
                }
                // Stops the thumbnail reader, so no frame arrives after exit.
                seekListener.thumbPainter.release();
            }
            panel.clipPlayer.release();
        }
    }

    //=========================================================================================
    @Override public void onPreload(@NonNull Context context, @Nullable Bundle state) {
        super.onPreload(context, state);
        // The panel is created first because the rest of onPreload writes into it.
        presenter = new ClipPanel(context, getConfig().getVideoExtraPrefix(), this);

        mediaFile = (MediaFile) getArgument("entity");

        templateInfo = getTag(null);

        // Without a 'clip_duration' argument, the whole file length is the default.
        clipDuration = getArgument("clip_duration", (int) mediaFile.getDuration());
        clipStart = getArgument("clip_start", 0);
        includeAudio = getArgument("include_audio", false);
        justDirection = getArgument("just_direction", false);

        //传入时长无效, 设为模板最大时长
        if (clipDuration <= 0) {
            clipDuration = templateInfo.loader.info.duration;
        }

        //调整时间
        if (clipStart > 0) {
            // A file no longer than the clip starts at 0; otherwise a start that would run past
            // the end is pulled back, e.g. file 10000, clip 4000, start 8000 gives min(6000, 8000)
            // = 6000.
            if (mediaFile.getDuration() <= clipDuration) {
                clipStart = 0;
            }
            else if (clipStart + clipDuration > mediaFile.getDuration()) {
                clipStart = Math.min((int) (mediaFile.getDuration() - clipDuration), clipStart);
            }
        }

        // The slice id is the current time in milliseconds; the slice takes the adjusted
        // clipDuration, and only then is the crop start set.
        sliceData = new MediaSlice(String.valueOf(System.currentTimeMillis()),
            mediaFile.getUri(), clipDuration, false);
        sliceData.cropInfo.start = clipStart;

        //数据设置
        ClipPanel panel = presenter;
        panel.clipInfo = sliceData;
        panel.clipHolder = templateInfo;
        // This first range uses the template's duration; onSetupView sets the range again from the
        // crop start and duration once the seek bar has clamped them.
        panel.clipPlayer.setRange(clipStart, templateInfo.loader.info.duration, -1);
        ClipOverlay overlay = panel.overlay;
        overlay.layerItem = panel.clipHolder;
        // The layer's cover image (drawn over the video by ClipPanel.draw) is decoded only when
        // the layer names one, bounded to 480 px.
        if (!TextUtils.isEmpty(overlay.layerItem.layerData.coverName)) {
            overlay.bitmap = BitmapUtils.loadBitmap(
                overlay.layerItem.loader.path + File.separator + overlay.layerItem.layerData.coverName,
                480);
        }
        panel.refreshPanel();
    }

    @Override public void onSetupView(@NonNull View rootView, @Nullable Bundle state) {
        super.onSetupView(rootView, state);

        btnActionBarNext.setText(getString(R.string.complete));

        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnActionBarNext.getLayoutParams();
        layoutParams.rightMargin = ViewUtils2.dpToPx(getTheActivity(), 14);
        btnActionBarNext.setLayoutParams(layoutParams);

        // The seek bar and render surface are optional in the layout; without the seek bar no seek
        // handler is made, and cropInfo.duration keeps its value from onPreload.
        ClipSeekBar seekBar = (ClipSeekBar) findViewById(R.id.media_csb_clip_seek_bar);
        if (seekBar != null) {
            ClipPanel panel = presenter;
            MetaData metaData = panel.clipInfo.metaData;
            ClipSeekListener seekListener = new ClipSeekListener(seekBar, metaData, panel);
            panel.seekHandler = seekListener;
            int duration = metaData.duration;
            // Start position as a fraction, capped so the clip window ends inside the video, e.g.
            // duration 10000, start 8000, clip 4000 gives min(0.8, 0.6) = 0.6.
            float progress = Math.min(clipStart * 1.0F / duration, (duration - clipDuration) * 1.0F / duration);
            ClipSeekBar bar = seekListener.seekBar;
            bar.clipDuration = clipDuration;
            // The bar shows at most the video length, and cropInfo.duration below is limited in
            // the same way.
            bar.totalDuration = Math.min(seekListener.metaData.duration, clipDuration);
            bar.invalidate();
            seekListener.seekBar.setProgress(progress);
            panel.clipInfo.cropInfo.duration = Math.min(clipDuration, panel.clipInfo.metaData.duration);
        }

        SurfaceContainer container = (SurfaceContainer) findViewById(R.id.media_surface_render_area);
        if (container != null) {
            ClipPanel panel = presenter;
            panel.surfaceContainer = container;
            // The surface takes the video's aspect ratio and reports to the panel as its listener.
            container.setRatio(panel.clipInfo.metaData.ratio);
            panel.surfaceContainer.listener = panel;
            panel.surfaceContainer.reset();
        }

        playButton = (CheckImageView) findViewById(R.id.civPlay);
        muteButton = (CheckImageView) findViewById(R.id.civMute);
        durationView = (TextView) findViewById(R.id.tvDuration);
        // The button mirrors includeAudio; when that is true, toggleMute is posted so it runs
        // after this setup and copies the button state into the crop and the player's mute.
        muteButton.setChecked(includeAudio);

        if (includeAudio) {
            muteButton.post(this::toggleMute);
        }

        ClipPanel panel = presenter;
        // The player is prepared only here, after the seek bar has set cropInfo.duration, so its
        // range uses the clamped values; the refresh task goes on the surface's message queue.
        panel.clipPlayer.prepare(panel.clipInfo.filepath, panel.clipInfo.metaData);
        panel.clipPlayer.setRange(panel.clipInfo.cropInfo.start, panel.clipInfo.cropInfo.duration, -1);
        panel.surfaceContainer.post(new ClipRefreshTask(panel));
    }

    @Override public void onVisibilityChanged(boolean visible, boolean fromUser) {
        super.onVisibilityChanged(visible, fromUser);
        if (visible) {
            // On show, playback resumes only while metaLoader is not busy, so a running clip does
            // not restart the player; hiding always pauses.
            if(!(presenter.metaLoader).busy) {
                presenter.clipPlayer.start();
            }
        }
        else {
            presenter.clipPlayer.pause();
        }
    }

    /**
     * 控制播放音量
     */
    @OnClick public void toggleMute() {
        // Checked means audio is kept, so the player is muted exactly when the button is
        // unchecked.
        sliceData.cropInfo.includeAudio = muteButton.isChecked();
        presenter.clipPlayer.setMuted(!sliceData.cropInfo.includeAudio);
    }

    public CheckImageView playButton;

    public CheckImageView muteButton;
    public TextView durationView;

    @Override
    public void showDuration(float percent, long currentDuration) {
        String duration;
        // Above 60000 ms the time is shown as m:ss, e.g. 125000 ms gives 2:05; 60000 ms or less
        // goes through AppUtils.formatSeconds with an 's' suffix.
        if (currentDuration > 60 * 1000) {
            int time = (int) (currentDuration / 1000);
            int minute = time / 60, second = time - minute * 60;
            duration = minute + ":" + (second < 10 ? "0" + second : second);
        } else {
            duration = AppUtils.formatSeconds(currentDuration, 1, false) + "s";
        }
        durationView.setText(getString(R.string.tpl_clip_template_duration, duration));
    }
}
