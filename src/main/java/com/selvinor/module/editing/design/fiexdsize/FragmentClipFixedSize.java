/*
 * Runs a fixed-size clip screen: reads the media file and clip config from the arguments, builds a
 * media slice with a checked crop range, and wires a crop presenter to the seek bar, the render
 * surface and the player. onPreload must run before logViewCreated, which reads
 * presenter.editSession and its cropInfo. The presenter is the shared hub holding the seek
 * controller, surface container and player, and onNextPressed reads its transform and crop box to
 * build the result passed to exit. onPerformExit releases the thumbnail loader and player.
 */
package com.selvinor.module.editing.design.fiexdsize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.common.CanvasEditActivity;

import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.module.clip.ClipConfig;
import selnelio.venus.helper.Size2i;

import app.dialog.ComponentCallback2;
import app.dialog.PreferenceStore;
import app.handler.AppConfig;
import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.ui.effect.ViewUtils2;
import app.clip.seek.ClipSeekBarController;
import app.clip.seek.CropSurfaceContainer;
import app.clip.seek.ModeTwoTask;
import app.clip.seek.ResetTask;
import app.util.AppUtils;

/**
 * Passed to CropSurfaceContainer as its ClipCallback in onPreload.
 */
public final class FragmentClipFixedSize extends MediaPagerBase implements CropSurfaceContainer.ClipCallback {
    public MediaTransformResult transformResult;
    public CropSurfaceContainer presenter;
    public ClipConfig clipConfig;
    public MediaFile mediaFile;
    public MediaSlice mediaSource;
    public ImageView playStateView;
    public TextView durationView;
    public LinearLayout scaleAnimLayout;
    public LocalLottieAnimationView scaleAnimView;

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle arguments) {
        super.onPreload(context, arguments);

        mediaFile = (MediaFile) getArgument("entity");
        clipConfig = (ClipConfig) getArgument("key_config");
        transformResult = getArgument("key_transform", null);
        presenter = new CropSurfaceContainer(context, transformResult, this);

        String path = mediaFile.getUri();
        int maxDuration = (int) clipConfig.maxDuration();
        // The slice id is the current time in milliseconds, and the config's maximum duration is
        // passed along.
        mediaSource = new MediaSlice(String.valueOf(System.currentTimeMillis()), path, maxDuration, true);

        // 先配置时间
        int start = (int) clipConfig.getClipStart();
        // Start falls back to 0 when it lies past the media end or when start plus duration would
        // overrun it, and duration is capped at the media length, e.g. media 10000, start 8000,
        // duration 5000 give 13000 > 10000, so the range becomes 0 to 5000.
        if (start > mediaSource.metaData.duration) start = 0;
        int duration = (int) clipConfig.getClipDuration();
        if (start + duration > mediaSource.metaData.duration) start = 0;

        duration = Math.min(duration, mediaSource.metaData.duration);
        CropInfo cropInfo = mediaSource.cropInfo;
        cropInfo.mode = 1;
        cropInfo.start = start;
        cropInfo.duration = duration;

        // 再配置尺寸
        Size2i outputSize = new Size2i(clipConfig.outSize.width, clipConfig.outSize.height);
        // The working surface is fixed at 720x1280 while the output size comes from the clip
        // config.
        mediaSource.setSurfaceSize(720, 1280);
        mediaSource.setOutputSize(outputSize.width, outputSize.height);

        // The slice becomes the presenter's edit session, which view setup, playback and exit all
        // read later.
        presenter.editSession = mediaSource;
        if (mediaSource.cropInfo == null) {
            mediaSource.cropInfo = new CropInfo(0, presenter.playerWrapper.getMetaData().duration, 1, true);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_clip_fixed_size;
    }

    @Override
    public void onSetupView(@NonNull View self, @Nullable Bundle savedInstanceState) {
        super.onSetupView(self, savedInstanceState);
        // Background colors whose value is below 0.7 get the light back icon, others the dark one.
        boolean isLightColor = AppUtils.getColorValue(getColors()[0]) < 0.7;

        if (null != btnActionBarBack) {
            ViewUtils2.setCompoundDrawableResources(btnActionBarBack, isLightColor
                ? R.mipmap.view_back_light : R.mipmap.view_back_dark, 0, 0, 0);
        }
    }

    @Override
    public void logViewCreated(@NonNull View self) {
        logcat.log(LoggerLevel.INFO, "onCreateView");

        // 配置ActionBar按钮
        btnActionBarNext.setText(R.string.confirm);
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnActionBarNext.getLayoutParams();
        lp.setMarginEnd(ViewUtils2.dpToPx(requireContext(), 16));

        // 绑定进度条
        ClipSeekBar seekBar = (ClipSeekBar) findViewById(R.id.media_csb_clip_seek_bar);
        int clipDuration = (int) clipConfig.getClipDuration();
        ClipSeekBarController seekController = new ClipSeekBarController(seekBar, presenter.editSession.metaData, presenter);
        presenter.seekController = seekController;
        // clipDuration keeps the configured length while clipLength is capped at the media length;
        // the seek bar compares the two in onDraw to choose the strip width.
        int clipLength = Math.min(seekController.metaData.duration, clipDuration);
        seekController.clipSeekBar.clipDuration = clipDuration;
        seekController.clipSeekBar.clipLength = clipLength;
        seekController.clipSeekBar.invalidate();
        // The crop duration is capped to the media length here as well.
        presenter.editSession.cropInfo.duration = Math.min(clipDuration, presenter.editSession.metaData.duration);

        // 绑定渲染区域
        SurfaceContainer container = (SurfaceContainer) findViewById(R.id.media_surface_render_area);
        presenter.container = container;
        // Surface and panel share the output aspect ratio; ModeTwoTask runs later from the
        // container's message queue, after this setup returns.
        float whRatio = presenter.editSession.outputSize.whRatio();
        presenter.container.setSurfaceRatio(whRatio);
        presenter.container.setPanelRatio(whRatio);
        presenter.container.listener = presenter;
        presenter.container.getPanel().addItem(presenter);
        presenter.container.setupViews();
        container.post(new ModeTwoTask(presenter));

        playStateView = (ImageView) findViewById(R.id.media_iv_player_state);
        durationView = (TextView) findViewById(R.id.tvDuration);
        scaleAnimLayout = (LinearLayout) findViewById(R.id.llScaleAnim);
        scaleAnimView = (LocalLottieAnimationView) findViewById(R.id.lavScaleAnim);

        // The scale hint is shown at most three times per app identifier, counted under this key
        // and bumped each time it appears.
        String scaleTimesKey = new StringBuilder("SCALE_TIMES_")
            .append(AppConfig.getIdentifier(getAppContext())).toString();

        int scaleTimes = PreferenceStore.getValue(scaleTimesKey, Integer.class, 0);

        if (clipConfig.isScaleEnable() && scaleTimes < 3) {
            scaleAnimLayout.setVisibility(View.VISIBLE);
            scaleAnimView.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimView.playAnimation();
            scaleTimes = scaleTimes + 1;
            PreferenceStore.putValue(scaleTimesKey, scaleTimes);
        }

        // The first touch while the hint is visible only hides it and stops the animation;
        // returning true consumes that touch.
        ComponentCallback2 callback = new ComponentCallback2() {
            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                if (scaleAnimLayout.isShown()) {
                    scaleAnimLayout.setVisibility(View.GONE);
                    scaleAnimView.cancelAnimation();
                    return true;
                }
                return false;
            }
        };
        addCallback(callback, callback);

        // 配置播放器
        presenter.playerWrapper.prepare2(presenter.editSession.filepath, presenter.editSession.metaData);
        CropInfo cropInfo = presenter.editSession.cropInfo;
        // Playback is limited to the crop range, and ResetTask is queued on the container after
        // preparation.
        presenter.playerWrapper.setRange(cropInfo.start, cropInfo.duration, -1);
        presenter.container.post(new ResetTask(presenter));
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean fromUserSwitch) {
        super.onVisibilityChanged(visible, fromUserSwitch);
        if (visible) {
            // 页面可见时继续播放
            presenter.playerWrapper.start3();
        } else {
            // 页面隐藏时暂停播放
            presenter.playerWrapper.pause();
        }
    }

    public void showDuration(float current, long duration) {
        String strDuration;
        // Durations over 60000 ms show as m:ss, e.g. 125000 gives 125 s, m 2, s 5, so "2:05";
        // 60000 and below use formatSeconds with an "s" suffix.
        if (duration > 60 * 1000) {
            // 时:分->分:秒
            int totalSecond = (int) (duration / 1000);

            int m = totalSecond / 60;
            int s = totalSecond - m * 60;

            strDuration = m + ":" + (s < 10 ? "0" + s : s);
        } else {
            strDuration = AppUtils.formatSeconds(duration, 1, false) + "s";
        }
        durationView.setText(strDuration);
    }

    @Override
    public void onNextPressed() {
        if (presenter.transformResult == null) {
            presenter.transformResult = new MediaTransformResult();
        }
        MediaTransformResult.Transform transform = presenter.transformResult.getTransform();
        // 存在旋转时需还原适配缩放
        float scale = 1.0F;
        // computeScale's value is divided out of both scale axes only when the view transform is
        // rotated; without rotation the raw scale is used, and the reported degree is always 0.
        if (0.0F != presenter.playerWrapper.vt.getRotation()) {
            scale = presenter.playerWrapper.computeScale();
        }
        transform.setSx(presenter.playerWrapper.vt.getScaleX() / scale);
        transform.setSy(presenter.playerWrapper.vt.getScaleY() / scale);
        transform.setDegree(0.0F);
        transform.setDx(presenter.playerWrapper.vt.getTransX());
        transform.setDy(presenter.playerWrapper.vt.getTransY());

        // 裁剪区域相对于画面区域的位置
        RectF cropRect = presenter.cropBox.cropRect;
        RectF bounds = presenter.cropBox.bounds;
        presenter.transformResult.setOldH((int) bounds.height());
        presenter.transformResult.setOldW((int) bounds.width());
        // The clip rect is the crop box relative to the content bounds, e.g. bounds at (40, 100)
        // and a 200x300 crop at (60, 150) give (20, 50, 220, 350); values are truncated to int.
        int top = (int) (cropRect.top - bounds.top);
        int left = (int) (cropRect.left - bounds.left);
        int right = (int) (cropRect.width() + left);
        int bottom = (int) (cropRect.height() + top);
        presenter.transformResult.setClipRect(new CanvasEditActivity.Rect(left, top, right, bottom));
        // Start and duration come from the edit session's crop info, not from the config.
        presenter.transformResult.setStartTime(presenter.editSession.cropInfo.start);
        presenter.transformResult.setDuration(presenter.editSession.cropInfo.duration);
        exit(presenter.transformResult);
    }

    @Override
    public void onPerformExit(boolean fromUserAction) {
        super.onPerformExit(fromUserAction);
        // Cleanup is skipped when the presenter was never built, and the thumbnail loader is
        // released only if a seek controller was attached.
        if (null != presenter) {
            presenter.mediaHelper.log(LoggerLevel.ERROR, "destroy()...");
            if (null != presenter.seekController) {
                presenter.seekController.thumbLoader.release();
            }
            presenter.playerWrapper.release();
        }
    }
}
