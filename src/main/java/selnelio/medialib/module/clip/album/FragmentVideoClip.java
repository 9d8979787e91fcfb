package selnelio.medialib.module.clip.album;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.cache.MediaFileManager;
import app.clip.control.ClipHintFadeTask;
import app.clip.control.ClipSeekPresenter;
import app.clip.control.EnableFlagTask;
import app.clip.control.FinishCallback;
import app.clip.control.MediaResultCallback;
import app.clip.control.MinClipToastTask;
import app.clip.control.VideoClipController;
import app.media.slice.MediaSlice;
import app.media.slice.MediaSlot;
import app.util.AppUtils;
import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.media.widget.MediaSpeedView;
import selnelio.medialib.module.clip.ClipConfig;

/**
 * The free clip page of an album video (ClipOpenTask opens it for configs that are not in fixed
 * mode): "entity" is the MediaFile, "key_config" the ClipConfig, "key_modify_mode" and
 * "key_is_shoot" the caller's flags. The range is chosen on the thumbnail strip, the speed on the
 * speed bar; next crops the range (when the config asks for output) and hands the file back.
 */
public final class FragmentVideoClip extends MediaPagerBase implements VideoClipController.ClipCallback {

    /** Where the crop wrote its file. */
    public static final class ClipResult implements Serializable {
        public String outputPath;
    }

    public MediaFile mediaFile;
    public ClipConfig clipConfig;
    public MediaSlice mediaSlice;
    public boolean modifyMode;
    public boolean isShoot;
    public final ClipResult clipResult = new ClipResult();

    public VideoClipController controller;
    public ClipSeekPresenter seekPresenter;

