/*
 * STAND-IN (test host only) for selnelio.venus.vision.VideoCropper, which decodes a video section with MediaCodec into a
 * GL texture and re-encodes it cropped (no codec or GL under Robolectric). It renders nothing: export copies the
 * section's file to the output, tells ShadowVision that file is a video of the render size as long as the section,
 * and reports started and completed to the cropper's client on the main looper. Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;

@Implements(VideoCropper.class)
public class ShadowVideoCropper {
    private IMakerClient client;
    private VideoSection section;
    private Size2i size;
    private String outPath;

    @Implementation
    protected void __constructor__(IMakerClient client, VideoSection input, Size2i coordinate, Size2i renderSize,
                                   String outputPath) {
        this.client = client;
        this.section = input;
        this.size = renderSize;
        this.outPath = outputPath;
    }

    @Implementation
    protected void export(boolean outputAudio) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            File out = new File(outPath);
            out.getParentFile().mkdirs();
            Files.copy(new File(section.mediaInfo.filepath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ShadowVision.describe(out, size.width, size.height, (int) section.duration, outputAudio);
        } catch (Exception e) {
            main.post(() -> client.makeException(e));
            return;
        }
        main.post(() -> {
            client.makeStarted();
            client.makeCompleted(outPath);
        });
    }
}
