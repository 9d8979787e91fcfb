/*
 * onPreload builds the ClipPlayerContainer presenter and a MediaSlice for the chosen media from
 * the fragment arguments; logViewCreated then wires views into that presenter: a
 * ClipSeekController around the ClipSeekBar, the surface container, the render-mode and mute
 * switches and the player's range. Clicks, visibility changes and onNextPressed all act through
 * the presenter's player. Render progress comes back through reportState, which drives the
 * progress dialog and hands the output to ClipMediaAdder on a worker pool. onPerformExit releases
 * the thumbnails, seek model and player.
 */
package com.selvinor.module.tpl.v1.clip;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.maker.base.MakerListener;
import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.cache.MediaFileManager;
import app.player.task.ThreadPools;
import app.ui.effect.ViewUtils2;
import app.media.MediaUtils;
import app.editor.layer.LayerPreview;
import app.tpl.clip.seek.ClipMediaAdder;
import app.tpl.clip.seek.ClipPlayerContainer;
import app.tpl.clip.seek.ClipRefreshTask;
import app.tpl.clip.seek.ClipTouchHandler;
import app.tpl.clip.seek.ClipSeekController;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.R;

import app.util.AppUtils;

import selnelio.medialib.common.base.MediaPagerBase;

import app.media.ui.overlay.LoadingDialog2;

/**
 * Clip step for one video. The user picks a range, a fill or clip render mode and whether to keep
 * audio; Next renders through presenter.clipTask, and reportState follows the progress.
 */
public final class FragmentTplClip extends MediaPagerBase implements ClipPlayerContainer.ClipPlayerListener, MakerListener {
    public ClipPlayerContainer presenter;
    public TextView durationText;

    public MediaFile mediaFile;
    /**
     * Also assigned as the presenter's surfaceHolder, so cropInfo edits through either reference
     * change the same object.
     */
    public MediaSlice clipSession;
    /**
     * Output size from the fragment tag; its ratio decides the render-mode switch and, as the
     * presenter's playerModel, sets the surface ratio and output size.
     */
    public LayerPreview renderSize;
    /**
     * Requested clip length from the clip_duration argument, 0 when absent.
     */
    public int clipDuration;

    @Override
    public int[] getClickableIds(@NonNull View host) {
        return new int[] {
            R.id.media_civ_render_fill,
            R.id.media_civ_render_clip,
            R.id.media_civ_mute_switch
        };
    }

