/*
 * Full-screen dialog with four seek bars for video compression: size, bitrate, frame rate and
 * audio volume. Moving a bar updates its label, and the size bar also applies a preset through the
 * callback, which must be a FragmentCompression. Pressing start dismisses the dialog and turns the
 * bitrate and volume values into bit rates on the presenter's CompressTask. It then clears
 * useSourceQuality and starts compression with the config's video extra prefix.
 */
package selnelio.medialib.media.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

import app.dialog.BaseDialog;
import app.media.compress.CompressTask;
import selnelio.medialib.R;
import selnelio.medialib.module.compress.FragmentCompression;

/**
 * 视频压缩参数的高级调整弹窗
 */
public class MediaDialogAdvanceAdjust extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public SeekBar sizeSeekBar;
    public SeekBar bitrateSeekBar;
    public SeekBar fpsSeekBar;
    public SeekBar volumeSeekBar;

    public TextView sizeText;
    public TextView bitrateText;
    public TextView fpsText;
    public TextView volumeText;

    /**
     * Typed as Callback2, but onClick and onProgressChanged cast it to FragmentCompression, so any
     * other implementation throws ClassCastException there.
     */
    public Callback2 callback;

    public MediaDialogAdvanceAdjust(@NonNull ViewComponent component, @NonNull Callback2 callback) {
        super(component);
        this.callback = callback;
        setFullscreen(true);
        setContentView(R.layout.media_layout_compress_adjust);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.media_iv_top_bar == id) {
            dismiss();
        } else if (R.id.media_tv_start_compress == id) {
            dismiss();
            // Uses the same +10 offset as the bitrate label; e.g. the default progress 500 gives
            // 510 * 1024 = 522240.
            int bitrate = (bitrateSeekBar.getProgress() + 10) * 1024;
            fpsSeekBar.getProgress();
            // Uses the same +16 offset as the volume label; e.g. the default progress 32 gives 48
            // * 1024 = 49152.
            int volume = (volumeSeekBar.getProgress() + 16) * 1024;
            FragmentCompression compression = (FragmentCompression) callback;
            CompressTask compressTask = compression.presenter.transcoder;
            compressTask.bitrate = bitrate;
            compressTask.audioBitrate = volume;
            compressTask.useSourceQuality = false;
            compression.presenter.startCompress(compression.getConfig().getVideoExtraPrefix());
        }
    }

    @Override public void onDismiss() {
        super.onDismiss();
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (sizeSeekBar == seekBar) {
            String size;
            // Positions 0 to 3 map to size labels; any other position shows an empty label, while
            // applyCompressPreset still receives the raw position.
            switch (progress) {
                case 0: {
                    size = getContext().getString(R.string.media_compress_adjust_origin_size);
                    break;
                }
                case 1: {
                    size = "320x240";
                    break;
                }
                case 2: {
                    size = getContext().getString(R.string.media_compress_adjust_320x240_fit);
                    break;
                }
                case 3: {
                    size = "480x480";
                    break;
                }
                default: {
                    size = "";
                    break;
                }
            }
            sizeText.setText(size);
            ((FragmentCompression) callback).applyCompressPreset(progress);
        } else if (bitrateSeekBar == seekBar) {
            // Shows progress plus 10, the value onClick multiplies by 1024; e.g. progress 0 shows
            // 10.
            bitrateText.setText(String.valueOf((seekBar.getProgress() + 10)));
        } else if (fpsSeekBar == seekBar) {
            // Shows progress plus 1, so the default 10 displays 11.
            fpsText.setText(String.valueOf((seekBar.getProgress() + 1)));
        } else if (volumeSeekBar == seekBar) {
            volumeText.setText(String.valueOf((seekBar.getProgress() + 16)));
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        TextView originSizeText = (TextView) findViewById(R.id.media_tv_origin_size);


        sizeSeekBar = (SeekBar) findViewById(R.id.media_sb_compress_size);
        bitrateSeekBar = (SeekBar) findViewById(R.id.media_sb_compress_bitrate);
        fpsSeekBar = (SeekBar) findViewById(R.id.media_sb_compress_fps);
        volumeSeekBar = (SeekBar) findViewById(R.id.media_sb_compress_volume);

        sizeText = (TextView) findViewById(R.id.media_tv_size);
        bitrateText = (TextView) findViewById(R.id.media_tv_bitrate);
        fpsText = (TextView) findViewById(R.id.media_tv_fps);
        volumeText = (TextView) findViewById(R.id.media_tv_volume);

        sizeSeekBar.setOnSeekBarChangeListener(this);
        bitrateSeekBar.setOnSeekBarChangeListener(this);
        fpsSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);

        // Listeners are attached first so these calls refresh the labels. SeekBar clamps values
        // above its max. A call that leaves the progress unchanged does not notify the listener,
        // so a size bar already at 0 keeps its layout text.
        sizeSeekBar.setProgress(0);
        bitrateSeekBar.setProgress(500);
        fpsSeekBar.setProgress(10);
        volumeSeekBar.setProgress(32);

        findViewById(R.id.media_iv_top_bar).setOnClickListener(this);
        findViewById(R.id.media_tv_start_compress).setOnClickListener(this);
    }

    public interface Callback2 {

    }
}
