/*
 * On confirm, closes the dialog, posts a share event, then reads one thumbnail frame of the
 * panel's source video, capped at 1080 pixels on its longest side, and hands it to ThumbCallback,
 * which copies the thumbnail and the video into share directories.
 */
package media.compress.wechat;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.mediakits.thumb.ThumbConfig;

import selnelio.medialib.module.compress.FragmentCompression;
import selnelio.venus.helper.Size2i;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import app.log2.Logger;
import app.media.MediaUtils;
import app.media.thumb.DelayedFrameTask;
import app.media.thumb.ThumbReader;

/**
 * 如果分享到微信则生成带有缩略图的视频源文件
 */
public class ShareAction extends DialogDismissPolicy {

    public final FragmentCompression fragment;

    public ShareAction(FragmentCompression fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        fragment.statistics.postEvent("all_WeChatSmallVideo_Share", (String) null);
        CompressPanel presenter = fragment.presenter;
        String source = presenter.getSourcePath();
        ThumbCallback callback = new ThumbCallback(presenter, source);
        ThumbReader reader = new ThumbReader();
        ThumbConfig config = new ThumbConfig(source);
        Size2D videoSize = MediaUtils.getVideoSize(source);
        Size2i size = new Size2i(videoSize.getWidth(), videoSize.getHeight());
        // 最长边不超过 1080
        float scale = 1080.0F / size.max();
        if (scale < 1.0F) {
            size = new Size2i(size.mutiply(scale));
        }
        // For a 90-degree rotation the width and height are passed swapped.
        if (MediaUtils.isRotated90((int) config.getRotate())) {
            config.update(1000, size.height, size.width, 0);
        } else {
            config.update(1000, size.width, size.height, 0);
        }
        reader.thumbConfig = config;
        reader.start(callback);
        // After start, the delayed frame task is posted to the reader's worker handler with the
        // same 1000 used in the config.
        reader.workerHandler.post(new DelayedFrameTask(reader, true, 1000));
    }
}
