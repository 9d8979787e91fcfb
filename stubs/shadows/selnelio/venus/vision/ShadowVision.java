/*
 * STAND-IN (test host only) for the native media probe of selnelio.venus.vision.Vision ("venus" library, absent
 * here). Nothing here decodes a file: a test says what a video file holds (describe), and getMediaInfo answers that
 * for the file and for every byte-identical copy of it (the app copies clips to its temp folders before it probes
 * them, as the engine would read the same bytes). A file nobody described is read as its MP4 header says (the length
 * in its mvhd, the size in its first video track's tkhd; silent), as stubs/server's clips are; any other file (a
 * picture, say) holds no tracks: no video and no sound; a missing file gives null.
 * avRemux (output, source, metadata: the order every caller passes) writes the source's bytes to the output, as the
 * remux copies the streams into a new file with the metadata (so the output is described as the source is); a video's
 * output is told to ShadowMediaMetadataRetriever as the device's retriever reads the MP4 written (type, length, size).
 * decrypt(path) gives a template config file's text as it is (the packages of stubs/server are plain JSON; null for a
 * file it cannot read, as the engine answers).
 * Registered in robolectric.properties.
 */
package selnelio.venus.vision;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import selnelio.venus.helper.MediaInfo;

@Implements(Vision.class)
public class ShadowVision {
    /** What each described file holds, by the digest of its bytes: width, height, duration ms, has sound. */
    private static final Map<String, int[]> MEDIA = new ConcurrentHashMap<>();

    /** Says that this file is a video of the size and length (30 fps, with a stereo 44.1 kHz track if audio). */
    public static void describe(File file, int width, int height, int durationMs, boolean audio) {
        MEDIA.put(digest(file), new int[]{width, height, durationMs, audio ? 1 : 0});
    }

    @Resetter
    public static void reset() {
        MEDIA.clear();
    }

    @Implementation
    protected static MediaInfo getMediaInfo(String filepath) {
        if (filepath == null || !new File(filepath).isFile()) return null;
        int[] m = MEDIA.get(digest(new File(filepath)));
        if (m == null) m = header(new File(filepath));
        if (m == null) return new MediaInfo(filepath, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        boolean audio = m[3] == 1;
        return new MediaInfo(filepath, m[2], m[0], m[1], 0, 30, 4_000_000,
                audio ? 2 : 0, audio ? 44100 : 0, audio ? 128_000 : 0, audio ? m[2] : 0, m[2], m[2]);
    }

    @Implementation
    protected static void avRemux(String outputPath, String sourcePath, String metadata) {
        try {
            File out = new File(outputPath);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            Files.copy(new File(sourcePath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            MediaInfo info = getMediaInfo(outputPath);
            if (info != null && info.width > 0) {
                ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
                ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(info.durationMs));
                ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(info.width));
                ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(info.height));
            }
        } catch (Exception e) {
            // the native writes nothing for a source it cannot open
        }
    }

    @Implementation
    protected static String decrypt(String linkPath) {
        try {
            return new String(Files.readAllBytes(new File(linkPath).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** {width, height, duration ms, 0} of an MP4's header (moov: mvhd, the first tkhd with a size), or null. */
    private static int[] header(File file) {
        try {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
            int[] m = new int[4];
            boxes(b, 0, b.limit(), m);
            return m[0] > 0 && m[1] > 0 && m[2] > 0 ? m : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the boxes between from and to (version 0 mvhd and tkhd), into moov and trak. */
    private static void boxes(ByteBuffer b, int from, int to, int[] m) {
        for (int at = from, size; at + 8 <= to && (size = b.getInt(at)) >= 8 && at + size <= to; at += size) {
            String type = new String(b.array(), at + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (type.equals("moov") || type.equals("trak")) boxes(b, at + 8, at + size, m);
            if (type.equals("mvhd")) m[2] = (int) (b.getInt(at + 24) * 1000L / Math.max(1, b.getInt(at + 20)));
            if (type.equals("tkhd") && m[0] == 0) {
                m[0] = b.getInt(at + 84) >> 16;
                m[1] = b.getInt(at + 88) >> 16;
            }
        }
    }

    private static String digest(File file) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath()));
            StringBuilder out = new StringBuilder();
            for (byte b : hash) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
