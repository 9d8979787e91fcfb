/*
 * Exports a template as a video. It collects each container's rendered bitmap or source video from
 * the TplManager and feeds them to a ThemeMaker built from the theme path, the canvas size and a
 * temporary mp4 path. start sets busy and the listener, builds the maker, adds the media, then
 * exports. Failures go to makeException, and the shared LayerPreview bitmap cache is cleared in
 * every case. makeCompleted destroys the maker after the parent's completion handling.
 */
package app.editor.layer;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.cache.MediaFileManager;
import app.media.maker.base.MakerListener;
import app.tpl.maker.ExportClient;

import selnelio.medialib.R;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.ThemeMaker;

/**
 * <p>
 * <b>Description:</b> 根据模版配置和图层图片，输出视频
 */
public final class ThemeExportTask extends ExportClient {
    public ThemeMaker maker;
    public final TplManager player;

    public ThemeExportTask(@NonNull Context context, @NonNull TplManager player, String outPath) {
        super(context, outPath);
        this.player = player;
    }

    public void start(@NonNull MakerListener listener) {
        this.busy = true;
        this.listener = listener;

        TplConfig config = player.sourceManager;
        // The maker writes to a newly generated temp mp4 path; the outPath given to the
        // constructor goes only to the parent class.
        String outPcm = MediaFileManager.generate("temp", "mp4");
        //开始导出
        try {
            maker = new ThemeMaker(this, player.themeInfo.path, new Size2i(config.width, config.height), outPcm, player.themeInfo.amend);
            addMedia(maker);
            maker.export();
        } catch (Exception ex) {
            makeException(new IllegalStateException("对不起,模板制作失败"));
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is caught separately, and code 10011 is appended to the localized
            // message.
            makeException(new IllegalStateException(context.getString(R.string.media_select_native_video_error) + "(10011)"));
        } finally {
            LayerPreview.clearBitmapCache();
        }
    }

    public final void addMedia(ThemeMaker maker) {
        for (RenderLayer layer : player.layers) {
            for (LayerPreview node : layer.topNodes) {
                // Each node is bound by its layer index. Nodes not in preview mode are rendered to
                // full-size bitmaps; preview-mode nodes pass their source path as video.
                final int bindIndex = node.layer.layer;
                if (!node.isPreviewMode()) {
                    Bitmap bmp;
                    if (player.sourceManager.theme.classic) {
                        bmp = node.renderBitmap(context, false, true);
                    } else {
                        bmp = node.renderFitted(context, false, true);
                    }
                    maker.addPhoto(bindIndex, bmp);
                } else {
                    maker.addVideo(bindIndex, node.sourcePath);
                }
            }
        }
    }

    @Override
    public void makeCompleted(@NonNull String outPath) {
        super.makeCompleted(outPath);
        ThemeMaker maker = this.maker;
        if (maker != null) {
            maker.destroy();
        }
    }
}
