/*
 * Hosts the clip step of template composition: a video preview sized to the template ratio, a
 * ClipSeekBar for picking the time range, fill or crop toggles and a mute switch. onPreLoad builds
 * the ClipPresenter and a fresh ClipInfo from the arguments. initViews then uses them to wire the
 * seek controller, the surface and the player, so it depends on onPreLoad having run first.
 * onNextPressed copies the player's transform into the clip config and starts a merge, and
 * onMergeStatus drives the progress dialog until MergeCompleteRunnable takes over. onPerformExit
 * releases thumbnails, the thumbnail loader and the player.
 */
package selnelio.medialib.tpl.v1.clip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;

import lib.base.media.tpl.TemplateSize;
import lib.base.media.tpl.clip.ClipPresenter;
import lib.base.media.tpl.clip.ClipScaler;
import lib.base.media.tpl.clip.ClipSeekController;
import lib.base.media.tpl.clip.MergeCompleteRunnable;
import lib.base.ui.dialog.WaitDialog;

import common.android.kit.media.MediaProbe;
import framework.core.lib.media.storage.EffectStorage;
import com.prilanor.android.utils.TaskExecutor;
import com.prilanor.android.utils.DensityUtils;
import app.base.kit.video.clip.ClipConfig;
import app.base.kit.video.clip.ClipInfo;
import app.base.kit.video.merge.MergeCallback;
import util.text.format.TimeFormatter;

/**
 * 合成-裁剪页面
 */

public final class FragmentTplClip extends MediaPagerBase implements ClipPresenter.Callback, MergeCallback {
    /**
     * Used as the progress value when the merge dialog is first shown.
     */
    public static final int zeroValue;

    public ClipPresenter presenter;

    public TextView durationView;

    public int clipDuration;

    public TemplateSize targetSize;

    public MediaFile mediaFile;

    public ClipInfo clipData;

    static {
        zeroValue = 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_tpl_clip;
    }

    @Override
    public int[] getClipControlIds(@NonNull View rootView) {
        return new int[]{R.id.media_civ_render_fill, R.id.media_civ_render_clip, R.id.media_civ_mute_switch};
    }

