/*
 * Part of stubs/server (the app's backend stand-in): the videos it serves (a template's video, a post-edit effect's
 * footage) as small MP4 files built here. The header (ftyp; moov: mvhd, one video track's tkhd, mdhd, hdlr) gives
 * the size and the length; the track holds no frames (nothing here encodes video).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class Clip {
    private Clip() {
    }

    /** An MP4 of one silent video track of this size and length (ms). */
    public static byte[] mp4(int width, int height, int ms) {
        ByteBuffer mvhd = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms).putInt(0x10000).putShort((short) 0x100);
        matrix(mvhd, 36).putInt(96, 2);
        ByteBuffer tkhd = ByteBuffer.allocate(84).putInt(3).putInt(0).putInt(0).putInt(1).putInt(0).putInt(ms);
        matrix(tkhd, 40).putInt(width << 16).putInt(height << 16);
        ByteBuffer mdhd = ByteBuffer.allocate(24).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms).putShort((short) 0x55c4);
        ByteBuffer hdlr = ByteBuffer.allocate(25).putInt(0).putInt(0).put("vide".getBytes());
        return box(null, box("ftyp", "isom\0\0\2\0isom".getBytes()), box("moov", box("mvhd", mvhd.array()),
                box("trak", box("tkhd", tkhd.array()), box("mdia", box("mdhd", mdhd.array()), box("hdlr", hdlr.array())))));
    }

    /** The identity matrix at offset at; the buffer stands after it. */
    private static ByteBuffer matrix(ByteBuffer b, int at) {
        b.position(at);
        for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(v);
        return b;
    }

    /** A box of the type holding the parts (no type: the parts one after another). */
    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] p : parts) size += p.length;
        if (type != null) {
            out.writeBytes(ByteBuffer.allocate(4).putInt(size).array());
            out.writeBytes(type.getBytes());
        }
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }
}
