/*
 * STAND-IN (test host only) for the native x264 encoder selnelio.venus.vision.X264Encoder (the "venus" library, absent
 * here). It encodes nothing: createEncoder (output path first: every caller passes (file, "medium", "film")) creates the
 * file, encodeFrame counts the frames, flush writes the file and describes it to ShadowVision and
 * ShadowMediaMetadataRetriever (silent, the encoder's size, a blank frame per frame at 30 fps). Every other native
 * answers its type's default, as the bare native does under Robolectric.
 * Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@Implements(X264Encoder.class)
public class ShadowX264Encoder {
    private static final int FPS = 30;

    private int width;
    private int height;
    private String filePath;
    private int frames;

    @Implementation
    protected void createInstance(int width, int height, int threadCount, long videoBitrateKb, boolean fastDecode) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected boolean createEncoder(String sourcePath, String filePath, String filterDesc) {
        this.filePath = sourcePath;
        try {
            File file = new File(sourcePath);
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected void encodeFrame(ByteBuffer rgba, int rgbaStride, int width, int height, long videoPTS) {
        frames++;
    }

    @Implementation
    protected void flush() {
        if (filePath == null) return;
        File file = new File(filePath);
        int durationMs = frames * 1000 / FPS;
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write((file.getName() + ":" + frames).getBytes());
            }
        } catch (IOException e) {
            return;
        }
        ShadowVision.describe(file, width, height, durationMs, false);
        ShadowMediaMetadataRetriever.addMetadata(filePath, 12, "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(filePath, 9, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(filePath, 18, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(filePath, 19, String.valueOf(height));
        Bitmap frame = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            ShadowMediaMetadataRetriever.addFrame(filePath, i * 1000L / FPS * 1000L, frame);
        }
    }
}
