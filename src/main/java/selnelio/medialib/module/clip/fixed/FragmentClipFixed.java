/*
 * Lets the user pick a fixed-length segment of one video and frame it, then returns the result as
 * a single MediaSlot. onPreload reads the media file and ClipConfig arguments and builds a
 * MediaSlice whose start, duration and output size are clamped to the media. It then hands that
 * same slice and the config to a FixedClipPresenter, and every later method reaches the player,
 * dialog and loader through that presenter. logViewCreated connects the seek bar, surface
 * container, buttons and scale hint to the presenter. On next, the video is either cropped to a
 * new file using the current on-screen transform, after which onClipDone runs, or the original
 * slot goes straight to finishWithResult, which passes it to the config's result validator.
 */
package selnelio.medialib.module.clip.fixed;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.module.clip.ClipConfig;

import app.dialog.ComponentCallback2;
import app.dialog.PreferenceStore;
import app.dialog.ViewComponentKt;
import app.handler.AppConfig;

import app.clip.fixed.AspectRatioTask;
import app.clip.fixed.ClipThumbController;
import app.clip.fixed.FixedClipPresenter;
import app.clip.fixed.MarginCenterTask;

import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.media.slice.MediaSlot;
import app.cache.MediaFileManager;
import app.media2.MediaUtils;
import app.util.AppUtils;

import java.util.List;

public final class FragmentClipFixed extends MediaPagerBase implements FixedClipPresenter.FixedClipView {

    /**
     * Created in onPreload, so onPreload must run before any other method here uses it.
     */
    public FixedClipPresenter presenter;
    public MediaFile mediaFile;
    public ClipConfig clipConfig;
    public LinearLayout scaleAnimLayout;
    public LocalLottieAnimationView scaleAnimView;

