/*
 * Screen that trims a picked video to a template's length before passing it on. onPreLoad reads
 * the media file, the template and the target duration, builds a ClipProject, and wires the
 * project, the template and its cover into the ClipPresenter. onSetupView relies on that project's
 * metadata to bind ClipSeekBar, the preview surface and the player range, so onPreLoad must run
 * first. onNextPressed copies the player's view transform and an output size into the project and
 * starts the editor, whose progress returns through onClipProgress. onPerformExit releases the
 * thumbnails, the thumbnail loader and the player.
 */
package selnelio.medialib.tpl.v2.clip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;

import java.io.File;

import com.prilanor.android.utils.DensityUtils;
import core.app.base.image.decode.BitmapKits;
import core.app.base.media.callback.ClipProgressListener;
import core.app.base.media.clip.ClipProject;
import core.app.base.media.clip.ClipRange;
import framework.core.lib.media.storage.EffectStorage;
import com.prilanor.android.utils.TaskExecutor;
import kit.android.media.tpl.TemplateInfo;
import kit.android.media.tpl.clip.ClipCompleteTask;
import kit.android.media.tpl.clip.ClipPresenter;
import kit.android.media.tpl.clip.ClipSeekController;
import kit.android.media.tpl.clip.CoverLoader;
import kit.android.media.tpl.clip.PreviewStartTask;
import kit.android.res.Bitmaps;
import kit.android.ui.dialog.LoadingDialog;
import com.prilanor.android.utils.ViewUtils;

/**
 * 视频片段裁剪
 */
public final class FragmentTplClipV2 extends MediaPagerBase implements ClipPresenter.Callback, ClipProgressListener {

    public static final int DEFAULT_FLAG = 0;

    public ClipPresenter presenter;
    public MediaFile mediaFile;
    /**
     * Target length for the clip, also given to the seek bar as maxDuration.
     */
    public int clipDuration;
    public TemplateInfo tplInfo;

    public TextView durationText;
    public CheckImageView playButton;
    public CheckImageView muteButton;

