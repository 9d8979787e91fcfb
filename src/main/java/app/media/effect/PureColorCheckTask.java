/*
 * Checks whether any of the given media files is a single solid color and posts the Boolean answer
 * to the callback through the processor's main handler. Paths are deduplicated, and missing files
 * or directories are skipped. Files with available metadata are judged as video from three sampled
 * frames; others are loaded as images. Frames of a video whose path matches its stored matte are
 * split and merged by MatteBitmapHelper before testing.
 */
package app.media.effect;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.mediakits.entity.MetaData;

import app.image.BitmapUtils;
import app.log2.Logger;
import app.media2.MediaUtils;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PureColorCheckTask implements Runnable {

    public final List<String> paths;
    public final ValueCallback callback;
    public final EffectProcessor processor;

    public PureColorCheckTask(EffectProcessor processor, List<String> paths, ValueCallback callback) {
        this.processor = processor;
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            EffectProcessor processor = this.processor;
            List<String> thisPaths = this.paths;
            ValueCallback callback = this.callback;
            // Starts false and is only ever set to true, so a single pure-color file makes the
            // whole answer true and an empty list posts false.
            boolean isPureColor = false;
            // Copying into a HashSet drops duplicate paths so each file is read once; the
            // unspecified iteration order does not matter because the result is an OR.
            Set<String> needCheckPaths = new HashSet<>(thisPaths);
            for (String path : needCheckPaths) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    // 判断是否是视频
                    MetaData metaData = AppUtils.getMetaData(path);
                    if (metaData.available()) {
                        Logger logger = processor.logger;
                        logger.log(LoggerLevel.ERROR, MessageFormatter.logPrefixedString("video check pure color with: ", path, logger));
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                        retriever.setDataSource(path);
                        // 取前、中、后三帧，三帧都是纯色才认为是纯色
                        MatteBitmapHelper helper = MatteBitmapHelper.INSTANCE;
                        MatteFile matteFile = helper.getMatteStore().getMatte(path);
                        boolean lookPureColorInMatte = false;
                        // Only a stored matte whose path equals this exact file switches the check
                        // to the merged-halves test.
                        if (matteFile != null && TextUtils.equals(matteFile.path, path)) {
                            lookPureColorInMatte = true;
                        }
                        Logger mediaLogger = MediaUtils.LOGGER;
                        float duration = AppUtils.getMetaData(path).duration;
                        // Example: a duration of 9000 gives sample points at 3000 and 6000, and
                        // the middle point comes from MessageFormatter.scaleInt. The times are
                        // multiplied by 1000 because getFrameAtTime takes microseconds.
                        int segment = (int) (duration / 3f);
                        int last = Math.max(0, (int) (duration * 2f / 3f));
                        int half1 = MessageFormatter.scaleInt(last, segment, 2, segment);
                        Bitmap first = retriever.getFrameAtTime(segment * 1000L);
                        Bitmap middle = retriever.getFrameAtTime(half1 * 1000L);
                        Bitmap second = retriever.getFrameAtTime(last * 1000L);

                        boolean firstPured;
                        boolean secondPured;
                        boolean middlePured;
                        if (lookPureColorInMatte) {
                            firstPured = true;
                            secondPured = true;
                            middlePured = true;
                            // When merging returns null for a frame, that frame keeps its default
                            // of true, so only frames that merge can make the video count as not
                            // pure.
                            Bitmap mergedFirst = helper.mergeHalves(first);
                            Bitmap mergedMiddle = helper.mergeHalves(middle);
                            Bitmap mergedSecond = helper.mergeHalves(second);
                            if (mergedFirst != null) {
                                firstPured = helper.isPureColor(mergedFirst);
                            }
                            if (mergedMiddle != null) {
                                middlePured = helper.isPureColor(mergedMiddle);
                            }
                            if (mergedSecond != null) {
                                secondPured = helper.isPureColor(mergedSecond);
                            }
                        } else {
                            firstPured = helper.isPureColor(first);
                            middlePured = helper.isPureColor(middle);
                            secondPured = helper.isPureColor(second);
                        }


                        // A video counts only when all three sampled frames test pure.
                        if (firstPured && middlePured && secondPured) {
                            isPureColor = true;
                        }

                        } finally {
                            // Released in finally so the native retriever is freed even when
                            // fetching or testing a frame throws.
                            retriever.release();
                        }
                        logger.log(LoggerLevel.ERROR, "video check pure color complete");
                    } else {
                        Logger logger = processor.logger;
                        logger.log(LoggerLevel.ERROR, MessageFormatter.logPrefixedString("image check pure color with: ", path, logger));
                        Bitmap bitmap = BitmapUtils.loadBitmap(path, 2000);
                        if (MatteBitmapHelper.INSTANCE.isPureColor(bitmap)) {
                            isPureColor = true;
                        }
                        logger.log(LoggerLevel.ERROR, "image check pure color complete");
                    }
                }
            }

            // Reached only after every path is checked; a thrown error skips this post, so in that
            // case the callback is not called.
            CallbackNotifier notifier = new CallbackNotifier(callback, isPureColor);
            processor.mainHandler.post(notifier);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so its return value is never used; the throw keyword only
            // lets the compiler treat the catch block as ending here.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出（如 retriever.release() 的 IOException）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, leaves
        // run() unchanged.
        throw (T) thrown;
    }
}