    @Override
    public void initViews(@NonNull View rootView) {
        logcat.info("onCreateView");
        findViewById(R.id.media_action_bar_title, TextView.class).setText(R.string.media_title_video_clip);

        ClipSeekBar seekBar = findViewById(R.id.media_csb_clip_seek_bar);
        ClipSeekController controller = new ClipSeekController(seekBar, presenter.clipInfo.metaData, presenter);
        presenter.seekController = controller;
        // clipLength is capped at the video duration, while sourceDuration keeps the requested
        // length. Example: an 8000 video and a clipDuration of 15000 give clipLength 8000 and
        // sourceDuration 15000. In the seek bar, a sourceDuration above the metadata duration
        // makes onDraw stretch the thumbnails to the clip length.
        synchronized (controller) {
            ClipSeekBar bar = controller.seekBar;
            int length = Math.min(controller.metaData.duration, clipDuration);
            bar.sourceDuration = clipDuration;
            bar.clipLength = length;
            bar.invalidate();
        }
        presenter.clipInfo.config.duration = clipDuration;

        SurfaceContainer surfaceArea = findViewById(R.id.media_surface_render_area);
        presenter.surfaceContainer = surfaceArea;
        // The outer box, the surface and the content all take the template's width-to-height
        // ratio.
        surfaceArea.setRatio(presenter.targetSize.width * 1.0f / presenter.targetSize.height);
        surfaceArea.setSurfaceRatio(presenter.targetSize.width * 1.0f / presenter.targetSize.height);
        surfaceArea.setContentRatio(surfaceArea.getSurfaceRatio());
        surfaceArea.surfaceCallback = presenter;
        surfaceArea.getPanel().setCallback(presenter);
        surfaceArea.refresh();

        // 依据可用高度与比例计算播放区域左右边距
        int actionHeight = DensityUtils.dp2px(getAppContext(), 145f);
        int minX = DensityUtils.dp2px(getAppContext(), 50f);
        Rect area = DensityUtils.getVisibleRect(surfaceArea);
        float ratio = surfaceArea.getRatio();
        // The height left for the preview is the visible height minus 50 dp and 145 dp. The side
        // margins centre a box of that height at the surface ratio. Example: with 435 px for 145
        // dp, 150 px for 50 dp, a 1080x1920 area and a ratio of 0.5625, the height is 1335 and the
        // gap is (int) 329.06 / 2 = 164. A negative gap is clamped to 0.
        int height = area.height() - minX - actionHeight;
        int gap = (int) (area.width() - height * ratio) / 2;
        if (surfaceArea.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) surfaceArea.getLayoutParams()).setMargins(
                    Math.max(gap, 0), 0, Math.max(gap, 0), 0);
        }
        durationView = findViewById(R.id.media_tv_clip_duration);
        // 模板裁剪应根据实际情况配置填充、裁剪控件显示或隐藏
        float sourceRatio = mediaFile.getWidth() * 1.0f / mediaFile.getHeight();
        float targetRatio = targetSize.width * 1.0f / targetSize.height;
        // The fill and crop toggles appear only when the source and template ratios differ. The
        // landscape fill icon is used only for a source wider than the target whose rotation is
        // not portrait.
        if (targetRatio != sourceRatio) {
            showView(R.id.media_civ_render_fill, R.id.media_civ_render_clip);
            int drawableRes = R.drawable.media_cut_fill_portrait;
            if (targetRatio < sourceRatio && !MediaProbe.isPortraitRotation(mediaFile.getRotation())) {
                drawableRes = R.drawable.media_cut_fill_landscape;
            }

            findViewById(R.id.media_civ_render_fill, ImageView.class)
                    .setImageResource(drawableRes);
        } else {
            hideView(R.id.media_civ_render_fill, R.id.media_civ_render_clip);
        }

        // Without an audio track the switch starts unchecked and does not toggle itself on click.
        findViewById(R.id.media_civ_mute_switch, CheckImageView.class)
                .setChecked(clipData.metaData.hasAudioTrack());
        findViewById(R.id.media_civ_mute_switch, CheckImageView.class)
                .setAutoCheck(clipData.metaData.hasAudioTrack());

        // 要依据原视频实际长度初始化控件
        presenter.player.prepare(clipData.uri, clipData.metaData);
        // The playback range comes from clipData.config, which onPreLoad guarantees is non-null.
        // Posting resume to the surface container delays playback until after initViews returns on
        // the UI thread.
        presenter.player.setRange(clipData.config.start, clipData.config.duration, -1);
        presenter.surfaceContainer.post(presenter::resume);
    }

    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);
        presenter = new ClipPresenter(context, getConfig().getVideoExtraPrefix(), this);
        clipDuration = getArgument("clip_duration", 0);
        targetSize = getTag(null);
        mediaFile = getArgument("entity");
        // 备立项目裁剪数据初始化
        clipData = new ClipInfo(
                String.valueOf(System.currentTimeMillis()), mediaFile.getUri(), clipDuration, true);
        presenter.clipInfo = clipData;
        if (clipData.config == null) {
            clipData.config = new ClipConfig(0, presenter.player.getMetaData().duration, 1, true);
        }
        presenter.targetSize = targetSize;
        // The scaler's target size and bounds must be set before updateScale runs on the presenter
        // held as its callback.
        ClipScaler scaler = presenter.scaler;
        scaler.targetSize = targetSize;
        scaler.targetBounds = targetSize.toBounds();
        ((ClipPresenter) scaler.callback).updateScale();
    }

    /**
     * The two toggles are kept mutually exclusive. Nothing changes unless both views are present
     * in the layout.
     */
    public void updateRenderChecks(boolean isClip, boolean isFill) {
        CheckImageView renderClip = findViewById(R.id.media_civ_render_clip);
        CheckImageView renderFill = findViewById(R.id.media_civ_render_fill);
        if (null != renderClip && null != renderFill) {
            renderClip.setChecked(!isFill);
            renderFill.setChecked(isFill);
        }
    }

    public void showDuration(float seconds, long durationUS) {
        String durationText = TimeFormatter.formatSeconds(durationUS, 1, false);
        String unitText = getString(R.string.media_unit_second);
        // The text is the formatted durationUS followed by the localized seconds unit.
        durationView.setText(durationText + unitText);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(@NonNull View v) {
        int viewId = v.getId();
        if (R.id.media_civ_render_fill == viewId) {
            presenter.setFillMode(true);
        } else if (R.id.media_civ_render_clip == viewId) {
            presenter.setFillMode(false);
        } else if (R.id.media_civ_mute_switch == viewId) {
            // The audio flag stored in the clip config follows the switch's checked state, and the
            // player is muted when it is unchecked. Every click, whatever its target, is reported
            // to the analytics helper.
            CheckImageView checker = findViewById(v.getId());
            clipData.config.audioEnabled = checker.isChecked();
            presenter.player.setMute(!clipData.config.audioEnabled);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onNextPressed() {
        presenter.player.pause();
        // 旋转时需要还原缩放比例
        float scale = 1.0f;
        // With a nonzero rotation, the player's current scale is divided out of both axes before
        // they are stored.
        if (0 != presenter.player.transform.getRotation()) {
            scale = presenter.player.getScale();
        }
        ClipConfig config = presenter.clipInfo.config;
        // scaleMode records 1 for fill and 2 for crop. The transform is reset before the player's
        // scale, rotation and translation are copied in, so no earlier values survive.
        config.scaleMode = presenter.player.fillEnabled ? 1 : 2;
        config.transform.reset();
        presenter.clipInfo.config.transform.scaleX = presenter.player.transform.getScaleX() / scale;
        presenter.clipInfo.config.transform.scaleY = presenter.player.transform.getScaleY() / scale;
        presenter.clipInfo.config.transform.rotation = presenter.player.transform.getRotation();
        presenter.clipInfo.config.transform.translateX = presenter.player.transform.getTransX();
        presenter.clipInfo.config.transform.translateY = presenter.player.transform.getTransY();
        presenter.clipInfo.setOutputSize(presenter.targetSize.width, presenter.targetSize.height);
        ClipInfo info = presenter.clipInfo;
        int bitRate = info.bitRate;
        // The output is merged at 15 frames per second into the temp effect path, with this
        // fragment receiving the progress callbacks.
        info.frameRate = 15;
        info.bitRate = bitRate;
        presenter.merger.merge(EffectStorage.getPath("temp"), presenter.clipInfo, true, this);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean direction) {
        super.onVisibilityChanged(visible, direction);
        if (visible) {
            presenter.resume();
        } else {
            presenter.player.pause();
        }
    }

    @Override
    public void onMergeStatus(int status, float progress, String msg) {
        WaitDialog waitDialog = getProgressDialog();
        // Status 1 opens the dialog at zero progress, 2 updates it and 4 hands the result message
        // to MergeCompleteRunnable on the task executor. -1 closes the dialog. Any other status is
        // ignored.
        switch (status) {
            case 1:// 开始合并
                waitDialog.setProgress(zeroValue).setMessage("合并中...").show();
                break;
            case 2:// 合并中
                waitDialog.setProgress(progress);
                break;
            case 4:// 合并结束
                TaskExecutor.execute(new MergeCompleteRunnable(this, msg));
                break;
            case -1:// 合并出错
                waitDialog.dismiss();
                logcat.d("合并出错");
                break;
        }
    }

    @Override
    public void onPerformExit(boolean cancelled) {
        super.onPerformExit(cancelled);
        if (presenter != null) {
            presenter.logcat.d("destroy()....");
            ClipSeekController controller = presenter.seekController;
            if (controller != null) {
                // The seek bar's thumbnail list is cleared and the thumbnail loader released
                // before the player, and only when a seek controller was ever created.
                controller.seekBar.thumbs.clear();
                controller.thumbLoader.release();
            }
            presenter.player.release();
        }
    }

}