    public CheckImageView playButton;
    public CheckImageView muteButton;
    public TextView durationText;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Shared with the presenter as its clipRange, so crop changes made on either side land in this
     * one object.
     */
    public MediaSlice clipModel;
    /**
     * Slot handed to the result validator; it points at the source file until onClipDone swaps in
     * the cropped file.
     */
    public MediaSlot clipTask;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_clip_fixed;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.tpl_clip_video_title);
    }

    @Override
    public int[] getClickableIds(@NonNull View rootView) {
        return new int[]{R.id.civMute, R.id.civPlay};
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.civPlay == id) {
            // Checked resumes playback through the presenter, and unchecked pauses the player
            // directly.
            if (playButton.isChecked()) {
                presenter.resumePlayer();
            } else {
                presenter.player.pause();
            }
        } else if (R.id.civMute == id) {
            // Checked means audio on. The state is stored in cropInfo.includeAudio, and the player
            // mute is set to its inverse.
            boolean muted = !(clipModel.cropInfo.includeAudio = muteButton.isChecked());
            presenter.player.setMuted(muted);
        }
    }

    @Override
    public void onNextPressed() {
        // When clipOutput is set, a new file is rendered; otherwise the source slot is returned
        // with its crop settings unchanged.
        if (clipConfig.clipOutput) {
            FixedClipPresenter presenter = this.presenter;
            presenter.player.pause();
            presenter.progressDialog.setMessage(presenter.context.getString(R.string.clip_common_cutting) + "...");
            presenter.progressDialog.show();
            CropInfo cropInfo = presenter.clipRange.cropInfo;
            // Mode 1 is used for fit-center and 2 otherwise, matching the value set in onPreload.
            cropInfo.mode = clipConfig.isFitCenter() ? 1 : 2;
            // Cleared first so no field from an earlier attempt survives into this crop.
            cropInfo.transform.reset();
            // 记录当前画面变换作为裁剪参数
            float scale = 1.0F;
            // With rotation, the view scale is divided by computeScale's result; for example, a
            // view scaleX of 1.5 and computeScale 0.75 store 2.0. Without rotation, the divisor
            // stays 1 and the view scale is stored as is.
            if (0.0F != presenter.player.vt.getRotation()) {
                scale = presenter.player.computeScale();
            }
            presenter.clipRange.cropInfo.transform.scaleX = presenter.player.vt.getScaleX() / scale;
            presenter.clipRange.cropInfo.transform.scaleY = presenter.player.vt.getScaleY() / scale;
            presenter.clipRange.cropInfo.transform.degree = presenter.player.vt.getRotation();
            presenter.clipRange.cropInfo.transform.dx = presenter.player.vt.getTransX();
            presenter.clipRange.cropInfo.transform.dy = presenter.player.vt.getTransY();
            // The presenter is the crop callback; it writes the output path into clipInfo and then
            // calls onClipDone.
            presenter.mediaLoader.crop(MediaFileManager.generate("temp", "mp4"), presenter.clipRange, true, presenter);
        } else {
            finishWithResult();
        }
    }

    /** Where the crop wrote its file (FixedClipPresenter sets it before onClipDone). */
    public final ClipOutput clipInfo = new ClipOutput();

    public static final class ClipOutput {
        public String outputPath;
    }

    /** The crop is over: the slot names the cut file (when there is one), then finishWithResult. */
    public final void onClipDone() {
        // A null or empty path leaves clipTask on the source file, so the caller still gets a
        // result.
        if (!android.text.TextUtils.isEmpty(clipInfo.outputPath)) {
            clipTask = new MediaSlot(new MediaFile(clipInfo.outputPath), clipModel.metaData, clipModel);
        }
        finishWithResult();
    }

    public final void finishWithResult() {
        // The validator always receives a one-element list.
        List<MediaSlot> slots = DataKits.createList(1, clipTask);
        // Without a validator there is nowhere to send the result, so the fragment shows an error
        // toast and closes.
        if (clipConfig.resultValidator == null) {
            showToast(getString(R.string.tpl_clip_process_error));
            finish();
        } else {
            if (clipConfig.resultValidator.onValidate(slots)) {
                // Closes only if validation passes, onResult returns true and resultMode is 2; in
                // every other case the fragment stays open.
                if (clipConfig.resultValidator.onResult(slots) && clipConfig.resultMode == 2) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onPerformExit(boolean finished) {
        super.onPerformExit(finished);
        FixedClipPresenter presenter = this.presenter;
        // presenter is null if onPreload never ran; the thumb loader is released before the
        // player.
        if (presenter != null) {
            presenter.eventHelper.log(LoggerLevel.ERROR, "destroy()...");
            ClipThumbController thumbController = presenter.thumbController;
            if (thumbController != null) {
                thumbController.thumbLoader.release();
            }
            presenter.player.release();
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle parameters) {
        super.onPreload(context, parameters);

        mediaFile = (MediaFile) getArgument("entity");
        clipConfig = (ClipConfig) getArgument("key_config");

        presenter = new FixedClipPresenter(context, getProgressDialog(), getConfig().getVideoExtraPrefix(), this);

        // The id is the current time in milliseconds, and the config's maxDuration is cast to int.
        clipModel = new MediaSlice(
                String.valueOf(System.currentTimeMillis()),
                mediaFile.getUri(),
                (int) clipConfig.maxDuration(),
                true);
        clipModel.cropInfo.mode = clipConfig.isFitCenter() ? 1 : 2;

        // Example with a media length of 10000: start 8000 plus duration 5000 gives 13000, so
        // start resets to 0. A requested duration of 15000 is then capped to 10000.
        int clipStart = (int) clipConfig.getClipStart();
        if (clipStart > clipModel.metaData.duration) {
            clipStart = 0;
        }
        int clipDuration = (int) clipConfig.getClipDuration();
        if (clipStart + clipDuration > clipModel.metaData.duration) {
            clipStart = 0;
        }
        clipDuration = Math.min(clipDuration, clipModel.metaData.duration);

        clipModel.cropInfo.start = clipStart;
        clipModel.cropInfo.duration = clipDuration;
        clipModel.cropInfo.mode = clipConfig.isFitCenter() ? 1 : 2;

        // With adjustSize, null is passed so calcSize picks the size from the file alone;
        // otherwise the configured outSize is used.
        Size2D outSize = MediaUtils.calcSize(mediaFile, clipConfig.adjustSize ? null
                : new Size2D(clipConfig.outSize.width, clipConfig.outSize.height));

        clipModel.setOutputSize(outSize.getWidth(), outSize.getHeight());
        // Default result, used when nothing is cropped or the crop yields no path.
        clipTask = new MediaSlot(mediaFile, clipModel.metaData, clipModel);

        presenter.clipRange = clipModel;
        presenter.clipConfig = clipConfig;
        if (clipModel.cropInfo == null) {
            clipModel.cropInfo = new CropInfo(0, presenter.player.getMetaData().duration, 1, true);
        }
    }

    @Override
    public void logViewCreated(@NonNull View contentView) {
        logcat.log(LoggerLevel.INFO, "onCreateView");

        FixedClipPresenter presenter = this.presenter;

        // 1.初始化裁剪时间轴
        ClipSeekBar clipSeekBar = findViewById(R.id.media_csb_clip_seek_bar);
        // The config duration is read again because the seek bar shows the full configured window
        // even when the media is shorter.
        int clipDuration = (int) clipConfig.getClipDuration();
        ClipThumbController thumbController = new ClipThumbController(clipSeekBar, presenter.clipRange.metaData, presenter);
        presenter.thumbController = thumbController;
        ClipSeekBar seekBar = thumbController.clipSeekBar;
        // Example: a config of 15000 and a media length of 9000 give totalDuration 15000 and
        // selectedDuration 9000, and the crop duration is capped the same way below.
        int selectedDuration = Math.min(thumbController.metaData.duration, clipDuration);
        seekBar.totalDuration = clipDuration;
        seekBar.selectedDuration = selectedDuration;
        seekBar.invalidate();
        presenter.clipRange.cropInfo.duration = Math.min(clipDuration, presenter.clipRange.metaData.duration);

        // 2.初始化渲染容器
        SurfaceContainer container = findViewById(R.id.media_surface_render_area);
        presenter.container = container;
        // Surface and panel both use the output width-to-height ratio, so the preview frame
        // matches the file that gets cropped.
        float whRatio = presenter.clipRange.outputSize.whRatio();
        presenter.container.setSurfaceRatio(whRatio);
        presenter.container.setPanelRatio(whRatio);
        presenter.container.listener = presenter;
        presenter.container.setupViews();
        presenter.container.getPanel().addItem(presenter);
        // Posted so both tasks run after the container has been laid out and has real dimensions.
        container.post(new AspectRatioTask(presenter, container, whRatio));
        container.post(new MarginCenterTask(container));

        // 3.view layout
        playButton = findViewById(R.id.civPlay);
        muteButton = findViewById(R.id.civMute);
        durationText = findViewById(R.id.tvDuration);
        scaleAnimLayout = findViewById(R.id.llScaleAnim);
        scaleAnimView = findViewById(R.id.lavScaleAnim);
        // Checked means audio is on (see onClick), so a video without an audio track starts
        // unchecked.
        muteButton.setChecked(clipModel.metaData.hasAudioTrack());

        // 4.视频缩放动画提示
        String preferenceKey = "SCALE_TIMES_" + AppConfig.getVersionName(getAppContext());
        int scaleTimes = PreferenceStore.getValue(preferenceKey, Integer.class, 0);
        if (clipConfig.isScaleEnable() && scaleTimes < 3) {
            scaleAnimLayout.setVisibility(View.VISIBLE);
            scaleAnimView.setRepeatCount(-1);
            scaleAnimView.playAnimation();
            PreferenceStore.putValue(preferenceKey, scaleTimes + 1);
        }

        // 5.拦截onTouch事件
        ComponentCallback2 touchCallback = new ComponentCallback2() {
            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                // The first touch while the hint is visible hides it and is consumed; after that,
                // touches return false and pass on.
                if (scaleAnimLayout.isShown()) {
                    scaleAnimLayout.setVisibility(View.GONE);
                    scaleAnimView.cancelAnimation();
                    return true;
                }
                return false;
            }
        };
        addCallback(touchCallback, touchCallback);

        // Runs last because it relies on the container and views set up above.
        presenter.restoreSurface();
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean primary) {
        super.onVisibilityChanged(visible, primary);
        // Playback follows visibility, so switching pages never leaves the player running in the
        // background.
        if (visible) {
            presenter.resumePlayer();
        } else {
            presenter.player.pause();
        }
    }

    public void updateDurationLabel(float clipDuration, long totalDuration) {
        String durationStr;
        // Above 60000, totalDuration is shown as m:ss with milliseconds dropped; for example,
        // 125500 becomes 125 seconds, which is 2:05. At or below 60000, formatSeconds output is
        // used with an "s" suffix.
        if (totalDuration > 60000L) {
            // 移除毫秒
            int durationInSeconds = (int) (totalDuration / 1000);
            int minutes = durationInSeconds / 60;
            int seconds = durationInSeconds - minutes * 60;
            Object formattedSeconds = seconds < 10 ? "0" + seconds : seconds;
            durationStr = minutes + ":" + formattedSeconds;
        } else {
            durationStr = AppUtils.formatSeconds(totalDuration, 1, false) + "s";
        }
        durationText.setText(getString(R.string.tpl_clip_music_duration_format, durationStr));
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // Delegates to the shared default in ViewComponentKt.
        return ViewComponentKt.$default$getAppContext(this);
    }

}
