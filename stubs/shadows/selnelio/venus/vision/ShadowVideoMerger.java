/*
 * STAND-IN (test host only) for selnelio.venus.vision.VideoMerger, which decodes each piece with MediaCodec into a GL
 * texture and re-encodes the frames (no codec or GL under Robolectric: its reader finds no track and the merge fails).
 * It renders nothing: export writes the pieces' bytes one after the other to the output file, tells ShadowVision that
 * file is a video of the merger's size as long as the pieces together, and reports started and completed to the
 * merger's client on the main looper. Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;
import selnelio.venus.voice.AudioSource;

@Implements(VideoMerger.class)
public class ShadowVideoMerger {
    private IMakerClient client;
    private ArrayList<VideoSection> sections;
    private Size2i size;
    private String outPath;

    @Implementation
    protected void __constructor__(IMakerClient client, ArrayList<VideoSection> sections, Size2i outDefSize,
                                   String outPath, boolean isConstantFrameRate) {
        this.client = client;
        this.sections = new ArrayList<>(sections);
        this.size = outDefSize;
        this.outPath = outPath;
    }

    @Implementation
    protected void export(AudioSource audioSource) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            long duration = 0;
            for (VideoSection section : sections) {
                bytes.write(Files.readAllBytes(new File(section.mediaInfo.filepath).toPath()));
                duration += section.duration;
            }
            File out = new File(outPath);
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), bytes.toByteArray());
            ShadowVision.describe(out, size.width, size.height, (int) duration, true);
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