    public ClipProject tplProject;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_tpl_clip_v2;
    }

    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);
        presenter = new ClipPresenter(context, getConfig().getVideoExtraPrefix(), this);
        mediaFile = getArgument("entity");

        tplInfo = getTag(null);
        // Falls back to the video's own duration when no clip_duration argument is given, and to
        // the template's configured video duration when the result is not positive.
        clipDuration = getArgument("clip_duration", (int) mediaFile.getDuration());

        if (clipDuration <= 0) {
            clipDuration = tplInfo.config.video.duration;
        }

        // The first argument is the current time in milliseconds as a string.
        tplProject = new ClipProject(String.valueOf(System.currentTimeMillis()), mediaFile.getUri(), clipDuration, false);

        // 绑定工程与模板，并加载模板封面
        presenter.project = tplProject;
        // A project without a clip range gets one covering the whole video from 0.
        if (tplProject.clip == null) {
            tplProject.clip = new ClipRange(0, presenter.player.getMetaData().duration, 1, true);
        }
        presenter.template = tplInfo;
        // Until onSetupView narrows it, playback is limited to the template timeline's duration.
        presenter.player.setRange(0, tplInfo.timeline.range.getDuration(), -1);
        CoverLoader coverLoader = presenter.coverLoader;
        coverLoader.template = presenter.template;
        // The cover is decoded synchronously from the template's root directory, then the
        // presenter is told directly through the loader's callback.
        coverLoader.cover = BitmapKits.decode(coverLoader.template.config.rootDir + File.separator + coverLoader.template.cover.fileName, 480, false, Bitmaps.defaultConfig());
        ((ClipPresenter) coverLoader.callback).onCoverLoaded();
    }

    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        this.nextButton.setText("完成");
        this.nextButton.setBackgroundResource(R.drawable.selector_next_btn_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dp2px(getTheActivity(), 14f);
        nextButton.setLayoutParams(layoutParams);

        // 绑定裁剪进度条
        ClipSeekBar seekBar = (ClipSeekBar) findViewById(R.id.media_csb_clip_seek_bar);
        MetaData metaData = presenter.project.metaData;
        presenter.seekController = new ClipSeekController(seekBar, metaData, presenter);
        seekBar.maxDuration = clipDuration;
        // The selection is the shorter of template and video. For example, a 15000 template over a
        // 9000 video selects 9000 while maxDuration stays 15000, which makes ClipSeekBar stretch
        // its thumbnails across the selection.
        seekBar.clipDuration = Math.min(metaData.duration, clipDuration);
        seekBar.invalidate();
        // The project's clip uses the same shorter duration, so the player range set below matches
        // the seek bar selection.
        presenter.project.clip.duration = Math.min(clipDuration, presenter.project.metaData.duration);

        // 绑定预览画面
        SurfaceContainer container = (SurfaceContainer) findViewById(R.id.media_surface_render_area);
        presenter.surface = container;
        container.setRatio(presenter.project.metaData.ratio);
        presenter.surface.callback = presenter;
        presenter.surface.prepare();

        this.playButton = findViewById(R.id.civPlay);
        this.muteButton = findViewById(R.id.civMute);
        this.durationText = findViewById(R.id.tvDuration);

        muteButton.setChecked(false);
        presenter.player.setDataSource(presenter.project.uri, presenter.project.metaData);
        presenter.player.setRange(presenter.project.clip.start, presenter.project.clip.duration, -1);
        // Posting defers the preview start until after this setup has returned, on the UI thread.
        presenter.surface.post(new PreviewStartTask(presenter));
    }

    @Override
    public void onVisibilityChanged(boolean keepOn, boolean force) {
        super.onVisibilityChanged(keepOn, force);
        if (keepOn) {
            // Playback is not resumed while the editor is running.
            if (!presenter.editor.running) {
                presenter.player.start();
            }
        } else {
            presenter.player.pause();
        }
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.media_title_video_clip);
    }

    @Override
    public void onNextPressed() {
        presenter.player.pause();
        ClipRange clip = presenter.project.clip;
        // fitCenter maps to scale mode 1 and anything else to 2.
        clip.scaleMode = presenter.player.fitCenter ? 1 : 2;
        clip.transform.reset();
        float scale;
        // When a rotation is applied, the scales are divided by the player's fit scale; otherwise
        // they are used as they are. Translation and rotation are copied unchanged.
        if (0.0F != presenter.player.transformer.getRotation()) {
            scale = presenter.player.getFitScale();
        } else {
            scale = 1.0F;
        }
        clip.transform.scaleX = presenter.player.transformer.getScaleX() / scale;
        clip.transform.scaleY = presenter.player.transformer.getScaleY() / scale;
        clip.transform.rotation = presenter.player.transformer.getRotation();
        clip.transform.transX = presenter.player.transformer.getTransX();
        clip.transform.transY = presenter.player.transformer.getTransY();

        // 较短边超过 1080 时缩小输出尺寸
        Size2D displaySize = new Size2D(presenter.project.metaData.getDisplayWidth(), presenter.project.metaData.getDisplayHeight());
        // Only when both sides exceed 1080 is the output shrunk: each side is divided by the same
        // ratio and made even. For example, a ratio of 2 turns 3840 by 2160 into 1920 by 1080.
        // Otherwise the project keeps whatever output size it already had.
        if (Math.min(displaySize.getWidth(), displaySize.getHeight()) > 1080) {
            float ratio = ViewUtils.scaleRatio(displaySize, new Size2D(1080, 1080));
            if (ratio > 1.0F) {
                presenter.project.setOutputSize(DataKits.even((int) (displaySize.getWidth() / ratio), false),
                        DataKits.even((int) (displaySize.getHeight() / ratio), false));
            }
        }
        presenter.project.frameRate = presenter.template.config.video.frameRate;
        // Output goes to the temp effect directory, and progress is reported to this fragment's
        // onClipProgress.
        presenter.editor.execute(EffectStorage.getDir("temp"), presenter.project, true, this);
    }

    @Override
    public void onPerformExit(boolean result) {
        super.onPerformExit(result);
        if (null != presenter) {
            presenter.logcat.d("destroy()...");
            ClipSeekController controller = presenter.seekController;
            if (controller != null) {
                ClipSeekBar seekBar = controller.seekBar;
                if (seekBar != null) {
                    seekBar.thumbs.clear();
                }
                controller.thumbLoader.release();
            }
            presenter.player.release();
        }
    }

    public void updateDurationText(float currentDuration, long totalDuration) {
        String endDuration;
        // Over one minute, the total is shown as m:ss with the seconds zero-padded; for example,
        // 75000 gives 1:15 and 65000 gives 1:05. One minute or less goes through
        // formatDuration2String with an s suffix.
        if (totalDuration > 60 * 1000) {
            int durationSec = (int) (totalDuration / 1000);
            int minEndDuration = durationSec / 60;
            durationSec = durationSec - minEndDuration * 60;
            String clipTime;
            if (durationSec < 10) {
                clipTime = "0" + durationSec;
            } else {
                clipTime = String.valueOf(durationSec);
            }
            endDuration = minEndDuration + ":" + clipTime;
        } else {
            long endTime = totalDuration;
            endDuration = ViewUtils.formatDuration2String(endTime, 1, false) + "s";
        }
        this.durationText.setText("模板时长：" + endDuration);
    }

    @Override
    public void onClipProgress(int status, float progress, String output) {
        LoadingDialog pd = getProgressDialog();
        // Status 1 opens the dialog, 2 updates it, 4 updates it and posts the completion task with
        // the output to the UI thread, and -1 closes it; any other status is ignored.
        switch (status) {
            case 1:
                pd.setMessage("视频裁剪中").show();
                break;
            case -1:
                pd.dismiss();
                logcat.d("裁剪出错");
                break;
            case 2:
                pd.setProgress(progress);
                break;
            case 4:
                pd.setProgress(progress);
                TaskExecutor.runOnUi(new ClipCompleteTask(this, output));
                break;
        }
    }
}