    public MediaSpeedView speedView;
    /** The speed was changed on the speed bar. */
    public boolean speedChanged;
    /** Next is taken only once the page has settled. */
    public boolean enabled;
    /** The pop hint showing (-1: none). */
    public int hintId = -1;
    /** The play-state icon, shown while the player is paused. */
    public View hintView;
    /** The scale-mode switch. */
    public CheckImageView checkView;
    public TextView durationView;
    public TextView popHintView;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_super_clip;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.tpl_clip_video_title);
    }

    @Override
    public int[] getClickableIds(@NonNull View rootView) {
        return new int[]{R.id.media_civ_scale_mode, R.id.media_civ_mute_switch, R.id.media_iv_player_state};
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.media_civ_scale_mode == id) {
            // Checked means the frame fills the surface (crop mode off).
            controller.applyScreenMode(!checkView.isChecked());
        } else if (R.id.media_civ_mute_switch == id) {
            CheckImageView mute = (CheckImageView) view;
            mediaSlice.cropInfo.includeAudio = mute.isChecked();
            controller.player.setMuted(!mute.isChecked());
        } else if (R.id.media_iv_player_state == id) {
            controller.pausePlayer();
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle parameters) {
        super.onPreload(context, parameters);
        mediaFile = (MediaFile) getArgument("entity");
        clipConfig = (ClipConfig) getArgument("key_config");
        Object modify = getArgument("key_modify_mode");
        modifyMode = modify instanceof Boolean && (Boolean) modify;
        Object shoot = getArgument("key_is_shoot");
        isShoot = shoot instanceof Boolean && (Boolean) shoot;

        mediaSlice = new MediaSlice(String.valueOf(System.currentTimeMillis()), mediaFile.getUri(),
                (int) clipConfig.maxDuration(), true);
        // The range starts at 0 and is at most the longest clip the config allows.
        mediaSlice.cropInfo.start = 0;
        mediaSlice.cropInfo.duration = (int) Math.min(mediaSlice.metaData.duration, clipConfig.maxDuration());
        mediaSlice.cropInfo.mode = clipConfig.isFitCenter() ? 1 : 2;
        mediaSlice.speedFactor = clipConfig.speedFactor;
        if (clipConfig.adjustSize || clipConfig.outSize == null) {
            mediaSlice.setOutputSize(mediaSlice.metaData.width, mediaSlice.metaData.height);
        } else {
            mediaSlice.setOutputSize(clipConfig.outSize.width, clipConfig.outSize.height);
        }

        controller = new VideoClipController(this, getProgressDialog(), getConfig().getVideoExtraPrefix(), this);
        controller.clipState = mediaSlice;
    }

    @Override
    public void logViewCreated(@NonNull View contentView) {
        logcat.log(LoggerLevel.INFO, "onCreateView");

        hintView = findViewById(R.id.media_iv_player_state);
        checkView = findViewById(R.id.media_civ_scale_mode);
        durationView = findViewById(R.id.media_tv_clip_duration);
        popHintView = findViewById(R.id.media_tv_clip_pop_hint);
        CheckImageView muteView = findViewById(R.id.media_civ_mute_switch);
        muteView.setChecked(mediaSlice.metaData.hasAudioTrack());

        // 1. thumbnail strip and range handles
        ClipSeekBar seekBar = findViewById(R.id.media_csb_clip_seek_bar);
        seekBar.clipConfig = clipConfig;
        seekBar.totalDuration = mediaSlice.metaData.duration;
        seekBar.selectedDuration = mediaSlice.cropInfo.duration;
        seekBar.minSelectDuration = mediaSlice.cropInfo.start;
        seekBar.maxSelectDuration = mediaSlice.cropInfo.duration;
        seekPresenter = new ClipSeekPresenter(seekBar, mediaSlice, controller);
        seekPresenter.clipConfig = clipConfig;
        controller.seekPresenter = seekPresenter;

        // 2. render surface
        SurfaceContainer container = findViewById(R.id.media_surface_render_area);
        controller.surfaceContainer = container;
        float whRatio = mediaSlice.outputSize.whRatio();
        container.setSurfaceRatio(whRatio);
        container.setPanelRatio(whRatio);
        container.listener = controller;
        container.setupViews();
        container.getPanel().addItem(controller);

        // 3. speed
        speedView = findViewById(R.id.media_speed_view);
        speedView.setOnSpeedChangeListener(controller.new SpeedListener());

        controller.syncPlayerToRange();
        onClipRangeChanged(false, 16, 0, mediaSlice.cropInfo.start, mediaSlice.cropInfo.duration, 0, -1, -1);
        // Next is taken once the first layout has passed.
        postDelay(new EnableFlagTask(this), 500);
    }

    /**
     * The chosen range changed: the duration label follows it; while a handle is dragged the pop
     * hint shows the duration and fades once the finger lifts.
     */
    public void onClipRangeChanged(boolean touchActive, int event, int moveMode, long start, long duration,
                                   double ratio, float left, float seekPosition) {
        String text = AppUtils.formatSeconds(duration, 1, false) + "s";
        if (durationView != null) {
            durationView.setText(text);
        }
        if (popHintView == null) {
            return;
        }
        if (touchActive) {
            popHintView.setText(text);
            popHintView.setAlpha(1f);
            popHintView.setVisibility(View.VISIBLE);
            hintId = R.id.media_tv_clip_pop_hint;
        } else if (hintId != -1) {
            postDelay(new ClipHintFadeTask(this), 1000);
        }
    }

    @Override
    public void onNextPressed() {
        if (!enabled) {
            return;
        }
        // A range shorter than the (speed-scaled) shortest clip is refused.
        if (mediaSlice.cropInfo.duration < clipConfig.speedMinDuration()) {
            postUI(new MinClipToastTask(this));
            return;
        }
        if (clipConfig.clipOutput) {
            controller.player.pause();
            controller.progressDialog.setMessage(getString(R.string.clip_common_cutting) + "...");
            // reportState stage 4 hands the output path to onClipComplete.
            controller.config.crop(MediaFileManager.generate("temp", "mp4"), mediaSlice, false, controller);
        } else {
            clipResult.outputPath = mediaSlice.filepath;
            onClipComplete();
        }
    }

    /**
     * The clip is ready at clipResult.outputPath: a config's validator takes it (only RESULT_BACK
     * then closes this page, as the fixed clip page does); without one it goes back as the
     * config's resultMode says.
     */
    public void onClipComplete() {
        MediaFile file = new MediaFile(clipResult.outputPath);
        List<MediaSlot> slots = DataKits.createList(1, new MediaSlot(file, mediaSlice.metaData, mediaSlice));
        ClipConfig.ResultValidator validator = clipConfig.resultValidator;
        if (validator != null) {
            if (!validator.onValidate(slots) || !validator.onResult(slots)) {
                return;
            }
            if (clipConfig.resultMode == ClipConfig.RESULT_BACK) {
                finishSelf(file);
            }
            return;
        }
        ArrayList<Serializable> results = new ArrayList<>();
        if (clipConfig.resultMode == ClipConfig.RESULT_BEFORE_ALBUM) {
            new MediaResultCallback(this, results).onComplete(file);
        } else {
            new FinishCallback(this, results).onComplete(file);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean primary) {
        super.onVisibilityChanged(visible, primary);
        if (controller == null) {
            return;
        }
        if (visible) {
            controller.pausePlayer();
        } else {
            controller.player.pause();
        }
    }

    @Override
    public void onPerformExit(boolean finished) {
        super.onPerformExit(finished);
        if (seekPresenter != null) {
            seekPresenter.thumbLoader.release();
        }
        if (controller != null) {
            controller.config.cancel();
            controller.player.release();
        }
    }
}
