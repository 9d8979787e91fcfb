package selnelio.venus.helper;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoRenderer;

/**
 * Small helpers shared by the media engine: threads, GL textures, paths and files, sizes and
 * bitrates, device checks. The device flags are one-element arrays filled by hardwareDetection.
 */
public final class Hand {

    public static final boolean[] isHuawei = {false};
    public static final boolean[] isXiaoMi = {false};
    public static final boolean[] isKirin = {false};
    public static final boolean[] isQualcomm = {false};
    public static final boolean[] isMediaTek = {false};

    /** Hardware H.265 encoding; off unless a caller turns it on. */
    public static final boolean[] kEnable_H265_Hard_Encode = {false};
    /** Software x264 encoding instead of MediaCodec; off unless a caller turns it on. */
    public static final boolean[] kEnable_X264_Soft_Encode = {false};

    private Hand() {
    }

    // ---------------------------------------------------------------- device

    /**
     * Fills the manufacturer and chip flags from Build.
     */
    public static void hardwareDetection() {
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String hardware = lower(Build.HARDWARE);
        String board = lower(Build.BOARD);
        isHuawei[0] = manufacturer.contains("huawei") || brand.contains("huawei") || brand.contains("honor");
        isXiaoMi[0] = manufacturer.contains("xiaomi") || brand.contains("xiaomi") || brand.contains("redmi");
        isKirin[0] = hardware.contains("kirin") || hardware.startsWith("hi") || board.contains("kirin");
        isQualcomm[0] = hardware.contains("qcom") || hardware.contains("qualcomm") || board.contains("msm")
                || board.contains("sdm") || board.contains("sm");
        isMediaTek[0] = hardware.startsWith("mt") || board.startsWith("mt") || hardware.contains("mediatek");
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    /** Asynchronous MediaCodec callbacks exist from Lollipop on. */
    public static boolean isAdvanceAPISupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether an EGL surface may be created with the recordable attribute. */
    public static boolean isRecordable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    // ---------------------------------------------------------------- threads

    public static Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static Handler newHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    public static void blockMillis(long millis) {
        if (millis <= 0) return;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void blockNano(long nanos) {
        if (nanos <= 0) return;
        try {
            Thread.sleep(nanos / 1000000L, (int) (nanos % 1000000L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- GL

    /**
     * Generates one external (OES) texture per slot of ids, with linear filtering and edge clamping.
     */
    public static void createAndroidTexture(int[] ids) {
        GLES20.glGenTextures(ids.length, ids, 0);
        for (int id : ids) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    public static void deleteTexture(int[] ids) {
        if (ids == null || ids.length == 0) return;
        GLES20.glDeleteTextures(ids.length, ids, 0);
        for (int i = 0; i < ids.length; i++) ids[i] = 0;
    }

    // ---------------------------------------------------------------- graphics

    public static Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public static Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    /** A one-channel mask bitmap of the given size. */
    public static Bitmap createBinaryBitmap(Size2i size) {
        return Bitmap.createBitmap(Math.max(1, size.width), Math.max(1, size.height), Bitmap.Config.ALPHA_8);
    }

    public static void rectFToRect(RectF src, Rect dst) {
        dst.set(Math.round(src.left), Math.round(src.top), Math.round(src.right), Math.round(src.bottom));
    }

    // ---------------------------------------------------------------- numbers

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** value limited from above by bound. */
    public static long upper(long value, long bound) {
        return Math.min(value, bound);
    }

    public static boolean isOdd(int value) {
        return (value & 1) != 0;
    }

    /** The even integer at or below value (168.75 gives 168, 169 gives 168). */
    public static int evenOf(double value) {
        return ((int) value) & ~1;
    }

    public static int parseInt(@Nullable String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Bits per second for a byte count spread over durationSec. */
    public static int toBitrate(long bytes, double durationSec) {
        if (durationSec <= 0) return 0;
        return (int) (bytes * 8 / durationSec);
    }

    /** Bytes taken by a stream of bitrate bits per second over durationSec. */
    public static long fileSizeOf(long bitrate, double durationSec) {
        return (long) (bitrate * durationSec / 8);
    }

    /** Bytes of one I420/NV12 frame of the size. */
    public static int yuvBytes(Size2i size) {
        return size.width * size.height * 3 / 2;
    }

    /**
     * The size with width and height brought down to multiples of the alignments (at least one
     * alignment step each).
     */
    public static Size2i newResolution(int width, int height, int widthAlign, int heightAlign) {
        int wa = Math.max(1, widthAlign), ha = Math.max(1, heightAlign);
        int w = Math.max(wa, width / wa * wa);
        int h = Math.max(ha, height / ha * ha);
        return new Size2i(w, h);
    }

    public static Size2i newResolution(Size2i size, int widthAlign, int heightAlign) {
        return newResolution(size.width, size.height, widthAlign, heightAlign);
    }

    // ---------------------------------------------------------------- text

    public static boolean haveString(@Nullable String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isTextNotEquals(@Nullable String a, @Nullable String b) {
        return !TextUtils.equals(a, b);
    }

    // ---------------------------------------------------------------- files

    /** The absolute form of path, its parent folder created. */
    public static String pathAt(@NonNull String path) {
        File file = new File(path).getAbsoluteFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        return file.getAbsolutePath();
    }

    public static String pathAt(@NonNull String dir, @NonNull String name) {
        return new File(dir, name).getAbsolutePath();
    }

    public static boolean fileExists(@Nullable String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(@Nullable String dir, @NonNull String name) {
        return !TextUtils.isEmpty(dir) && new File(dir, name).exists();
    }

    /** A fresh path: the parent folder is created and an old file of that name deleted. */
    public static String newFile(@NonNull String path) {
        File file = new File(pathAt(path));
        if (file.exists()) file.delete();
        return file.getAbsolutePath();
    }

    public static String newFile(@NonNull String dir, @NonNull String name) {
        return newFile(new File(dir, name).getAbsolutePath());
    }

    /** A temporary path beside filepath. */
    public static String createTempFile(@NonNull String filepath) {
        File file = new File(filepath);
        File parent = file.getAbsoluteFile().getParentFile();
        return newFile(new File(parent, "temp-" + file.getName()).getAbsolutePath());
    }

    /** A working folder of that name under the process's temporary folder (the app cache on a device). */
    public static String directory(@NonNull String name) {
        File dir = new File(System.getProperty("java.io.tmpdir", "/tmp"), name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Copies src over dst (destination first). */
    public static void copyFile(@NonNull String dst, @NonNull String src) throws IOException {
        File out = new File(pathAt(dst));
        InputStream in = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
            } finally {
                closeStream(os);
            }
        } finally {
            closeStream(in);
        }
    }

    public static void closeStream(@Nullable Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** The file read as a JSON object, or null when it cannot be read or parsed. */
    @Nullable
    public static JSONObject readJsonObject(@NonNull File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
            return new JSONObject(new String(data, 0, off, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        } finally {
            closeStream(in);
        }
    }

    // ---------------------------------------------------------------- media

    @Nullable
    public static MediaTrack selectVideoTrack(MediaExtractor extractor) {
        return MediaTrack.selectVideoTrack(extractor);
    }

    /** Selects the player's first audio track, when it reports one. */
    public static void selectAudioTrack(MediaPlayer player) {
        try {
            MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
            if (tracks == null) return;
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    player.selectTrack(i);
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** Seeks to the sync frame at or before timeUs, counted from the first frame's timestamp. */
    public static void seekVideoTo(MediaExtractor extractor, long timeUs, long firstFrameTimestamp) {
        extractor.seekTo(timeUs + firstFrameTimestamp, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    /** Row stride of decoded frames: the format's stride when given, else its width. */
    public static int getPixelStride(MediaFormat format, String mimeType) {
        if (format.containsKey(MediaFormat.KEY_STRIDE)) {
            int stride = format.getInteger(MediaFormat.KEY_STRIDE);
            if (stride > 0) return stride;
        }
        return format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    /**
     * The encoder for the platform: x264 when software encoding is on, otherwise MediaCodec with
     * callbacks (or polling before Lollipop).
     */
    public static VideoEncoder newVideoEncoder(@NonNull IMakerClient client, @NonNull VideoRenderer renderer,
                                               @NonNull Size2i size, @NonNull String outputPath) {
        if (kEnable_X264_Soft_Encode[0]) {
            return new VideoEncoderX264(client, renderer, size, outputPath);
        }
        VideoCodecSettings settings = new VideoCodecSettings(size);
        if (isAdvanceAPISupported()) {
            return new VideoEncoderAsync(client, renderer, settings, outputPath);
        }
        return new VideoEncoderSync(client, renderer, settings, outputPath);
    }
}