    @Override
    public void logViewCreated(@NonNull View host) {
        logcat.log(LoggerLevel.INFO, "onCreateView");
        findViewById(R.id.media_action_bar_title, TextView.class).setText(R.string.tpl_clip_video_title);

        // Expects presenter, clipSession, mediaFile, renderSize and clipDuration to have been set
        // by onPreload.
        ClipSeekController seekController = new ClipSeekController(
            (ClipSeekBar) findViewById(R.id.media_csb_clip_seek_bar),
            presenter.surfaceHolder.metaData,
            presenter
        );
        presenter.seekController = seekController;
        // The strip is sized from the requested length while the selection uses the shorter of
        // clip and media: a 5000 clip on a 3000 video gives sourceDuration 5000 and clipDuration
        // 3000 on the bar.
        synchronized (seekController) {
            ClipSeekBar seekBar = seekController.seekBar;
            int effectiveDuration = Math.min(seekController.metaData.duration, clipDuration);
            seekBar.sourceDuration = clipDuration;
            seekBar.clipDuration = effectiveDuration;
            seekBar.invalidate();
        }
        // The crop duration is the full requested length whatever the media length.
        presenter.surfaceHolder.cropInfo.duration = clipDuration;

        SurfaceContainer container = (SurfaceContainer) findViewById(R.id.media_surface_render_area);
        presenter.surfaceContainer = container;
        // Container, surface and panel all take the output aspect ratio from playerModel, and the
        // presenter becomes the container's listener and a panel item.
        container.setRatio(presenter.playerModel.width * 1f / presenter.playerModel.height);
        presenter.surfaceContainer.setSurfaceRatio(presenter.playerModel.width * 1f / presenter.playerModel.height);
        presenter.surfaceContainer.setPanelRatio(presenter.surfaceContainer.getSurfaceRatio());
        presenter.surfaceContainer.listener = presenter;
        presenter.surfaceContainer.getPanel().addItem(presenter);
        presenter.surfaceContainer.requestLayout();

        // keep the render area clear of the bottom controls
        int bottomSpace = ViewUtils2.dpToPx(getAppContext(), 145f);
        int topSpace = ViewUtils2.dpToPx(getAppContext(), 50f);
        Rect rect = ViewUtils2.getGlobalRect(container);
        float ratio = container.getRatio();
        int availableHeight = rect.height() - topSpace - bottomSpace;
        // The int cast applies before halving: a 1080 x 1920 area with 150 px top and 435 px
        // bottom space leaves 1335 px, which at ratio 0.5625 needs about 751 px of width, so each
        // side margin is 164. A negative result, when the area is too narrow, becomes 0.
        int sideMargin = (int) (rect.width() - availableHeight * ratio) / 2;
        if (container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) container.getLayoutParams())
                    .setMargins(Math.max(sideMargin, 0), 0, Math.max(sideMargin, 0), 0);
        }

        durationText = (TextView) findViewById(R.id.media_tv_clip_duration);

        float mediaRatio = mediaFile.getWidth() * 1f / mediaFile.getHeight();
        float renderRatio = renderSize.width * 1f / renderSize.height;
        // The fill and clip switches appear only when media and output ratios differ; the fill
        // icon is the landscape one when the output is narrower than the media and the media is
        // not rotated 90 degrees.
        if (mediaRatio != renderRatio) {
            showView(R.id.media_civ_render_fill, R.id.media_civ_render_clip);
            ImageView tipView = findViewById(R.id.media_civ_render_fill, ImageView.class);
            tipView.setImageResource(renderRatio < mediaRatio && !MediaUtils.isRotated90(mediaFile.getRotation()) ?
                    R.drawable.media_cut_fill_landscape : R.drawable.media_cut_fill_portrait);
        } else {
            hideView(R.id.media_civ_render_fill, R.id.media_civ_render_clip);
        }

        CheckImageView muteSwitch = (CheckImageView) findViewById(R.id.media_civ_mute_switch);
        // Without an audio track the switch starts unchecked with auto-check turned off.
        muteSwitch.setChecked(clipSession.metaData.hasAudioTrack());
        muteSwitch.setAutoCheck(clipSession.metaData.hasAudioTrack());

        presenter.player.prepare(presenter.surfaceHolder.filepath, presenter.surfaceHolder.metaData);
        // Playback is limited to the crop start and duration, and ClipRefreshTask is queued on the
        // container.
        presenter.player.setRange(presenter.surfaceHolder.cropInfo.start, presenter.surfaceHolder.cropInfo.duration, -1);
        presenter.surfaceContainer.post(new ClipRefreshTask(presenter));
    }

    /**
     * Fallback for a missing clip_duration argument.
     */
    public static final int DEFAULT_VALUE = 0;
    @Override
    public int bindLayout() {
        return R.layout.media_frag_tpl_clip;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.media_civ_render_fill == id) {
            presenter.setPlaying(true);
        } else if (R.id.media_civ_render_clip == id) {
            presenter.setPlaying(false);
        } else if (R.id.media_civ_mute_switch == id) {
            CheckImageView muteSwitch = (CheckImageView) findViewById(id);
            // The switch's state becomes includeAudio for the render, and the preview player is
            // muted to match.
            clipSession.cropInfo.includeAudio = muteSwitch.isChecked();
            presenter.player.setMuted(!clipSession.cropInfo.includeAudio);
        }
    }

    @Override
    public void onNextPressed() {
        presenter.player.pause();
        float scale = 1f;
        // Only a rotated video has computeScale divided out of scaleX and scaleY; unrotated, they
        // are copied unchanged.
        if (0f != presenter.player.vt.getRotation()) {
            scale = presenter.player.computeScale();
        }
        CropInfo cropInfo = presenter.surfaceHolder.cropInfo;
        // The scale mode is 1 while the player fits the whole frame (VideoPlayer2.mirror, the
        // flag setMirrored toggles) and 2 otherwise.
        cropInfo.mode = presenter.player.mirror ? 1 : 2;
        // The transform is reset, then filled with the player's current scale, rotation and
        // translation.
        cropInfo.transform.reset();
        cropInfo.transform.scaleX = presenter.player.vt.getScaleX() / scale;
        cropInfo.transform.scaleY = presenter.player.vt.getScaleY() / scale;
        cropInfo.transform.degree = presenter.player.vt.getRotation();
        cropInfo.transform.dx = presenter.player.vt.getTransX();
        cropInfo.transform.dy = presenter.player.vt.getTransY();
        presenter.surfaceHolder.setOutputSize(presenter.playerModel.width, presenter.playerModel.height);
        // The output frame rate is fixed at 15.
        presenter.surfaceHolder.outputFps = 15;
        // Output goes to the temp directory; this fragment is the listener, so progress arrives at
        // reportState.
        presenter.clipTask.clipToDirectory(MediaFileManager.get("temp"), presenter.surfaceHolder, true, this);
    }

    @Override
    public void onPerformExit(boolean fromGesture) {
        super.onPerformExit(fromGesture);
        // presenter and its seek controller are null-checked because they may not have been set
        // when exit happens.
        if (presenter != null) {
            presenter.logger.log(LoggerLevel.ERROR, "destroy()....");
            ClipSeekController seekController = presenter.seekController;
            if (seekController != null) {
                // Clearing thumbs also drops the reserved slot 0, so a later measure of the same
                // bar would start loading again.
                seekController.seekBar.thumbs.clear();
                seekController.seekModel.release();
            }
            presenter.player.release();
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedBundle) {
        super.onPreload(context, savedBundle);
        this.presenter = new ClipPlayerContainer(
            context,
            getConfig().getVideoExtraPrefix(),
            this
        );
        clipDuration = getArgument("clip_duration", DEFAULT_VALUE);
        renderSize = getTag(null);
        mediaFile = getArgument("entity");
        // The slice id is the current time in ms; a slice without cropInfo gets one starting at 0
        // and spanning the player's duration.
        clipSession = new MediaSlice(
            String.valueOf(System.currentTimeMillis()),
            mediaFile.getUri(),
            clipDuration,
            true
        );
        presenter.surfaceHolder = clipSession;
        if (clipSession.cropInfo == null) {
            clipSession.cropInfo = new CropInfo(0, presenter.player.getMetaData().duration, 1, true);
        }
        presenter.playerModel = renderSize;
        // The touch handler takes renderSize as its model and its preview bitmap as the frame, and
        // its listener is cast to ClipPlayerContainer to refresh the panel.
        ClipTouchHandler renderState = presenter.touchHandler;
        renderState.playerModel = renderSize;
        renderState.frameBitmap = renderSize.previewBitmap;
        ((ClipPlayerContainer) renderState.listener).invalidatePanel();
    }

    public void updateRenderSwitch(boolean isVideoFill, boolean enable) {
        CheckImageView clipView = (CheckImageView) findViewById(R.id.media_civ_render_clip);
        CheckImageView fillView = (CheckImageView) findViewById(R.id.media_civ_render_fill);
        // Checks the fill view when enable is true and the clip view otherwise; nothing changes if
        // either view is missing.
        if (clipView != null && fillView != null) {
            clipView.setChecked(!enable);
            fillView.setChecked(enable);
        }
    }

    public void showDuration(float startSec, long durationMs) {
        // durationText is bound in logViewCreated, so this must not run before the view is
        // created.
        String text = AppUtils.formatSeconds(durationMs, 1, false) + getString(R.string.tpl_clip_unit_second);
        durationText.setText(text);
    }

    @Override
    public void reportState(int state, float progress, String medium) {
        LoadingDialog2 dialog = getProgressDialog();
        // State 1 opens the dialog at 0, 2 updates its progress, 4 passes the output in medium to
        // ClipMediaAdder on a worker pool, and -1 closes the dialog and logs the error; other
        // states are ignored.
        switch (state) {
            case 1: {
                dialog.setProgress(0f)
                    .setMessage(getString(R.string.tpl_clip_processing))
                    .show();
                break;
            }
            case 2: {
                dialog.setProgress(progress);
                break;
            }
            case 4: {
                ThreadPools.execute2(new ClipMediaAdder(this, medium));
                break;
            }
            case -1: {
                dialog.dismiss();
                logcat.log(LoggerLevel.ERROR, getString(R.string.tpl_clip_process_error));
                break;
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean userVisible, boolean fromUser) {
        super.onVisibilityChanged(userVisible, fromUser);
        // Becoming visible resumes playback through the presenter; hiding only pauses the player.
        if (userVisible) {
            presenter.setPlaying(true);
        }
        else {
            presenter.player.pause();
        }
    }

}
