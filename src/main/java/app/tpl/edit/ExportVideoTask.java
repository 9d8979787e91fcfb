/*
 * Prepares and starts a video export from the edit fragment. It first decides whether an AI
 * watermark and an output watermark apply, fits the video inside the preview panel and places each
 * watermark on the engine relative to that fitted size. It then builds report parameters and
 * starts the export into a new temp mp4 file, with SaveProgressListener getting progress through
 * MakeClient.
 */
package app.tpl.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.module.tpl.edit.EditController;
import com.selvinor.module.tpl.edit.EditFragment;

import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.vision.Vision;

import java.util.HashMap;

import app.cache.MediaFileManager;
import app.media.forward.MediaNavigator;
import app.media2.WatermarkManager;
import tpl.edit.engine.EditorEngine;
import tpl.edit.engine.MakeClient;
import app.ui.effect.ViewUtils2;

public final class ExportVideoTask implements Runnable {
    public final EditFragment fragment;

    public ExportVideoTask(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        boolean aiWatermark = false;
        boolean waterMarker = false;
        //判断是否需要添加ai水印,是否热点有水印且设置开关为开启
        if (fragment.getOutput().getThemeInfo() != null
            && fragment.getOutput().getThemeInfo().getTopic().hasAIWatermark
            && fragment.configApi.getConfig().isOpenAiWaterMark()) {
            aiWatermark = true;
        }
        // The output watermark is skipped for the case MediaNavigator.isTypeNine reports and needs
        // a theme; the config decides using whether the callback has the theme and whether the
        // topic adds a marker.
        if (!MediaNavigator.isTypeNine(fragment)
            && fragment.getOutput().getThemeInfo() != null
            && fragment.getConfig().isAddOutputWatermark
                (fragment.getCallback().hasTheme(fragment.getOutput().getThemeInfo()), fragment.getOutput().getThemeInfo().getTopic().addWaterMarker())) {
            waterMarker = true;
        }
        if (aiWatermark || waterMarker) {
            MediaInfo mediaInfo = Vision.getMediaInfo(fragment.editModel.getVideoSource());
            float videoRatio = (float) mediaInfo.width / (float) mediaInfo.height;
            float panelRatio = (float) fragment.getBinding().surfaceContainer.getPanel().getWidth() / (float) fragment.getBinding().surfaceContainer.getPanel().getHeight();
            float outputWidth;
            float outputHeight;
            // Fits the video into the panel: e.g. a 1920x1080 video (ratio about 1.78) in a
            // 1080x1920 panel (0.5625) is relatively wider, so the width becomes 1080 and the
            // height 1080 / 1.78, about 608.
            if (videoRatio > panelRatio) {
                outputWidth = (float) fragment.getBinding().surfaceContainer.getPanel().getWidth();
                outputHeight = outputWidth / videoRatio;
            } else {
                outputHeight = (float) fragment.getBinding().surfaceContainer.getPanel().getHeight();
                outputWidth = outputHeight * videoRatio;
            }
            if (waterMarker) {
                Bitmap bitmap = WatermarkManager.loadWatermark(false);
                // Subtracting half the bitmap size plus a 16 dp and a 14 dp margin places this
                // watermark near the bottom right of the fitted video area.
                float x = (outputWidth - bitmap.getWidth() / 2.0F) - ViewUtils2.dpToPx(fragment.getContext(), 16.0F);
                float y = (outputHeight - bitmap.getHeight() / 2.0F) - ViewUtils2.dpToPx(fragment.getContext(), 14.0F);
                EditController controller = fragment.controller;
                // The watermark is set only while the player is ready; otherwise it is skipped
                // without notice.
                if (controller.player.isReady()) {
                    controller.player.editor.setWatermark(bitmap, x, y);
                }
            }

            if (aiWatermark) {
                Bitmap bitmap = WatermarkManager.loadWatermark(true);
                float x = outputWidth - bitmap.getWidth() / 2.0F - ViewUtils2.dpToPx(fragment.getContext(), 12.0F);
                // The AI watermark sits near the top right: 12 dp in from the right edge and 10 dp
                // down, each offset by half the bitmap size.
                float y = ViewUtils2.dpToPx(fragment.getContext(), 10.0F) + bitmap.getHeight() / 2.0F;
                EditController controller = fragment.controller;
                if (controller.player.isReady()) {
                    controller.player.editor.setWatermark(bitmap, x, y);
                }
            }
        }
        String it = MediaFileManager.generate("temp", "mp4");
        HashMap<String, Object> reportParams = new HashMap<>();
        ThemeInfo themeInfo = this.fragment.getOutput().getThemeInfo();
        if (null != themeInfo) {
            MTopic topic = themeInfo.getTopic();
            if (null != topic && !TextUtils.isEmpty(topic.sourceMetaData)) {
                reportParams.put("video_source_mark", topic.sourceMetaData);
            }
        }
        EditController controller = this.fragment.controller;
        SaveProgressListener listener = new SaveProgressListener(this.fragment);
        // If the player is not ready, the export never starts and the listener receives nothing.
        if (controller.player.isReady()) {
            EditorEngine player = controller.player;
            player.editor.export(new MakeClient(player, listener, reportParams), it);
        }
    }
}
